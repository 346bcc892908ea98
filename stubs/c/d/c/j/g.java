// Stand-in for the realtime database: one store, seeded from the JSON file named by the system
// property db.seed (default stubs/ussd_data.json, relative to the working directory).
package c.d.c.j;

import c.d.c.j.s.Path;
import c.d.c.j.s.Store;

public final class g {
    private static g instance;
    private final Store store = new Store();

    private g() {
        store.load(seedFile());
    }

    public static synchronized g b() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    public e_2 a(String path) {
        return new e_2(store, new Path(path));
    }

    // For tests: drops every value and listener and reads the seed file again.
    public static void reset() {
        b().store.load(seedFile());
    }

    private static String seedFile() {
        return System.getProperty("db.seed", "stubs/ussd_data.json");
    }
}
