/*
 * Builds the no-title balance-check dialog, reads each SIM's balance code from stored preferences
 * and picks a flow by SIM count. With other than two SIMs it dials the first in-service slot's
 * code right away and, after 2000 ms, hands the views to BalanceDoneRunnable. With two SIMs it
 * labels both rows and leaves dialing to Sim1BalanceCheckListener and Sim2BalanceCheckListener.
 * Those listeners and DialogCloseListener work on the public fields here, so this object is their
 * shared state.
 */
package app.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.StringUtils;

import com.alnonix.ezrechargerinternationalversion.R;
import com.google.android.material.button.MaterialButton;

public class CheckBalanceDialog {

    public Context context;
    public Dialog dialog;
    /**
     * Created with the context, then given the string resource interstitial_ad_unit_id and an
     * object built by c.d.b.a.a.d_2.a_2().a(); the listeners call a() and b() on it.
     */
    public c.d.b.a.a.h interstitialAd;
	/**
	 * Set by Sim2BalanceCheckListener after it calls b(); when true, DialogCloseListener skips
	 * calling b() on close.
	 */
	public boolean adShown = false;
    /**
     * The balance code for each SIM, or empty when the stored pair lacks a second part; listeners
     * test for empty before dialing.
     */
    public String sim1Code;
    public String sim2Code;
    public Toast toast;

    public CheckBalanceDialog(final Context context) {
        this.context = context;
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.check_balance);
        this.interstitialAd = new c.d.b.a.a.h(context);
		this.interstitialAd.a(context.getResources().getString(R.string.interstitial_ad_unit_id));
		this.interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());

        if (!this.dialog.isShowing()) {
            MaterialButton closeButton = this.dialog.findViewById(R.id.btn_close);
            RelativeLayout sim1Row = this.dialog.findViewById(R.id.rleft1);
            RelativeLayout sim2Row = this.dialog.findViewById(R.id.rright1);
            RelativeLayout contentLayout = this.dialog.findViewById(R.id.r0);
            RelativeLayout footerLayout = this.dialog.findViewById(R.id.r1);
            RelativeLayout container = this.dialog.findViewById(R.id.container);
            TextView doneText = this.dialog.findViewById(R.id.cb_done_text);
            ProgressBar progressBar = this.dialog.findViewById(R.id.progress_cb);
            TextView sim1Name = this.dialog.findViewById(R.id.cb_sim1name);
            TextView sim2Name = this.dialog.findViewById(R.id.cb_sim2name);

            SharedPreferences sharedPreferences = context.getSharedPreferences("essential_data", Context.MODE_PRIVATE);
            SimInfo simInfo = new SimInfo(this.context);
            // Stored value is "recharge code,balance code"; the default "," splits to an empty
            // array, giving an empty code.
            String[] sim1Codes = sharedPreferences.getString("sim1ussdcodes", ",").split(",");
            String[] sim2Codes = sharedPreferences.getString("sim2ussdcodes", ",").split(",");

            // Only exactly two parts yield a code: "A,B" gives "B", while "A," splits to one part
            // because split drops trailing empty strings, giving "".
            this.sim1Code = sim1Codes.length == 2 ? sim1Codes[1] : "";
            this.sim2Code = sim2Codes.length == 2 ? sim2Codes[1] : "";

            // With other than two SIMs (zero or one), the content is hidden and the progress bar
            // shown at once, since no choice is offered.
            if (simInfo.simCount != 2) {
                contentLayout.setVisibility(View.INVISIBLE);
                footerLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                String slotOne = simInfo.slotOneName;
                String code = "";
                // Slot one wins when its name is non-null and not "no service" in any case; slot
                // two is tried only otherwise, and with neither the code stays empty.
                if (slotOne != null && !slotOne.equalsIgnoreCase("no service")) {
                    code = this.sim1Code;
                } else {
                    String slotTwo = simInfo.slotTwoName;
                    if (slotTwo != null && !slotTwo.equalsIgnoreCase("no service")) {
                        code = this.sim2Code;
                    }
                }
                // An empty code shows a toast and returns before the close listener is set and
                // show() is called, so the dialog is never shown.
                if (code.isEmpty()) {
                    if (this.toast != null) {
                        this.toast.cancel();
                    }
                    this.toast = Toast.makeText(this.context, "Please set the balance code.", Toast.LENGTH_SHORT);
                    this.toast.show();
                    return;
                }

				// Uri.encode escapes characters such as # so they stay part of the tel: number.
				String number = "tel:" + Uri.encode(code);
                new RechargeRequest(this.context, number, 0, 1);
                new Handler().postDelayed(new BalanceDoneRunnable(this, progressBar, contentLayout, footerLayout, container, doneText, closeButton), 2000);
            } else {
                String slotOne = simInfo.slotOneName;
                String slotTwo = simInfo.slotTwoName;
                // Null slot names become empty strings for the row labels.
                if (simInfo.slotOneName == null) {
                    slotOne = "";
                }
                if (simInfo.slotTwoName == null) {
                    slotTwo = "";
                }
                sim1Name.setText(slotOne);
                sim2Name.setText(slotTwo);
                Sim1BalanceCheckListener sim1Listener = new Sim1BalanceCheckListener(this,
                        contentLayout, footerLayout,
                        progressBar, simInfo,
                        container, doneText,
                        closeButton);
                sim1Row.setOnClickListener(sim1Listener);
                Sim2BalanceCheckListener sim2Listener = new Sim2BalanceCheckListener(this,
                        contentLayout, footerLayout,
                        progressBar, simInfo,
                        container, doneText,
                        closeButton);
                sim2Row.setOnClickListener(sim2Listener);
            }
            closeButton.setOnClickListener(new DialogCloseListener(this));
            StringUtils.setWindowBackgroundColor(Color.TRANSPARENT, this.dialog.getWindow());
            // Back presses don't dismiss it; the close button and the listeners' own dismiss calls
            // are the ways out.
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
    }
}
