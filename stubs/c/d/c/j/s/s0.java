// Stand-in for the realtime database's value-listener registration.
package c.d.c.j.s;

import c.d.c.j.o;
import c.d.c.j.s.z0.k;

public final class s0 {
    public final Store store;
    public final o listener;
    public final k spec;

    public s0(Store store, o listener, k spec) {
        this.store = store;
        this.listener = listener;
        this.spec = spec;
    }
}
