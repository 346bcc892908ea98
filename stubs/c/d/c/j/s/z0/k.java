// Stand-in for the realtime database's query spec: a path and its query params.
package c.d.c.j.s.z0;

import c.d.c.j.s.Path;

import java.util.Map;

public final class k {
    public final Path path;
    public final Map<String, Object> params;

    public k(Path path, Map<String, Object> params) {
        this.path = path;
        this.params = params;
    }
}
