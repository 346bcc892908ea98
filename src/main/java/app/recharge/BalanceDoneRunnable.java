/*
 * Restores a balance dialog after its wait. When a() on the owner's ad is true, it calls b() and
 * records that in adShown; otherwise it logs and passes a new request to a(...). Either way the
 * progress bar is hidden and the result layout with its OK button is shown.
 */
package app.recharge;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

public class BalanceDoneRunnable implements Runnable {
    public final CheckBalanceDialog owner;
    public final ProgressBar progressBar;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutTwo;
    public final RelativeLayout layoutThree;
    public final TextView statusText;
    public final MaterialButton okButton;

    public BalanceDoneRunnable(CheckBalanceDialog owner, ProgressBar progressBar, RelativeLayout layoutOne, RelativeLayout layoutTwo, RelativeLayout layoutThree, TextView statusText, MaterialButton okButton) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.statusText = statusText;
        this.okButton = okButton;
    }

    @Override
    public void run() {
        // adShown is set only on the branch that calls b().
        if (owner.interstitialAd.a()) {
            owner.interstitialAd.b();
            owner.adShown = true;
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            owner.interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
        }
        // This reset runs after either ad branch, so the user always gets the result view back.
        progressBar.setVisibility(View.GONE);
        layoutOne.setVisibility(View.VISIBLE);
        layoutTwo.setVisibility(View.VISIBLE);
        layoutThree.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        okButton.setText(owner.context.getResources().getString(R.string.ok));
    }
}
