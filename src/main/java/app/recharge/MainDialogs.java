/*
 * Builds and shows the bottom-anchored result dialog offered after a PIN scan or manual entry. The
 * constructor reads the SIM names and fills the SIM dropdown. It splits each SIM's stored USSD
 * template into the text before and after "PIN", and chooses between the single and the dual
 * recharge buttons. Every listener it creates is handed this object, so its public fields
 * (selectedCarrier, the SIM codes and suffixes, dialog) are the state they share. All of them are
 * filled before show() is called.
 */
package app.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;

import java.util.Objects;

public class MainDialogs {

    public Context context;
    public Dialog dialog;
    public ScanSession session;
    /**
     * Carrier the recharge targets. It starts as the scan source and is replaced by a SIM name in
     * the manual case and in the single-SIM case.
     */
    public String selectedCarrier;

    public int selectedSlot;
    /**
     * USSD text before and after the "PIN" placeholder for each SIM, parsed from shared
     * preferences in the constructor; each stays empty when nothing usable is stored.
     */
    public String sim1Code = "";
    public String sim1PinSuffix = "";
    public String sim2Code = "";
    public String sim2PinSuffix = "";
    public Toast toast;
    public c.d.b.a.a.h interstitialAd;

    /**
     * Everything, including dialog.show(), happens here, so constructing the object is what
     * displays the dialog. The activity is passed on to the listeners that finish or recreate it.
     */
    public MainDialogs(Context context, Activity activity) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recharge_result);
        session = new ScanSession();
        interstitialAd = new c.d.b.a.a.h(this.context);
        interstitialAd.a(this.context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
        if (!dialog.isShowing()) {
            Spinner simChooser = dialog.findViewById(R.id.spinner); //Dropdown to select SIMs
            Button btnCredit = dialog.findViewById(R.id.btn_recharge);
            Button btnRechargeSim1 = dialog.findViewById(R.id.btn_recharge_sim1);
            Button btnRechargeSim2 = dialog.findViewById(R.id.btn_recharge_sim2);
            TextView tv_name = dialog.findViewById(R.id.t1);
            TextView tv_note = dialog.findViewById(R.id.t3);
            // A lastSource of "manual" means the code was entered by hand. In that case
            // selectedCarrier starts as the first SIM's name.
            this.selectedCarrier = ScanSession.lastSource;
            SharedPreferences prefs = context.getSharedPreferences("essential_data", Context.MODE_PRIVATE);
            SimInfo simInfo = new SimInfo(context);
            // Null slot names become empty strings, so the later isEmpty checks and the adapter
            // items never see null.
            String simName1 = "";
            String simName2 = "";
            if (simInfo.slotOneName != null) {
                simName1 = simInfo.slotOneName;
            }
            if (simInfo.slotTwoName != null) {
                simName2 = simInfo.slotTwoName;
            }

            //Setup text in dialog to describe scanned codes.
            if (selectedCarrier.equalsIgnoreCase("manual")) {
                tv_name.setText(context.getResources().getString(R.string.you_can_recharge_in_manually_here));
                tv_note.setText(context.getResources().getString(R.string.recharge_result_please_check_manual));
                selectedCarrier = simName1;
            } else {
                tv_name.setText("Card PIN Detected!");
            }

            // simCount picks the dropdown content: two entries for a count of 2, and a single
            // entry for any other value.
            switch (simInfo.simCount) {
                case 2: //Dual sim selected.
                    String[] items_2sim = new String[]{simName1, simName2};
                    ArrayAdapter<String> adapter_2sim = new ArrayAdapter<>(context,
                            R.layout.spinner_item, items_2sim);
                    simChooser.setAdapter(adapter_2sim);
                    Handler handler = new Handler();
                    // SpinnerClickRunnable runs 500 ms later on this thread's looper, after the
                    // two-item adapter has been attached.
                    handler.postDelayed(new SpinnerClickRunnable(this, simChooser), 500);
                    break;
                default: //Every other case. Will set simChooser appropriately.
                    String[] items_1sim;
                    // Example: slot one unnamed and slot two "Carrier B" gives the single item
                    // "Carrier B"; if both names are empty, the list holds one empty string.
                    if (simName1.isEmpty()) {
                        items_1sim = new String[]{simName2};
                    } else {
                        items_1sim = new String[]{simName1};
                    }
                    ArrayAdapter<String> adapter_1sim = new ArrayAdapter<>(context,
                            R.layout.spinner_item, items_1sim);
                    simChooser.setAdapter(adapter_1sim);
                    // Position 0 is selected at once so that the styling below and selectedCarrier
                    // can use the only item; the cast assumes the spinner_item row is a TextView.
                    simChooser.setSelection(0, true);
                    TextView simIndicator = (TextView) simChooser.getSelectedView();
                    simIndicator.setTextColor(Color.BLACK);
                    simIndicator.setPadding(55, 0, 0, 0);
                    this.selectedCarrier = simChooser.getSelectedItem().toString(); // If only one,
                    // that one is selected by default.
            }

            simChooser.setOnItemSelectedListener(new SimSelectedListener(this, simChooser));

            //If recharge button is hit, use this value to choose which PIN/USSD to use.

            String[] sim_1_ussd_temp = prefs.getString("sim1ussdcodes", ",").split(",");
            // Each preference is a comma-separated list and only its first entry is used. Example:
            // "*100*PIN#,x" gives "*100*PIN#", which splits on "PIN" into "*100*" and "#". The
            // default "," splits to an empty array, so code and suffix both end up empty.
            String[] sim1_ussd_recharge;
            if (sim_1_ussd_temp.length >= 1) {
                sim1_ussd_recharge = sim_1_ussd_temp[0].split("PIN");
            } else {
                sim1_ussd_recharge = new String[]{};
            }
            String[] sim_2_ussd_temp = prefs.getString("sim2ussdcodes", ",").split(",");
            String[] sim2_ussd_recharge;
            if (sim_2_ussd_temp.length >= 1) {
                sim2_ussd_recharge = sim_2_ussd_temp[0].split("PIN");
            } else {
                sim2_ussd_recharge = new String[]{};
            }
            // A template without "PIN" gives one part, used whole as the code with an empty
            // suffix. A trailing "PIN" also leaves the suffix empty, because split drops trailing
            // empty strings. Two or more "PIN"s give three or more parts, so the suffix is empty.
            this.sim1Code = sim1_ussd_recharge.length >= 1 ? sim1_ussd_recharge[0] : "";
            this.sim1PinSuffix = sim1_ussd_recharge.length == 2 ? sim1_ussd_recharge[1] : "";
            this.sim2Code = sim2_ussd_recharge.length >= 1 ? sim2_ussd_recharge[0] : "";
            this.sim2PinSuffix = sim2_ussd_recharge.length == 2 ? sim2_ussd_recharge[1] : "";

            RelativeLayout resultLayout = dialog.findViewById(R.id.result_layout);
            RelativeLayout doneLayout = dialog.findViewById(R.id.result_done_layout);
            RelativeLayout singleButtonLayout = dialog.findViewById(R.id.singlebutton);
            RelativeLayout dualButtonLayout = dialog.findViewById(R.id.dualbuttons);

            // The result panel starts visible and the done panel hidden; both layouts are handed
            // to the recharge listeners below.
            resultLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);

            ProgressBar progressBar = dialog.findViewById(R.id.progress_rr);
            EditText pin_no = dialog.findViewById(R.id.pin_number);
            TextView btn_retry = dialog.findViewById(R.id.btn_rescan);
            TextView btn_send = dialog.findViewById(R.id.btn_share);
            TextView doneText = dialog.findViewById(R.id.dt1);
            TextView btn_rating = dialog.findViewById(R.id.btn_rating);

            // The PIN from the last scan is prefilled and the cursor is placed at its end, so
            // typing appends to it.
            pin_no.setText(ScanSession.lastPin);
            pin_no.setSelection(pin_no.getText().length());
            String sim1Text = simInfo.slotOneName;
            String sim2Text = simInfo.slotTwoName;
            boolean sim_same = false;
            if (sim1Text != null && sim2Text != null) {
                // Names count as the same when slot one's name contains slot two's, ignoring case.
                // "Carrier A" and "carrier a" match, and so does any first name when the second is
                // an empty string. Only a match shows the two per-SIM buttons instead of the
                // single one.
                sim_same = sim1Text.toLowerCase().contains(sim2Text.toLowerCase());
            }
            if (sim_same) {
                singleButtonLayout.setVisibility(View.GONE);
                dualButtonLayout.setVisibility(View.VISIBLE);
            } else {
                singleButtonLayout.setVisibility(View.VISIBLE);
                dualButtonLayout.setVisibility(View.GONE);
            }

            // The three recharge listeners get the same PIN field, SIM info, panels, progress bar
            // and done text, plus this object for the parsed codes.
            btnCredit.setOnClickListener(new PinRechargeListener(this, simInfo, pin_no,
                    resultLayout, progressBar, context, doneText, doneLayout));
            btnRechargeSim1.setOnClickListener(new Sim1RechargeListener(this, pin_no, simInfo,
                    resultLayout, progressBar, context, doneText, doneLayout));
            btnRechargeSim2.setOnClickListener(new Sim2RechargeListener(this, pin_no, simInfo,
                    resultLayout, progressBar, context, doneText, doneLayout));

            btn_retry.setOnClickListener(new RestartActivityListener(this, activity));
            btn_send.setOnClickListener(new SharePinListener(this, pin_no, activity));
            btn_rating.setOnClickListener(new RateClickListener(this, context, activity));
            TextView btn_done = dialog.findViewById(R.id.btn_done);
            btn_done.setOnClickListener(new DoneClickListener(this, activity));
            dialog.setOnCancelListener(new RecreateOnCancelListener(this, activity));

            // Set Dialog Position
            Window window = dialog.getWindow();

            // The params are copied from the window's current ones and then changed, so only
            // width, height, gravity and animation differ. requireNonNull throws if the dialog has
            // no window.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(Objects.requireNonNull(window).getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            wlp.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(wlp);
            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, window);
            // Back cancels the dialog, which fires the recreate-on-cancel listener set above;
            // touches outside the dialog are ignored.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

}
