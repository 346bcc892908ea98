/*
 * Returns the network setup screen to its read-only state once the dialog opened by a save with
 * edited codes is closed: the edit button is re-enabled in blue, the country spinner and the six
 * code fields are disabled, and the carousel and bar image are greyed before scrolling to the top.
 * It reaches every view through the SaveClickListener's activity, adapter and carousel, so it must
 * be built from that listener.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final SaveClickListener saveClickListener;

    public DismissListener(SaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        saveClickListener.activity.editButton.setTextColor(saveClickListener.activity.getResources().getColor(R.color.nav_text_blue));
        saveClickListener.activity.editButton.setEnabled(true);
        // The cast holds because the spinner's ArrayAdapter uses spinner_item, which ArrayAdapter
        // requires to be a TextView.
        TextView selectedView = ((TextView) saveClickListener.activity.countrySpinner.getSelectedView());
        selectedView.setTextColor(saveClickListener.activity.getResources().getColor(R.color.nav_text_color)); // change the color
        saveClickListener.activity.countrySpinner.setEnabled(false);
        saveClickListener.activity.sim1Prefix.setEnabled(false);
        saveClickListener.activity.sim1Suffix.setEnabled(false);
        saveClickListener.activity.sim1BalCode.setEnabled(false);
        saveClickListener.activity.sim2Prefix.setEnabled(false);
        saveClickListener.activity.sim2Suffix.setEnabled(false);
        saveClickListener.activity.sim2BalCode.setEnabled(false);
        // d_4 is changed before the adapter is set again, and the current item is then restored
        // from carouselPosition, the same value the save just stored under scandigits.
        saveClickListener.carouselAdapter.d_4 = saveClickListener.activity.getResources().getColor(R.color.nav_text_color);
        saveClickListener.carousel.setAdapter(saveClickListener.carouselAdapter);
        saveClickListener.carousel.setCurrentItem(saveClickListener.activity.carouselPosition);
        saveClickListener.carousel.setEnabled(false);

        saveClickListener.activity.barImage.setColorFilter(saveClickListener.activity.getResources().getColor(R.color.nav_text_color));
        saveClickListener.activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
        // The save/cancel bar stays visible until the scroll reaches the top, where
        // DismissScrollListener hides it; it is asked at once too, for a view already at the top.
        DismissScrollListener scrollListener = new DismissScrollListener(this);
        saveClickListener.activity.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        scrollListener.onScrollChanged();
    }
}
