/*
 * Dismiss listener for the network dialog that ignores its owner and does nothing when the dialog
 * closes.
 */
package app.recharge;

import android.content.DialogInterface;

public class NetworkDialogDismissListener implements DialogInterface.OnDismissListener {
  public NetworkDialogDismissListener(NetworkDialog owner) {}

  @Override
  public void onDismiss(DialogInterface dialogInterface) {}
}
