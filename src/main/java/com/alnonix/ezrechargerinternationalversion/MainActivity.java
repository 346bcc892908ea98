/*
 * MainActivity is the app's home screen. It wires a navigation drawer whose links open settings, a
 * privacy page, a feedback email, a social page, a video channel and a store search. Four cards
 * open the recharge screen or the balance dialog, or dial a saved USSD code for the dial and
 * router cards. Those two cards are gated by lock flags in RechargePrefs, which also drive the
 * tap-to-unlock badges. At startup the activity also starts a permission prompt chain that
 * onRequestPermissionsResult continues, and it checks for an app update, which onResume checks
 * again.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.k.h;

import app.recharge.BalanceDialog;
import app.recharge.CheckBalanceDialog;
import app.recharge.DismissListener;
import app.recharge.InterstitialAdFallbackRunnable;
import app.recharge.NetworkDialog;
import app.recharge.PermissionDialog;
import app.recharge.RechargePrefs;
import app.recharge.RechargeRequest;
import app.recharge.ShowInterstitialRunnable;

import c.d.b.a.a.q.c_2;
import c.d.b.a.j.a.s42;
import c.d.b.c.a.e.e_2;

import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.Executor;

/**
 * Every view and helper field below is assigned in onCreate, so no method may read them before
 * onCreate has run.
 */
public class MainActivity extends h {
    
    public CardView rechargeCard,balanceCard,dialTvCard,routerCard;
    /**
     * The dt* images belong to the dial card (dialTvCard) and the pr* images to the router card
     * (routerCard), matching unlock codes 50 and 100.
     */
    public ImageView menuButton,navDragHandle,settingsButton,dtUnlockImage,prUnlockImage;
    public TextView privacyPolicy;
    public LinearLayout gmailButton, facebookButton, youtubeButton, playStoreButton;
    public c.d.b.a.a.h interstitialAd;
    public DrawerLayout drawerLayout;


    /**
     * These drawables are only loaded while the matching lock flag is set; otherwise they stay
     * null.
     */
    public AnimatedVectorDrawable dtTapDrawable, dtUnlockedDrawable, prTapDrawable, prUnlockedDrawable;
    /**
     * The click handlers read these preferences again on every click, so a change in lock state or
     * saved code takes effect without recreating the activity.
     */
    public RechargePrefs preferences;
    public c.d.b.c.a.a.b_2 appUpdateManager;
    /**
     * This is only assigned when the camera or call permission is missing at startup, yet request
     * codes 50 and 500 dereference it in onRequestPermissionsResult.
     */
    public PermissionDialog permissionDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A launch carrying the IsShortcut extra opens the balance dialog at once, on top of the
        // home layout that was just set.
        if(this.getIntent().getBooleanExtra("IsShortcut",false)){
            new CheckBalanceDialog(MainActivity.this);
        }

        c_2 adRequest = new c_2(){};

        s42.a().a(this, null, adRequest);
        
        // The ad object is kept in a field and given its unit id from resources before a freshly
        // built request is passed to it.
        interstitialAd = new c.d.b.a.a.h(MainActivity.this);
        interstitialAd.a(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(new c.d.b.a.a.d_2.a_2().a());
        
        menuButton = findViewById(R.id.btnmenu);
        settingsButton = findViewById(R.id.btn_settings);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navDragHandle = navigationView.findViewById(R.id.nav_drager);
        privacyPolicy = navigationView.findViewById(R.id.privacy_policy);
        gmailButton = navigationView.findViewById(R.id.btngmail);
        facebookButton = navigationView.findViewById(R.id.btnfacebook);
        youtubeButton = navigationView.findViewById(R.id.btnyoutube);
        playStoreButton = navigationView.findViewById(R.id.btnplaystore);

        dtUnlockImage   =   findViewById(R.id.dt_unlock);
        prUnlockImage   =   findViewById(R.id.pr_unlock);
        
        preferences =   new RechargePrefs(MainActivity.this);

        // The lock state is read once here only to set up the badges; the dial card's click
        // handler reads it again.
        boolean isDialoglocked  =   preferences.isDialoglocked();
        if(!isDialoglocked){
            // Unlocked means the badge is hidden; code 50 is the dial card's badge.
            hideUnlockImage(50);
        }
        else{
            // Each lock gets its own drawable instances, so the two badges animate independently;
            // the cast assumes these resources are animated vectors.
            dtTapDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.taptounlock);
            dtUnlockedDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.unlocked);
            dtUnlockImage.setImageDrawable(dtTapDrawable);
            dtTapDrawable.start();

        }
        boolean isProUsersLocked    =   preferences.isPROfferlocked();
        if(!isProUsersLocked){
            hideUnlockImage(100);
        }
        else{
            prTapDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.taptounlock);
            prUnlockedDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.unlocked);
            prUnlockImage.setImageDrawable(prTapDrawable);
            prTapDrawable.start();
        }


        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start-gravity drawer is looked up, and if no such child exists the click
                // throws IllegalArgumentException instead of doing nothing.
                View drawerView = drawerLayout.a(Gravity.START);
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.b(Gravity.START));
                }
                drawerLayout.b(drawerView, true);
            }
        });

        navDragHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same lookup as the menu button, but the handle calls a(...) on the
                // found view where the menu button calls b(...).
                View drawerView = drawerLayout.a(Gravity.START);
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.b(Gravity.START));
                }
                drawerLayout.a(drawerView, true);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,Settings.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each drawer link first calls drawerLayout.a(false) and registers a listener; the
                // real action runs in that listener's b callback, which then passes itself to
                // drawerLayout.b.
                drawerLayout.a(false);
                drawerLayout.a(new DrawerLayout.d_2() {
                    @Override
                    public void a(View drawerView) {

                    }

                    @Override
                    public void b(View drawerView) {


                        // The privacy page opens with the same slide animation used for settings
                        // and the cards.
                        Intent intent = new Intent(MainActivity.this,PrivacyPolicy.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        drawerLayout.b(this);
                    }

                    @Override
                    public void a(int newState) {

                    }

                    @Override
                    public void a(View drawerView, float slideOffset) {

                    }
                });
            }
        });

        gmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                drawerLayout.a(false);
                drawerLayout.a(new DrawerLayout.d_2() {
                    @Override
                    public void a(View drawerView) {

                    }

                    @Override
                    public void b(View drawerView) {
                        // For example, it produces "BRAND:x, MODEL:y, OS:14", and email_text is
                        // appended with no separator after the OS value.
                        String deviceData = "BRAND:"+"" + Build.BRAND + ", MODEL:"+"" + Build.MODEL + ", OS:"+"" + Build.VERSION.RELEASE;

                        String email = "support@mailbox.example";
                        String[] recipients = new String[]{email};
                        // The subject travels as a query parameter of the mailto URI, and
                        // ACTION_SENDTO with that URI limits the targets to mail handlers.
                        Uri data = Uri.parse("mailto:" + email).buildUpon().appendQueryParameter("subject", "eZ Recharger International :Feedback").build();
                        Intent intent = new Intent(Intent.ACTION_SENDTO, data);
                        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                        intent.putExtra(Intent.EXTRA_TEXT, deviceData+getResources().getString(R.string.email_text));
                        // The chooser is shown even when only one mail app exists.
                        startActivity(Intent.createChooser(intent, "Send feedback"));
                        drawerLayout.b(this);
                    }

                    @Override
                    public void a(int newState) {

                    }


                    @Override
                    public void a(View drawerView, float slideOffset) {

                    }
                });

            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.a(false);
                drawerLayout.a(new DrawerLayout.d_2() {
                    @Override
                    public void a(View drawerView) {

                    }

                    @Override
                    public void b(View drawerView) {

                        // Opening the page relies on any installed handler for the URI; with none,
                        // startActivity throws ActivityNotFoundException, since nothing here
                        // catches it.
                        Uri uri = Uri.parse("https://www.facebook.com/examplepage/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        drawerLayout.b(this);
                    }

                    @Override
                    public void a(int newState) {

                    }

                    @Override
                    public void a(View drawerView, float slideOffset) {

                    }
                });
                
            }
        });

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.a(false);
                drawerLayout.a(new DrawerLayout.d_2() {
                    @Override
                    public void a(View drawerView) {

                    }

                    @Override
                    public void b(View drawerView) {

                        Uri uri = Uri.parse("http://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        drawerLayout.b(this);
                    }

                    @Override
                    public void a(int newState) {

                    }

                    @Override
                    public void a(View drawerView, float slideOffset) {

                    }
                });
            }
        });

        playStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.a(false);
                drawerLayout.a(new DrawerLayout.d_2() {
                    @Override
                    public void a(View drawerView) {

                    }

                    @Override
                    public void b(View drawerView) {

                        Uri website = Uri.parse("https://play.google.com/store/search?q=pub%3AExample%20Publisher&c=apps");
                        Intent intent = new Intent(Intent.ACTION_VIEW, website);
                        // The flags open the store search as a separate, history-free document
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // If no activity accepts the flagged intent, the catch retries with a
                        // plain intent for the same URI, and a second failure is not caught.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anf) {

                            Intent playintent = new Intent(Intent.ACTION_VIEW, website);
                            startActivity(playintent);

                        }

                        drawerLayout.b(this);
                    }

                    @Override
                    public void a(int newState) {

                    }

                    @Override
                    public void a(View drawerView, float slideOffset) {

                    }
                });
            }
        });

       

        rechargeCard = findViewById(R.id.card_recharge);
        rechargeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,Recharge.class);
                // buttoncode tells the opened screen which card launched it: 1 for recharge, 2 for
                // the dial card and 5 for the router card.
                intent.putExtra("buttoncode",1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        balanceCard = findViewById(R.id.card_balance);
        balanceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click creates a new CheckBalanceDialog; nothing here keeps a reference to
                // it.
                new CheckBalanceDialog(MainActivity.this);
                
            }
        });

        dialTvCard = findViewById(R.id.card_dialogtv);
        dialTvCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty first instant code counts as not yet configured, so the click sends the
                // user to InstantDial instead of dialing.
                boolean isInstantDialSet    =   !preferences.getInstantCode1().isEmpty();
                boolean isDialoglocked  =   preferences.isDialoglocked();
                if(!isDialoglocked){

                    if(isInstantDialSet){
                        String ussdcode =   preferences.getInstantCode1();
                        // Uri.encode escapes characters such as '#' while leaving '*' as is, so a
                        // saved "*123#" becomes "tel:*123%23".
                        ussdcode = "tel:" + Uri.encode(ussdcode);

                        // The stored SIM value is split into two arguments: for example, 3 gives 3
                        // % 2 = 1 and 2, while 0 gives 0 and 1.
                        new RechargeRequest(MainActivity.this, ussdcode, preferences.getInstantSim1() % 2, preferences.getInstantSim1() >= 2 ? 2 : 1);
                        // A ShowInterstitialRunnable is posted 3000 ms after the dial request so
                        // it runs after dialing has begun.
                        new Handler().postDelayed(new ShowInterstitialRunnable(MainActivity.this), 3000);
                    }
                    else{
                        Intent intent = new Intent(MainActivity.this,InstantDial.class);
                        intent.putExtra("buttoncode",2);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        
                    }

                }
                else{
                    // While locked, the click only shows the unlock dialog with code 50, the same
                    // code that hideUnlockImage uses for this card's badge.
                    new BalanceDialog(MainActivity.this,MainActivity.this).showUnlockDialog(50);
                }

            }
        });

        routerCard = findViewById(R.id.card_router);
        routerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router card mirrors the dial card but uses the second code and SIM slot, the
                // PR lock flag and unlock code 100.
                boolean isInstantDialSet    =   !preferences.getInstantCode2().isEmpty();

                boolean isProUsersLocked    =   preferences.isPROfferlocked();
                if(!isProUsersLocked){

                    if(isInstantDialSet){
                        String ussdcode =   preferences.getInstantCode2();
                        ussdcode = "tel:" + Uri.encode(ussdcode);

                        new RechargeRequest(MainActivity.this, ussdcode, preferences.getInstantSim2() % 2, preferences.getInstantSim2() >= 2 ? 2 : 1);
                        // Unlike the dial card, this card posts an InterstitialAdFallbackRunnable,
                        // with the same 3000 ms delay.
                        new Handler().postDelayed(new InterstitialAdFallbackRunnable(MainActivity.this), 3000);
                    }
                    else{
                        Intent intent = new Intent(MainActivity.this,InstantDial.class);
                        intent.putExtra("buttoncode",5);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }


                }
                else{
                    new BalanceDialog(MainActivity.this,MainActivity.this).showUnlockDialog(100);
                }

            }
        });

        // Both permissions are checked against the application context, so any granted state shows
        // up here regardless of which activity obtained it.
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        boolean hasCallPermission   =   ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE)    ==  PackageManager.PERMISSION_GRANTED;

        

        // The prompt appears when either permission is missing; its DismissListener is later
        // replaced in onRequestPermissionsResult once a grant arrives.
        if (!hasCameraPermission || !hasCallPermission) {

            permissionDialog   =    new PermissionDialog(MainActivity.this,MainActivity.this);
            permissionDialog.showPermissionDailog();

            permissionDialog.dialog
                    .setOnDismissListener(new DismissListener(permissionDialog));
        }

        Context context   = getApplicationContext();
        // The update manager is built from the application context and kept in a field because
        // onResume reuses it.
        appUpdateManager  = new c.d.b.c.a.a.c_2(new c.d.b.c.a.a.d_2(context), context);

        c.d.b.c.a.e.j appUpdateInfoTask = ((c.d.b.c.a.a.c_2) appUpdateManager).a();

        // Starts an immediate update when one is available and allowed.
        c.d.b.c.a.e.a_2<c.d.b.c.a.a.a_2> updateListener = result -> {
            if (((c.d.b.c.a.a.h) result).c_4 == 2) {
                if (result.a(1)) {

                    try {
                        ((c.d.b.c.a.a.c_2) appUpdateManager).a(result, 1, MainActivity.this, 100);
                    } catch (IntentSender.SendIntentException e) {
                        // A failure to launch the update flow is only printed, and the activity
                        // continues as normal.
                        e.printStackTrace();
                    }
                }
            }
        };
        // The listener is attached with executor c_2.a before the task's a() is called.
        Executor executor = c.d.b.c.a.e.c_2.a;
        appUpdateInfoTask.b.a(new e_2(executor, updateListener));
        appUpdateInfoTask.a();

    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 500 follows the camera request and 50 follows the phone request. Any other
        // code, including 25 for READ_PHONE_STATE, falls through with no action.
        switch (requestCode) {
            case 50:
                // An empty grantResults array counts as a denial and goes to the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // READ_PHONE_STATE is only requested on API 26 and above, and its result
                        // code 25 has no case below.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},25);
                    }
                    // This replaces the startup DismissListener. On dismissal a NetworkDialog is
                    // shown only while isFirstHome is true, and the flag is cleared only when that
                    // NetworkDialog is itself dismissed.
                    permissionDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            boolean isFirstHome = preferences.isFirstHome();
                            if(isFirstHome){
                                new NetworkDialog(MainActivity.this,50).
                                        dialog
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        preferences.setFirstHome(false);
                                    }
                                });
                            }

                            
                        }
                    });
                    // enableDialog is called after the new listener is set, so the dismissal it
                    // leads to sees the first-home logic.
                    permissionDialog.enableDialog();
                }
                else
                {
                    // On denial, control goes back to the dialog's cameraAltRequest.
                    permissionDialog.cameraAltRequest();
                }
                break;
            case 500:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // After the camera grant, CALL_PHONE is checked again: if it is still missing,
                    // the chain asks for it through requestPhone; otherwise it finishes as case 50
                    // does.
                    boolean hasPhoneStatePermission = ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                    if (!hasPhoneStatePermission)
                    {
                        permissionDialog.requestPhone();
                    }
                    
                    else
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},25);
                        }
                        permissionDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                boolean isFirstHome = preferences.isFirstHome();
                                if(isFirstHome){
                                    new NetworkDialog(MainActivity.this,50).
                                            dialog
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    preferences.setFirstHome(false);
                                                }
                                            });
                                }

                            }
                        });
                        permissionDialog.enableDialog();

                    }
                }
                else
                {
                    // If the camera request is denied, control goes to phoneAltRequest.
                    permissionDialog.phoneAltRequest();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so appUpdateManager is already set here, and
        // this check repeats on every return to the screen.
        c.d.b.c.a.e.j appUpdateInfoTask = ((c.d.b.c.a.a.c_2) appUpdateManager).a();

        // Resumes an update flow that is already in progress.
        c.d.b.c.a.e.a_2<c.d.b.c.a.a.a_2> updateListener = appUpdateInfo -> {
            // Only state value 3 relaunches the flow, using the same arguments 1 and 100 as the
            // startup check.
            if (((c.d.b.c.a.a.h) appUpdateInfo).c_4 == 3) {
                try {
                    ((c.d.b.c.a.a.c_2) appUpdateManager).a(appUpdateInfo, 1, MainActivity.this, 100);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        };
        Executor executor = c.d.b.c.a.e.c_2.a;
        appUpdateInfoTask.b.a(new e_2(executor, updateListener));
        appUpdateInfoTask.a();
    }
    
    /**
     * The codes match those passed to showUnlockDialog: 50 hides the dial card's badge and 100 the
     * router card's, and any other value changes nothing. GONE also removes the badge's layout
     * space.
     */
    public void hideUnlockImage(int requesttype){
       
        if(requesttype  ==  50){
            dtUnlockImage.setVisibility(View.GONE);
        }
        else if(requesttype ==  100){
            prUnlockImage.setVisibility(View.GONE);
        }

    }
    
}
