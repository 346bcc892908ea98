// Stand-in for the ads SDK's ad request (shrunk name c.d.b.a.a.d_2) and its builder a_2.
package c.d.b.a.a;

public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
