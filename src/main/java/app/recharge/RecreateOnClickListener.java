/*
 * Closes the result dialog, puts buttoncode 4 on the activity's own intent so the recreated
 * activity receives it, restarts the activity and turns manual entry off.
 */
package app.recharge;

import android.app.Activity;
import android.view.View;

public class RecreateOnClickListener implements View.OnClickListener{

    public final ResultDialog state;
    public final Activity activity;

    public RecreateOnClickListener(ResultDialog state, Activity activity){

        this.state = state;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        state.dialog.dismiss();
        activity.getIntent().putExtra("buttoncode", 4);
        activity.recreate();
        state.settings.setManualEntry(false);
    }
}
