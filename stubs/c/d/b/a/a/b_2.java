// Stand-in for the ads SDK's ad listener (shrunk name c.d.b.a.a.b_2): a() = ad closed.
package c.d.b.a.a;

public abstract class b_2 {
    public void a() {
    }
}
