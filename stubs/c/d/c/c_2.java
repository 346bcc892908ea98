// Stand-in for the Firebase exception (shrunk name c.d.c.c_2): an exception with a message.
package c.d.c;

public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
