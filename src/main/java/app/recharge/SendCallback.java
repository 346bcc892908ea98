/*
 * Callback handed to the second SIM's upload task; when its a method is called, it posts
 * ThankYouRunnable after half a second.
 */
package app.recharge;

import android.os.Handler;

public class SendCallback implements c.d.b.a.n.c_2 {

  public final SendClickListener owner;

  @Override
  public void a(Object o) {
    new Handler().postDelayed(new ThankYouRunnable(this), 500);

  }

  public SendCallback(SendClickListener owner) {
    this.owner = owner;
  }
}
