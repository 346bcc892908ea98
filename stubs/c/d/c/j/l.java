// Stand-in for the realtime database's query: a store, a path and the query params (none).
package c.d.c.j;

import c.d.c.j.s.Path;
import c.d.c.j.s.Store;

import java.util.Collections;
import java.util.Map;

public class l {
    public final Store a;
    public final Path b;
    public final Map<String, Object> c_4 = Collections.emptyMap();

    public l(Store store, Path path) {
        a = store;
        b = path;
    }
}
