// Stand-in for the androidx DrawerLayout (shrunk member names): a child with layout_gravity start or end
// is a drawer, hidden until opened; an open or close finishes on a later turn of the main loop.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Drawer listener: opened, closed, state, slide. */
    public interface d_2 {
        void a(View drawerView);

        void b(View drawerView);

        void a(int newState);

        void a(View drawerView, float slideOffset);
    }

    private final List<d_2> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int n = 0; n < getChildCount(); n++) {
            if (isDrawer(getChildAt(n))) {
                // Drawers are GONE here until opened, unlike the library, which keeps a closed
                // drawer INVISIBLE.
                getChildAt(n).setVisibility(GONE);
            }
        }
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int side = side(((LayoutParams) child.getLayoutParams()).gravity);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    /** The drawer at the given gravity, or null. */
    public View a(int gravity) {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (isDrawer(child) && side(((LayoutParams) child.getLayoutParams()).gravity) == side(gravity)) {
                return child;
            }
        }
        return null;
    }

    public static String b(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** Opens the drawer. */
    public void b(View drawer, boolean animate) {
        drawer.setVisibility(VISIBLE);
        // The animate flag is ignored, so opening always finishes on a later loop turn; the
        // library opens at once when animate is false.
        new Handler(Looper.getMainLooper()).post(() -> settle(drawer, true));
    }

    /** Closes the drawer if it is open. */
    public void a(View drawer, boolean animate) {
        if (drawer.getVisibility() == VISIBLE) {
            new Handler(Looper.getMainLooper()).post(() -> settle(drawer, false));
        }
    }

    /** Closes every drawer. */
    public void a(boolean flag) {
        for (int n = 0; n < getChildCount(); n++) {
            if (isDrawer(getChildAt(n))) {
                a(getChildAt(n), true);
            }
        }
    }

    public void a(d_2 listener) {
        listeners.add(listener);
    }

    public void b(d_2 listener) {
        listeners.remove(listener);
    }

    private void settle(View drawer, boolean open) {
        drawer.setVisibility(open ? VISIBLE : GONE);
        // No state callback is sent here, whereas the library reports settling and idle states
        // around an animated move.
        for (d_2 listener : new ArrayList<>(listeners)) {
            listener.a(drawer, open ? 1f : 0f);
            if (open) {
                listener.a(drawer);
            } else {
                listener.b(drawer);
            }
        }
    }
}
