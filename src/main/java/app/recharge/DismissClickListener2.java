package app.recharge;

import android.view.View;

/**
 * Closes the shortcut chooser's dialog when the view is clicked.
 */
public class DismissClickListener2 implements View.OnClickListener {

    public final ShortcutChooserDialog dialogHolder;


    @Override
    public void onClick(View v) {

        dialogHolder.dialog.dismiss();

    }

    public DismissClickListener2(ShortcutChooserDialog dialog) {
        this.dialogHolder = dialog;
    }
}
