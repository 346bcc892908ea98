package app.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils;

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
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permission_msgbox);
    }

    public void showPermissionDailog() {
        messageView = dialog.findViewById(R.id.msg_text);
        okButton = dialog.findViewById(R.id.btn_ok);
        progressBar = dialog.findViewById(R.id.progress_ns);
        contentLayout = dialog.findViewById(R.id.r0);
        footerLayout = dialog.findViewById(R.id.r1);
        messageView.setText(context.getResources().getString(R.string.permission_camera_text));
        okButton.setOnClickListener(new PermissionClickListener(this));
        StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, dialog.getWindow());
        // Only the permission answers close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Both permissions are granted: says so and closes the dialog shortly after.
     */
    public void enableDialog() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
        messageView.setText(context.getResources().getString(R.string.permission_granted));
        okButton.setVisibility(View.GONE);
        new Handler().postDelayed(new DismissDialogRunnable(this), 1500);
    }

    /**
     * The camera was granted and the phone permission is missing: asks for the phone next.
     */
    public void requestPhone() {
        new Handler().postDelayed(new PermissionRequestRunnable(this), 1000);
    }

    /**
     * Answer 50 (the phone request) was a denial: OK asks for the phone again.
     */
    public void cameraAltRequest() {
        new Handler().postDelayed(new PermissionDeniedAltRunnable(this), 1000);
    }

    /**
     * Answer 500 (the camera request) was a denial: OK asks for the camera again.
     */
    public void phoneAltRequest() {
        new Handler().postDelayed(new PermissionDeniedRunnable(this), 1000);
    }
}
