/*
 * Turns up to three entered PINs into a reload message and offers it through the share chooser.
 * The dialog is dismissed first. The PINs are then joined and split on commas, and each non-empty
 * PIN is wrapped in the code and suffix of the SIM chosen by AppState.selectedSim. With no usable
 * PIN a toast is shown instead. In both cases a() is checked on the owner's ad, b() is called if
 * it is true, and the activity finishes.
 */
package app.recharge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class ShareReloadListener implements View.OnClickListener {
    public final EditText pinFirst;
    public final EditText pinSecond;
    public final EditText pinThird;
    public final ResultDialog owner;
    public final Activity activity;

    public ShareReloadListener(ResultDialog owner, EditText pinFirst, EditText pinSecond, EditText pinThird, Activity activity) {
        this.owner = owner;
        this.pinFirst = pinFirst;
        this.pinSecond = pinSecond;
        this.pinThird = pinThird;
        this.activity = activity;
    }

    public void onClick(View view) {
        this.owner.dialog.dismiss();
        StringBuilder builder = new StringBuilder();
        builder.append(this.pinFirst.getText().toString());
        builder.append(",");
        builder.append(this.pinSecond.getText().toString());
        builder.append(",");
        builder.append(this.pinThird.getText().toString());
        builder.append(",");
        // split drops the trailing empty piece, and a comma typed inside a field splits that field
        // further. Example: fields "12 34", "" and "5678" give "12 34,,5678,", which splits into
        // "12 34", "" and "5678".
        String[] pins = builder.toString().split(",");
        StringBuilder reloads = new StringBuilder();
        // The carrier check does not change the message.
        String carrier = this.owner.carrier;
        if (carrier != null && !carrier.toLowerCase().contains("dialog") && !carrier.toLowerCase().contains("mobitel")
                && !carrier.toLowerCase().contains("hutch") && !carrier.toLowerCase().contains("airtel")) {
            carrier.toLowerCase().contains("etisalat");
        }
        for (String piece : pins) {
            // All spaces are removed, so "12 34" becomes "1234", while a blank field becomes empty
            // and is skipped.
            String pin = piece.replaceAll(" ", "");
            if (!pin.isEmpty()) {
                reloads.append("\n");
                // A selectedSim of 0 selects the first SIM's code and suffix; any other value
                // selects the second SIM's.
                if (AppState.selectedSim == 0) {
                    reloads.append(this.owner.sim1Code);
                } else {
                    reloads.append(this.owner.sim2Code);
                }
                // Example with selectedSim 0, sim1Code "A" and sim1PinSuffix "B": PIN 1234 adds a
                // new line holding A1234B.
                reloads.append(pin);
                if (AppState.selectedSim == 0) {
                    reloads.append(this.owner.sim1PinSuffix);
                } else {
                    reloads.append(this.owner.sim2PinSuffix);
                }
            }
        }
        String message = reloads.toString();
        // An empty message means every field was blank once spaces were removed.
        if (message.length() != 0) {
            String storeLink = "http://play.google.com/store/apps/details?id=" + this.owner.context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey, this is your reload:\n" + message + "\n\nThis is sent by using the eZ Recharger app.\nGet the app in playstore:\n" + storeLink);
            this.owner.context.startActivity(Intent.createChooser(intent, "Share via"));
        } else {
            if (this.owner.toast != null) {
                this.owner.toast.cancel();
            }
            this.owner.toast = Toast.makeText(this.owner.context, "Something went wrong. Please check the PIN numbers", Toast.LENGTH_SHORT);
            this.owner.toast.show();
        }
        // The ad check runs after either outcome, and no new request is passed here.
        if (this.owner.interstitialAd.a()) {
            this.owner.interstitialAd.b();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        this.activity.finish();
    }
}
