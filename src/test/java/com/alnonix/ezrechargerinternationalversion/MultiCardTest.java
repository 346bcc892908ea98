/*
 * Robolectric tests drive Recharge in multi-card mode, with the static AppState reset before each
 * test because the activity reads and writes it. They cover the set-up dialog, which stores the
 * chosen SIM and card count and recreates the activity with buttoncode 4 on save or 1 on cancel.
 * They cover the camera scan, fed with drawn NV21 frames until the detector answers. They cover
 * the result dialog, which dials each PIN as a USSD code through a tel: call, shares the codes, or
 * rescans, rates, finishes and handles back. scanned presets AppState and relaunches with
 * buttoncode 4 so the result dialog opens without scanning, and idle advances the clock in
 * one-second steps so chained delays fire in order.
 */
package com.alnonix.ezrechargerinternationalversion;

import static com.alnonix.ezrechargerinternationalversion.Shown.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.recharge.AppState;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** Multi-card set-up, the multi scan through the camera, and the multi result dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiCardTest {
    /**
     * Compared word for word with the toast shown for empty or bad PIN fields, so any change to
     * that text must be made here too.
     */
    private static final String WRONG = "Something went wrong. Please check the PIN numbers";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Recharge from the latest launch; scanned sets it, and assertCall reads the activities it
     * started.
     */
    private Recharge a;

    @Before
    public void reset() {
        // Static state persists from one test to the next, so each test starts from two cards, SIM
        // index 0, camera mode and no known PINs.
        AppState.lastCarrier = "";
        AppState.cardCount = 2;
        AppState.selectedSim = 0;
        AppState.manualEntry = false;
        AppState.knownPins = new HashSet<>();
    }

    @Test
    public void setupWithTwoSimsStoresChoiceAndRecreatesInMultiMode() {
        sims("Dialog", "Mobitel");
        AppState.lastCarrier = "mobitel";
        // buttoncode 1 opens the single-card screen, where the multi_mode button brings up the
        // set-up dialog.
        ActivityController<Recharge> c = launch(1);
        Recharge old = c.get();
        old.findViewById(R.id.multi_mode).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Dialog", text(d, R.id.txt_sim1));
        assertEquals("Mobitel", text(d, R.id.txt_sim2));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_sim2).getVisibility());
        assertTrue(((RadioButton) d.findViewById(R.id.rb_2cards)).isChecked());
        assertEquals(app.getString(R.string.multiscan_two_cards), text(d, R.id.t5));
        // The stored carrier matches the second SIM's name apart from letter case, so SIM index 1
        // starts selected.
        assertEquals(1, AppState.selectedSim); // the last choice's SIM starts selected
        assertShown(d.findViewById(R.id.btn_sim2), d.findViewById(R.id.btn_cancel), d.findViewById(R.id.btn_save));

        // The card-count radios act as a group, and the hint text follows the chosen count.
        d.findViewById(R.id.rb_3cards).performClick();
        assertFalse(((RadioButton) d.findViewById(R.id.rb_2cards)).isChecked());
        assertEquals(app.getString(R.string.multiscan_three_cards), text(d, R.id.t5));
        // Choosing SIM 1 sets the index to 0, and saving stores that slot's carrier name and the
        // count of three.
        d.findViewById(R.id.btn_sim1).performClick();
        d.findViewById(R.id.btn_save).performClick();
        idle(0);

        assertFalse(d.isShowing());
        assertEquals("Dialog", AppState.lastCarrier);
        assertEquals(3, AppState.cardCount);
        assertEquals(0, AppState.selectedSim);
        // Saving recreates the activity, so the controller now holds a new instance started with
        // buttoncode 4.
        assertNotSame(old, c.get());
        assertEquals(4, c.get().getIntent().getIntExtra("buttoncode", 0));
    }

    @Test
    public void setupWithOneSimHidesTheEmptyOneAndCancelGoesBackToSingle() {
        // With no subscription list, the SIM 1 name comes from the telephony operator name and the
        // empty second slot's button is gone.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Hutch");
        // A stored count of three preselects the three-card radio.
        AppState.cardCount = 3;
        AppState.selectedSim = 1;
        ActivityController<Recharge> c = launch(1);
        Recharge old = c.get();
        old.findViewById(R.id.multi_mode).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Hutch", text(d, R.id.txt_sim1));
        assertEquals(View.GONE, d.findViewById(R.id.btn_sim2).getVisibility());
        assertTrue(((RadioButton) d.findViewById(R.id.rb_3cards)).isChecked());
        assertEquals(app.getString(R.string.multiscan_three_cards), text(d, R.id.t5));

        // Cancel resets the SIM index to 0 and recreates the activity in single mode with
        // buttoncode 1.
        d.findViewById(R.id.btn_cancel).performClick();
        idle(0);
        assertFalse(d.isShowing());
        assertEquals(0, AppState.selectedSim);
        assertNotSame(old, c.get());
        assertEquals(1, c.get().getIntent().getIntExtra("buttoncode", 0));
    }

    @Test
    public void multiScanCountsDistinctPinsNearTheCentreFromCameraFrames() throws Exception {
        // A granted camera permission and a registered back camera let the camera source open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        AppState.lastCarrier = "Dialog";
        a = launch(4).get();
        // With the default count of two cards, the scanner frame takes the medium height.
        assertEquals((int) app.getResources().getDimension(R.dimen.scanner_frame_medium_height),
                a.scannerFrame.getLayoutParams().height);
        SurfaceView surface = (SurfaceView) a.cameraPreview.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks by itself, so surfaceCreated is called here
        // to start the preview.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        Camera camera = a.cameraSource.getCamera();
        Camera.Parameters p = camera.getParameters();
        // Flash modes must be listed as supported before the flash button can switch the mode to
        // torch.
        shadowOf(p).setSupportedFlashModes("off", "torch");
        camera.setParameters(p);
        a.flashButton.performClick();
        assertEquals("torch", camera.getParameters().getFlashMode());

        // One card at the centre; a far corner line is ignored.
        feed(camera, new String[] {"4821 7390 5516", "7777 1111 2222"}, new int[] {0, -210}, new int[] {0, -170});
        assertEquals("1 PIN Detected.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Two cards in the frame: a misread of the first (distance 2) and a new one.
        feed(camera, new String[] {"4821 7390 5599", "6173 6402 8451"}, new int[] {-35, 35}, new int[] {0, 0});
        assertEquals("2 PIN Detected.", ShadowToast.getTextOfLatestToast());

        assertEquals(new HashSet<>(Arrays.asList("482173905516", "617364028451")), AppState.knownPins);
        // Reaching the expected count turns the torch off and opens the result dialog, which shows
        // each PIN once and hides the third row.
        assertEquals("off", camera.getParameters().getFlashMode());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("DIALOG Cards Detected!", text(d, R.id.t1));
        assertEquals(AppState.knownPins, new HashSet<>(Arrays.asList(
                text(d, R.id.pin_number_1), text(d, R.id.pin_number_2))));
        assertEquals(View.GONE, d.findViewById(R.id.pin3).getVisibility());
    }

    @Test
    public void manualEntryHelpsFirstThenDialsEachPinAndShowsSuccess() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Dialog");
        // The first comma-separated part is the template, with PIN replaced by the entered number.
        codes("sim1ussdcodes", "*102*PIN#,#456#");
        AppState.lastCarrier = "Dialog";
        a = launch(4).get();
        a.manualButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.you_can_recharge_in_manually_here), text(d, R.id.t1));
        assertEquals("", text(d, R.id.pin_number_1));
        // The recharge button shows how many PINs are left to dial, starting at the card count of
        // 2.
        assertEquals("RECHARGE (2)", text(d, R.id.btn_recharge));

        // The first press shows a help dialog instead of calling; the second, with empty fields,
        // only shows the warning toast.
        d.findViewById(R.id.btn_recharge).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("Got it", text(help, R.id.btn_close));
        assertShown(help.findViewById(R.id.t4), help.findViewById(R.id.btn_close));
        d.findViewById(R.id.btn_recharge).performClick();
        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(a).getNextStartedActivity() == null);

        ((TextView) d.findViewById(R.id.pin_number_1)).setText("1111 2222 3333");
        ((TextView) d.findViewById(R.id.pin_number_2)).setText("444455556666");
        d.findViewById(R.id.btn_recharge).performClick();
        // Spaces are removed from the PIN and the # is encoded as %23 in the tel URI.
        assertCall(a, "tel:*102*111122223333%23");
        // After about four seconds the dialog moves on to the next PIN and the count drops to 1.
        idle(4000);
        assertEquals("RECHARGE (1)", text(d, R.id.btn_recharge));
        d.findViewById(R.id.btn_recharge).performClick();
        assertCall(a, "tel:*102*444455556666%23");
        idle(5000);
        // About five seconds after the last call the success layout is shown, without the note
        // text that the second-SIM test expects.
        assertEquals(View.VISIBLE, d.findViewById(R.id.result_done_layout).getVisibility());
        assertEquals("Your DIALOG Account has been\nsuccessfully recharged!", text(d, R.id.dt1));
        assertFalse(app.getString(R.string.multiresult_done_note).equals(text(d, R.id.dt2)));
    }

    @Test
    public void threeCardsOnSecondSimDialThroughItsAccountAndShowTheNote() {
        sims("Hutch", "Etisalat");
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        // Two phone accounts are registered and enabled, so the second SIM's call can carry the
        // second account's handle.
        for (String id : new String[] {"s1", "s2"}) {
            PhoneAccountHandle h = new PhoneAccountHandle(new ComponentName(app, Recharge.class), id);
            telecom.registerPhoneAccount(PhoneAccount.builder(h, id).build());
            shadowOf(telecom).enablePhoneAccount(h, true);
        }
        codes("sim2ussdcodes", "#123*PIN*1#,#456#");
        // Three PINs with two SIMs set up show both SIM buttons, each counting three.
        Dialog d = scanned("Hutch", "111111111111", "222222222222", "333333333333");
        assertEquals("HUTCH Cards Detected!", text(d, R.id.t1));
        assertEquals(View.VISIBLE, d.findViewById(R.id.dualbuttons).getVisibility());
        assertEquals("SIM 1 (3)", text(d, R.id.btn_recharge_sim1));
        assertEquals("SIM 2 (3)", text(d, R.id.btn_recharge_sim2));

        // As with the single button, the first press shows help and does not dial.
        d.findViewById(R.id.btn_recharge_sim2).performClick(); // help first
        int[] fields = {R.id.pin_number_1, R.id.pin_number_2, R.id.pin_number_3};
        for (int i = 0; i < 3; i++) {
            d.findViewById(R.id.btn_recharge_sim2).performClick();
            Intent call = assertCall(a, "tel:%23123*" + text(d, fields[i]) + "*1%23");
            assertEquals("s2", ((PhoneAccountHandle) call.getParcelableExtra(
                    "android.telecom.extra.PHONE_ACCOUNT_HANDLE")).getId());
            // Four seconds pass between calls and five after the last one, before the result is
            // checked.
            idle(i < 2 ? 4000 : 5000);
            if (i == 0) {
                // Both SIM buttons share the remaining count, so after the first call SIM 1 also
                // shows two.
                assertEquals("SIM 1 (2)", text(d, R.id.btn_recharge_sim1));
            }
        }
        assertEquals("Your HUTCH Account has been\nsuccessfully recharged!", text(d, R.id.dt1));
        assertEquals(app.getString(R.string.multiresult_done_note), text(d, R.id.dt2));
    }

    @Test
    public void shareSendsAllPinsAsCodesAndEmptyFieldsWarn() {
        codes("sim1ussdcodes", "*102*PIN#");
        Dialog d = scanned("Dialog", "111122223333", "444455556666");
        d.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Each PIN appears in the shared text as a full code from the template; only the start of
        // the text is checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, this is your reload:\n\n*102*"
                + text(d, R.id.pin_number_1) + "#\n*102*" + text(d, R.id.pin_number_2) + "#\n\n"));
        assertTrue(a.isFinishing());

        // With manual entry on, the result dialog's fields stay empty, so sharing only shows the
        // warning toast.
        AppState.manualEntry = true; // manual entry: the fields stay empty
        d = scanned("Dialog");
        d.findViewById(R.id.btn_share).performClick();
        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rescanRateDoneAndBackLeaveTheResult() {
        Dialog d = scanned("Dialog", "111122223333", "444455556666");
        // The extra is changed here so the check below shows that rescan itself sets buttoncode 4
        // again.
        a.getIntent().putExtra("buttoncode", 1);
        AppState.manualEntry = true;
        d.findViewById(R.id.btn_rescan).performClick();
        idle(0);
        assertFalse(d.isShowing() || AppState.manualEntry);
        assertEquals(4, a.getIntent().getIntExtra("buttoncode", 0));
        // Rescan clears manual entry and replaces the activity with a new one, so the old one ends
        // destroyed.
        assertTrue(a.isDestroyed());

        d = scanned("Dialog", "111122223333", "444455556666");
        d.findViewById(R.id.btn_rating).performClick();
        // Rating opens the store page for this package's id and finishes the activity.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(a).getNextStartedActivity().getData());
        assertTrue(a.isFinishing());

        d = scanned("Dialog", "111122223333", "444455556666");
        d.findViewById(R.id.btn_done).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());

        d = scanned("Dialog", "111122223333", "444455556666");
        AppState.manualEntry = true;
        // Back on the result dialog also clears manual entry and replaces the activity.
        d.onBackPressed();
        idle(0);
        assertFalse(AppState.manualEntry);
        assertTrue(a.isDestroyed());
    }

    /** Opens the result dialog as PinDetector does once it has the PINs. */
    private Dialog scanned(String carrier, String... pins) {
        // The card count never falls below two, so one or no PINs still give the two-card layout.
        AppState.lastCarrier = carrier;
        AppState.cardCount = Math.max(2, pins.length);
        AppState.knownPins = new HashSet<>(Arrays.asList(pins));
        a = launch(4).get();
        // The latest dialog is taken to be the result dialog opened during this launch.
        a.turnOffFlash();
        return ShadowDialog.getLatestDialog();
    }

    /** Renders the lines (offsets from the centre) dark on light, hands the luma to the camera, waits for the result. */
    private void feed(Camera camera, String[] lines, int[] dy, int[] dx) throws Exception {
        // The image matches the camera's preview size so the frame bytes line up with what the
        // detector expects.
        Camera.Size s = camera.getParameters().getPreviewSize();
        Bitmap b = Bitmap.createBitmap(s.width, s.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            // The 15 px moves the baseline down so the 40 px glyphs sit around the centre plus the
            // given offsets.
            canvas.drawText(lines[i], s.width / 2f + dx[i], s.height / 2f + 15 + dy[i], paint);
        }
        int[] px = new int[s.width * s.height];
        b.getPixels(px, 0, s.width, 0, 0, s.width, s.height);
        // NV21 keeps a full luma plane followed by a half-size interleaved chroma plane; at
        // 640x480 that is 307200 plus 153600 bytes, and 128 makes the chroma neutral.
        byte[] nv21 = new byte[px.length * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < px.length; i++) {
            // The text is black on white, so the green channel serves as luma.
            nv21[i] = (byte) Color.green(px[i]);
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        // The camera drops a frame while the last one is read: offer it until the detector answers.
        for (int t = 0; main.isIdle() && t < 600; t++) {
            if (t % 10 == 0) {
                shadowOf(camera).invokePreviewCallback(nv21);
            }
            Thread.sleep(50);
        }
        // Runs the result the detector posted, such as the toast or the result dialog.
        main.idle();
    }

    private ActivityController<Recharge> launch(int buttonCode) {
        // An explicit intent carrying buttoncode, taken through setup so the screen is fully shown
        // when this returns.
        return Robolectric.buildActivity(Recharge.class,
                new Intent(app, Recharge.class).putExtra("buttoncode", buttonCode)).setup();
    }

    private void sims(String slot1, String slot2) {
        // READ_PHONE_STATE lets the activity read the subscription list, whose two SIMs sit in
        // slots 0 and 1.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName(slot1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName(slot2).buildSubscriptionInfo()));
    }

    private void codes(String key, String value) {
        // commit writes at once, so an activity launched next reads the codes.
        app.getSharedPreferences("essential_data", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static Intent assertCall(Recharge a, String uri) {
        // Takes the next started activity off the queue and returns it so callers can check its
        // extras.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(uri, call.getDataString());
        return call;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Runs the main loop second by second, so work posted on the way runs in time too. */
    private static void idle(long ms) {
        // Whole steps of 1000 ms, rounded up: idle(4000) runs four steps, idle(1500) two, and
        // idle(0) none; the final call then runs any task already due.
        for (long t = 0; t < ms; t += 1000) {
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
