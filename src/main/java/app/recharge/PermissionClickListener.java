/*
 * Handles the permission dialog's button. It swaps the content and footer for a progress bar, then
 * requests the camera permission when attemptCount is 1 or the call-phone permission when it is 2.
 */
package app.recharge;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

public class PermissionClickListener implements View.OnClickListener {

    public final PermissionDialog panel;

    @Override
    public void onClick(View v) {

        panel.contentLayout.setVisibility(View.INVISIBLE);
        panel.footerLayout.setVisibility(View.INVISIBLE);

        panel.progressBar.setVisibility(View.VISIBLE);

        // Other counts request nothing; the codes 500 and 50 let a permission result be told
        // apart.
        if ( panel.attemptCount == 1) {
            ActivityCompat.requestPermissions(panel.activity, new String[]{Manifest.permission.CAMERA}, 500);}
        else if(  panel.attemptCount == 2) {
            ActivityCompat.requestPermissions(panel.activity, new String[]{Manifest.permission.CALL_PHONE}, 50);}
    }

    public PermissionClickListener(PermissionDialog dialog) {
        this.panel = dialog;
    }
}
