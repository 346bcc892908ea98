/*
 * Cancel button handler for the network dialog: a click dismisses the NetworkDialog's dialog and
 * does nothing else.
 */
package app.recharge;

import android.view.View;

public class NetworkCancelClickListener implements View.OnClickListener {
    public final NetworkDialog dialogHolder;

    public NetworkCancelClickListener(NetworkDialog networkDialog) {
        this.dialogHolder = networkDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogHolder.dialog.dismiss();
    }
}
