/*
 * Handles the single recharge button in the result dialog and works through the PINs one step at a
 * time. The first click only constructs a HelpDialog. Later clicks read the PIN field for
 * ResultDialog.step, build a tel: URI from the chosen SIM's code, the PIN and its suffix, and
 * construct a RechargeRequest. After 4 seconds the step's tick is revealed, and then either step
 * advances and the button is relabelled, or, at the last card, the done layout appears a second
 * later. The fields are views and state handed over by ResultDialog, which owns step, toast and
 * rechargeStarted.
 */
package app.recharge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonix.ezrechargerinternationalversion.R;

public class RechargeClickListener implements View.OnClickListener {
    public final ResultDialog resultDialog;
    public final Context context;
    public final EditText pin1;
    public final EditText pin2;
    public final EditText pin3;
    public final RelativeLayout singleButton;
    public final ProgressBar progressBar;
    public final SimInfo simInfo;
    public final ImageView tick1;
    public final ImageView tickSample;
    public final ImageView tick2;
    public final ImageView tick3;
    public final RelativeLayout resultLayout;
    public final TextView doneText1;
    public final RelativeLayout doneLayout;
    public final TextView doneText2;
    public final Button rechargeButton;

    public RechargeClickListener(ResultDialog resultDialog, Context context, EditText pin1, EditText pin2, EditText pin3, RelativeLayout singleButton, ProgressBar progressBar,  SimInfo simInfo, ImageView tick1, ImageView tickSample, ImageView tick2, ImageView tick3, RelativeLayout resultLayout, TextView doneText1, RelativeLayout doneLayout, TextView doneText2,  Button rechargeButton) {
        this.resultDialog = resultDialog;
        this.context = context;
        this.pin1 = pin1;
        this.pin2 = pin2;
        this.pin3 = pin3;
        this.singleButton = singleButton;
        this.progressBar = progressBar;
        this.simInfo = simInfo;
        this.tick1 = tick1;
        this.tickSample = tickSample;
        this.tick2 = tick2;
        this.tick3 = tick3;
        this.resultLayout = resultLayout;
        this.doneText1 = doneText1;
        this.doneLayout = doneLayout;
        this.doneText2 = doneText2;
        this.rechargeButton = rechargeButton;
    }

    @Override
    public void onClick(View v) {
        // The first click builds no request; the PIN for step 1 goes out on the second click.
        if(!resultDialog.rechargeStarted){
            new HelpDialog(context);
            resultDialog.rechargeStarted = true;
        }
        else {

            // After the last step is sent, step stays equal to the card count, so a further click
            // dials the last PIN again.
            int step = resultDialog.step;

            // A step beyond the card count does nothing, and a step with no case below leaves text
            // empty and reaches the error toast.
            if (step <= resultDialog.settings.getCardCount()) {

                String text = "";

                switch (step) {
                    case 1:
                        // Spaces are stripped, so "1234 5678 9012" becomes 123456789012.
                        text = pin1.getText().toString().replaceAll(" ", "");
                        break;
                    case 2:
                        text = pin2.getText().toString().replaceAll(" ", "");
                        break;
                    case 3:
                        text = pin3.getText().toString().replaceAll(" ", "");
                        break;
                }

                if (text.isEmpty()) {

                    // Cancelling the shared toast first keeps error messages from queueing behind
                    // each other.
                    if (resultDialog.toast != null) {
                        resultDialog.toast.cancel();
                    }

                    resultDialog.toast = Toast.makeText(context,
                            "Something went wrong. Please check the PIN numbers", Toast.LENGTH_SHORT);
                    resultDialog.toast.show();

                    return;
                }else{

                    // A selected SIM of 0 selects SIM 1 codes. Any positive value selects SIM 2
                    // codes. A negative value does nothing.
                    if(resultDialog.settings.getSelectedSim()>=0) {


                        // Hiding the button blocks a second click, and so a second PIN, during the
                        // 4-second wait, because an invisible view gets no clicks.
                        singleButton.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);

                        // Example: a stored code *102*PIN# gives the code *102* and the suffix #,
                        // so the PIN 123456789012 yields tel:*102*123456789012%23, since
                        // Uri.encode turns # into %23 and keeps *.
                        String command = "tel:" + Uri.encode(resultDialog.settings.getSelectedSim() == 0 ? resultDialog.sim1Code : resultDialog.sim2Code) + text + Uri.encode(resultDialog.settings.getSelectedSim() == 0 ? resultDialog.sim1PinSuffix : resultDialog.sim2PinSuffix);
                        // RechargeRequest receives the URI, the selected SIM and simInfo.simCount;
                        // the object is not kept.
                        new RechargeRequest(context, command, resultDialog.settings.getSelectedSim(), simInfo.simCount);

                        // Handler() binds to the looper of the thread that creates it, here the
                        // click's UI thread, so the delayed work runs there.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {


                                if(resultDialog.interstitialAd.a()) {
                                    resultDialog.interstitialAd.b();
                                }else {
                                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                                }


                                // Reads step when the delay ends, not when clicked; giving the
                                // step's tick the sample tick's width makes it show.
                                ViewGroup.LayoutParams params;

                                switch (resultDialog.step) {
                                    case (1):
                                        params = tick1.getLayoutParams();
                                        params.width = tickSample.getWidth();
                                        tick1.requestLayout();
                                        break;
                                    case (2):
                                        params = tick2.getLayoutParams();
                                        params.width = tickSample.getWidth();
                                        tick2.requestLayout();
                                        break;
                                    case (3):
                                        params = tick3.getLayoutParams();
                                        params.width = tickSample.getWidth();
                                        tick3.requestLayout();
                                        break;
                                }
                                // On the last card the progress bar stays up one more second
                                // before the done layout replaces the result layout.
                                if (resultDialog.step == resultDialog.settings.getCardCount()) {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            resultLayout.setVisibility(View.INVISIBLE);

                                            String staticText = "Your " + resultDialog.carrier.toUpperCase() + " Account has been\nsuccessfully recharged!";
                                            doneText1.setText(staticText);
                                            doneLayout.setVisibility(View.VISIBLE);

                                            // The extra note appears only when the third card was
                                            // the last one.
                                            if (resultDialog.step == 3) {
                                                String doneText = context.getResources().getString(R.string.multiresult_done_note);
                                                doneText2.setText(doneText);

                                            }
                                        }
                                    }, 1000);

                                } else {

                                    // Its return value, the step before incrementing, is not used
                                    // here.
                                    ResultDialog.advanceStep(resultDialog);
                                    progressBar.setVisibility(View.GONE);
                                 singleButton.setVisibility(View.VISIBLE);



                                    // This shows the PINs left to send. With 3 cards at step 2, the
                                    // button reads "RECHARGE (2)".
                                    String dynamicText = "RECHARGE (" + (resultDialog.settings.getCardCount() - resultDialog.step + 1) + ")";
                                    rechargeButton.setText(dynamicText);
                                }
                            }
                        }, 4000);
                    }
                }
            }
        }
    }
}
