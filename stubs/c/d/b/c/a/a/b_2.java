// Stand-in for the Play in-app update manager type (shrunk name c.d.b.c.a.a.b_2).
package c.d.b.c.a.a;

public interface b_2 {
}
