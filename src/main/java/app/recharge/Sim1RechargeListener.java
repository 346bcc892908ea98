/*
 * Recharges through the first SIM only. With a non-empty PIN and a slot-one name containing
 * dialogs.selectedCarrier, it hides the form and dials sim1Code, the PIN and sim1PinSuffix as slot
 * 0. After 2000 ms it calls b() on interstitialAd when a() is true and shows the success message.
 * Otherwise it shows one toast, whose text depends on why it failed.
 */
package app.recharge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Sim1RechargeListener implements View.OnClickListener {

    public final RelativeLayout formLayout;
    public final RelativeLayout successLayout;
    public final TextView statusText;
    public final EditText pinInput;
    public final ProgressBar progressBar;
    public final Context context;
    public final MainDialogs dialogs;
    public final SimInfo simInfo;

    public Sim1RechargeListener(MainDialogs dialogs, EditText input, SimInfo info, RelativeLayout form, ProgressBar progress, Context context, TextView status, RelativeLayout success) {
        this.dialogs = dialogs;
        this.pinInput = input;
        this.simInfo = info;
        this.formLayout = form;
        this.progressBar = progress;
        this.context = context;
        this.statusText = status;
        this.successLayout = success;
    }

    @Override 
    public void onClick(View view) {
        // Kept for an empty PIN; replaced by the missing-SIM text when a PIN exists but slot one
        // doesn't match.
        String message = "PIN code is not found";
        String pinText = this.pinInput.getText().toString().replaceAll(" ", "");

        if (!pinText.isEmpty()) {
            // Case-insensitive substring test: carrier "abc" matches "ABC Mobile".
            if (this.simInfo.slotOneName.toLowerCase().contains(this.dialogs.selectedCarrier.toLowerCase())) {
                this.formLayout.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                // Code and suffix are URI-encoded; the PIN is added as typed, with spaces removed.
                String code = "tel:" + Uri.encode(this.dialogs.sim1Code) + pinText + Uri.encode(this.dialogs.sim1PinSuffix);
                new RechargeRequest(this.context, code, 0, this.simInfo.simCount);
                // The success view appears after a fixed 2000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
						if (dialogs.interstitialAd.a()) {
							dialogs.interstitialAd.b();
						} else {
							android.util.Log.d("TAG", "The interstitial wasn't loaded yet.");
						}
                        progressBar.setVisibility(View.GONE);
                        StringBuilder successText = new StringBuilder();
                        successText.append("Your ");
                        successText.append(dialogs.selectedCarrier.toUpperCase());
                        successText.append(" Account has been");
                        successText.append('\n');
                        successText.append("successfully recharged!");
                        statusText.setText(successText.toString());
                        successLayout.setVisibility(View.VISIBLE);
                    }
                }, 2000);
                // Returning here keeps the toast code below from running on success.
                return;
            }
            // Both failure paths cancel the old toast, then share the single makeText at the end.
            if (this.dialogs.toast != null) {
                this.dialogs.toast.cancel();
            }

            message = "You don't have a " + this.dialogs.selectedCarrier + " SIM";
        } else {
            if (this.dialogs.toast != null) {
                this.dialogs.toast.cancel();
            }
        }
        this.dialogs.toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
        this.dialogs.toast.show();
    }
}
