// Stand-in for the Play in-app update manager (shrunk name c.d.b.c.a.a.c_2): the store answers
// availability 1, no update.
package c.d.b.c.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import c.d.b.c.a.e.j;

public class c_2 implements b_2 {
    public c_2(d_2 store, Context context) {
    }

    /** The update-info task. */
    public j a() {
        return new j(new h(1));
    }

    /** Starts an update flow: there is none to start. */
    public void a(a_2 info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
