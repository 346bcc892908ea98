// Stand-in for the support library's permission check (ContextCompat, shrunk name b.h.e.a_2).
package b.h.e;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
