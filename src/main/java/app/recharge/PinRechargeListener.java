/*
 * Recharges with a typed PIN through whichever SIM carries the selected carrier. It matches
 * dialogs.selectedCarrier against both slot names, records the slot in the shared MainDialogs and
 * dials a tel: code built from that slot's code, the PIN and its suffix. After 2000 ms it calls
 * b() on interstitialAd if a() is true and swaps the progress bar for a success message. A carrier
 * with no matching SIM, or an empty PIN, gets a toast instead.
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

public class PinRechargeListener implements View.OnClickListener {

    public final RelativeLayout successLayout;
    public final RelativeLayout formLayout;
    public final TextView statusText;
    public final EditText pinInput;
    public final ProgressBar progressBar;
    public final Context context;
    public final MainDialogs dialogs;
    public final SimInfo simInfo;

    public PinRechargeListener(MainDialogs dialogs, SimInfo simInfo, EditText input, RelativeLayout form, ProgressBar progressBar, Context context, TextView status, RelativeLayout success) {
        this.dialogs = dialogs;
        this.simInfo = simInfo;
        this.formLayout = form;
        this.progressBar = progressBar;
        this.context = context;
        this.statusText = status;
        this.pinInput = input;
        this.successLayout = success;
    }

    @Override 
    public void onClick(View view) {
        String operator = this.dialogs.selectedCarrier;
        String slotOne = this.simInfo.slotOneName;
        String slotTwo = this.simInfo.slotTwoName;
        // 0 = first SIM, 1 = second SIM, -1 = operator not found, -10 = no SIM names
        int slot = -10;
        String message = "PIN code is not found";
        // Case-insensitive substring test with slot one first: carrier "abc" against names "ABC
        // Mobile" and "abc net" picks slot 0.
        if (slotOne != null && slotOne.toLowerCase().contains(operator.toLowerCase())) {
            slot = 0;
        } else if (slotTwo != null && slotTwo.toLowerCase().contains(operator.toLowerCase())) {
            slot = 1;
        } else if (slotOne != null || slotTwo != null) {
            slot = -1;
        }
        this.dialogs.selectedSlot = slot;
        String pin = this.pinInput.getText().toString().replaceAll(" ", "");

        if (!pin.isEmpty() && this.dialogs.selectedSlot >= 0) {
            this.formLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Code and suffix are URI-encoded, but the PIN goes in as typed with spaces removed;
            // with code C and suffix S the URI is tel: + encode(C) + PIN + encode(S).
            String code = "tel:" + Uri.encode(this.dialogs.selectedSlot == 0 ? this.dialogs.sim1Code : this.dialogs.sim2Code) + pin + Uri.encode(this.dialogs.selectedSlot == 0 ? this.dialogs.sim1PinSuffix : this.dialogs.sim2PinSuffix);
            new RechargeRequest(this.context, code, this.dialogs.selectedSlot, this.simInfo.simCount);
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
            return;
        } else if (!pin.isEmpty() && slot == -1) {
            // The previous toast is cancelled before a new one is stored in the shared
            // dialogs.toast.
            if (this.dialogs.toast != null) {
                this.dialogs.toast.cancel();
            }

            message = "You don't have a " +this.dialogs.selectedCarrier+ " SIM";
            this.dialogs.toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
            this.dialogs.toast.show();
            return;
        } else if (pin.isEmpty()) {
            if (this.dialogs.toast != null) {
                this.dialogs.toast.cancel();
            }
            this.dialogs.toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
            this.dialogs.toast.show();
            return;
        }
    }
}
