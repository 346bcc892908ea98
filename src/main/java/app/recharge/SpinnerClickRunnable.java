/*
 * Opens the given spinner as if it were tapped, wrapped in a Runnable so the call can be posted to
 * run later.
 */
package app.recharge;

import android.widget.Spinner;

public class SpinnerClickRunnable implements Runnable {
    public final Spinner spinner;

    public SpinnerClickRunnable(MainDialogs dialogs, Spinner spinner) {

        this.spinner = spinner;
    }

    @Override
    public void run() {
        spinner.performClick();
    }
}
