/*
 * Edits one of two instant-dial entries, each a code plus a SIM choice, picked by the buttoncode
 * extra: 2 for the first, 5 for the second. onCreate fills the form from RechargePrefs and lists
 * SIMs from SimInfo in a spinner whose choice is kept in selectedSim. Save turns that label and
 * the SIM count into a code 0 to 3, writes it with the text under the entry's keys, opens
 * MainActivity unless CallInSettings is set, and closes. The banner ad is called from onPause,
 * onResume and onDestroy.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.recharge.RechargePrefs;
import app.recharge.SimInfo;

import b.b.k.h;

import c.d.b.a.a.d_2;

import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class InstantDial extends h {

    /**
     * Kept as a field so the lifecycle overrides can reach the banner.
     */
    public AdView adView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_dial);

        //banner ads--------------------------------------------------------
        adView = findViewById(R.id.ad_view);
        // A request from the d_2.a_2 builder, with nothing set on it, is loaded into the banner.
        d_2 adRequest = new d_2.a_2().a();
        adView.a(adRequest);

        // Setting custom ToolBar --------------------------------------------------------------------------
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        a(myToolbar);
        Objects.requireNonNull(i()).a((CharSequence)null);    //App Title

        //Initiations
        backButton = myToolbar.findViewById(R.id.btnback_dtv);
        // The toolbar's back image closes the screen through the finish override below, which adds
        // the slide-out animation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        EditText dtvAccNo = findViewById(R.id.dtv_acc_num1);
        Button btnSave = findViewById(R.id.btn_save);
        Button btnCancel = findViewById(R.id.btn_cancel);
        TextView heading = myToolbar.findViewById(R.id.nav_title);
        TextView dialogTvHead = findViewById(R.id.t1);
        TextView dialogTvNote = findViewById(R.id.t2);
        TextView dialogTvLabel = findViewById(R.id.t3);
        // Entries are only ever the labels SIM 1 or SIM 2; Save reads the label back, so changing
        // them changes the stored code.
        Spinner simSelector = findViewById(R.id.spinner);


        RechargePrefs rechargePrefs = new RechargePrefs(this);
        SimInfo simInfo = new SimInfo(this);

        //Creating spinner for sim selection
        if (simInfo.simCount != 2) {

                // With any SIM count other than two there is one entry: SIM 1 when slotOneName is
                // set, SIM 2 otherwise.
                String[] items = new String[]{ (simInfo.slotOneName!=null)? "SIM 1":"SIM 2"};
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, items);
                simSelector.setAdapter(dataAdapter);
        } else {
                String[] items = new String[]{"SIM 1", "SIM 2"};

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, items);
                simSelector.setAdapter(dataAdapter);
        }

        //spinner selection
        simSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The cast holds because ArrayAdapter requires spinner_item to be a TextView; each
            // pick is recoloured black, padded 55 px on the left and stored in selectedSim for
            // Save.
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                ((TextView)selectedView).setTextColor(Color.BLACK);
                selectedView.setPadding(55,0,0,0);
                selectedSim = simSelector.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        // A missing extra gives 0; only 2 and 5 fill the form, and for other codes Save still
        // toasts and closes but stores nothing.
        int buttonCode = getIntent().getIntExtra("buttoncode", 0);


        if(buttonCode == 2){
            heading.setText(getResources().getString(R.string.instant_dial_1));
            dialogTvHead.setText(getResources().getString(R.string.set_your_dialog_tv_account_code));
            dialogTvNote.setText(getResources().getString(R.string.dialogtv_acc_red_note));
            dialogTvLabel.setText(getResources().getString(R.string.dtv_acc_no));
            // Stored SIM codes run 0 to 3; mod the entry count maps them to a spinner index, e.g. 3
            // gives 1 for SIM 2 of two, and a one-entry spinner selects its only entry.
            simSelector.setSelection(rechargePrefs.getInstantSim1()%simSelector.getCount(),true);
                // Repeats the listener's styling and selectedSim update for the preselected entry,
                // so selectedSim is set without relying on the listener.
                View view = simSelector.getSelectedView();
            ((TextView)view).setTextColor(Color.BLACK);

            view.setPadding(55,0,0,0);
            selectedSim = simSelector.getSelectedItem().toString();
            // Shows the stored code with the cursor at its end and focus on the field, ready to
            // edit.
            dtvAccNo.setText(rechargePrefs.getInstantCode1());
            dtvAccNo.setCursorVisible(true);
            dtvAccNo.setSelection(dtvAccNo.getText().length());
            dtvAccNo.requestFocus();
        }else if(buttonCode == 5){
            // Same steps as the first entry, but with the second entry's SIM code, text and note.
            heading.setText(getResources().getString(R.string.instant_dial_2));
            dialogTvHead.setText(getResources().getString(R.string.set_your_dialog_tv_account_code));
            dialogTvNote.setText(getResources().getString(R.string.dialogpr_acc_red_note));
            dialogTvLabel.setText(getResources().getString(R.string.dtv_acc_no));
            simSelector.setSelection(rechargePrefs.getInstantSim2()%simSelector.getCount(),true);
                View view = simSelector.getSelectedView();
            ((TextView)view).setTextColor(Color.BLACK);
                view.setPadding(55,0,0,0);
            selectedSim = simSelector.getSelectedItem().toString();
            dtvAccNo.setText(rechargePrefs.getInstantCode2());
            dtvAccNo.setCursorVisible(true);
            dtvAccNo.setSelection(dtvAccNo.getText().length());
            dtvAccNo.requestFocus();
        }





        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is refused; text of spaces passes and is stored as typed.
                if(dtvAccNo.getText().toString().isEmpty()){
                    Toast.makeText(InstantDial.this,"Required fields are missing",Toast.LENGTH_SHORT).show();
                }else{

                    Toast.makeText(InstantDial.this,"Saved successfully",Toast.LENGTH_SHORT).show();
                    // A missing extra means false, so by default Save moves on to MainActivity.
                    boolean fromSettings = getIntent().getBooleanExtra("CallInSettings",false);

                    int simNo = 0;

                    // The code joins SIM count and label: one SIM gives 0 for SIM 1 and 1
                    // otherwise, two SIMs give 2 and 3; e.g. dual SIM with SIM 1 stores 2, later
                    // read back as index 2 % 2 = 0.
                    if(simInfo.simCount != 2){

                            if (selectedSim.equalsIgnoreCase("SIM 1")) {
                                simNo = 0;
                            } else {
                                simNo = 1;
                            }

                    }else{

                        if (selectedSim.equalsIgnoreCase("SIM 1")) {
                            simNo = 2;
                        } else {
                            simNo = 3;
                        }

                    }





                    if(buttonCode == 2){
                        // Text and SIM code go in two separate commits, each written
                        // synchronously.
                        rechargePrefs.editor.putString("instantcode1", dtvAccNo.getText().toString());
                        rechargePrefs.editor.commit();
                        rechargePrefs.editor.putInt("instant1sim", simNo);
                        rechargePrefs.editor.commit();
                        if(!fromSettings){
                            Intent intent = new Intent(InstantDial.this,MainActivity.class);
                            startActivity(intent);
                            // Sets the animation for starting MainActivity; the finish override
                            // then applies its own pair.
                            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        }
                    }else if(buttonCode == 5){
                        rechargePrefs.editor.putString("instantcode2", dtvAccNo.getText().toString());
                        rechargePrefs.editor.commit();
                        rechargePrefs.editor.putInt("instant2sim", simNo);
                        rechargePrefs.editor.commit();
                        if(!fromSettings){
                            Intent intent = new Intent(InstantDial.this,MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                        }
                    }

                    // Reached for every non-empty save, whether or not MainActivity was started.
                    finish();


                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Label of the chosen spinner entry, SIM 1 or SIM 2, compared without case in Save.
     */
    public String selectedSim;


    @Override
    public void onDestroy(){
        // adView is assigned early in onCreate; this check and those in onPause and onResume skip
        // the ad when it was never set.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }
    @Override
    public void onPause(){
        // The ad is called before super here, but after super in onResume.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }


}
