/*
 * Polls the activity's detector once a second on the given Handler; when detector.a() is true it
 * stops reposting, dismisses the dialog if it is showing, and recreates the activity.
 */
package app.recharge;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;

import com.alnonix.ezrechargerinternationalversion.Recharge;

public class ServicePollRunnable implements Runnable {
  public Recharge activity;
  public Handler handler;
  public Dialog dialog;

  @Override
  public void run() {
    c.d.b.a.o.d.d_2 detector = activity.detector;
    Log.d("Isoperational", "run: still running");

    boolean isRunning = detector.a();

    try {
      if (isRunning) {
        // Drops any pending copy of this runnable so no further poll runs after the recreate.
        handler.removeCallbacks(this);
        Log.d("Isoperational", "run: stop runnable");
        if (dialog.isShowing()) {
          dialog.dismiss();
        }
        activity.recreate();

      } else {
        handler.postDelayed(this, 1000);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ServicePollRunnable(Recharge activity, Handler handler, Dialog dialog) {
    this.activity = activity;
    this.handler = handler;
    this.dialog = dialog;
  }
}
