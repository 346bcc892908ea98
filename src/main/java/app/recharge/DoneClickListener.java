/*
 * Handles the result dialog's done button: a click dismisses the dialog first and then finishes
 * the given activity, closing the result screen together with its host.
 */
package app.recharge;

import android.app.Activity;
import android.view.View;

public class DoneClickListener implements View.OnClickListener {
    public final MainDialogs resultDialog;
    public final Activity activity;

    public DoneClickListener(MainDialogs recharge_result, Activity activity) {
        this.resultDialog = recharge_result;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.resultDialog.dialog.dismiss();
        this.activity.finish();
    }
}
