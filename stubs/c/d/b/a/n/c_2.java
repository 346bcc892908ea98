// Stand-in for the Play services task success listener.
package c.d.b.a.n;

public interface c_2 {
    void a(Object result);
}
