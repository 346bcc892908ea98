// Stand-in for the shrunk build's helper class merged under this name: argument check, equality, to-string.
package android.support.v4.media.session;

import c.d.b.a.e.p.o;

import java.util.Objects;

public class MediaSessionCompat {
    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean c(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static o d(Object object) {
        return new o(object);
    }
}
