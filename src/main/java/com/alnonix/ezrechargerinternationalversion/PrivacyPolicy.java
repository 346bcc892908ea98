package com.alnonix.ezrechargerinternationalversion;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import b.b.k.h;

/**
 * Privacy policy screen: a toolbar with a back button over the policy text.
 */
public class PrivacyPolicy extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain privacy_toolbar, or findViewById returns null and the listener
        // setup below fails.
        setContentView(R.layout.activity_privacy_policy);

        Toolbar toolbar = findViewById(R.id.privacy_toolbar);
        a(toolbar);
        // The layout's navigation icon is the back button. Its listener is set after a(toolbar),
        // which takes over the toolbar's navigation listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The slide is set here rather than in the click listener, so any call to finish() gets
        // it.
        super.finish();
        // Reverse of the slide MainActivity opens this screen with.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
