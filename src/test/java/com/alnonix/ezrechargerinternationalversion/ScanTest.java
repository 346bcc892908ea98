/*
 * Exercises the Recharge scan screen end to end under Robolectric with native graphics. A back
 * camera is registered with the shadow, and the preview surface's callbacks are fired by hand to
 * open it. Synthetic grayscale frames of drawn card text are pushed through the preview callback
 * and read by the recogniser off the main thread. Each test launches through an ActivityController
 * with a buttoncode. tearDown winds the controller down and clears the tessdata.path property,
 * which some tests point at a missing directory to make the recogniser unavailable. Results are
 * checked through the latest dialog, toasts, camera parameters, started intents and drawable
 * resource ids.
 */
package com.alnonix.ezrechargerinternationalversion;

import static com.alnonix.ezrechargerinternationalversion.Shown.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.goodiebag.carouselpicker.CarouselPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The scan screen (Recharge) with the camera, real Tesseract and its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * Frame size in pixels; every synthetic frame is built at this size.
     */
    private static final int W = 640, H = 480;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can reach the current instance through controller.get() after the screen
     * recreates itself, and so tearDown acts on that instance.
     */
    private ActivityController<Recharge> controller;

    @Before
    public void setUp() {
        // The permission plus one back-facing camera at id 0 give the screen a camera it can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    @After
    public void tearDown() {
        // Cleared after every test, so a missing-data path set by one test does not leak into the
        // next.
        System.clearProperty("tessdata.path");
        if (controller != null) {
            // Runs the rest of the lifecycle on whichever instance is current, so it does not
            // outlive the test.
            controller.pause().stop().destroy();
        }
    }

    private Recharge launch(int buttonCode) {
        controller = Robolectric.buildActivity(Recharge.class,
                new Intent(app, Recharge.class).putExtra("buttoncode", buttonCode)).setup();
        return controller.get();
    }

    /** Creates the preview's surface, which opens the camera. */
    private static Camera surface(Recharge activity) {
        // The preview's first child is the SurfaceView. Robolectric creates no real surface, so
        // creation is simulated by calling every registered callback with the fake holder.
        SurfaceView view = (SurfaceView) activity.cameraPreview.getChildAt(0);
        FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity.cameraSource.getCamera();
    }

    /** Gives the camera one NV21 frame of a light card with dark text at baseline y, and waits. */
    private static void frame(Camera camera, String text, int y) throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Light background with dark, anti-aliased text of size 40, centred horizontally on
        // baseline y. For example, H / 2 + 14 = 254 places the text near the vertical centre.
        canvas.drawColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(20, 20, 30));
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, W / 2f, y, paint);
        int[] pixels = new int[W * H];
        bitmap.getPixels(pixels, 0, W, 0, 0, W, H);
        // NV21 is a W*H luma plane followed by interleaved chroma at quarter resolution:
        // 640*480*3/2 = 460800 bytes. Setting all chroma bytes to 128 keeps the image colourless.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        for (int i = 0; i < W * H; i++) {
            int c = pixels[i];
            // Luma in integer thousandths. The background (235,235,225) gives
            // (70265+137945+25650)/1000 = 233, and the text colour (20,20,30) gives 21140/1000 =
            // 21.
            nv21[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        // The frame counts as read once the camera's added callback-buffer list grows past this
        // size.
        int done = shadowOf(camera).getAddedCallbackBuffers().size();
        shadowOf(camera).invokePreviewCallback(nv21);
        // Recognition runs off the main thread, so this polls the wall clock every 10 ms for up to
        // 60 seconds.
        long deadline = System.currentTimeMillis() + 60000;
        while (shadowOf(camera).getAddedCallbackBuffers().size() == done) {
            assertTrue("frame not read", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        // Idling afterwards runs whatever the result posted to the main thread, such as a dialog
        // or toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardHeldToCameraOpensDialogWithItsPin() throws Exception {
        Recharge activity = launch(1);
        Camera camera = surface(activity);
        // Torch must be listed as a supported mode before the click can switch the flash on.
        shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
        activity.flashButton.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());

        frame(camera, "7302 5819 4466 27", H / 2 + 14);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The spaced text comes back as 14 digits with the spaces removed.
        assertEquals("73025819446627", ((EditText) dialog.findViewById(R.id.pin_number)).getText().toString());
        assertEquals("Card PIN Detected!", ((TextView) dialog.findViewById(R.id.t1)).getText().toString());
        // A detected PIN triggers a 200 ms vibration and turns the torch back off. The icon id
        // matches the one set by the second toggle in flashButtonTogglesTorchAndIcon.
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("off", camera.getParameters().getFlashMode());
        assertEquals(0x7f0800ed, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tenFramesWithoutPinNearCentreShowCoveredToast() throws Exception {
        Camera camera = surface(launch(1));
        // A PIN near the top edge is too far from the frame's centre to count.
        for (int n = 0; n < 10; n++) {
            frame(camera, "7302 5819 4466 27", 50);
        }
        // Ten misses show nothing. The toast appears only on the eleventh, and no dialog is
        // opened.
        assertNull(ShadowToast.getTextOfLatestToast());
        frame(camera, "7302 5819 4466 27", 50);
        assertEquals("Your recharge card is currently covered\nor make sure there is enough lighting",
                ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void carouselChoiceSetsScanDigitsForShortcutScan() throws Exception {
        Recharge activity = launch(3);
        // buttoncode 3 hides the mode switch and makes the manual button invisible.
        assertEquals(View.GONE, activity.switchContainer.getVisibility());
        assertEquals(View.INVISIBLE, activity.manualButton.getVisibility());
        ((CarouselPicker) activity.findViewById(R.id.carousel)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, app.getSharedPreferences("essential_data", Context.MODE_PRIVATE).getInt("scandigits", 2));
        assertNotSame(activity, controller.get());

        Camera camera = surface(controller.get());
        // With this setting the 16-digit reading opens no dialog, while the 14-digit one does.
        frame(camera, "7302 5819 4466 2791", H / 2 + 14);
        assertNull(ShadowDialog.getLatestDialog());
        frame(camera, "7302 5819 4466 27", H / 2 + 14);
        assertEquals("73025819446627", ((EditText) ShadowDialog.getLatestDialog()
                .findViewById(R.id.pin_number)).getText().toString());
    }

    @Test
    public void flashButtonTogglesTorchAndIcon() {
        Recharge activity = launch(1);
        Camera camera = surface(activity);
        shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
        activity.flashButton.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());
        // The first click shows torch with one icon, and the second returns to off with the other.
        assertEquals(0x7f0800ec, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());
        activity.flashButton.performClick();
        assertEquals("off", camera.getParameters().getFlashMode());
        assertEquals(0x7f0800ed, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void helpButtonOpensTutorialFeedbackAndClose() {
        Recharge activity = launch(1);
        activity.helpButton.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertShown(help.findViewById(R.id.btn_yt), help.findViewById(R.id.btn_mail), help.findViewById(R.id.btn_close));
        // Each option dismisses the help dialog, so it is reopened before each following check.
        help.findViewById(R.id.btn_yt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().contains("playlist"));
        assertFalse(help.isShowing());

        activity.helpButton.performClick();
        help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.btn_mail).performClick();
        // The mail intent arrives wrapped in the started intent's EXTRA_INTENT, as a SENDTO with a
        // mailto URI.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertFalse(help.isShowing());

        activity.helpButton.performClick();
        help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.btn_close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void manualButtonOpensEmptyDialogAndStopsPreview() {
        Recharge activity = launch(1);
        Camera camera = surface(activity);
        activity.manualButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("", ((EditText) dialog.findViewById(R.id.pin_number)).getText().toString());
        assertEquals(app.getString(R.string.you_can_recharge_in_manually_here),
                ((TextView) dialog.findViewById(R.id.t1)).getText().toString());
        // Opening manual entry releases the camera that the surface had opened.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void backTwiceWithinASecondExitsAndCloseFinishes() throws InterruptedException {
        Recharge activity = launch(1);
        activity.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        // After more than one second the first press has expired, so this press shows the toast
        // again instead of exiting.
        Thread.sleep(1100); // the window is read from the wall clock
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This press falls within one second of the previous one, so the screen finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Reset so that the close button's own effect on finishing is what gets checked.
        shadowOf(activity).resetIsFinishing();
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleAndMultiSwitch() {
        Recharge activity = launch(4);
        // Tapping the single-mode layout recreates the screen with buttoncode 1 in place of 4.
        activity.singleModeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Recharge single = controller.get();
        assertNotSame(activity, single);
        assertEquals(1, single.getIntent().getIntExtra("buttoncode", 0));
        assertShown(single.singleModeLayout, single.multiModeLayout, single.flashButton);
        assertEquals(app.getColor(R.color.colorblack), single.singleScanText.getCurrentTextColor());

        Camera camera = surface(single);
        // Tapping multi mode opens the dialog that offers rb_2cards and releases the camera.
        single.multiModeLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rb_2cards) != null);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void recogniserNotReadyShowsInstallDialogUntilReady() {
        // Pointing the data path at a missing directory leaves the recogniser unavailable. An
        // install dialog then opens, with a countdown starting at 04:59 that drops one step per
        // second of looper time.
        System.setProperty("tessdata.path", "/nonexistent/tessdata");
        Recharge activity = launch(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("04:59", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        assertShown(dialog.findViewById(R.id.t3), dialog.findViewById(R.id.btn_yt), dialog.findViewById(R.id.btn_background));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("04:58", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        assertTrue(dialog.isShowing());

        // The background button moves the task to the back, and the tutorial button opens a
        // playlist URL.
        dialog.findViewById(R.id.btn_background).performClick();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        dialog.findViewById(R.id.btn_yt).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().contains("playlist"));

        // Once the property is cleared, the next tick dismisses the dialog and recreates the
        // screen. The new instance's detector returns true from a(), and no further dialog is
        // opened.
        System.clearProperty("tessdata.path");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertNotSame(activity, controller.get());
        assertTrue(controller.get().detector.a());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recogniserNotReadyWithLowStorageOnlyShowsToast() {
        System.setProperty("tessdata.path", "/nonexistent/tessdata");
        // With the recogniser unavailable and the sticky low-storage broadcast present, only a
        // toast appears and no install dialog opens.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        launch(1);
        assertEquals(app.getString(R.string.low_storage_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutCameraPermissionScreenOpensWithNoCamera() {
        // Without the permission the screen has no camera source. Surface creation, the flash
        // click and manual entry still run, and the flash icon still changes.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Recharge activity = launch(1);
        assertNull(activity.cameraSource);
        SurfaceView view = (SurfaceView) activity.cameraPreview.getChildAt(0);
        FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        activity.flashButton.performClick();
        assertEquals(0x7f0800ec, shadowOf(activity.flashButton.getDrawable()).getCreatedFromResId());
        activity.manualButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
