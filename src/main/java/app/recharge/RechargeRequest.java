/*
 * Dials a recharge code through a chosen SIM. It places a direct call carrying a phone account and
 * many slot extras, and falls back to the plain dialer when that fails.
 */
package app.recharge;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Places a call as soon as it is constructed. A simCount of 2 dials through the SIM at simSlot, 1
 * uses the default call route, and any other value does nothing.
 */
public class RechargeRequest {
    /**
     * Extra keys under which simSlot is written to the call intent, one put per key.
     */
    public static final String[] slotKeys = {"extra_asus_dial_use_dualsim", "com.android.phone.extra.slot", "slot", "simslot",
            "sim_slot", "subscription", "Subscription", "phone", "com.android.phone.DialingMode",
            "simSlot", "slot_id", "simId", "simnum", "phone_type", "slotId", "slotIdx"};
    public Toast toast;

    @TargetApi(Build.VERSION_CODES.M)
    public RechargeRequest(Context context, String phoneNumber, int simSlot, int simCount) {

        if (simCount == 2) {
            try {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                // Without READ_PHONE_STATE the SIM's account cannot be read: the catch below falls
                // back to the dialer.
                if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    // phoneNumber is parsed as a full URI, so the caller has to include its
                    // scheme.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
                    intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
                    intent.putExtra("com.android.phone.force.slot", true);
                    intent.putExtra("Cdma_Supp", true);
                    for (String s : slotKeys)
                        intent.putExtra(s, simSlot);//0 or 1 according to sim.......
                    // simSlot indexes the list of call-capable accounts. Slot 1 on a phone
                    // reporting only one account throws IndexOutOfBoundsException, which the catch
                    // turns into the dialer fallback.
                    intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", telecomManager.getCallCapablePhoneAccounts().get(simSlot));
                    context.startActivity(intent);
                } else {
                    // Throwing here sends the missing-permission case into the same catch as every
                    // other failure.
                    throw new SecurityException(Manifest.permission.READ_PHONE_STATE);
                }
            } catch (Exception e) {
                // Any failure shows a long toast and then opens the dialer with the number so the
                // call can be placed by hand; if the dialer cannot start either, that is only
                // logged.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, "Sorry your device does not support automatic recharges." +
                        "Please send your device details at about option.", Toast.LENGTH_LONG);
                toast.show();
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(phoneNumber));
                    context.startActivity(intent);
                } catch (Exception en) {
                    Log.e("Dialer", "doesnotsupportdial.", en);
                }
                Log.e("Dialer", "doesnotsupportaautorecharge.", e);
            }
        } else if (simCount == 1) {
            // Single-SIM calls have no try, so a failure to start the call, such as a missing call
            // permission, reaches the code that constructed this object.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(phoneNumber));
            context.startActivity(intent);
        }
    }

}
