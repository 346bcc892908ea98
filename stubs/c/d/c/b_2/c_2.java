// Stand-in for a Firebase int listener (shrunk name c.d.c.b_2.c_2); compile-only.
package c.d.c.b_2;

public interface c_2 {
    void a(int value);
}
