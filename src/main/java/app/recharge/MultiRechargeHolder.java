/*
 * Shows a dialog for recharging several scanned cards in one go. It looks up the carrier name of
 * each SIM slot and labels the two SIM options with them. It then restores the two- or three-card
 * choice from AppState and preselects a SIM by simulating a click on one option. The option, dial
 * and cancel listeners all get this object and one shared AppState instance, so the state they
 * share lives in those two objects. The dialog is not cancelable, so back does not close it.
 */
package app.recharge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alnonix.ezrechargerinternationalversion.R;
import com.alnonix.ezrechargerinternationalversion.Recharge;
import com.google.android.material.button.MaterialButton;

import app.util.StringUtils;

import java.util.List;

public class MultiRechargeHolder {
    /**
     * Number of cards chosen; it is copied from AppState.cardCount when that value is 2 or 3.
     */
    public int cardCount;
    public Context context;
    public Dialog dialog;
    public Recharge recharge;
    public String carrierName;

    public MultiRechargeHolder(Context context, Recharge recharge) {
        this.context = context;
        this.recharge = recharge;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.multi_scan_msgbox);

        if (!dialog.isShowing()) {

            RelativeLayout rl_sim1, rl_sim2;
            rl_sim1 = dialog.findViewById(R.id.btn_sim1);
            rl_sim2 = dialog.findViewById(R.id.btn_sim2);
            TextView labelSim1 = dialog.findViewById(R.id.txt_sim1);
            TextView labelSim2 = dialog.findViewById(R.id.txt_sim2);

            TextView cardsNote = dialog.findViewById(R.id.t5);

            MaterialButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
            MaterialButton btn_dial = dialog.findViewById(R.id.btn_save);

            RadioButton rb_2cards = dialog.findViewById(R.id.rb_2cards);
            RadioButton rb_3cards = dialog.findViewById(R.id.rb_3cards);

            AppState simState = new AppState();

            String name1 = null;
            String name2 = null; // Use these to append text to labels on dialog.
            try {
                // Per-slot names need API 22 and READ_PHONE_STATE; without either, only the
                // network operator name is read, into name1.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1 && (ContextCompat.checkSelfPermission
                        (context, Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED)) {
                    //For API level 22
                    SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                    @SuppressLint("MissingPermission") List<SubscriptionInfo> subscriptionInfoList = manager.getActiveSubscriptionInfoList();
                    Log.d("simname", "info : " + subscriptionInfoList.toString());
                    if (subscriptionInfoList.size() > 0) {
                        String name = "";
                        // Each active subscription fills the name for its slot index, 0 or 1, and
                        // other indexes are ignored. A blank carrier name ("" or a single space)
                        // is replaced by the display name. If two entries share a slot index, the
                        // later one wins.
                        for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                            name = subscriptionInfo.getCarrierName().toString();
                            if (name.equals("") || name.equals(" "))
                                name = subscriptionInfo.getDisplayName().toString();
                            if (subscriptionInfo.getSimSlotIndex() == 0) {
                                name1 = name;
                            } else if (subscriptionInfo.getSimSlotIndex() == 1) {
                                name2 = name;
                            }
                        }
                    }
                } else {
                    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    name1 = tManager.getNetworkOperatorName();
                }
            } catch (Exception ex) {
                // Any exception above falls back to the operator name for name1 and clears name2.
                // If the fallback itself throws, it is only logged and both names keep their
                // earlier values.
                try {
                    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    name1 = tManager.getNetworkOperatorName();
                    // Only the network operator is known after this fallback.
                    name2 = null;
                } catch (Exception e) {
                    Log.d("getNetworkOperators", "doesnotsupporttelephonymanager" + e);
                }
                Log.d("getNetworkOperators", "doesnotsupportgetsimname" + ex);
            }
            // Null names become empty strings, so the labels and the isEmpty and equalsIgnoreCase
            // checks below always get a string.
            if (name1 == null) {
                name1 = "";
            }
            if (name2 == null) {
                name2 = "";
            }
            labelSim1.setText(name1);
            labelSim2.setText(name2);

            // At most one option is hidden: an empty first name hides SIM 1, otherwise an empty
            // second name hides SIM 2. When both names are empty, only SIM 1 is hidden.
            if (name1.isEmpty()) rl_sim1.setVisibility(View.GONE);
            else if (name2.isEmpty()) rl_sim2.setVisibility(View.GONE);

            // The radio listeners are attached before the switch below, so its setChecked calls
            // also fire them whenever a checked state changes.
            rb_2cards.setOnCheckedChangeListener(new TwoCardsCheckedListener(this,
                    rb_3cards, cardsNote));
            rb_3cards.setOnCheckedChangeListener(new ThreeCardsCheckedListener(this, rb_2cards, cardsNote));
            // Both option listeners share simState and receive both option layouts.
            rl_sim1.setOnClickListener(new SelectFirstOptionListener(this, rl_sim1,
                    rl_sim2, labelSim1, simState));
            rl_sim2.setOnClickListener(new SelectSecondOptionListener(this, rl_sim1, rl_sim2,
                    labelSim2, simState));
            // Any count other than 2 or 3 leaves both radio buttons unchanged and cardCount at
            // 0.
            switch (AppState.cardCount) {
                case 2:
                    rb_2cards.setChecked(true);
                    rb_3cards.setChecked(false);
                    cardCount = 2;
                    cardsNote.setText(context.getResources().getString(R.string.multiscan_two_cards));
                    break;
                case 3:
                    rb_3cards.setChecked(true);
                    rb_2cards.setChecked(false);
                    cardCount = 3;
                    cardsNote.setText(context.getResources().getString(R.string.multiscan_three_cards));
                    break;
            }
	        /* Based on available scan targets and the most recent source
	        manually click the most appropriate button. */
            if (AppState.lastCarrier.equalsIgnoreCase(name1) ||
                    !AppState.lastCarrier.equalsIgnoreCase(name2)) {
                // SIM 2 is preselected only when the last carrier matches name2 and not name1.
                // With names "A" and "B", a last carrier of "b" picks SIM 2, while "C" picks SIM
                // 1. The click runs the listener set just above, which is why the listeners are
                // attached before it.
                rl_sim1.callOnClick();
            } else {
                rl_sim2.callOnClick();
            }

            // Dial and cancel get the same simState instance as the option listeners.
            btn_dial.setOnClickListener(new MultiRechargeClickListener(this, simState));
            btn_cancel.setOnClickListener(new RestartClickListener(this, simState));
            Window window = dialog.getWindow();
            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, window);
            // With setCancelable(false), neither back nor a touch outside closes the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }

    }
}
