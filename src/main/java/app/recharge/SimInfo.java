/*
 * Reads how many SIMs are active and the name in each of the first two slots, once, in the
 * constructor. With API 22 or later and phone-state permission granted, it uses the active
 * subscription list. Otherwise, or when that path throws, it reports one SIM named by the network
 * operator. Callers read the results from the public fields.
 */
package app.recharge;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.List;

public class SimInfo {
    /**
     * 0 when the subscription list is empty, 2 for two or more subscriptions, otherwise 1.
     */
    public int simCount;
    /**
     * Null when no name is found for that slot.
     */
    public String slotOneName = null, slotTwoName = null;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public SimInfo(Context context) {
        String name;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                SubscriptionManager mSubscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> info = mSubscriptionManager.getActiveSubscriptionInfoList();
                Log.d("simname", "info : " + info.toString());
                if (info.size() > 0) {
                    // Three active subscriptions still count as 2.
                    if (info.size() > 1) {
                        this.simCount = 2;
                    } else {
                        this.simCount = 1;
                    }
                    for (SubscriptionInfo subInfo : info) {
                        name = subInfo.getCarrierName().toString();
                        // An empty or single-space carrier name falls back to the display name.
                        if (name.equals("") || name.equals(" ")) {
                            name = subInfo.getDisplayName().toString();
                        }
                        // Only slot indexes 0 and 1 are stored; subscriptions in other slots are
                        // ignored.
                        if (subInfo.getSimSlotIndex() == 0) {
                            this.slotOneName = name;
                        } else if (subInfo.getSimSlotIndex() == 1) {
                            this.slotTwoName = name;
                        }
                    }
                }
            } else {
                // On older APIs or without the permission, a single SIM is assumed and slot two is
                // left null.
                this.simCount = 1;
                this.slotOneName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                this.slotTwoName = null;
            }
        } catch (Exception e) {
            // Any exception above lands here. If the operator lookup also throws, the fields keep
            // whatever was set before the first failure.
            try {
                name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                this.simCount = 1;
                this.slotOneName = name;
                this.slotTwoName = null;
            } catch (Exception e2) {
                Log.d("getNetworkOperators", "doesnotsupporttelephonymanager" + e2);
            }
            Log.d("getNetworkOperators", "doesnotsupportgetsimname" + e);
        }
    }
}
