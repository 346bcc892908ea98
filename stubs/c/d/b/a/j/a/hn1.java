// Stand-in for an ads SDK value type (shrunk name c.d.b.a.j.a.hn1); compile-only.
package c.d.b.a.j.a;

public class hn1 {
}
