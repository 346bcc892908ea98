package app.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

public class PermissionDialog {
    public TextView messageView;
    public MaterialButton okButton;
    public Context context;
    public Dialog dialog;
    public Activity activity;
    public int attemptCount = 1;
    public ProgressBar progressBar;
    public RelativeLayout contentLayout, footerLayout;

    public PermissionDialog(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.dialog = new Dialog(context);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.permission_msgbox);
    }
}
