/*
 * Closes the dialog held by the given PermissionDialog whenever this task runs.
 */
package app.recharge;

public class DismissDialogRunnable implements Runnable {

    public final PermissionDialog holder;

    public DismissDialogRunnable(PermissionDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.dialog.dismiss();
    }
}
