// Stand-in for the fragment manager (shrunk name b.k.a.k), over the platform FragmentManager.
package b.k.a;

import android.app.FragmentManager;

public class k {
    final FragmentManager manager;

    public k(FragmentManager manager) {
        this.manager = manager;
    }
}
