// Stand-in for the Play services to-string helper (shrunk name c.d.b.a.e.p.o): "Name{key=value, ...}".
package c.d.b.a.e.p;

public class o {
    private final StringBuilder text;
    private int count;

    public o(Object object) {
        text = new StringBuilder(object.getClass().getSimpleName()).append('{');
    }

    public o a(String name, Object value) {
        text.append(count++ > 0 ? ", " : "").append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
