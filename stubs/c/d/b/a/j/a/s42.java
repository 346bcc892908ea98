// Stand-in for the ads SDK's initialiser (shrunk name c.d.b.a.j.a.s42); there is nothing to initialise.
package c.d.b.a.j.a;

import android.content.Context;

import c.d.b.a.a.q.c_2;

public class s42 {
    private static final s42 INSTANCE = new s42();

    public static s42 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, c_2 listener) {
    }
}
