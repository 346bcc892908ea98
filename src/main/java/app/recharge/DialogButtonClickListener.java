/*
 * Handles the network dialog's ok button by reading its current label, which fetchUssdCodes and
 * FetchResultRunnable rewrite to Retry, View or Set, so one listener serves every dialog state.
 */
package app.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.NetworkSetup;

public class DialogButtonClickListener implements View.OnClickListener {

  public final TextView actionButton;
  public final RelativeLayout containerLayout, progressLayout, retryLayout;
  public final TextView messageView;
  public final ProgressBar progressBar;
  public final int actionCode;
  public final NetworkDialog owner;

  @Override
  public void onClick(View view) {
    // Labels are matched case-insensitively by substring, in this order; a label matching none of
    // the three only dismisses the dialog.
    if (actionButton.getText().toString().toLowerCase().contains("view")) {
      owner.dialog.dismiss();
      // Only action code 50 opens NetworkSetup after dismissing; other codes, such as 150, just
      // close the dialog.
      if (actionCode == 50) {
        owner.context.startActivity(new Intent(owner.context, NetworkSetup.class));
      }
    } else if (actionButton.getText().toString().toLowerCase().contains("retry")) {
      // Retry reruns the fetch with the same views, so the dialog stays open and shows the spinner
      // again.
      owner.fetchUssdCodes(containerLayout, progressLayout, retryLayout, actionButton, messageView, progressBar);
    } else if (actionButton.getText().toString().toLowerCase().contains("set")) {
      // Set is handled exactly like View.
      owner.dialog.dismiss();
      if (actionCode == 50) {
        owner.context.startActivity(new Intent(owner.context, NetworkSetup.class));
      }
    } else owner.dialog.dismiss();
  }

  public DialogButtonClickListener(NetworkDialog owner, TextView actionButton, int actionCode, RelativeLayout containerLayout, RelativeLayout progressLayout, RelativeLayout retryLayout, TextView messageView, ProgressBar progressBar) {
    this.owner = owner;
    this.actionButton = actionButton;
    this.actionCode = actionCode;
    this.containerLayout = containerLayout;
    this.progressLayout = progressLayout;
    this.retryLayout = retryLayout;
    this.messageView = messageView;
    this.progressBar = progressBar;
  }
}
