// Stand-in for the realtime database's path: the keys from the root down.
package c.d.c.j.s;

import c.d.c.j.u.b_2;

import java.util.ArrayList;
import java.util.List;

public final class Path {
    public final List<String> keys;

    public Path(String path) {
        this(new ArrayList<>(), path);
    }

    private Path(List<String> parent, String path) {
        keys = new ArrayList<>(parent);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public Path child(String path) {
        return new Path(keys, path);
    }

    public Path d(b_2 key) {
        return child(key.name);
    }

    // The last key; null at the root.
    public String last() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    // True when one path lies under the other (or they are equal).
    public boolean overlaps(Path other) {
        int n = Math.min(keys.size(), other.keys.size());
        return keys.subList(0, n).equals(other.keys.subList(0, n));
    }
}
