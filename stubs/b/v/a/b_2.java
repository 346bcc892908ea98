// Stand-in for the androidx ViewPager (shrunk name b.v.a.b_2): its pages side by side, the current one
// highlighted; a tap on a page selects it while the pager is enabled.
package b.v.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.dataset.ObservableAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 extends LinearLayout {

    /** Page listener: scrolled, selected, scroll state. */
    public interface i {
        void a(int position, float offset, int offsetPixels);

        void b(int position);

        void a(int state);
    }

    public List<i> T;
    private int current;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view showing one page of the adapter. */
    protected abstract View page(ObservableAdapter adapter, int position);

    public void setAdapter(ObservableAdapter adapter) {
        removeAllViews();
        current = 0;
        for (int n = 0; n < adapter.getCount(); n++) {
            final int position = n;
            View view = page(adapter, n);
            view.setOnClickListener(v -> {
                if (isEnabled()) {
                    setCurrentItem(position);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        highlight();
    }

    /**
     * Reports only page selection; androidx also reports scrolling and scroll state.
     */
    public void setCurrentItem(int position) {
        if (position == current) {
            return;
        }
        current = position;
        highlight();
        if (T != null) {
            for (i listener : new ArrayList<>(T)) {
                listener.b(position);
            }
        }
    }

    public int getCurrentItem() {
        return current;
    }

    private void highlight() {
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).setAlpha(n == current ? 1f : 0.4f);
        }
    }
}
