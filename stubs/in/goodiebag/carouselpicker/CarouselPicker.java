// Stand-in for the CarouselPicker library: a pager of text items (shrunk nested names a_2 adapter,
// b_2 item, c_2 text item).
package in.goodiebag.carouselpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.dataset.ObservableAdapter;

import java.util.List;

public class CarouselPicker extends b.v.a.b_2 {

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View page(ObservableAdapter adapter, int position) {
        return ((a_2) adapter).view(position);
    }

    /** Adapter over the items; d_4 is the text colour. */
    public static class a_2 extends ObservableAdapter {
        private final Context context;
        private final List<b_2> items;
        public int d_4;

        public a_2(Context context, List<b_2> items, int layout) {
            this.context = context;
            // The layout argument is ignored; each item is a plain centred TextView.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        View view(int position) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(items.get(position).text);
            view.setTextSize(items.get(position).textSize);
            view.setTextColor(d_4);
            return view;
        }
    }

    /** An item. */
    public abstract static class b_2 {
        final String text;
        final int textSize;

        b_2(String text, int textSize) {
            this.text = text;
            this.textSize = textSize;
        }
    }

    /** A text item. */
    public static class c_2 extends b_2 {
        public c_2(String text, int textSize) {
            super(text, textSize);
        }
    }
}
