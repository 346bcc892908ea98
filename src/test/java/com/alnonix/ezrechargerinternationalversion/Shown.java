package com.alnonix.ezrechargerinternationalversion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

/** Checks that a screen's controls show whole, as a user sees them. */
final class Shown {

    private Shown() {
    }

    /**
     * Fails unless each view lies whole inside what clips it, has the height that its content needs
     * at its width (so that no text or button is squeezed or cut), and is covered by no later
     * sibling that has a background, once the main looper has laid the screen out.
     */
    static void assertShown(View... views) {
        // Runs pending layout passes so that sizes and positions are final.
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : views) {
            String name = view.getResources().getResourceEntryName(view.getId());
            Rect seen = new Rect();
            // The visible rect matches the view's full size only when no ancestor clips it.
            assertTrue(name + " is clipped", view.isShown() && view.getGlobalVisibleRect(seen)
                    && seen.width() == view.getWidth() && seen.height() == view.getHeight());
            int height = view.getHeight();
            // Measuring at the laid-out width with an unspecified height yields the height the
            // content needs.
            view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The forced measure overwrote the measured size, so layout is requested again.
            view.requestLayout();
            assertTrue(name + " is squeezed", view.getWidth() > 0 && height >= view.getMeasuredHeight());
            for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
                ViewGroup parent = (ViewGroup) child.getParent();
                // At each level up to the root, only siblings after the view draw over it.
                for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                    View above = parent.getChildAt(i);
                    Rect over = new Rect();
                    assertFalse(name + " is covered", above.isShown() && above.getBackground() != null
                            && above.getGlobalVisibleRect(over) && Rect.intersects(over, seen));
                }
            }
        }
    }
}
