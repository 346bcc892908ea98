// Stand-in for the Play services object wrapper (shrunk name c.d.b.a.f.a_2) and its binder reader a_3.
package c.d.b.a.f;

import android.os.IBinder;

public class a_2 {
    public final IBinder binder;

    a_2(IBinder binder) {
        this.binder = binder;
    }

    public static class a_3 {
        public static a_2 a(IBinder binder) {
            return binder == null ? null : new a_2(binder);
        }
    }
}
