// Stand-in for the realtime database's child key.
package c.d.c.j.u;

public final class b_2 {
    public final String name;

    private b_2(String name) {
        this.name = name;
    }

    public static b_2 a(String name) {
        return new b_2(name);
    }
}
