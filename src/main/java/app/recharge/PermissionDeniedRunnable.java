/*
 * Hides the permission dialog's progress bar, reveals its content and footer with the
 * permission-required text and OK button, and sets attempt count 1.
 */
package app.recharge;

import android.view.View;

import com.alnonix.ezrechargerinternationalversion.R;

public class PermissionDeniedRunnable implements Runnable {

    public final PermissionDialog holder;

    public PermissionDeniedRunnable(PermissionDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.footerLayout.setVisibility(View.VISIBLE);

        holder.messageView.setText(holder.context.getResources().getString(R.string.permission_required));
        holder.okButton.setVisibility(View.VISIBLE);
        // PermissionDeniedAltRunnable runs the same steps but stores 2 here.
        holder.attemptCount = 1;
    }
}
