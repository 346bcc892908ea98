/*
 * Shows a non-cancelable install dialog with a five-minute countdown and starts polling the
 * activity's detector through the given Handler. InstallCountdownTimer writes the time left into
 * statusText, one button sends the app to the background and another is wired to
 * PlaylistClickListener. ServicePollRunnable dismisses the dialog and recreates the activity once
 * detector.a() returns true.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;
import com.alnonix.ezrechargerinternationalversion.Recharge;

public class RuntimeInstallDialog {
  /**
   * Five minutes in milliseconds, 300000; the timer starts from this value and overwrites it on
   * each tick.
   */
  public long remainingMillis = (60 * 5) * 1000;
  public Recharge activity;
  public Dialog dialog;
  public Context context;
  public TextView statusText;
  public TextView detailText;

  public RuntimeInstallDialog(Context context, Recharge activity, Handler handler) {
    this.context = context;
    this.activity = activity;
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    dialog.setContentView(R.layout.runtime_install_msgbox);

    if (!dialog.isShowing()) {
      Button btnVerify = dialog.findViewById(R.id.btn_background);
      Button btnYt = dialog.findViewById(R.id.btn_yt);
      detailText = dialog.findViewById(R.id.t3);
      statusText = dialog.findViewById(R.id.status);

      // Ticks every 1000 ms, counting down from remainingMillis.
      InstallCountdownTimer countdownTimer = new InstallCountdownTimer(this, remainingMillis, 1000);

      countdownTimer.start();

      btnYt.setOnClickListener(new PlaylistClickListener(this));
      btnVerify.setOnClickListener(new BackgroundClickListener(this));
      StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.show();
    }
    dialog.setOnDismissListener(new RuntimeDialogDismissListener(this));
    // Polling starts whether or not the dialog was shown, and the runnable reposts itself every
    // second until the detector reports true.
    ServicePollRunnable servicePollRunnable = new ServicePollRunnable(activity, handler, dialog);
    handler.post(servicePollRunnable);
  }

}
