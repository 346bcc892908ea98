/*
 * Recharges through the second SIM only, mirroring Sim1RechargeListener. With a non-empty PIN and
 * a slot-two name containing dialogs.selectedCarrier, it hides the form and dials sim2Code, the
 * PIN and sim2PinSuffix as slot 1. After 2000 ms it calls b() on interstitialAd when a() is true
 * and shows the success message; otherwise it shows one toast explaining why.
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

public class Sim2RechargeListener implements View.OnClickListener {

    public final RelativeLayout successLayout;
    public final TextView statusText;
    public final EditText pinInput;
    public final ProgressBar progressBar;
    public final Context context;
    public final MainDialogs dialogs;
    public final SimInfo simInfo;

    public Sim2RechargeListener(MainDialogs dialogs, EditText input, SimInfo info, RelativeLayout form, ProgressBar progress, Context context, TextView status, RelativeLayout success) {
        this.dialogs = dialogs;
        this.pinInput = input;
        this.simInfo = info;
        this.successLayout = success;
        this.progressBar = progress;
        this.context = context;
        this.statusText = status;
        this.formLayout = form;
    }

    /**
     * Declared after the constructor but assigned in it like the other final fields.
     */
    public final RelativeLayout formLayout;

    @Override
    public void onClick(View view) {
        // Stays for an empty PIN; a PIN with a non-matching slot two switches it to the
        // missing-SIM text.
        String message = "PIN code is not found";
        String pinText = this.pinInput.getText().toString().replaceAll(" ", "");

        if (!pinText.isEmpty()) {
            // Case-insensitive substring test: carrier "xyz" matches "XYZ Net".
            if (this.simInfo.slotTwoName.toLowerCase().contains(this.dialogs.selectedCarrier.toLowerCase())) {
                this.formLayout.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                // Code and suffix are URI-encoded; the PIN goes in as typed, with spaces removed.
                String code = "tel:" + Uri.encode(this.dialogs.sim2Code) + pinText + Uri.encode(this.dialogs.sim2PinSuffix);
                // Slot 1 selects the second SIM.
                new RechargeRequest(this.context, code, 1, this.simInfo.simCount);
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
                // Returning skips the toast below on success.
                return;
            }
            // Both failure paths cancel the previous toast and share the makeText at the end.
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
