/*
 * Dismisses the shared MainDialogs dialog first, then recreates the activity so it is rebuilt with
 * its current intent.
 */
package app.recharge;

import android.app.Activity;
import android.view.View;

public class RestartActivityListener implements View.OnClickListener {

    public final Activity activity;
    public final MainDialogs dialogs;

    public RestartActivityListener(MainDialogs mainDialogs, Activity activity) {
        this.dialogs = mainDialogs;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.dialogs.dialog.dismiss();
        this.activity.recreate();
    }
}
