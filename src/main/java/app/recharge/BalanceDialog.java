/*
 * Runs a dialog that unlocks one of two features after an interstitial ad. The constructor builds
 * the dialog and passes a first ad request. showUnlockDialog looks up the views, wires the button
 * and registers a b_2 listener; isNetworkAvailable decides the opening text and is checked again
 * on each click. A click waits 2 seconds, then 3 more if needed, testing a() on the ad before
 * calling b(). The listener's a() writes an unlock flag to the "essential_data" preferences and
 * starts the matching animation on the main activity.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;
import c.d.b.a.a.b_2;

import com.alnonix.ezrechargerinternationalversion.MainActivity;
import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

public class BalanceDialog {
    public TextView statusText;
    public MaterialButton unlockButton;
    public Toast toast;
    public RelativeLayout mainLayout, secondaryLayout, unlockLayout;
    public ProgressBar loadingBar;
    public Context context;
    public Dialog dialog;
    /**
     * Created once per dialog; a fresh request is passed to a(...) in the constructor and again
     * after each false a() check.
     */
    public c.d.b.a.a.h interstitialAd;
    /**
     * Holds the last result of isNetworkAvailable. It is returned unchanged when the connectivity
     * lookup throws, so it stays false until a check succeeds.
     */
    public boolean connected = false;
    public MainActivity mainActivity;

    /**
     * The layout is set here, once, so showUnlockDialog can find its views. The two a(...) calls
     * set the ad's unit id from resources and pass a first request before any show.
     */
    public BalanceDialog(Context context, MainActivity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_msgbox);
        interstitialAd = new c.d.b.a.a.h(context);
        interstitialAd.a(context.getResources().getString(R.string.interstitial_ad_unit_id_2));
        interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
    }

    /**
     * Does nothing visible when the dialog is already showing. itemId picks the reward: the
     * listener acts only on 50 and 100.
     */
    public void showUnlockDialog(final int itemId) {
        if (!dialog.isShowing()) {
            unlockButton = dialog.findViewById(R.id.btn_ok);
            statusText = dialog.findViewById(R.id.msg_text);
            mainLayout = dialog.findViewById(R.id.r0);
            secondaryLayout = dialog.findViewById(R.id.r1);
            unlockLayout = dialog.findViewById(R.id.shortcut_unlock_view);
            loadingBar = dialog.findViewById(R.id.progress_ns);
            // Online, the message is hidden and the unlock view is shown. Offline, the same button
            // reads OK and a click only dismisses the dialog.
            if (isNetworkAvailable()) {
                statusText.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.VISIBLE);
                unlockButton.setText("Unlock");
            } else {
                statusText.setText("Please check your internet connection or try again later.");
                unlockButton.setText("OK");
            }
            unlockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Network is checked again on click, since it may have changed after the
                    // dialog opened.
                    if (isNetworkAvailable()) {
                        mainLayout.setVisibility(View.INVISIBLE);
                        secondaryLayout.setVisibility(View.INVISIBLE);
                        loadingBar.setVisibility(View.VISIBLE);
                    } else {
                        dialog.dismiss();
                        return;
                    }
                    // Timeline: click at 0 ms, first a() check at 2000 ms, second at 5000 ms. The
                    // unlock view is restored for another tap only after two false results.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd.a()) {
                                dialog.dismiss();
                                interstitialAd.b();
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                                interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
                                // Cancelling the previous toast keeps a single message on screen
                                // when clicks or retries overlap.
                                if (toast != null) {
                                    toast.cancel();
                                }
                                toast = Toast.makeText(context, "Wait for the ad to load.", Toast.LENGTH_LONG);
                                toast.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (interstitialAd.a()) {
                                            dialog.dismiss();
                                            interstitialAd.b();
                                        } else {
                                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                                            interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
                                            if (toast != null) {
                                                toast.cancel();
                                            }
                                            toast = Toast.makeText(context, "Failed to load ad. Please try again.", Toast.LENGTH_LONG);
                                            toast.show();
                                            // Undoes the loading state set on click, back to the
                                            // online layout, so the user can try again.
                                            loadingBar.setVisibility(View.GONE);
                                            mainLayout.setVisibility(View.VISIBLE);
                                            secondaryLayout.setVisibility(View.VISIBLE);
                                            statusText.setVisibility(View.GONE);
                                            unlockLayout.setVisibility(View.VISIBLE);
                                            unlockButton.setText("Unlock");
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    }, 2000);

                }
            });
            // Registered on every show. The listener's a() saves the unlock, shows a toast and
            // runs the animation.
            interstitialAd.a(new b_2() {
                @Override
                public void a() {
                    // commit() writes synchronously, so the flag is stored before the toast and
                    // the animation.
                    SharedPreferences.Editor editor = context.getSharedPreferences("essential_data", Context.MODE_PRIVATE).edit();
                    // Example: itemId 50 sets IsDialogtvLocked to false and animates the dt image;
                    // 100 sets IsDialogprLocked to false and animates the pr image.
                    if (itemId == 50) {
                        editor.putBoolean("IsDialogtvLocked", false);
                        editor.commit();
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(context, "Successfully unlocked! Instant Dail 1 is now available.", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (itemId == 100) {
                        editor.putBoolean("IsDialogprLocked", false);
                        editor.commit();
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(context, "Successfully unlocked! Instant Dail 2 is now available.", Toast.LENGTH_LONG);
                        toast.show();
                    }
                    AnimatedVectorDrawable drawable;
                    if (itemId == 50) {
                        mainActivity.dtUnlockImage.setImageDrawable(mainActivity.dtUnlockedDrawable);
                        drawable = mainActivity.dtUnlockedDrawable;
                    } else {
                        // Any other id returns here, after nothing was written and no toast was
                        // shown, so no drawable is started.
                        if (itemId != 100) {
                            return;
                        }
                        mainActivity.prUnlockImage.setImageDrawable(mainActivity.prUnlockedDrawable);
                        drawable = mainActivity.prUnlockedDrawable;
                    }
                    // Runs the unlock animation on the drawable that was just placed in the image
                    // view.
                    drawable.start();
                }
            });

            // A transparent window background leaves only the dialog's layout visible.
            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
            // Outside taps and back both close the dialog.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Reads the active network from ConnectivityManager. It returns true only when a network
     * exists and reports both available and connected, and it stores the result in connected.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            this.connected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
            return this.connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
