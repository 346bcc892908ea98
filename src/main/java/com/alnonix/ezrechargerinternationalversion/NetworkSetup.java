/*
 * Shows and edits the recharge network settings: the country, a scan-digits carousel and, per SIM
 * slot, a dial-code prefix and suffix plus a balance code, all read from and written to
 * RechargePrefs. onCreate detects SIM names to fill or hide the two SIM cards, then loads
 * everything read-only. The edit button unlocks the views and shows the save/cancel bar, cancel
 * reloads the stored values and locks them again, and save goes through SaveClickListener. A
 * shared TextWatcher with editCount and edited decides whether the save rewrites the codes, and
 * carouselPosition carries the chosen carousel index to the save.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.recharge.NetworkDialog;
import app.recharge.RechargePrefs;

import b.b.k.h;

import in.goodiebag.carouselpicker.CarouselPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NetworkSetup extends h {
    /**
     * editCount and edited form a threshold: afterTextChanged counts changes up to 6, and only
     * changes after that set edited, which SaveClickListener reads to decide whether to rewrite
     * the codes.
     */
    public int editCount = 0;
    public boolean edited = false;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        @Override
        public void afterTextChanged(Editable p1) {
            // Example: on a new screen the six setText calls in onCreate move editCount from 0 to
            // 6 with edited still false. Once the edit button has set it back to 6, the first
            // keystroke in any field makes edited true.
            if (editCount >= 6) {
                edited = true;
            } else {
                editCount += 1;
            }
            Log.d("test", "onTextChanged: " + editCount + ":" + edited);

        }
    };
    /**
     * These views are read and changed directly by SaveClickListener, DismissListener and the
     * scroll listeners, not only by this activity.
     */
    public TextView editButton;
    public TextView sim1NameView;
    public TextView sim2NameView;
    public Spinner countrySpinner;

    public EditText sim1Prefix, sim1Suffix, sim1BalCode;
    public EditText sim2Prefix,sim2Suffix,sim2BalCode;


    public RelativeLayout buttonContainer;
    public Button saveButton;
    public Button cancelButton;
    public ImageView backButton;
    public ImageView barImage;
    public ScrollView scrollView;
    public CardView sim1Card;
    public CardView sim2Card;
    /**
     * carouselPosition is written only by the page listener's b(int) set up in onCreate and stays
     * 0 until that runs; the save stores it under scandigits.
     */
    public int carouselPosition;
    /**
     * toast keeps the last back-press warning so a new press cancels it before showing another,
     * instead of stacking them.
     */
    public Toast toast;

    @Override
    public void onBackPressed() {
        // A visible save/cancel bar means edit mode, so back is refused with a toast there;
        // otherwise g.a() is called.
        if (buttonContainer.getVisibility() == View.VISIBLE) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getBaseContext(), "Please save and exit.", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            g.a();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is applied after super.finish(), so the toolbar back button and any
        // other finish call leave with the same transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_setup);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        a(toolbar);
       Objects.requireNonNull(i()).a((CharSequence) null);
        backButton = toolbar.findViewById(R.id.btnback_network);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkSetup.this.finish();
            }
        });
        editButton = findViewById(R.id.btn_edit);
        sim1NameView = findViewById(R.id.sim1name);
        sim2NameView = findViewById(R.id.sim2name);
        countrySpinner = findViewById(R.id.spinner2);
        sim1Prefix = findViewById(R.id.sim1preffix);
        sim1Suffix = findViewById(R.id.sim1suffix);
        sim1BalCode = findViewById(R.id.sim1_bal_code);
        sim2Prefix = findViewById(R.id.sim2preffix);
        sim2Suffix = findViewById(R.id.sim2suffix);
        sim2BalCode = findViewById(R.id.sim2_bal_code);
        buttonContainer = findViewById(R.id.button_container);
        scrollView = findViewById(R.id.scroll1);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);
        barImage = findViewById(R.id.barimage);
        sim1Card = findViewById(R.id.c2);
        sim2Card = findViewById(R.id.c3);
        // One watcher instance serves all six fields, so editCount counts changes across them
        // together.
        sim1Prefix.addTextChangedListener(textWatcher);
        sim1Suffix.addTextChangedListener(textWatcher);
        sim1BalCode.addTextChangedListener(textWatcher);
        sim2Prefix.addTextChangedListener(textWatcher);
        sim2Suffix.addTextChangedListener(textWatcher);
        sim2BalCode.addTextChangedListener(textWatcher);

        final RechargePrefs prefs = new RechargePrefs(this);
        // simCount stays 0 only when the subscription list is empty or every lookup throws; it
        // decides below which SIM cards are hidden.
        int simCount = 0;

        // simNames holds the carrier name for slot index 0 and 1; null entries become empty
        // strings before they are displayed.
        String[] simNames = new String[]{null, null};

        try {

            // The per-slot subscription list needs API 22 and READ_PHONE_STATE; without either,
            // only the single network operator name is shown, in slot 0.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {


                    SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                    // If this returns null, the toString call throws and the catch below falls
                    // back to the operator name.
                    List<SubscriptionInfo> infos = subscriptionManager.getActiveSubscriptionInfoList();

                    Log.d("simname", "info : " + infos.toString());
                    if (infos.size() > 0) {
                        // More than one active subscription counts as two SIMs; a subscription in
                        // a slot other than 0 or 1 is counted but not named.
                        if (infos.size() > 1) {
                            simCount = 2;
                        } else {
                            simCount = 1;
                        }

                        for (SubscriptionInfo info : infos) {
                            String carrierName = info.getCarrierName().toString();

                            // A carrier name that is empty or a single space falls back to the
                            // display name; names with other whitespace are kept as they are.
                            if (carrierName.equals("") || carrierName.equals(" ")) {
                                carrierName = info.getDisplayName().toString();
                            }
                            if (info.getSimSlotIndex() == 0) {
                                simNames[0] = carrierName;
                            } else if (info.getSimSlotIndex() == 1) {
                                simNames[1] = carrierName;
                            }
                        }
                    }
                } else {
                    simCount = 1;
                    final TelephonyManager telMan = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    simNames[0] = telMan.getNetworkOperatorName();
                }
            } else {
                simCount = 1;
                final TelephonyManager telMan = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                simNames[0] = telMan.getNetworkOperatorName();
            }
        } catch (Exception e) {
            // Fall back to the single network operator name
            try {
                // simNames[1] is cleared so that a slot-1 name found before the failure is not
                // shown next to the fallback name.
                final TelephonyManager telMan = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                simNames[0] = telMan.getNetworkOperatorName();
                simNames[1] = null;
                simCount = 1;
            } catch (Exception ex) {
                Log.d("getNetworkOperators", "doesnotsupporttelephonymanager" + ex);
            }
            Log.d("getNetworkOperators", "doesnotsupportgetsimname" + e);
        }


        // Spinner positions index this list and the position is stored under country, so inserting
        // or reordering entries changes what stored indexes mean; there are 21 entries, with Other
        // at index 20.
        final List<String> list = Arrays.asList(new String[]{"Bangladesh", "Burkina Faso", "Czechia", "Ethiopia",
                "France", "Germany", "India", "Kenya", "Malaysia", "Morocco", "Myanmar", "Nigeria", "Pakistan",
                "Philippines", "Saudi Arabia", "Singapore", "South Africa", "Tanzania", "United Kingdom", "Zambia",
                "Other"});
        // ArrayAdapter requires spinner_item to be a TextView, which lets the selected view be
        // cast to TextView here and in the click handlers.
        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, list);
        countrySpinner.setAdapter(spinnerAdapter); // Set the custom adapter to the spinner
        // The listener is set only below, so this first selection writes nothing and opens no
        // dialog.
        countrySpinner.setSelection(prefs.prefs.getInt("country", 0), true);

        TextView countryNameView=(TextView)countrySpinner.getSelectedView();

        // The locked spinner shows its text in nav_text_color; edit mode switches it to black.
        countryNameView.setTextColor(getResources().getColor(R.color.nav_text_color));
        countryNameView.setPadding(0, 0, 0, 0);

        countrySpinner.setEnabled(false);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                // This fires for picks made while the spinner is enabled in edit mode, and for
                // later setSelection calls that change the position, since the listener is
                // attached after the first one.
                TextView selectedView = ((TextView) view);
                selectedView.setTextColor(Color.BLACK); // change the color
                selectedView.setPadding(0, 0, 0, 0); // change the padding

                prefs.editor.putString("selectedcountry", list.get(countrySpinner.getSelectedItemPosition()));
                prefs.editor.commit();
                prefs.editor.putInt("country", countrySpinner.getSelectedItemPosition());
                prefs.editor.commit();
                // Both the country name and its index are committed before the dialog opens; the
                // index is what onCreate and cancel read back.
                NetworkDialog networkDialog = new NetworkDialog(NetworkSetup.this, 150);
                // When the dialog closes, the six fields are refilled from the stored codes.
                networkDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Stored codes are read as dial,balance with the dial part split on PIN
                        // into prefix and suffix: *123*PIN#,*556# gives prefix *123*, suffix # and
                        // balance *556#. String.split drops trailing empty parts, so *123*PIN
                        // gives no suffix, and an empty string gives a single empty part that
                        // fills the prefix with "" and leaves the rest empty. A dial part
                        // containing PIN twice, or more than one comma, leaves the suffix or the
                        // balance empty.
                        String[] uSSDCodes = prefs.getSim1UssdCodes().split(",");
                        String[] codesArr = uSSDCodes.length >= 1 ? uSSDCodes[0].split("PIN") : new String[0];
                        String[] uSSDCodes1 = prefs.getSim2UssdCodes().split(",");
                        String[] codesArr1 = uSSDCodes1.length >= 1 ? uSSDCodes1[0].split("PIN") : new String[0];

                        sim1Prefix.setText(codesArr.length >= 1 ? codesArr[0] : "");
                        sim1Suffix.setText(codesArr.length == 2 ? codesArr[1] : "");
                        sim1BalCode.setText(uSSDCodes.length == 2 ? uSSDCodes[1] : "");
                        sim2Prefix.setText(codesArr1.length >= 1 ? codesArr1[0] : "");
                        sim2Suffix.setText(codesArr1.length == 2 ? codesArr1[1] : "");
                        sim2BalCode.setText(uSSDCodes1.length == 2 ? uSSDCodes1[1] : "");
                        // These are reset after the setText calls above, which ran through the
                        // watcher, so the refilled values are not taken as the user's edit.
                        editCount = 6;
                        edited = false;
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Null names become empty strings so the equals checks below can run for slots that had no
        // name.
        simNames[0] = simNames[0] == null ? "" : simNames[0];
        simNames[1] = simNames[1] == null ? "" : simNames[1];
        sim1NameView.setText(simNames[0]);
        sim2NameView.setText(simNames[1]);

        // Two SIMs keep both cards. For 0 or 1, at most one card is hidden: an empty slot-0 name
        // hides sim1Card even when slot 1 is empty too; otherwise an empty slot-1 name hides
        // sim2Card. For example, a single SIM reported in slot 1 gives names "" and its carrier,
        // so sim1Card is hidden.
        switch (simCount) {
            case 2: {
                break;
            }
            case 0:
            case 1: {
                if (simNames[0].equals("")) {
                    sim1Card.setVisibility(View.GONE);
                } else if (simNames[1].equals("")) {
                    sim2Card.setVisibility(View.GONE);
                }
                break;
            }
        }

        CarouselPicker carouselPicker = findViewById(R.id.carousel);

        int textSize = getResources().getInteger(R.integer.textsize);
        // There are nine items, indexes 0 to 8, with AUTO at index 2; the stored scandigits value
        // is used directly as the index.
        ArrayList<CarouselPicker.b_2> items = new ArrayList<>();
        items.add(new CarouselPicker.c_2("10", textSize));
        items.add(new CarouselPicker.c_2("11", textSize));
        items.add(new CarouselPicker.c_2("AUTO", textSize));
        items.add(new CarouselPicker.c_2("13", textSize));
        items.add(new CarouselPicker.c_2("14", textSize));
        items.add(new CarouselPicker.c_2("15", textSize));
        items.add(new CarouselPicker.c_2("16", textSize));
        items.add(new CarouselPicker.c_2("17", textSize));
        items.add(new CarouselPicker.c_2("18", textSize));

        // This adapter is shared with the edit, cancel and save handlers, each of which changes
        // d_4, sets the adapter again and then restores the current item.
        CarouselPicker.a_2 carouselAdapter = new CarouselPicker.a_2(this, items, 0);
        carouselAdapter.d_4 = getResources().getColor(R.color.nav_text_color);
        carouselPicker.setAdapter(carouselAdapter);
        // This runs before the page listener is attached at the end of onCreate, so this first
        // position does not reach carouselPosition.
        carouselPicker.setCurrentItem(prefs.getScanDigits());
        carouselPicker.setEnabled(false);


        // The parsing is the same as in the dialog dismissal; these six setText calls also take
        // editCount from 0 to 6.
        String[] uSSDCodes = prefs.getSim1UssdCodes().split(",");
        String[] codesArr = uSSDCodes.length >= 1 ? uSSDCodes[0].split("PIN") : new String[0];
        String[] uSSDCodes1 = prefs.getSim2UssdCodes().split(",");
        String[] codesArr1 = uSSDCodes1.length >= 1 ? uSSDCodes1[0].split("PIN") : new String[0];

        sim1Prefix.setText(codesArr.length >= 1 ? codesArr[0] : "");
        sim1Suffix.setText(codesArr.length == 2 ? codesArr[1] : "");
        sim1BalCode.setText(uSSDCodes.length == 2 ? uSSDCodes[1] : "");
        sim2Prefix.setText(codesArr1.length >= 1 ? codesArr1[0] : "");
        sim2Suffix.setText(codesArr1.length == 2 ? codesArr1[1] : "");
        sim2BalCode.setText(uSSDCodes1.length == 2 ? uSSDCodes1[1] : "");

        // The fields start locked; only the edit button enables them.
        sim1Prefix.setEnabled(false);
        sim1Suffix.setEnabled(false);
        sim1BalCode.setEnabled(false);
        sim2Prefix.setEnabled(false);
        sim2Suffix.setEnabled(false);
        sim2BalCode.setEnabled(false);
        buttonContainer.setVisibility(View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the counter to the threshold with edited cleared means the first change
                // after this, typed by the user, marks the screen edited.
                editCount = 6;
                edited = false;
                editButton.setTextColor(getResources().getColor(R.color.nav_text_color));
                editButton.setEnabled(false);


                TextView selectedView = ((TextView) countrySpinner.getSelectedView());
                selectedView.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack)); // change the color
                selectedView.setPadding(0, 0, 0, 0); // change the padding
                countrySpinner.setEnabled(true);


                sim1Prefix.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack));
                sim1Prefix.setEnabled(true);
                sim1Suffix.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack));
                sim1Suffix.setEnabled(true);
                sim1BalCode.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack));
                sim1BalCode.setEnabled(true);
                sim2Prefix.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack));
                sim2Prefix.setEnabled(true);
                sim2Suffix.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack));
                sim2Suffix.setEnabled(true);
                sim2BalCode.setTextColor(NetworkSetup.this.getResources().getColor(R.color.colorblack));
                sim2BalCode.setEnabled(true);
                // As in onCreate, d_4 is changed before the adapter is set again, and the stored
                // scandigits index is reapplied afterwards.
                carouselAdapter.d_4 = getResources().getColor(R.color.colorblack);
                carouselPicker.setAdapter(carouselAdapter);
                carouselPicker.setCurrentItem(prefs.getScanDigits());
                carouselPicker.setEnabled(true);

                barImage.setColorFilter(getResources().getColor(R.color.colorblack));

                // A visible bar is what onBackPressed treats as edit mode.
                buttonContainer.setVisibility(View.VISIBLE);
                if (buttonContainer.getVisibility() == View.VISIBLE) {
                    // The scroll to the bottom is posted 10 ms later so it runs after the newly
                    // visible bar has been laid out and can be brought into view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 10L);
                }

            }
        });

        // Only b(int) does anything here: it records the index passed to it as carouselPosition,
        // which the save stores.
        b.v.a.b_2.i pageListener = new b.v.a.b_2.i() {
            @Override
            public void a(int position, float offset, int offsetPx) {

            }

            @Override
            public void b(int position) {
                carouselPosition = position;
            }

            @Override
            public void a(int state) {

            }
        };
        if (carouselPicker.T == null) {
            carouselPicker.T = new ArrayList<>();
        }
        carouselPicker.T.add(pageListener);

        // This single instance holds the activity, prefs, adapter and carousel that
        // DismissListener and ScrollChangedListener later reach through it.
        final SaveClickListener saveClickListener = new SaveClickListener(this, prefs, carouselAdapter, carouselPicker);
        saveButton.setOnClickListener(saveClickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards what was typed: the country selection, the six fields and the
                // carousel are reset from prefs, and the views are locked as after a save.
                editButton.setTextColor(NetworkSetup.this.getResources().getColor(R.color.nav_text_blue));
                editButton.setEnabled(true);


                TextView selectedView = ((TextView) countrySpinner.getSelectedView());
                selectedView.setTextColor(NetworkSetup.this.getResources().getColor(R.color.nav_text_color)); // change the color


                // onItemSelected has already committed any pick made during editing under country,
                // and that is the value read back here.
                countrySpinner.setSelection(prefs.prefs.getInt("country", 0), true);

                countrySpinner.setEnabled(false);
                // Same parsing as in onCreate, overwriting whatever was typed.
                String[] uSSDCodes = prefs.getSim1UssdCodes().split(",");
                String[] codesArr = uSSDCodes.length >= 1 ? uSSDCodes[0].split("PIN") : new String[0];
                String[] uSSDCodes1 = prefs.getSim2UssdCodes().split(",");
                String[] codesArr1 = uSSDCodes1.length >= 1 ? uSSDCodes1[0].split("PIN") : new String[0];

                sim1Prefix.setText(codesArr.length >= 1 ? codesArr[0] : "");
                sim1Suffix.setText(codesArr.length == 2 ? codesArr[1] : "");
                sim1BalCode.setText(uSSDCodes.length == 2 ? uSSDCodes[1] : "");
                sim2Prefix.setText(codesArr1.length >= 1 ? codesArr1[0] : "");
                sim2Suffix.setText(codesArr1.length == 2 ? codesArr1[1] : "");
                sim2BalCode.setText(uSSDCodes1.length == 2 ? uSSDCodes1[1] : "");

                sim1Prefix.setEnabled(false);
                sim1Suffix.setEnabled(false);
                sim1BalCode.setEnabled(false);
                sim2Prefix.setEnabled(false);
                sim2Suffix.setEnabled(false);
                sim2BalCode.setEnabled(false);
                // The carousel shows the stored scandigits index rather than carouselPosition.
                carouselAdapter.d_4 = getResources().getColor(R.color.nav_text_color);
                carouselPicker.setAdapter(carouselAdapter);
                carouselPicker.setCurrentItem(prefs.getScanDigits());
                carouselPicker.setEnabled(false);

                barImage.setColorFilter(getResources().getColor(R.color.nav_text_color));



                // The bar is hidden only once the scroll reaches the top, then the listener
                // removes itself so it fires once; it is asked at once too, for a view already at
                // the top.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        if (scrollView.getScrollY() == 0) {
                            buttonContainer.setVisibility(View.GONE);
                            scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);

                        }
                    }
                };
                scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                scrollListener.onScrollChanged();
            }
        });

    }
}
