/*
 * Switches the send listener's views to the thank-you state when run from SendCallback: it hides
 * the spinner, shows the r0 and r1 layouts, sets the message and reveals the extra view, the
 * dialog's ok button.
 */
package app.recharge;

import android.view.View;

public class ThankYouRunnable implements Runnable {

  public final SendCallback callback;

  @Override
  public void run() {
    callback.owner.progressBar.setVisibility(View.GONE);
    callback.owner.container.setVisibility(View.VISIBLE);
    callback.owner.sendLayout.setVisibility(View.VISIBLE);
    callback.owner.messageView.setText("Thank you very much for your support. It will help us to make this app better in the future!");
    callback.owner.extraView.setVisibility(View.VISIBLE);
  }

  public ThankYouRunnable(SendCallback callback) {
    this.callback = callback;
  }
}
