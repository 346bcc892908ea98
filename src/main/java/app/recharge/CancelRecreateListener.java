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
        // The getClass call has no effect; the listener only clears ready and recreates the
        // activity.
        this.dialog.settings.getClass();
        AppState.isReady = false;
        activity.recreate();
    }
}
