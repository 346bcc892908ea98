/*
 * Cancel click handler that interrupts the thread it was given and then dismisses the dialog held
 * by the setup dialog object, in that order.
 */
package app.recharge;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ShortcutSetupDialog scanDialog;
    public final Thread scanThread;

    @Override
    public void onClick(View v) {

        scanThread.interrupt();
        scanDialog.dialog.dismiss();
    }

    public CancelClickListener(ShortcutSetupDialog dialog, Thread thread) {
        this.scanDialog = dialog;
        this.scanThread = thread;
    }
}
