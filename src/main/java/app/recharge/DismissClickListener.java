/*
 * Click handler that closes the owning help dialog; it holds no other state.
 */
package app.recharge;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
  public final HelpDialog helpDialog;

 @Override
 public void onClick(View view) {
   helpDialog.dialog.dismiss();
 }

 public DismissClickListener(HelpDialog helpDialog) {
   this.helpDialog = helpDialog;
 }
}
