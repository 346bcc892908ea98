/*
 * Hides the save/cancel bar when the scroll view is back at the top after a save with no code
 * edits, then removes itself so later scrolls leave the bar alone.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final SaveClickListener saveClickListener;

    public ScrollChangedListener(SaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }


    @Override
    public void onScrollChanged() {
        if (saveClickListener.activity.scrollView.getScrollY() == 0) {
            saveClickListener.activity.buttonContainer.setVisibility(View.GONE);
            saveClickListener.activity.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);

        }
    }

}
