/*
 * Draws the outcome of a USSD code fetch on the dialog's views; it is posted on the main looper
 * after UssdDataListener has set the dialog's fetched flag.
 */
package app.recharge;

import android.view.View;

public class FetchResultRunnable implements Runnable {
  public final NetworkDialog.UssdDataListener holder;

  @Override
  public void run() {
    holder.progressLayout.setVisibility(View.VISIBLE);
    holder.retryLayout.setVisibility(View.VISIBLE);
    holder.containerLayout.setVisibility(View.GONE);
    holder.progressBar.setVisibility(View.GONE);
    holder.actionButton.setVisibility(View.VISIBLE);

    // On failure both SIMs' stored codes are blanked, and the button becomes Set, which
    // DialogButtonClickListener treats like View.
    if (holder.networkDialog.fetched) {
      holder.messageView.setText("Successfully fetched USSD codes relevant to your mobile network.");
      holder.actionButton.setText("View");
    } else {
      holder.rechargePrefs.setSim1UssdCodes("", "");
      holder.rechargePrefs.setSim2UssdCodes("", "");
      holder.messageView.setText("Can't find USSD codes relevant to your mobile network.");
      holder.actionButton.setText("Set");
    }
  }

  public FetchResultRunnable(NetworkDialog.UssdDataListener holder) {
    this.holder = holder;
  }
}
