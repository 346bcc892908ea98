/*
 * Hides the save/cancel bar once the scroll view is back at the top after a dialog-confirmed save,
 * then unregisters itself so it acts only once.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.view.View;
import android.view.ViewTreeObserver;

public class DismissScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final DismissListener dismissListener;

    public DismissScrollListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onScrollChanged() {
        // Scroll events above the top are ignored and the listener stays registered until one
        // reports 0.
        if (dismissListener.saveClickListener.activity.scrollView.getScrollY() == 0) {
            dismissListener.saveClickListener.activity.buttonContainer.setVisibility(View.GONE);
            dismissListener.saveClickListener.activity.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);

        }
    }
}
