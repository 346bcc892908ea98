/*
 * Selects three cards in the multi-recharge dialog. When its button is checked, it unchecks the
 * other button, sets holder.cardCount to 3 and shows the three-card description; being unchecked
 * does nothing.
 */
package app.recharge;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.R;

public class ThreeCardsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MultiRechargeHolder holder;
    public final RadioButton otherButton;
    public final TextView descriptionText;

    public ThreeCardsCheckedListener(MultiRechargeHolder multiRechargeHolder, RadioButton radioButton, TextView textView) {
        this.holder = multiRechargeHolder;
        this.otherButton = radioButton;
        this.descriptionText = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.otherButton.setChecked(false);
            // MultiRechargeClickListener copies cardCount into AppState.cardCount when the choice
            // is confirmed.
            this.holder.cardCount = 3;
            this.descriptionText.setText(this.holder.context.getResources().getString(R.string.multiscan_three_cards));
        }
    }
}
