// Stand-in for the Play services checks (shrunk name c.d.b.a.e.s.d_2): null check and error log.
package c.d.b.a.e.s;

import android.util.Log;

public class d_2 {
    public static void a(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void c(String message, Throwable cause) {
        Log.e("d_2", message, cause);
    }
}
