/*
 * On each spinner selection, styles the selected view and stores the selected item's text in
 * owner.selectedCarrier.
 */
package app.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

public class SimSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MainDialogs owner;
    public final Spinner spinner;

    public SimSelectedListener(MainDialogs owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }


    /**
     * The selected view must be a TextView or the cast fails. It gets black text and 55 pixels of
     * left padding.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
        ((TextView) view).setTextColor(Color.BLACK);
        view.setPadding(55, 0, 0, 0);
        this.owner.selectedCarrier = this.spinner.getSelectedItem().toString();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
