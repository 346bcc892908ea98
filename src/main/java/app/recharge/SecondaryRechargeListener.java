/*
 * Handles clicks on the SIM 2 recharge button through the same multi-step flow as
 * PrimaryRechargeListener, sharing its ResultDialog state. The first click only opens HelpDialog
 * and sets rechargeStarted. Later clicks take the current step's PIN without spaces and dial a
 * tel: code through RechargeRequest with slot 1. That code joins the SIM 2 prefix, the PIN and the
 * SIM 2 suffix. After four seconds the listener handles the interstitial and resets that step's
 * image width. It then either shows the done screen one second later on the final step, or
 * advances the step and updates the remaining-count labels on both SIM buttons.
 */
package app.recharge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonix.ezrechargerinternationalversion.R;

public class SecondaryRechargeListener implements View.OnClickListener{

    /**
     * The same state object the SIM 1 listener uses, so a step advanced by either button is seen
     * by both.
     */
    public final ResultDialog state;
    public final Context context;
    public final EditText slot1Input ,slot2Input ,slot3Input;
    public final RelativeLayout simLayout;
    public final ProgressBar progressBar;
    public final SimInfo simInfo;
    /**
     * The step's slot image is reset to referenceImage's width after the delayed handling.
     */
    public final ImageView slot1Image, referenceImage, slot2Image, slot3Image;
    public final RelativeLayout resultLayout;
    public final TextView resultText;
    public final RelativeLayout doneLayout;
    public final TextView doneNoteText;
    public final Button sim1Button ,sim2Button;

    public SecondaryRechargeListener(ResultDialog state, Context context, EditText slot1Input,
                              EditText slot2Input, EditText slot3Input, RelativeLayout simLayout,
                              ProgressBar progressBar, SimInfo simInfo, ImageView slot1Image,
                              ImageView referenceImage, ImageView slot2Image, ImageView slot3Image,
                              RelativeLayout resultLayout, TextView resultText,
                              RelativeLayout doneLayout, TextView doneNoteText, Button sim1Button,
                              Button sim2Button){

        this.state = state;
        this.context = context;
        this.slot1Input = slot1Input;
        this.slot2Input = slot2Input;
        this.slot3Input = slot3Input;
        this.simLayout = simLayout;
        this.progressBar = progressBar;
        this.simInfo = simInfo;
        this.slot1Image = slot1Image;
        this.referenceImage = referenceImage;
        this.slot2Image = slot2Image;
        this.slot3Image = slot3Image;
        this.resultLayout = resultLayout;
        this.resultText = resultText;
        this.doneLayout = doneLayout;
        this.doneNoteText = doneNoteText;
        this.sim1Button = sim1Button;
        this.sim2Button = sim2Button;
    }

    @Override
    public void onClick(View v) {

        String inputNumber;
        String nextNumberCode = "";
        boolean emptyInput = false;

        // The first click on either SIM button only opens help, because both listeners test and
        // set the same rechargeStarted flag.
        if (!state.rechargeStarted) {

            new HelpDialog(context);
            state.rechargeStarted = true;

            return;
        }

        // Steps above the configured card count do nothing, so clicks after the last step are
        // ignored.
        if (state.step <= state.settings.getCardCount()){

            // Step values outside 1 to 3 match no case and leave nextNumberCode empty, which leads
            // to the toast below.
            switch (state.step){

                case 1:
                    // Spaces are stripped, so "12 34" becomes "1234" before it is dialed.
                    inputNumber = slot1Input.getText().toString().replaceAll(" ","");
                    nextNumberCode = inputNumber;
                    break;

                case 2:
                    inputNumber = slot2Input.getText().toString().replaceAll(" ","");
                    nextNumberCode = inputNumber;
                    break;

                case 3:
                    inputNumber = slot3Input.getText().toString().replaceAll(" ","");
                    nextNumberCode = inputNumber;
                    break;
            }

            // A field of only spaces ends up empty here and is treated as a missing PIN.
            if (nextNumberCode.isEmpty()){

                emptyInput = true;
            }

            if(emptyInput){

                // Cancelling the previous toast keeps rapid clicks from stacking several messages.
                if(state.toast != null){

                    state.toast.cancel();
                }

                state.toast = Toast.makeText(context, "Something went wrong. Please check the PIN numbers", Toast.LENGTH_SHORT);
                state.toast.show();

            }else {

                // Hiding the SIM layout while progress shows marks the dial as in flight until the
                // delayed task restores the layout or finishes the flow.
                simLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                // Uri.encode applies only to the SIM 2 prefix and suffix, so "#" in them becomes
                // "%23"; the PIN goes in unencoded. For example, prefix "*555*", PIN "89" and
                // suffix "#" give "tel:*555*89%23".
                String code = "tel:"+ Uri.encode(state.sim2Code) + nextNumberCode + Uri.encode(state.sim2PinSuffix);
                // Passes 1 where the SIM 1 listener passes 0, along with the SIM count from
                // SimInfo.
                new RechargeRequest(context, code, 1, simInfo.simCount);

                // The switch and the step comparison inside run after four seconds and read
                // whatever step the shared state holds at that point.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Show ad
                        if (state.interstitialAd.a()) {
                            state.interstitialAd.b();
                        } else {
                            // If a() returns false, only a debug log is written and the step
                            // handling still proceeds.
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                        // Reset imageview scales
                        switch (state.step){

                            case 1:

                                // Until the reference image has been laid out, getWidth() is 0, so
                                // the slot image would be set to zero width.
                                slot1Image.getLayoutParams().width = referenceImage.getWidth();
                                slot1Image.requestLayout();
                                break;

                            case 2:

                                slot2Image.getLayoutParams().width = referenceImage.getWidth();
                                slot2Image.requestLayout();
                                break;

                            case 3:

                                slot3Image.getLayoutParams().width = referenceImage.getWidth();
                                slot3Image.requestLayout();
                                break;
                        }

                        // Change steps
                        if (state.step == state.settings.getCardCount()) {

                            // The final step never advances; the done screen is shown one second
                            // after this task, five seconds after the click in total.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    progressBar.setVisibility(View.GONE);
                                    resultLayout.setVisibility(View.INVISIBLE);

                                    // toUpperCase turns a carrier of "abc" into "ABC" inside a
                                    // two-line success message.
                                    String result = "Your " + state.carrier.toUpperCase() + " Account has been\nsuccessfully recharged!";
                                    resultText.setText(result);
                                    doneLayout.setVisibility(View.VISIBLE);

                                    // The note is added only when the last step is 3, so a one- or
                                    // two-card flow shows no done note.
                                    if (state.step == 3) {

                                        String doneNote = context.getResources().getString(R.string.multiresult_done_note);
                                        doneNoteText.setText(doneNote);
                                    }

                                }
                            }, 1000);

                        } else {

                            // rechargeCount uses the step after advanceStep(). With a card count of
                            // 2 and a new step of 2, the buttons read "SIM 1 (1)" and "SIM 2 (1)".
                            ResultDialog.advanceStep(state);
                            // Only this path shows the SIM layout again, ready for the next step's
                            // PIN.
                            progressBar.setVisibility(View.GONE);
                            simLayout.setVisibility(View.VISIBLE);

                            int rechargeCount = state.settings.getCardCount() + 1 - state.step;
                            final String sim1CodeText = "SIM 1" + " (" + rechargeCount + ")";
                            final String sim2CodeText = "SIM 2" + " (" + rechargeCount + ")";

                            sim1Button.setText(sim1CodeText);
                            sim2Button.setText(sim2CodeText);
                        }
                    }
                }, 4000);
            }

        }

    }
}
