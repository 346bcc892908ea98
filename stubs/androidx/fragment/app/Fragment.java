// Stand-in for the androidx Fragment, over the platform android.app.Fragment.
package androidx.fragment.app;

import android.transition.Transition;

public class Fragment extends android.app.Fragment {

    /** Enter transition. */
    public void a(Object transition) {
        setEnterTransition((Transition) transition);
    }

    /** Exit transition. */
    public void b(Object transition) {
        setExitTransition((Transition) transition);
    }
}
