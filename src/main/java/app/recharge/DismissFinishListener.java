/*
 * Click handler that dismisses the result dialog's window first and then finishes the activity
 * that hosts it.
 */
package app.recharge;

import android.app.Activity;
import android.view.View;

public class DismissFinishListener implements View.OnClickListener {
    public final ResultDialog dialog;
    public final Activity activity;

    public DismissFinishListener(ResultDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();
        activity.finish();
    }
}
