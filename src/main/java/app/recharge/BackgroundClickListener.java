/*
 * Click handler that sends the install dialog's activity task to the background without finishing
 * the activity.
 */
package app.recharge;

import android.view.View;

public class BackgroundClickListener implements View.OnClickListener {
  public final RuntimeInstallDialog owner;

 @Override
 public void onClick(View view) {
   owner.activity.moveTaskToBack(true);
 }

 public BackgroundClickListener(RuntimeInstallDialog owner) {
   this.owner = owner;
 }
}
