/*
 * Shows a non-cancelable dialog that runs an animated shortcut illustration on its own thread, and
 * hands that thread to the got-it button's listener. On Android 7.1 and later it also builds two
 * app shortcuts. The first opens Recharge with buttoncode 3, and the second opens MainActivity
 * with IsShortcut set to true. Both are published as dynamic shortcuts, and on Android 8.0 and
 * later the launcher is also asked to pin the first one.
 */
package app.recharge;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.view.Window;
import android.widget.ImageView;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.MainActivity;
import com.alnonix.ezrechargerinternationalversion.R;
import com.alnonix.ezrechargerinternationalversion.Recharge;
import com.google.android.material.button.MaterialButton;

import java.util.Arrays;

public class ShortcutSetupDialog {

    public Context context;
    public Dialog dialog;

    public ShortcutSetupDialog(Context context){

        this.context = context;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.shortcut_msgbox_2);

        if(!dialog.isShowing()) {

            ImageView imageView = dialog.findViewById(R.id.shortcut_imgview);

            // The layout's image must hold an AnimatedVectorDrawable; any other drawable makes
            // this cast throw ClassCastException.
            final AnimatedVectorDrawable d = (AnimatedVectorDrawable) imageView.getDrawable();
            Thread thread = new Thread(new AnimationLoop(this ,imageView, d));
            thread.start();

            MaterialButton dismiss = dialog.findViewById(R.id.btn_gotit);
            dismiss.setOnClickListener(new CancelClickListener(this , thread));

            // ShortcutManager exists only from API 25 (Android 7.1), so older devices skip
            // shortcut creation but still see the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                //Create shortcuts for android 7.1 and above versions
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

                Intent intent1 = new Intent(context, Recharge.class);
                intent1.putExtra("buttoncode", 3);
                // Intents given to ShortcutInfo must carry an action, which is why both of them
                // use ACTION_VIEW.
                intent1.setAction(Intent.ACTION_VIEW);

                Intent intent2 = new Intent(context, MainActivity.class);
                intent2.putExtra("IsShortcut", true);
                intent2.setAction(Intent.ACTION_VIEW);

                // The IDs "shortcut1" and "shortcut2" identify the shortcuts to the launcher.
                // setDynamicShortcuts replaces the whole dynamic set, so showing this dialog again
                // updates them instead of adding copies.
                ShortcutInfo shortcutInfo1 = new ShortcutInfo.Builder(context, "shortcut1")
                        .setShortLabel("eZ Scan")
                        .setLongLabel("Quick Recharge")
                        .setIcon(Icon.createWithResource(context, R.drawable.shortcuts_qrcodescan))
                        .setIntent(intent1)
                        .build();

                ShortcutInfo shortcutInfo2= new ShortcutInfo.Builder(context, "shortcut2")
                        .setShortLabel("eZ Balance")
                        .setLongLabel("Quick Balance")
                        .setIcon(Icon.createWithResource(context, R.drawable.shortcuts_mobilebal))
                        .setIntent(intent2)
                        .build();

                // request a pinned shortcut on the home screen
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Pinning needs API 26, which is why this call sits inside the Android 8.0
                    // check.
                    Intent pinnedShortcutCallbackIntent =
                            shortcutManager.createShortcutResultIntent(shortcutInfo1);
                    // Request code 10 identifies this PendingIntent. The system broadcasts the
                    // callback intent once the user confirms pinning the shortcut.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 10,
                            pinnedShortcutCallbackIntent, 0);
                    shortcutManager.requestPinShortcut(shortcutInfo1,
                            successCallback.getIntentSender());
                }

                //add in the app icon
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfo1, shortcutInfo2));
            }

            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, this.dialog.getWindow());

            // Back presses and outside taps are ignored, so the got-it button's listener is left
            // to handle closing.
            dialog.setCancelable(false);
            dialog.show();
        }

    }
}
