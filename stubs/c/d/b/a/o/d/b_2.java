// Stand-in for a recognised line of text (Mobile Vision): its text and box in frame pixels.
package c.d.b.a.o.d;

import android.graphics.Rect;

public class b_2 {
    private final String text;
    private final Rect box;

    public b_2(String text, Rect box) {
        this.text = text;
        this.box = box;
    }

    public String getValue() {
        return text;
    }

    public Rect a() {
        return box;
    }
}
