package app.recharge;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {
    public final NetworkDialog dialogHolder;

    public DismissClickListener3(NetworkDialog networkDialog) {
        this.dialogHolder = networkDialog;
    }

    /**
     * Only dismisses the dialog. No other state is reset.
     */
    @Override
    public void onClick(View view) {
        this.dialogHolder.dialog.dismiss();
    }
}
