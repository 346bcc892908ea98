/*
 * Deprecated single-method interface: a takes a refresh flag and returns e_2<p>.
 */
package c.d.c.m;

import c.d.b.a.n.e_2;
import c.d.c.h.p;

@Deprecated
public interface a_2 {

  e_2<p> a(boolean refresh);

}
