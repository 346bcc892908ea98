// Stand-in for the realtime database's reference: a query at a path that can name children and
// set its value.
package c.d.c.j;

import c.d.b.a.n.w;
import c.d.c.j.s.Path;
import c.d.c.j.s.Store;

public class e_2 extends l {
    public e_2(Store store, Path path) {
        super(store, path);
    }

    // The last key of the path; null at the root.
    public String a() {
        return b.last();
    }

    public e_2 a(String path) {
        // Path characters the database forbids are not rejected.
        return new e_2(a, b.child(path));
    }

    public c.d.b.a.n.e_2<Void> a(Object value) {
        w<Void> task = new w<>();
        a.set(b, value, task);
        return task;
    }
}
