/*
 * Keeps the two-card choice in step with a second radio button. When this button becomes checked,
 * it unchecks radioButton, sets owner.cardCount to 2 and shows the two-card label. Becoming
 * unchecked changes nothing.
 */
package app.recharge;

import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.R;

public class TwoCardsCheckedListener implements CompoundButton.OnCheckedChangeListener{
    public final MultiRechargeHolder owner;
    public final RadioButton radioButton;
    public final TextView textView;

    public TwoCardsCheckedListener(MultiRechargeHolder owner, RadioButton radioButton, TextView textView) {

        this.owner = owner;
        this.radioButton = radioButton;
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // Unchecking the other button by hand keeps the pair exclusive.
            radioButton.setChecked(false);
            owner.cardCount = 2;
            textView.setText(owner.context.getResources().getString(R.string.multiscan_two_cards));
        }
    }
}
