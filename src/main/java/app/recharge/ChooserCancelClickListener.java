/*
 * Cancel click handler that dismisses the dialog held by the given chooser object and does nothing
 * else.
 */
package app.recharge;

import android.view.View;

public class ChooserCancelClickListener implements View.OnClickListener {

    public final ShortcutChooserDialog dialogHolder;


    @Override
    public void onClick(View v) {

        dialogHolder.dialog.dismiss();

    }

    public ChooserCancelClickListener(ShortcutChooserDialog dialog) {
        this.dialogHolder = dialog;
    }
}
