/*
 * Mirror of SelectFirstOptionListener on the same views and holder: it swaps the tints, so
 * whichever listener runs last leaves its option highlighted and its values in place.
 */
package app.recharge;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.R;

/**
 * Highlights the second option, stores its text as the selection and sets the selected SIM to 1.
 */
public class SelectSecondOptionListener implements View.OnClickListener {

    public final AppState config;
    public final MultiRechargeHolder holder;
    public final RelativeLayout firstOption;
    public final RelativeLayout secondOption;
    public final TextView optionText;

    public SelectSecondOptionListener(MultiRechargeHolder holder, RelativeLayout firstOption, RelativeLayout secondOption, TextView optionText, AppState config) {
        this.holder = holder;
        this.firstOption = firstOption;
        this.secondOption  = secondOption;
        this.optionText  = optionText;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        // Gray on the first option and accent on the second, the reverse of
        // SelectFirstOptionListener.
        this.firstOption.getBackground().setTint(this.holder.context.getResources().getColor(R.color.gray_type_three_c3c3c3));
        this.secondOption.getBackground().setTint(this.holder.context.getResources().getColor(R.color.colorAccent));
        // Overwrites any carrier name the first option stored; MultiRechargeClickListener copies
        // it to AppState.lastCarrier.
        this.holder.carrierName = this.optionText.getText().toString();
        // Static, so it applies across holders.
        AppState.selectedSim = 1;
    }
}
