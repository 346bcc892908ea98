// Stand-in for the Play core success listener (shrunk name c.d.b.c.a.e.a_2).
package c.d.b.c.a.e;

public interface a_2<T> {
    void a(T result);
}
