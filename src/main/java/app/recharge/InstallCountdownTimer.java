/*
 * Counts down on the install dialog, storing the remaining time back on the dialog and writing it
 * to its status text as minutes and seconds; finishing does nothing.
 */
package app.recharge;

import android.os.CountDownTimer;

import java.util.Locale;

public class InstallCountdownTimer extends CountDownTimer {
  public final RuntimeInstallDialog owner;

  @Override
  public void onTick(long millisUntilFinished) {
    owner.remainingMillis = millisUntilFinished;
    // For example 299500 ms truncates to 299 s, which is 4 minutes and 59 seconds, shown as 04:59.
    int totalSeconds = (int) (millisUntilFinished / 1000);
    int minutes = totalSeconds / 60;
    int seconds = totalSeconds % 60;
    String remainingText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

    owner.statusText.setText(remainingText);
  }

  @Override
  public void onFinish() {
    // time is over
  }

  public InstallCountdownTimer(RuntimeInstallDialog owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }
}
