// Stand-in for the Play in-app update info (shrunk name c.d.b.c.a.a.a_2).
package c.d.b.c.a.a;

public abstract class a_2 {
    /** Whether an update of this type is allowed. */
    public abstract boolean a(int updateType);
}
