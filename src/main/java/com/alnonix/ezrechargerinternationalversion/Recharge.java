/*
 * Runs a camera scanning screen whose behaviour depends on the integer "buttoncode" intent extra.
 * onCreate builds a text-recognition detector, attaches a processor chosen by that code, and wraps
 * it in a back-camera source; it then binds the buttons and styles the mode switch and scanner
 * frame for the code. onResume hands the source to the preview and starts it, onPause stops the
 * preview, and onDestroy releases the source. The flash, manual and mode controls share
 * flashState, the preview and the loading view. Switching to single mode or picking a carousel
 * entry changes stored state and recreates the activity, so onCreate runs again.
 */
package com.alnonix.ezrechargerinternationalversion;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import b.b.k.h;

import app.recharge.AppState;
import app.recharge.CardScanner;
import app.recharge.MainDialogs;
import app.recharge.MultiRechargeHolder;
import app.recharge.PinDetector;
import app.recharge.RechargePrefs;
import app.recharge.ResultDialog;
import app.recharge.RuntimeInstallDialog;
import app.recharge.ScanHelpDialog;
import app.recharge.ScanSession;
import app.recharge.core.camera.CameraSource;

import c.d.b.a.e.e_2;
import c.d.b.a.j.j.l;
import c.d.b.a.j.j.m;
import c.d.b.a.o.d.d_2;

import com.alnonix.ezrechargerinternationalversion.camerasourcebuild.CameraSourcePreview;
import com.github.glomadrian.loadingballs.BallView;
import com.google.android.gms.ads.AdView;

import in.goodiebag.carouselpicker.CarouselPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Recharge extends h {

    public CameraSourcePreview cameraPreview;
    public CameraSource cameraSource;
    public d_2 detector;
    public AdView adView;
    public ImageView flashButton;
    /**
     * Even means the torch is off and the next tap turns it on. Every path that forces the flash
     * off sets it back to 2.
     */
    public int flashState=2;
    public ImageView helpButton;
    public ImageView manualButton;
    public ImageView closeButton;
    public Toast toast;
    /**
     * Time in milliseconds of the latest back press, checked by onBackPressed against a one-second
     * window; it is zero until the first press.
     */
    public long lastBackPressTime;
    public RelativeLayout singleModeLayout;
    public RelativeLayout multiModeLayout;
    public RelativeLayout switchContainer;
    public ImageView colorDot1,colorDot2,colorDot3,colorDot4;
    public TextView singleScanText,multiScanText;
    public RelativeLayout scannerFrame;
    public BallView loadingBalls;


    @Override
    public void onBackPressed() {

        // A press less than 1000 ms after the previous one calls g.a(). For example, presses at
        // 5000 and 5800 ms give 6000 > 5800. Otherwise a toast asks for another press.
        if (this.lastBackPressTime + 1000 > System.currentTimeMillis()) {
            g.a();
        } else {
            // Cancels the previous toast first, so repeated presses don't queue several messages.
            if(toast != null){
                toast.cancel();
            }
            toast = Toast.makeText(getBaseContext(), "Press once again to exit!",  Toast.LENGTH_SHORT);
            toast.show();
        }
        // Updated on every press, including the second one, so the window is always measured from
        // the latest press.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Ends a scan by resetting the four dots to the primary color, vibrating for 200 ms, hiding
     * the loading view, opening the current mode's dialog and forcing the torch off.
     */
    public void turnOffFlash(){

        colorDot1.setColorFilter(getResources().getColor(R.color.colorPrimary));
        colorDot2.setColorFilter(getResources().getColor(R.color.colorPrimary));
        colorDot3.setColorFilter(getResources().getColor(R.color.colorPrimary));
        colorDot4.setColorFilter(getResources().getColor(R.color.colorPrimary));

        // VibrationEffect exists only from API 26; older devices use the vibrate call that takes
        // only a duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
        loadingBalls.setVisibility(View.INVISIBLE);
        launchModeActivity();
        // Exceptions from the camera are caught and ignored, including the NullPointerException
        // when cameraSource is null because permission was denied, so the icon and flashState
        // still reset.
        try {
            cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        catch (Exception e){}
        flashButton.setImageResource(R.drawable.ic_flash_off);
        // The torch is now off: an even counter makes the next flash tap turn it on.
        flashState = 2;
    }

    /**
     * The camera pipeline is built only when the camera permission is already granted. The views,
     * listeners, mode switch and carousel are set up in every case. The camera is not started
     * here; onResume does that.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_recharge);

        // Only set up the camera source when the camera permission is granted.
        int rc = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            // we have permission, so create the camerasource
            Context context = getApplicationContext();
            // The processor attached to the text recognizer depends on the scan mode.
            int buttonCode = getIntent().getIntExtra("buttoncode",0);
            Log.d("Rechargecard", "createCameraSource: "+buttonCode);
            m textRecognizer =  new m();
            l textRecognizerFactory = new l(context, textRecognizer);

            // The detector wraps the recognizer factory. Its processor is set next from
            // buttoncode: codes 1 and 3 get the card scanner, 4 gets the PIN detector, and any
            // other code leaves none attached.
            detector = new d_2(textRecognizerFactory, null);

            if (buttonCode==1 || buttonCode==3){
                detector.a(new CardScanner(this));
            }
            else if(buttonCode==4){
                // PIN mode takes the last carrier and card count from AppState; the final argument
                // is 240.
                detector.a(new PinDetector(this, AppState.lastCarrier, AppState.cardCount,240));
            }
            // When the detector reports it cannot run yet, a low-storage toast is shown if the
            // storage-low broadcast is present, and a RuntimeInstallDialog is created otherwise.
            if (!detector.a()) {
                Log.w("Rechargecard", "Detector dependencies are not yet available.");
                IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
                // Registering a null receiver returns the current sticky broadcast, so a non-null
                // result means the storage-low broadcast is active.
                boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;
                if (hasLowStorage) {
                    if(toast != null){
                        toast.cancel();
                    }
                    toast = Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG);
                    toast.show();
                    Log.w("Rechargecard", getString(R.string.low_storage_error));
                }
                else {
                    new RuntimeInstallDialog(this, this, new Handler());
                }
            }
            // The camera source is built even if the detector isn't operational yet. The back
            // camera is used, and the flash starts off to match flashState=2.
            cameraSource= new CameraSource.Builder(context, detector).setFacing(Camera.CameraInfo.CAMERA_FACING_BACK).setRequestedPreviewSize(1280, 1024).setRequestedFps(40).setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO).setFlashMode(Camera.Parameters.FLASH_MODE_OFF).build();

        }
        // The ad is requested whether or not the camera permission was granted.
        adView = findViewById(R.id.ad_view);
        c.d.b.a.a.d_2 adRequest = new c.d.b.a.a.d_2.a_2().a();
        adView.a(adRequest);

        cameraPreview = findViewById(R.id.surface_view);
        flashButton = findViewById(R.id.btn_flash);
        helpButton = findViewById(R.id.btn_help);
        manualButton = findViewById(R.id.btn_manuel);
        closeButton = findViewById(R.id.btn_close);
        loadingBalls = findViewById(R.id.ballview);
        singleModeLayout = findViewById(R.id.single_mode);
        multiModeLayout = findViewById(R.id.multi_mode);
        switchContainer = findViewById(R.id.switch_container);
        singleScanText = findViewById(R.id.single_scan);
        multiScanText = findViewById(R.id.multi_scan);
        scannerFrame = findViewById(R.id.scanner_frame);
        colorDot1 = findViewById(R.id.c1);
        colorDot2 = findViewById(R.id.c2);
        colorDot3 = findViewById(R.id.c3);
        colorDot4 = findViewById(R.id.c4);

        // An even flashState turns the torch on, an odd one turns it off, and every tap increments
        // it. Starting from 2, a tap turns the torch on and makes it 3; the next tap turns it off
        // and makes it 4.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashState % 2 == 0) {

                    try {
                        cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                    catch (Exception e){}
                    flashButton.setImageResource(R.drawable.ic_flash_on);
                } else {
                    try {
                        cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    catch (Exception e){}
                    flashButton.setImageResource(R.drawable.ic_flash_off);
                }

                flashState++;
            }
        });

        // Manual entry clears the last scanned PIN, records "manual" as the source, sets the
        // manual flag and opens the mode's dialog. It then forces the torch off and stops the
        // preview.
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingBalls.setVisibility(View.INVISIBLE);
                ScanSession.lastPin = "";
                ScanSession.lastSource = "manual";
                AppState.manualEntry = true;

                launchModeActivity();

                try {
                    cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                catch (Exception e){}
                flashButton.setImageResource(R.drawable.ic_flash_off);
                // Reset to an even value so the next flash tap turns the torch on again.
                flashState = 2;
                if (cameraPreview != null) {
                    loadingBalls.setVisibility(View.INVISIBLE);
                    cameraPreview.stop();
                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ScanHelpDialog(Recharge.this);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        singleModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleModeLayout.setBackgroundResource(R.drawable.switch_back_left);
                multiModeLayout.setBackgroundResource(R.drawable.switch_border_right);
                singleScanText.setTextColor(getResources().getColor(R.color.colorblack));
                multiScanText.setTextColor(getResources().getColor(R.color.colorwhite));
                // Writes code 1 into the current intent so the recreated activity reads it in
                // onCreate. That attaches the card scanner and applies the single-mode styling.
                getIntent().putExtra("buttoncode",1);
                recreate();
            }
        });

        // Multi mode leaves buttoncode unchanged and does not recreate; it opens the
        // multi-recharge holder and stops the preview.
        multiModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleModeLayout.setBackgroundResource(R.drawable.switch_border_left);
                multiModeLayout.setBackgroundResource(R.drawable.switch_back_right);
                singleScanText.setTextColor(getResources().getColor(R.color.colorwhite));
                multiScanText.setTextColor(getResources().getColor(R.color.colorblack));
                new MultiRechargeHolder(Recharge.this,Recharge.this);
                if (cameraPreview != null) {
                    loadingBalls.setVisibility(View.INVISIBLE);
                    cameraPreview.stop();
                }
            }
        });

        // Styles the screen for the mode. Code 1 highlights single, and code 4 highlights multi
        // and resizes the frame. Codes 2, 3 and 5 hide the mode switch, and code 3 also hides the
        // manual button.
        int buttonCode = getIntent().getIntExtra("buttoncode",0);
        if (buttonCode==1) {
            singleModeLayout.setBackgroundResource(R.drawable.switch_back_left);
            multiModeLayout.setBackgroundResource(R.drawable.switch_border_right);
            singleScanText.setTextColor(getResources().getColor(R.color.colorblack));
            multiScanText.setTextColor(getResources().getColor(R.color.colorwhite));
        }
        if (buttonCode == 2 || buttonCode == 3 || buttonCode == 5) {
            switchContainer.setVisibility(View.GONE);
        }
        if (buttonCode == 4) {
            singleModeLayout.setBackgroundResource(R.drawable.switch_border_left);
            multiModeLayout.setBackgroundResource(R.drawable.switch_back_right);

            singleScanText.setTextColor(getResources().getColor(R.color.colorwhite));
            multiScanText.setTextColor(getResources().getColor(R.color.colorblack));

            // getDimension returns pixels as a float, and the cast truncates it for the layout
            // height. requestLayout makes the new height take effect.
            int frameMediumSize = (int) getResources().getDimension(R.dimen.scanner_frame_medium_height);
            ViewGroup.LayoutParams layoutParams = scannerFrame.getLayoutParams();
            layoutParams.height = frameMediumSize;
            scannerFrame.requestLayout();
        }

        if(buttonCode == 3){
            manualButton.setVisibility(View.INVISIBLE);
        }

        //set carousel(Scan Digits)
        RechargePrefs prefs = new RechargePrefs(this);

        // Nine entries, and the saved preference is used as an index into them: index 2 selects
        // AUTO and index 4 selects 14.
        CarouselPicker carouselPicker = findViewById(R.id.carousel);
        int textSize = getResources().getInteger(R.integer.textsize);
        List<CarouselPicker.b_2> list = new ArrayList<>();
        list.add(new CarouselPicker.c_2("10", textSize));
        list.add(new CarouselPicker.c_2("11", textSize));
        list.add(new CarouselPicker.c_2("AUTO", textSize));
        list.add(new CarouselPicker.c_2("13", textSize));
        list.add(new CarouselPicker.c_2("14", textSize));
        list.add(new CarouselPicker.c_2("15", textSize));
        list.add(new CarouselPicker.c_2("16", textSize));
        list.add(new CarouselPicker.c_2("17", textSize));
        list.add(new CarouselPicker.c_2("18", textSize));

        CarouselPicker.a_2 carouselAdapter = new CarouselPicker.a_2(this, list, 0);
        carouselAdapter.d_4 = getResources().getColor(R.color.colorblack);
        carouselPicker.setAdapter(carouselAdapter);
        // The page listener is added only after this, so restoring the saved position does not
        // call it.
        carouselPicker.setCurrentItem(prefs.getScanDigits());

        // On a page change, the new index is saved and the activity is recreated so onCreate runs
        // again; the other two callbacks do nothing.
        b.v.a.b_2.i pageListener = new b.v.a.b_2.i() {
            @Override
            public void b(final int position) {
                prefs.setScanDigits(position);
                recreate();
            }

            @Override
            public void a(final int state) {

            }

            @Override
            public void a(final int position, final float offset, final int offsetPx) {

            }
        };

        // The carousel's listener list may not exist yet, so it is created before the listener is
        // appended.
        if (carouselPicker.T == null) {
            carouselPicker.T = new ArrayList<>();
        }
        carouselPicker.T.add(pageListener);

    }

    /**
     * Chooses the dialog from buttoncode: codes 1 and 3 open MainDialogs, code 4 opens
     * ResultDialog, and any other code opens nothing.
     */
    public final void launchModeActivity(){
        int buttonCode = getIntent().getIntExtra("buttoncode",0);
        if(buttonCode==1){
            new MainDialogs(this,this);
        }
        else if(buttonCode==3){
            new MainDialogs(this,this);
        }
        else if(buttonCode==4){
            new ResultDialog(this,this);
        }
    }

    /**
     * Plays the slide-back animation on every finish, including the one from the close button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Restarts the camera.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A non-zero result from e_2.d.a shows the dialog built for that code with request code
        // 9001, and the camera start below still runs.
        int code =  e_2.d.a(getApplicationContext());
        if (code != 0) {
            Dialog dialog = e_2.d.a((Activity) this, code, 9001, (DialogInterface.OnCancelListener) null);
            dialog.show();
        }
        // cameraSource is null when permission was denied or an earlier start failed; in that case
        // nothing is started.
        if (cameraSource != null) {
            try {
                cameraPreview.cameraSource = cameraSource;
                cameraPreview.startRequested = true;
                cameraPreview.start();
            } catch (IOException e) {
                Log.e("Rechargecard", "Unable to start camera source.", e);
                // After a failed start, the source is released and set to null so later resumes
                // skip it.
                cameraSource.release();
                cameraSource = null;
            }
        }
        // The ad view's calls follow the lifecycle: c() here, b() in onPause and a() in onDestroy.
        if (adView != null) {
            adView.c();
        }
    }

    /**
     * Stops the camera.
     */
    @Override
    public void onPause() {
        // Only the preview is stopped, before super.onPause; the source is kept so onResume can
        // start it again.
        if (cameraPreview != null) {
            cameraPreview.stop();
        }
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (cameraPreview != null) {
            // Releases the source through the preview's own reference and clears that reference.
            CameraSource source = cameraPreview.cameraSource;
            if (source != null) {
                source.release();
                cameraPreview.cameraSource = null;
            }
        }
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

}
