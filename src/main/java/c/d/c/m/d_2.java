package c.d.c.m;

/**
 * No-op listener; any int passed in is ignored.
 */
public final class d_2 implements c.d.c.b_2.c_2 {
	// Intentionally does nothing.
	@Override
	public final void a(int i) {
	}
}
