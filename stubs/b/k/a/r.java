// Stand-in for the fragment transaction type (shrunk name b.k.a.r).
package b.k.a;

import androidx.fragment.app.Fragment;

public abstract class r {
    /** Replaces the fragment in the container. */
    public abstract void a(int containerId, Fragment fragment);

    /** Adds the transaction to the back stack. */
    public abstract void b();

    /** Commits. */
    public abstract void a();
}
