/*
 * Forms a pair with SelectSecondOptionListener over the same two option views and the shared
 * MultiRechargeHolder, so the last tapped option decides both the tint and the values written.
 */
package app.recharge;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.R;

/**
 * Highlights the first option, stores its text as the selection and sets the selected SIM to 0.
 */
public class SelectFirstOptionListener implements View.OnClickListener {

    public final AppState config;
    public final MultiRechargeHolder holder;
    public final RelativeLayout firstOption;
    public final RelativeLayout secondOption;
    public final TextView optionText;

    public SelectFirstOptionListener(MultiRechargeHolder holder, RelativeLayout firstOption, RelativeLayout secondOption, TextView optionText, AppState config) {
        this.holder = holder;
        this.firstOption = firstOption;
        this.secondOption  = secondOption;
        this.optionText  = optionText;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        // Accent marks the chosen option, gray the other.
        this.firstOption.getBackground().setTint(this.holder.context.getResources().getColor(R.color.colorAccent));
        this.secondOption.getBackground().setTint(this.holder.context.getResources().getColor(R.color.gray_type_three_c3c3c3));
        // holder.carrierName is what MultiRechargeClickListener later copies to
        // AppState.lastCarrier.
        this.holder.carrierName = this.optionText.getText().toString();
        // A static field, so this selection is global rather than per holder.
        AppState.selectedSim = 0;
    }
}
