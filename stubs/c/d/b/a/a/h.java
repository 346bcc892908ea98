// Stand-in for the ads SDK's interstitial ad (shrunk name c.d.b.a.a.h). No ad server: it never loads by
// itself; a test marks it loaded with loaded(). Showing a loaded ad tells the listener a() (closed) at once.
package c.d.b.a.a;

import android.content.Context;

public class h {
    /** The interstitial made last, for a test to reach. */
    public static h last;

    private boolean loaded;
    private b_2 listener;

    public h(Context context) {
        last = this;
    }

    /** Ad unit id. */
    public void a(String unitId) {
    }

    /** Load request: nothing answers it. */
    public void a(d_2 request) {
    }

    public boolean a() {
        return loaded;
    }

    /** Shows the ad if loaded; it closes at once. */
    public void b() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** For tests: marks the ad loaded. */
    public void loaded() {
        loaded = true;
    }
}
