// Stand-in for the detector frame (Mobile Vision): an NV21 camera image and its size.
package c.d.b.a.o;

public class b_2 {
    public final byte[] data;
    public final a_2 meta;

    public b_2(byte[] nv21, int width, int height) {
        data = nv21;
        meta = new a_2(width, height);
    }

    public static class a_2 {
        public final int a;
        public final int b;

        public a_2(int width, int height) {
            a = width;
            b = height;
        }
    }
}
