/*
 * Dismisses the dialog, then shares the space-stripped PIN as plain text through a chooser or, if
 * it is empty, shows a "PIN code is not found" toast. Either way it calls b() on interstitialAd
 * when a() is true and then finishes the activity.
 */
package app.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class SharePinListener implements View.OnClickListener {

    public final Activity activity;
    public final MainDialogs dialogs;
    public final EditText pinInput;

    public SharePinListener(MainDialogs mainDialogs, EditText editText, Activity activity) {
        this.dialogs = mainDialogs;
        this.pinInput = editText;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.dialogs.dialog.dismiss();
        String pin = this.pinInput.getText().toString().replaceAll(" ", "");
        if (!pin.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,pin);
            // The chooser is started from dialogs.context, not from activity.
            this.dialogs.context.startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            if (this.dialogs.toast != null) {
                this.dialogs.toast.cancel();
            }
            this.dialogs.toast = Toast.makeText(this.dialogs.context, "PIN code is not found", Toast.LENGTH_SHORT);
            this.dialogs.toast.show();
        }

		if (dialogs.interstitialAd.a()) {
			dialogs.interstitialAd.b();
		} else {
			android.util.Log.d("TAG", "The interstitial wasn't loaded yet.");
		}
		
        // Runs on both paths, so an empty PIN still closes the activity.
        this.activity.finish();
    }
}
