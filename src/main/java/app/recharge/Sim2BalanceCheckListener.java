/*
 * Checks the second SIM's balance. It dials sim2Code as slot 1 and, 2000 ms later, switches the
 * shared CheckBalanceDialog views to their done state, with the close button reading "OK". An
 * empty code instead shows a toast and dismisses the dialog.
 */
package app.recharge;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

public class Sim2BalanceCheckListener implements View.OnClickListener {

    public final ProgressBar progressBar;
    public final SimInfo simInfo;
    public final RelativeLayout container;
    public final TextView doneText;
    public final MaterialButton closeButton;
    public final CheckBalanceDialog balanceDialog;
    public final RelativeLayout contentLayout;
    public final RelativeLayout footerLayout;

    public Sim2BalanceCheckListener(CheckBalanceDialog checkBalanceDialog, RelativeLayout contentLayout, RelativeLayout footerLayout, ProgressBar progressBar, SimInfo simInfo, RelativeLayout container, TextView doneText, MaterialButton closeButton) {
        this.balanceDialog = checkBalanceDialog;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.simInfo = simInfo;
        this.container = container;
        this.doneText = doneText;
        this.closeButton = closeButton;
    }

    @Override 
    public void onClick(View view) {
        // Both layouts are hidden before the code check, and the empty-code path dismisses the
        // dialog rather than restoring them.
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.footerLayout.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        // sim2Code is empty when the stored preference had no second part.
        if (this.balanceDialog.sim2Code.isEmpty()) {
            if (this.balanceDialog.toast != null) {
                this.balanceDialog.toast.cancel();
            }
            this.balanceDialog.toast = Toast.makeText(this.balanceDialog.context, "Please set the balance code.", Toast.LENGTH_SHORT);
            this.balanceDialog.toast.show();
            this.balanceDialog.dialog.dismiss();
            return;
        }

        // Uri.encode escapes characters such as # so they stay part of the tel: number.
        String number = "tel:" + Uri.encode(this.balanceDialog.sim2Code);
        // Slot 1 selects the second SIM; simCount is passed through unchanged.
        new RechargeRequest(this.balanceDialog.context, number, 1, this.simInfo.simCount);

        new Handler().postDelayed(new Runnable() {
            public void run() {
				if (balanceDialog.interstitialAd.a()) {
					balanceDialog.interstitialAd.b();
					// Recording adShown makes DialogCloseListener skip b() when the dialog is
					// closed.
					balanceDialog.adShown = true;
				} else {
					android.util.Log.d("TAG", "The interstitial wasn't loaded yet.");
					// Repeats the call the CheckBalanceDialog constructor makes, with a freshly
					// built object.
					balanceDialog.interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
				}
                progressBar.setVisibility(View.GONE);
                // Content and footer, hidden on click, come back, and the container is replaced by
                // the done text.
                contentLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                doneText.setVisibility(View.VISIBLE);
                // The close button, still handled by DialogCloseListener, now reads "OK".
                closeButton.setText("OK");
            }
        }, 2000);
    }
}
