// Stand-in for the Play services availability check (shrunk name c.d.b.a.e.e_2): always available.
package c.d.b.a.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class e_2 {
    public static final e_2 d = new e_2();

    public int a(Context context) {
        return 0;
    }

    public Dialog a(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener onCancel) {
        Dialog dialog = new Dialog(activity);
        dialog.setOnCancelListener(onCancel);
        return dialog;
    }
}
