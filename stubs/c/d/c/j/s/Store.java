// Stand-in for the realtime database's store: an in-memory tree of values, read from a JSON
// seed file, that tells each value listener the value under its path when added and after each
// change there. If the seed cannot be read, listeners get the error and writes never succeed.
package c.d.c.j.s;

import c.d.b.a.n.w;
import c.d.c.j.Snapshot;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Store {
    public final Clock b = new Clock();
    private final List<s0> registrations = new ArrayList<>();
    private Map<String, Object> root = new TreeMap<>();
    private String error;

    public static final class Clock {
        public long a() {
            return System.currentTimeMillis();
        }
    }

    // Runs the work on the store's turn: at once, holding the store.
    public synchronized void b(Runnable work) {
        // Unlike Firebase, which queues such work for its own run-loop thread, this runs the work
        // on the caller's thread before b returns.
        work.run();
    }

    // Drops every value and registration, then reads the tree from a JSON file.
    public synchronized void load(String file) {
        registrations.clear();
        root = new TreeMap<>();
        error = null;
        try {
            root = tree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            error = "Cannot read " + file + ": " + e;
        }
    }

    public synchronized void keep(s0 registration) {
        if (!registrations.contains(registration)) {
            registrations.add(registration);
        }
    }

    public synchronized void add(s0 registration) {
        keep(registration);
        tell(registration);
    }

    @SuppressWarnings("unchecked")
    public synchronized void set(Path path, Object value, w<Void> task) {
        if (error != null) {
            return;
        }
        List<String> keys = path.keys;
        if (keys.isEmpty()) {
            root = value instanceof Map ? (Map<String, Object>) copy(value) : new TreeMap<>();
        } else {
            Map<String, Object> node = root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                if (!(node.get(key) instanceof Map)) {
                    node.put(key, new TreeMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(key);
            }
            if (value == null) {
                node.remove(path.last());
            } else {
                node.put(path.last(), copy(value));
            }
        }
        for (s0 r : new ArrayList<>(registrations)) {
            if (r.spec.path.overlaps(path)) {
                tell(r);
            }
        }
        task.setResult(null);
    }

    /**
     * The listener is called on the thread that called add or set, while the store's lock is still
     * held; Firebase on Android delivers value events on the main thread instead.
     */
    private void tell(s0 registration) {
        if (error != null) {
            registration.listener.onError(error);
            return;
        }
        Object value = root;
        for (String key : registration.spec.path.keys) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        registration.listener.onData(new Snapshot(registration.spec.path.last(), copy(value)));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(e.getKey()), copy(e.getValue()));
        }
        return copy;
    }

    private static Map<String, Object> tree(JSONObject json) throws JSONException {
        Map<String, Object> node = new TreeMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            node.put(key, value instanceof JSONObject ? tree((JSONObject) value) : value);
        }
        return node;
    }
}
