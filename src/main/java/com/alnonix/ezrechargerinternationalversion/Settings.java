/*
 * Shows a settings screen whose rows open other screens: a shortcut dialog chosen by API level,
 * the premium package's store listing, network setup, and InstantDial with code 2 or 5. onCreate
 * requests a banner ad, installs the toolbar with its title cleared and binds each row. The ad
 * view's calls follow onResume, onPause and onDestroy. Each forward navigation plays a
 * slide-in-right transition, and finish plays the reverse.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import b.b.k.h;

import app.recharge.ShortcutChooserDialog;
import app.recharge.ShortcutSetupDialog;

import c.d.b.a.a.d_2;

import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class Settings extends h {

    public ImageView backButton;
    public RelativeLayout shortcutLayout;
    public RelativeLayout removeAdsLayout;
    public RelativeLayout instantDialOneLayout;
    public RelativeLayout instantDialTwoLayout;
    public RelativeLayout networkSetupLayout;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        adView = findViewById(R.id.ad_view);
        d_2 adRequest = new d_2.a_2().a();
        adView.a(adRequest);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        // Installs the toolbar and sets its title to null; requireNonNull throws if i() returns
        // null.
        a(toolbar);
        Objects.requireNonNull(i()).a((CharSequence)null);

        backButton = toolbar.findViewById(R.id.btnback_settings);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shortcutLayout = findViewById(R.id.btn_shortcut);
        removeAdsLayout = findViewById(R.id.btn_remove_ads);
        networkSetupLayout = findViewById(R.id.btn_network_setup);

        instantDialOneLayout = findViewById(R.id.btn_instant_dial1);
        instantDialTwoLayout = findViewById(R.id.btn_instant_dial2);

        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // API 26 and later get ShortcutSetupDialog; older versions get
                // ShortcutChooserDialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    new ShortcutSetupDialog(Settings.this);
                } else {
                    new ShortcutChooserDialog(Settings.this);
                }
            }
        });

        removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: URI first. If no app handles it, the ActivityNotFoundException
                // leads to the web listing for the same package name.
                Uri premiumPlay = Uri.parse("market://details?id=" + getResources().getString(R.string.premium_package_name));
                Intent goToPremiumPlay = new Intent(Intent.ACTION_VIEW, premiumPlay);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                goToPremiumPlay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToPremiumPlay);
                } catch (ActivityNotFoundException e) {
                    // The fallback is a plain view intent, without the flags set above.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getResources().getString(R.string.premium_package_name))));
                }
            }
        });

        networkSetupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent networkSetupActivity = new Intent(Settings.this, NetworkSetup.class);
                startActivity(networkSetupActivity);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        instantDialOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent instantDialActivity = new Intent(Settings.this, InstantDial.class);
                // Both instant-dial rows open InstantDial and differ only in buttoncode: 2 here, 5
                // for the second row. CallInSettings is true for both.
                instantDialActivity.putExtra("buttoncode",2);
                instantDialActivity.putExtra("CallInSettings",true);
                startActivity(instantDialActivity);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        instantDialTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instantDialActivity = new Intent(Settings.this, InstantDial.class);
                instantDialActivity.putExtra("buttoncode",5);
                instantDialActivity.putExtra("CallInSettings",true);
                startActivity(instantDialActivity);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void finish() {
        // Plays the reverse slide animation on every finish, including the one from the toolbar
        // back button.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // b() is called before super.onPause; onResume calls c() and onDestroy calls a().
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }
}
