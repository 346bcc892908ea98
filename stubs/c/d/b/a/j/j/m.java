// Stand-in for the text recogniser's options (Mobile Vision): none are used.
package c.d.b.a.j.j;

public class m {
}
