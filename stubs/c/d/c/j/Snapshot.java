// Stand-in for the realtime database's data snapshot: a key and a copy of the value under it
// (String, Number, Boolean, or a Map of child keys to values; null when there is none).
package c.d.c.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Snapshot {
    private final String key;
    private final Object value;

    public Snapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    // The snapshot at a relative path such as "Kenya/Safaricom".
    public Snapshot child(String path) {
        Snapshot at = this;
        for (String k : path.split("/")) {
            Object v = at.value instanceof Map ? ((Map<?, ?>) at.value).get(k) : null;
            at = new Snapshot(k, v);
        }
        return at;
    }

    /**
     * Keys come in plain string order here; the database sorts integer keys first, numerically.
     */
    public List<Snapshot> getChildren() {
        List<Snapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new Snapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}
