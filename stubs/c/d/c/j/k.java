// Stand-in for the realtime database's add-listener step: adds the registration to the store,
// which gives the listener the value now.
package c.d.c.j;

import c.d.c.j.s.s0;

public final class k implements Runnable {
    private final l query;
    private final s0 registration;

    public k(l query, s0 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a.add(registration);
    }
}
