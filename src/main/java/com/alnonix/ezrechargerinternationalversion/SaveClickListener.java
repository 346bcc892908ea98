/*
 * Handles the Save button of the network setup screen. It always stores the carousel position;
 * only when the activity reports its code fields as edited does it also store both SIMs' codes and
 * open a NetworkDialog whose dismissal locks the screen through DismissListener. With no edits it
 * locks the screen at once and hides the bar through ScrollChangedListener, which reads these four
 * fields.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.recharge.NetworkDialog;
import app.recharge.RechargePrefs;

import in.goodiebag.carouselpicker.CarouselPicker;

public class SaveClickListener implements View.OnClickListener {
    public final NetworkSetup activity;
    public final RechargePrefs prefs;
    public final CarouselPicker.a_2 carouselAdapter;
    public final CarouselPicker carousel;

    public SaveClickListener(NetworkSetup activity, RechargePrefs prefs, CarouselPicker.a_2 carouselAdapter, CarouselPicker carousel) {
        this.activity = activity;
        this.prefs = prefs;
        this.carouselAdapter = carouselAdapter;
        this.carousel = carousel;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "Saved successfully.", Toast.LENGTH_SHORT).show();
        // The carousel index is stored, not its label: with the items built in NetworkSetup, index
        // 0 is 10 and index 2 is AUTO.
        prefs.editor.putInt("scandigits", activity.carouselPosition);
        prefs.editor.commit();

        if (activity.edited) {


            // Each dial code is rebuilt as prefix + PIN + suffix, the form NetworkSetup splits
            // back on PIN when it loads the fields; for example, prefix *123* and suffix # give
            // *123*PIN#.
            prefs.setSim1UssdCodes(activity.sim1Prefix.getText().toString() + "PIN" + activity.sim1Suffix.getText().toString(), activity.sim1BalCode.getText().toString());
            prefs.setSim2UssdCodes(activity.sim2Prefix.getText().toString() + "PIN" + activity.sim2Suffix.getText().toString(), activity.sim2BalCode.getText().toString());
            // The screen stays editable while this dialog is open; DismissListener does the
            // locking when it closes.
            NetworkDialog networkDialog = new NetworkDialog(activity, 100);
            networkDialog.dialog.setOnDismissListener(new DismissListener(this));
        } else {
            // This is the same locking as in DismissListener, done immediately because no dialog
            // is shown.
            activity.editButton.setTextColor(activity.getResources().getColor(R.color.nav_text_blue));
            activity.editButton.setEnabled(true);
            TextView selectedView = ((TextView) activity.countrySpinner.getSelectedView());
            selectedView.setTextColor(activity.getResources().getColor(R.color.nav_text_color)); // change the color
            activity.countrySpinner.setEnabled(false);
            activity.sim1Prefix.setEnabled(false);
            activity.sim1Suffix.setEnabled(false);
            activity.sim1BalCode.setEnabled(false);
            activity.sim2Prefix.setEnabled(false);
            activity.sim2Suffix.setEnabled(false);
            activity.sim2BalCode.setEnabled(false);
            carouselAdapter.d_4 = activity.getResources().getColor(R.color.nav_text_color);
            carousel.setAdapter(carouselAdapter);
            carousel.setCurrentItem(activity.carouselPosition);
            carousel.setEnabled(false);

            activity.barImage.setColorFilter(activity.getResources().getColor(R.color.nav_text_color));
            activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
            // ScrollChangedListener hides the bar at the top; it is asked at once too, for a view
            // already at the top.
            ScrollChangedListener scrollListener = new ScrollChangedListener(this);
            activity.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            scrollListener.onScrollChanged();
        }
    }
}
