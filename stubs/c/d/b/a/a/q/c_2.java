// Stand-in for the ads SDK's initialisation listener (shrunk name c.d.b.a.a.q.c_2).
package c.d.b.a.a.q;

public interface c_2 {
}
