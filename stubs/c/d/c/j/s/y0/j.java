// Stand-in for the realtime database's key maker: a new child key from the store clock, unique
// and sorting in time order (8 characters of time, 4 of a counter within the millisecond).
package c.d.c.j.s.y0;

public final class j {
    private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastTime = -1;
    private static int count;

    public static synchronized String a(long millis) {
        count = millis == lastTime ? count + 1 : 0;
        lastTime = millis;
        // These keys are 12 characters; database push keys are 20.
        char[] key = new char[12];
        long time = millis;
        for (int i = 7; i >= 0; i--, time /= 64) {
            key[i] = CHARS.charAt((int) (time % 64));
        }
        int n = count;
        for (int i = 11; i >= 8; i--, n /= 64) {
            key[i] = CHARS.charAt(n % 64);
        }
        return new String(key);
    }
}
