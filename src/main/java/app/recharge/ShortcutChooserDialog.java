/*
 * Builds and shows a non-cancelable dialog for choosing between two shortcut tiles. Tile 1 starts
 * with the accent tint and tile 2 starts grey, in line with selectedCount starting at 1. Each
 * toggle listener receives this object and the add button. The add and cancel listeners also
 * receive this object, which holds the shared click counters, the selection count and the toast.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

public class ShortcutChooserDialog {

    public Context context;
    public Dialog dialog;

    /**
     * Both tile click counters start at 2 and are kept here for the listeners, which are given
     * this object.
     */
    public int shortcut1Clicks = 2;
    public int shortcut2Clicks = 2;
    public int selectedCount = 1;

    public Toast toast;

    public ShortcutChooserDialog(Context context){

        this.context = context;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.shortcut_msgbox);

        if(!dialog.isShowing()) {

            RelativeLayout shortcut1 = dialog.findViewById(R.id.shortcut1);
            RelativeLayout shortcut2 = dialog.findViewById(R.id.shortcut2);

            MaterialButton dismiss = dialog.findViewById(R.id.btn_cancel);
            MaterialButton add = dialog.findViewById(R.id.btn_add);

            shortcut1.getBackground().setTint(context.getResources().getColor(R.color.colorAccent));
            shortcut2.getBackground().setTint(context.getResources().getColor(R.color.gray_type_three_c3c3c3));

            shortcut1.setOnClickListener(new Shortcut1ToggleListener(this, shortcut1, add));
            shortcut2.setOnClickListener(new Shortcut2ToggleListener(this, shortcut2, add));

            add.setOnClickListener(new ShortcutClickListener(this));
            dismiss.setOnClickListener(new ChooserCancelClickListener(this));

            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, this.dialog.getWindow());

            // setCancelable(false) ignores back presses and outside taps, so only the dialog's own
            // buttons can end it.
            dialog.setCancelable(false);
            dialog.show();
        }

    }
}
