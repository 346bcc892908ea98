/*
 * Click handler for the help dialog's close button that just dismisses the dialog held by the
 * ScanHelpDialog it was given.
 */
package app.recharge;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final ScanHelpDialog helpDialog;

    public CloseClickListener(ScanHelpDialog helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View view) {
        this.helpDialog.dialog.dismiss();
    }
}
