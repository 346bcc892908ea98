/*
 * Closes the balance dialog and, unless adShown is already set, calls b() on its interstitialAd
 * when a() returns true, logging otherwise.
 */
package app.recharge;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {

    public final CheckBalanceDialog balanceDialog;

    public DialogCloseListener(CheckBalanceDialog checkBalanceDialog) {
        this.balanceDialog = checkBalanceDialog;
    }

    @Override
    public void onClick(View view) {
        balanceDialog.dialog.dismiss();
        if (!balanceDialog.adShown) {
			if (balanceDialog.interstitialAd.a()) {
				balanceDialog.interstitialAd.b();
			} else {
				android.util.Log.d("TAG", "The interstitial wasn't loaded yet.");
			}
		}
    }
}
