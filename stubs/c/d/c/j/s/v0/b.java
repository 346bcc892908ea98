// Stand-in for the realtime database's registration keeper: hands the registration to its store
// to keep; the store tells it of changes once it is added (c.d.c.j.k).
package c.d.c.j.s.v0;

import c.d.c.j.s.s0;

public final class b {
    public static void a(s0 registration) {
        registration.store.keep(registration);
    }
}
