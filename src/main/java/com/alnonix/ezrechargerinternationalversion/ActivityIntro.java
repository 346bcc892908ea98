/*
 * Runs a three-page intro that shows only until it has been finished once. onCreate either
 * forwards at once to MainActivity, when the isIntroOpnend preference is set, or shows page one in
 * R.id.container. The Next and Skip listeners replace the container's fragment and keep
 * currentPage, the index 0 to 2 of the shown page, in step with the dots through updateIndicators.
 * Next on the last page calls markIntroSeen to store the flag, then opens MainActivity.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.recharge.core.intro.IntroFragmentOne;
import app.recharge.core.intro.IntroFragmentThree;
import app.recharge.core.intro.IntroFragmentTwo;

import b.b.k.h;
import b.k.a.k;
import b.k.a.r;

import com.google.android.material.button.MaterialButton;

public class ActivityIntro extends h {

    /**
     * The three page dots and the back image, all looked up in onCreate after setContentView.
     */
    public ImageView firstDot, secondDot, thirdDot, backImage;

    public MaterialButton nextButton, skipButton;
    public LinearLayout pageIndicators;

    /**
     * Index of the page on screen, 0 to 2; Next, Skip and onBackPressed change it and
     * updateIndicators draws it.
     */
    public int currentPage = 0;
    /**
     * elapsedRealtime, in milliseconds, of the last Next click that was acted on; starting at 0
     * lets the first click through.
     */
    public long lastClickTime = 0L;

    /**
     * Pages one and two come from static instance fields on their classes, created on first use
     * and then reused by later activities.
     */
    public IntroFragmentOne firstFragment;
    public IntroFragmentTwo secondFragment;
    public IntroFragmentThree thirdFragment;

    /**
     * Pops the page back stack; the counter follows the page that is left shown, whichever way it
     * was reached.
     */
    @Override
    public void onBackPressed() {
        g.a();
        currentPage = getFragmentManager().getBackStackEntryCount();
        updateIndicators(currentPage);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launcher: the intro shows until it has been seen once, then home opens directly.
        if (getSharedPreferences("essential_data", Context.MODE_PRIVATE).getBoolean("isIntroOpnend", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // Feature requests must come before setContentView or the platform throws; with the
        // fullscreen flag this hides both the title and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);
        //Initiations
        nextButton = findViewById(R.id.btn_next);
        skipButton = findViewById(R.id.btn_skip);

        firstDot = findViewById(R.id.dot_1);
        secondDot = findViewById(R.id.dot_2);
        thirdDot = findViewById(R.id.dot_3);
        pageIndicators = findViewById(R.id.page_indicators);
        backImage = findViewById(R.id.intro_back);


        //Slide One
        nextButton.setVisibility(View.VISIBLE);
        pageIndicators.setVisibility(View.VISIBLE);
        // Page one starts selected; the other two dots keep their layout drawable until
        // updateIndicators first runs.
        firstDot.setImageResource(R.drawable.indicator_selected);
        if (IntroFragmentOne.instance == null) {
            IntroFragmentOne.instance = new IntroFragmentOne();
        }

        firstFragment = IntroFragmentOne.instance;

        // Unlike the later page changes, this first transaction has no b() call before it commits.
        r transaction = new b.k.a.a_2((k) f());
        transaction.a(R.id.container, firstFragment);
        transaction.a();

        // Next button method ----------------------------------------------------------------------
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Debounce: a click within 1000 ms of the last accepted one is dropped, e.g.
                // accepted at 5000 ms, next tap at 5600 ms gives 600 < 1000 and returns.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // Only accepted clicks move the timestamp, so rapid taps cannot keep pushing the
                // window forward.
                lastClickTime = SystemClock.elapsedRealtime();

                // Pages 0 and 1 advance by one; on page 2 the click ends the intro instead.
                if (currentPage < 2){
                    currentPage = currentPage + 1;

                    if (currentPage == 1) {
                        //SlideTwo ---------------------------------------------------------------------
                        nextButton.setVisibility(View.VISIBLE);
                        pageIndicators.setVisibility(View.VISIBLE);

                        if (IntroFragmentTwo.instance == null) {
                            IntroFragmentTwo.instance = new IntroFragmentTwo();
                        }
                        secondFragment = IntroFragmentTwo.instance;

                        // The leaving page gets slide_left through b and the arriving page
                        // slide_right through a, both before the transaction is built.
                        firstFragment.b(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_left));
                        secondFragment.a(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_right));

                        r transaction = new b.k.a.a_2((k) f());
                        transaction.a(R.id.container, secondFragment);
                        // Added to the back stack, so back pops to the previous page and
                        // onBackPressed sets the counter to match.
                        transaction.b();
                        transaction.a();

                    }else if (currentPage == 2){
                        //SlideThree ---------------------------------------------------------------------
                        nextButton.setVisibility(View.VISIBLE);
                        pageIndicators.setVisibility(View.VISIBLE);

                        // Page three always comes from IntroFragmentThree.getInstance, both here
                        // and in Skip, rather than from a null check.
                        thirdFragment = IntroFragmentThree.getInstance();

                        secondFragment.b(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_left));
                        thirdFragment.a(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_right));

                        r transaction = new b.k.a.a_2((k) f());
                        transaction.a(R.id.container, thirdFragment);
                        transaction.b();
                        transaction.a();
                    }
                    // Runs after either branch, so the dots show page 1 or 2 straight after the
                    // replace.
                    updateIndicators(currentPage);
                }else {
                    // The flag is written before MainActivity starts, so the next launch takes the
                    // shortcut at the top of onCreate.
                    markIntroSeen();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //Skip Button method ----------------------------------------------------------------------
        skipButton.setOnClickListener(new View.OnClickListener() {
            // Unlike Next, Skip has no lastClickTime check, so repeated taps are all handled.
            @Override
            public void onClick(View view) {
                // Skip jumps straight to page three and moves the counter and dots with it; on page
                // 2 it does nothing.
                if (currentPage == 0) {
                    nextButton.setVisibility(View.VISIBLE);
                    pageIndicators.setVisibility(View.VISIBLE);
                    //SlideThree
                    thirdFragment = IntroFragmentThree.getInstance();

                    // From page 0 the first page leaves directly for page three, so one
                    // transaction covers what Next does in two.
                    firstFragment.b(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_left));
                    thirdFragment.a(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_right));

                    r transaction = new b.k.a.a_2((k) f());
                    transaction.a(R.id.container, thirdFragment);
                    transaction.b();
                    transaction.a();
                } else if (currentPage == 1) {
                    nextButton.setVisibility(View.VISIBLE);
                    pageIndicators.setVisibility(View.VISIBLE);
                    //SlideThree -------------------------------------------------------------------
                    thirdFragment = IntroFragmentThree.getInstance();

                    // From page 1 it is the second fragment that leaves.
                    secondFragment.b(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_left));
                    thirdFragment.a(TransitionInflater.from(ActivityIntro.this).inflateTransition(android.R.transition.slide_right));

                    r transaction = new b.k.a.a_2((k) f());
                    transaction.a(R.id.container, thirdFragment);
                    transaction.b();
                    transaction.a();
                }
                currentPage = 2;
                updateIndicators(currentPage);
            }
        });
    }

    /**
     * Selects exactly one dot for positions 0, 1 and 2 and resets the other two; any other value,
     * e.g. 3, leaves all dots unchanged.
     */
    public final void updateIndicators(int position) {
        switch (position) {
            case 0:
                firstDot.setImageResource(R.drawable.indicator_selected);
                secondDot.setImageResource(R.drawable.indicator_default);
                thirdDot.setImageResource(R.drawable.indicator_default);
                break;
            case 1:
                firstDot.setImageResource(R.drawable.indicator_default);
                secondDot.setImageResource(R.drawable.indicator_selected);
                thirdDot.setImageResource(R.drawable.indicator_default);
                break;
            case 2:
                firstDot.setImageResource(R.drawable.indicator_default);
                secondDot.setImageResource(R.drawable.indicator_default);
                thirdDot.setImageResource(R.drawable.indicator_selected);
                break;
        }
    }

    /**
     * Sets isIntroOpnend, the key onCreate reads, in the essential_data file; commit writes
     * synchronously, so the flag is stored before MainActivity opens.
     */
    public final void markIntroSeen() {

        SharedPreferences pref = getApplicationContext().getSharedPreferences("essential_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isIntroOpnend", true);
        editor.commit();
    }
}
