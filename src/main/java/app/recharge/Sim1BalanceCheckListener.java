/*
 * Handles the balance check button for the first SIM. It shows the progress bar, then either stops
 * with a toast and a dismiss when the owner's sim1Code is empty, or builds a tel: URI from the
 * code and constructs a RechargeRequest with it. Two seconds later the same ad check and layout
 * reset as in BalanceDoneRunnable run, with the button label set to a literal OK.
 */
package app.recharge;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

public class Sim1BalanceCheckListener implements View.OnClickListener {
    public final CheckBalanceDialog owner;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutTwo;
    public final ProgressBar progressBar;
    public final SimInfo simInfo;
    public final RelativeLayout layoutThree;
    public final TextView statusText;
    public final MaterialButton okButton;

    public Sim1BalanceCheckListener(CheckBalanceDialog owner, RelativeLayout layoutOne, RelativeLayout layoutTwo, ProgressBar progressBar, SimInfo simInfo, RelativeLayout layoutThree, TextView statusText, MaterialButton okButton) {
        this.owner = owner;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.progressBar = progressBar;
        this.simInfo = simInfo;
        this.layoutThree = layoutThree;
        this.statusText = statusText;
        this.okButton = okButton;
    }

    @Override
    public void onClick(View view) {
        // The layouts are hidden before the empty-code check, so an empty code dismisses the
        // dialog while it is in its loading state.
        layoutOne.setVisibility(View.INVISIBLE);
        layoutTwo.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        if (owner.sim1Code.isEmpty()) {
            if (owner.toast != null) {
                owner.toast.cancel();
            }
            owner.toast = Toast.makeText(owner.context, "Please set the balance code.", Toast.LENGTH_SHORT);
            owner.toast.show();
            owner.dialog.dismiss();
            return;
        }
        // Uri.encode percent-encodes characters such as #, so they stay part of the number instead
        // of being read as URI syntax.
        String number = "tel:" + Uri.encode(owner.sim1Code);
        // The instance is not stored; 0 and simInfo.simCount are passed along with the number.
        new RechargeRequest(owner.context, number, 0, simInfo.simCount);
        // The progress bar stays up for these 2000 ms before the ad check and the reset.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (owner.interstitialAd.a()) {
                    owner.interstitialAd.b();
                    owner.adShown = true;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    owner.interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
                }
                progressBar.setVisibility(View.GONE);
                layoutOne.setVisibility(View.VISIBLE);
                layoutTwo.setVisibility(View.VISIBLE);
                layoutThree.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                okButton.setText("OK");
            }
        }, 2000);
    }
}
