// Stand-in for the Play in-app update store connection (shrunk name c.d.b.c.a.a.d_2); there is no store here.
package c.d.b.c.a.a;

import android.content.Context;

public class d_2 {
    public d_2(Context context) {
    }
}
