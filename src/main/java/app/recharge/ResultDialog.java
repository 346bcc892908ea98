/*
 * Builds and shows the bottom dialog that lists the PINs to recharge and owns the state its button
 * listeners share. The constructor reads the card count, the manual-entry flag, the last carrier
 * and the known PINs from a new AppState, splits the stored SIM codes from the essential_data
 * preferences into a prefix and a suffix around the PIN, and fills two or three PIN rows. It then
 * picks one recharge button or two SIM buttons, hands views and this object to each listener, sets
 * the window's size, position and animation, and shows the dialog.
 */
package app.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.d.b.a.a.b_2;
import c.d.b.a.a.d_2;
import c.d.b.a.a.h;

import com.alnonix.ezrechargerinternationalversion.R;

import java.util.Iterator;
import java.util.Objects;

public class ResultDialog {

    public Context context;
    public Dialog dialog;
    public AppState settings;
    public  h interstitialAd;
    public String carrier;

    /**
     * Kept here so a new toast can cancel the one before.
     */
    public Toast toast;
    /**
     * 1-based index of the PIN row sent next; the recharge listener reads it and moves it on with
     * advanceStep.
     */
    public int step = 1;
    /**
     * Code and suffix around the PIN for each SIM, filled from preferences below; they stay empty
     * when nothing usable is stored.
     */
    public String sim1Code = "";
    public String sim1PinSuffix = "";
    public String sim2Code =  "";
    public String sim2PinSuffix = "";
    /**
     * Set by the first click on the recharge button, which constructs a HelpDialog instead of
     * building a request.
     */
    public boolean rechargeStarted = false;

    public ResultDialog(final Context context,final Activity activity) {

        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.multi_recharge_result);
        settings = new AppState();


        interstitialAd = new h(context);
        interstitialAd.a(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(new d_2.a_2().a());
        interstitialAd.a(new b_2()  {
            @Override
            public void a() {
                interstitialAd.a((new d_2.a_2().a()));
            }
        });



        if(!dialog.isShowing()) {

            final Button rechargeButton = dialog.findViewById(R.id.btn_recharge);
            final Button sim1Button = dialog.findViewById(R.id.btn_recharge_sim1);
            final Button sim2Button = dialog.findViewById(R.id.btn_recharge_sim2);
            final TextView title = dialog.findViewById(R.id.t1);
            final TextView smallNote = dialog.findViewById(R.id.t3);

            carrier= settings.getLastCarrier();

            // With manual entry set, the fields are left empty for typing. Otherwise the
            // scanner's PINs fill them.
            if (settings.isManualEntry()) {
                title.setText(context.getResources().getString(R.string.you_can_recharge_in_manually_here));
                smallNote.setText(context.getResources().getString(R.string.recharge_result_please_check_manual));


            } else {
                title.setText(carrier.toUpperCase() + " Cards Detected!");
            }

            SharedPreferences prefs = context.getSharedPreferences("essential_data", Context.MODE_PRIVATE);


            String[] sim1Array = {};
            String[] sim2Array = {};
            // Only the first comma-separated entry is used; the default "," splits into an empty
            // array, so both the code and the suffix stay empty.
            String[] sim1Codes = prefs.getString("sim1ussdcodes",",").split(",");
            if(sim1Codes.length>=1){
                sim1Array = sim1Codes[0].split("PIN");}
            String[] sim2Codes = prefs.getString("sim2ussdcodes",",").split(",");
            if(sim2Codes.length>=1){
                sim2Array= sim2Codes[0].split("PIN");}
            // Example: *102*PIN#,*103# keeps *102*PIN#, split into the code *102* and the suffix
            // #. An entry without PIN becomes the whole code with an empty suffix, and a trailing
            // PIN leaves a one-part array, so there is also no suffix.
            sim1Code = sim1Array.length >= 1 ? sim1Array[0] : "";
            sim1PinSuffix = sim1Array.length ==2 ? sim1Array[1] : "";
            sim2Code = sim2Array.length >= 1 ? sim2Array[0] : "";
            sim2PinSuffix = sim2Array.length ==2 ? sim2Array[1] : "";




            final RelativeLayout resultLayout = dialog.findViewById(R.id.result_layout);
            final RelativeLayout doneLayout = dialog.findViewById(R.id.result_done_layout);
            final  RelativeLayout singleButton = dialog.findViewById(R.id.singlebutton);
            final  RelativeLayout dualButtons = dialog.findViewById(R.id.dualbuttons);
            final RelativeLayout pin1Row = dialog.findViewById(R.id.pin1);
            final RelativeLayout pin2Row = dialog.findViewById(R.id.pin2);
            final  RelativeLayout pin3Row = dialog.findViewById(R.id.pin3);

            // The done layout stays hidden until the last PIN step finishes.
            resultLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);

            final ProgressBar progressBar = dialog.findViewById(R.id.progress_mrr);

            final EditText pin1 = dialog.findViewById(R.id.pin_number_1);
            final EditText pin2 = dialog.findViewById(R.id.pin_number_2);
            final EditText pin3 = dialog.findViewById(R.id.pin_number_3);

            final ImageView tick1 = dialog.findViewById(R.id.tick1);
            final ImageView tick2 = dialog.findViewById(R.id.tick2);
            final ImageView tick3 = dialog.findViewById(R.id.tick3);
            final ImageView tickSample = dialog.findViewById(R.id.tick_sample);

            final TextView rescanButton = dialog.findViewById(R.id.btn_rescan);
            final TextView shareButton = dialog.findViewById(R.id.btn_share);
            final TextView doneText1 = dialog.findViewById(R.id.dt1);
            final TextView doneText2 = dialog.findViewById(R.id.dt2);
            final TextView ratingButton = dialog.findViewById(R.id.btn_rating);


            // Each next() call below takes one stored PIN. If the stored set has fewer PINs than
            // the card count, NoSuchElementException is thrown.
            Iterator<String> iter = settings.getKnownPins().iterator();


            // Card counts other than 2 or 3 change no row visibility and fill no field.
            if (settings.getCardCount() == 2) {
                pin1Row.setVisibility(View.VISIBLE);
                pin2Row.setVisibility(View.VISIBLE);
                pin3Row.setVisibility(View.GONE);


                if(settings.isManualEntry()){
                pin1.setText("");}
                else{pin1.setText(iter.next());}
                // Each row takes the next stored PIN in the iterator's order.
                pin2.setText(settings.isManualEntry() ? "" : iter.next());

            } else if (settings.getCardCount() == 3) {
                pin1Row.setVisibility(View.VISIBLE);
                pin2Row.setVisibility(View.VISIBLE);
                pin3Row.setVisibility(View.VISIBLE);



                if(settings.isManualEntry()){
                    pin1.setText("");
                    pin2.setText("");}
                else{
                    pin1.setText(iter.next());
                    pin2.setText(iter.next());}
                pin3.setText(settings.isManualEntry()?"":iter.next());
            }
            // Places the cursor after the first PIN.
            pin1.setSelection(pin1.getText().length() );

            final SimInfo simInfo = new SimInfo(context);

            String sim1 = simInfo.slotOneName;
            String sim2 = simInfo.slotTwoName;

            // Dual buttons appear when both slot names are known and one contains the other,
            // ignoring case, as with "Alpha Net" and "alpha", or when the two names hold a fixed
            // pair of words in either order.
            boolean canBeDual = (sim1!=null&&sim2!=null&&sim1.toLowerCase().contains(sim2.toLowerCase()))
                    ||  (sim1!=null&&sim2!=null&&((sim1.toLowerCase().contains("hutch")&&sim2.toLowerCase().contains("etisalat"))||(sim2.toLowerCase().contains("hutch")&&sim1.toLowerCase().contains("etisalat"))));

            // With one button the recharge uses settings.getSelectedSim(); with two, each SIM
            // button gets its own listener.
            if (!canBeDual){
            singleButton.setVisibility(View.VISIBLE);
            dualButtons.setVisibility(View.GONE);
                rechargeButton.setText("RECHARGE ("+settings.getCardCount()+")");}

            else{

            singleButton.setVisibility(View.INVISIBLE);
            dualButtons.setVisibility(View.VISIBLE);

                sim1Button.setText("SIM 1 ("+ settings.getCardCount()+")");
                sim2Button.setText("SIM 2 ("+ settings.getCardCount()+")");
            }


            // All three listeners get this object and the same PIN fields, progress bar and tick
            // views.
            RechargeClickListener rechargeClickListener = new RechargeClickListener(this,context,pin1,pin2,pin3,singleButton,progressBar,simInfo,tick1,tickSample,tick2,tick3,resultLayout,doneText1,doneLayout,doneText2,rechargeButton);
            rechargeButton.setOnClickListener(rechargeClickListener);

            PrimaryRechargeListener primarySimListener = new PrimaryRechargeListener(this,context,pin1,pin2,pin3,dualButtons,progressBar,simInfo,tick1,tickSample,tick2,tick3,resultLayout,doneText1,doneLayout,doneText2,sim1Button,sim2Button);
            sim1Button.setOnClickListener(primarySimListener);

            SecondaryRechargeListener secondarySimListener = new SecondaryRechargeListener(this,context,pin1,pin2,pin3,dualButtons,progressBar,simInfo,tick1,tickSample,tick2,tick3,resultLayout,doneText1,doneLayout,doneText2,sim1Button,sim2Button);
            sim2Button.setOnClickListener(secondarySimListener);

            rescanButton.setOnClickListener(new RecreateOnClickListener(this,activity));

            shareButton.setOnClickListener(new ShareReloadListener(this,pin1,pin2,pin3,activity));


            ratingButton.setOnClickListener(new RateAppListener(this,context,activity));

             TextView doneButton = dialog.findViewById(R.id.btn_done);
            doneButton.setOnClickListener(new DismissFinishListener(this,activity));

            dialog.setOnCancelListener(new CancelRecreateListener(this,activity));



            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the window's other settings;
            // requireNonNull throws if the dialog has no window.
            params.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(params);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back cancels the dialog and fires the cancel listener set above; taps outside it do
            // not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * Post-increment: with step 2 it returns 2 and leaves step at 3.
     */
    public static int advanceStep(ResultDialog resultDialog) { return resultDialog.step++; }
}
