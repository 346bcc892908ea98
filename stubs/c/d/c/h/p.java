// Stand-in for a Firebase result type (shrunk name c.d.c.h.p); compile-only.
package c.d.c.h;

public class p {
}
