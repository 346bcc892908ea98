/*
 * On cancel of a ResultDialog, clears AppState.manualEntry and then recreates the activity, so the
 * recreated screen starts with that flag off.
 */
package app.recharge;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelRecreateListener implements DialogInterface.OnCancelListener{
    public final ResultDialog dialog;
    public final Activity activity;

    public CancelRecreateListener(ResultDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppState.manualEntry = false;
        activity.recreate();
    }
}
