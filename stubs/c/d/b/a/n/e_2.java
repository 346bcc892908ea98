// Stand-in for the Play services task type: the pending result of a call.
package c.d.b.a.n;

public abstract class e_2<T> {
}
