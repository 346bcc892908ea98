/*
 * Dismiss listener for the install dialog; it keeps no reference to its owner and takes no action
 * on dismissal.
 */
package app.recharge;

import android.content.DialogInterface;

public class RuntimeDialogDismissListener implements DialogInterface.OnDismissListener {
  public RuntimeDialogDismissListener(RuntimeInstallDialog owner) {}

  @Override
  public void onDismiss(DialogInterface dialogInterface) {

  }
}
