/*
 * Restores the permission dialog by hiding the spinner and showing the content, footer and OK
 * button with the permission_phone_text string. It sets attemptCount to 2 so the next button click
 * requests the call-phone permission.
 */
package app.recharge;

import android.view.View;

import com.alnonix.ezrechargerinternationalversion.R;

public class PermissionRequestRunnable implements Runnable {

    public final PermissionDialog panel;

    @Override
    public void run() {
        panel.progressBar.setVisibility(View.GONE);
        panel.contentLayout.setVisibility(View.VISIBLE);
        panel.footerLayout.setVisibility(View.VISIBLE);
        panel.messageView.setText(panel.context.getResources().getString(R.string.permission_phone_text));
        panel.okButton.setVisibility(View.VISIBLE);
        panel.attemptCount = 2;
    }

    public PermissionRequestRunnable(PermissionDialog dialog) {
        this.panel = dialog;
    }
}
