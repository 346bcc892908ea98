/*
 * Confirms a multi-recharge choice. It copies the holder's carrier name and card count into static
 * AppState fields, which outlive the activity instance, then dismisses the dialog and recreates
 * the activity with a "buttoncode" extra of 4.
 */
package app.recharge;

import android.view.View;

public class MultiRechargeClickListener implements View.OnClickListener {

    public final AppState config;
    public final MultiRechargeHolder holder;

    public MultiRechargeClickListener(MultiRechargeHolder multiRechargeHolder, AppState appState) {
        this.holder = multiRechargeHolder;
        this.config = appState;
    }

    @Override 
    public void onClick(View view) {
        AppState.lastCarrier = this.holder.carrierName;
        AppState.cardCount = this.holder.cardCount;

        this.holder.dialog.dismiss();
        // Put on the current intent, which recreate() keeps.
        this.holder.recharge.getIntent().putExtra("buttoncode", 4);
        this.holder.recharge.recreate();

        StringBuilder logMessage = new StringBuilder();
        logMessage.append("multionClick: ");
        logMessage.append(this.holder.carrierName);
        logMessage.append(this.holder.cardCount);
        android.util.Log.d("dsf", logMessage.toString());
    }
}
