package app.recharge;

import android.app.Activity;
import android.content.DialogInterface;

public class RecreateOnCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public RecreateOnCancelListener(MainDialogs dialogs, Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // The manual-entry flag is cleared before recreate, so the new activity instance sees it
        // as false.
        AppState.manualEntry = false;
        activity.recreate();
    }
}
