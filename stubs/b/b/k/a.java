// Stand-in for the app-compat action bar (shrunk name b.b.k.a), over android.app.ActionBar.
package b.b.k;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
