// Stand-in for the app-compat activity base (shrunk name b.b.k.h), handed to android.app.Activity.
package b.b.k;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import b.k.a.k;

public class h extends Activity {

    /** Default back action: pops the platform fragment back stack, else the platform's back (finish). */
    public final Back g = new Back();

    public class Back {
        public void a() {
            // Popped here too: Robolectric's Activity.onBackPressed only finishes.
            if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
                h.super.onBackPressed();
            }
        }
    }

    public k f() {
        return new k(getFragmentManager());
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a i() {
        return getActionBar() == null ? null : new a(getActionBar());
    }
}
