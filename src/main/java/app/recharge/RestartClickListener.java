/*
 * Cancel handler for the multi-card dialog. It dismisses the dialog and resets
 * AppState.selectedSim to 0. It then writes buttoncode 1 onto the Recharge activity's intent
 * before recreating that activity.
 */
package app.recharge;

import android.view.View;

public class RestartClickListener implements View.OnClickListener {
    public final MultiRechargeHolder dialogHelper;
    public final AppState simState;

    public RestartClickListener(MultiRechargeHolder multiRechargeHolder, AppState simState) {
        this.dialogHelper = multiRechargeHolder;
        this.simState = simState;
    }

    @Override
    public void onClick(View view) {
        this.dialogHelper.dialog.dismiss();
        AppState.selectedSim = 0;
        this.dialogHelper.recharge.getIntent().putExtra("buttoncode", 1);
        this.dialogHelper.recharge.recreate();
    }
}
