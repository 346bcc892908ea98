/*
 * Dismiss listener with an empty callback; its constructor ignores the dialog passed in.
 */
package app.recharge;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public DismissListener(PermissionDialog dialog) {
    }
}
