/*
 * Subclass of c_2 whose only constructor passes a message string straight to c_2.
 */
package c.d.c.m.c;

import c.d.c.c_2;

public class a_2 extends c_2 {
	public a_2(String message) {
		super(message);
	}
}
