/*
 * Drives the single-card recharge dialog of the Recharge screen under Robolectric. Each test seeds
 * per-slot USSD code lists in shared preferences, fakes the active SIM subscriptions and, where
 * needed, registered phone accounts. It then opens the screen with buttoncode 1 and gets the
 * dialog either by committing a scanned PIN or by clicking the manual button. The helpers keep the
 * current activity and dialog in fields, so every later click, text read and visibility check acts
 * on the latest dialog. Each click idles the main looper so that posted work runs before the
 * assertions. Outcomes are read back as the next started intent, the latest toast, and whether the
 * activity is finishing or destroyed.
 */
package com.alnonix.ezrechargerinternationalversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.recharge.AppState;
import app.recharge.CardScanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The single-card recharge dialog (MainDialogs) that the Recharge screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest {

    /**
     * Fourteen digits. The tests show it replacing PIN in the first comma-separated code of the
     * chosen slot, with '#' percent-encoded as %23.
     */
    private static final String PIN = "12345678901234";
    /**
     * The done screen shows "Your ", then the SIM name in upper case, then this text, as the
     * assertions on dt1 show.
     */
    private static final String DONE = "Account has been\nsuccessfully recharged!";

    private Application app;
    private Recharge activity;
    private Dialog dialog;
    /**
     * Handles are stored in registration order, so index i is the account for slot i; assertCall
     * looks up the expected handle by slot.
     */
    private final List<PhoneAccountHandle> accounts = new ArrayList<>();

    @Before
    public void setUp() {
        // Each slot's value is a comma-separated list, and the tests only ever see the first entry
        // dialled. Slot 0 gives tel:*102*<pin>%23 and slot 1 gives tel:*555*<pin>%23. commit() is
        // synchronous, so the values are stored before any screen is launched.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("essential_data", Context.MODE_PRIVATE).edit()
                .putString("sim1ussdcodes", "*102*PIN#,*101#")
                .putString("sim2ussdcodes", "*555*PIN#,*566#").commit();
    }

    /** Opens the single-card Recharge screen (buttoncode 1) with these SIM names by slot. */
    private void launch(String... sims) {
        // Granted before the activity is built, so the permission is already held while the screen
        // is created and set up.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        List<SubscriptionInfo> list = new ArrayList<>();
        // A null name leaves its slot empty but still advances i. For example, launch(null, "X")
        // yields one subscription with id 2 in slot index 1, because ids are always the slot index
        // plus one.
        for (int i = 0; i < sims.length; i++) {
            if (sims[i] != null) {
                list.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i)
                        .setCarrierName(sims[i]).buildSubscriptionInfo());
            }
        }
        // Setting the list replaces any earlier one, so a second launch in the same test sees only
        // its own SIMs.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(list);
        Intent intent = new Intent(app, Recharge.class).putExtra("buttoncode", 1);
        // setup() runs create, start and resume. A second launch reassigns activity, and later
        // helpers then act on the new instance.
        activity = Robolectric.buildActivity(Recharge.class, intent).setup().get();
    }

    /** One call-capable phone account per SIM. */
    private void phoneAccounts(int count) {
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        for (int i = 0; i < count; i++) {
            // All handles share one component and differ only by the id "0", "1" and so on. Each
            // is registered and then enabled, so the telecom shadow lists it as usable for calls.
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName(app, "Sim"), "" + i);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, "SIM " + i).build());
            shadowOf(telecom).enablePhoneAccount(handle, true);
            accounts.add(handle);
        }
    }

    /** A PIN read off the card: the scanner commits it and the screen opens the dialog. */
    private void scan() {
        // Setting scannedPin directly bypasses the camera. commitScannedPin must return true, or
        // no dialog is opened.
        CardScanner scanner = new CardScanner(activity);
        scanner.scannedPin = PIN;
        assertTrue(CardScanner.commitScannedPin(scanner));
        // The dialog is shown through posted work, so the looper is idled before getLatestDialog
        // can return it.
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
    }

    private void manual() {
        activity.findViewById(R.id.btn_manuel).performClick();
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
    }

    /**
     * setText replaces the whole field. The tests pass spaced, blank or empty text to check how
     * the dialog treats it before dialling.
     */
    private void type(String pin) {
        ((EditText) dialog.findViewById(R.id.pin_number)).setText(pin);
    }

    /** Picks a SIM as the dropdown does (Robolectric's setSelection(int) passes a null view). */
    private void choose(int position) {
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(position, false);
        // animate=false, followed by idling, lets the selection listener run before the next
        // click.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
     */
    private boolean shown(int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Recharges and waits for the done screen with its rate and done buttons. */
    private void recharged() {
        click(R.id.btn_recharge);
        // Consumes the dial intent, so the next started() returns whatever the following click
        // starts, such as the rating intent.
        started();
        // Two seconds of looper time let the delayed switch from the progress view to the done
        // layout run, as the first test checks step by step.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private Intent started() {
        // Each call removes the intent it returns, and it returns null once nothing more was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the target slot twice: through the "slot" extra, where the -1 default makes a missing
     * extra fail, and through the handle registered at that index.
     */
    private void assertCall(Intent call, String number, int slot) {
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse(number), call.getData());
        assertEquals(slot, call.getIntExtra("slot", -1));
        assertEquals(accounts.get(slot), call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    @Test
    public void scannedPinRechargesThroughTheOnlySimThenDoneFinishes() {
        launch("Mobitel");
        scan();
        assertTrue(dialog.isShowing());
        assertEquals("Card PIN Detected!", text(R.id.t1));
        assertEquals(PIN, text(R.id.pin_number));
        Spinner sims = dialog.findViewById(R.id.spinner);
        assertEquals(1, sims.getCount());
        assertEquals("Mobitel", sims.getSelectedItem());
        assertTrue(shown(R.id.singlebutton));
        assertFalse(shown(R.id.dualbuttons));

        click(R.id.btn_recharge);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Traced: "*102*PIN#" with PIN substituted gives *102*12345678901234#, and the '#' appears
        // as %23 in the URI.
        assertEquals("tel:*102*12345678901234%23", call.getData().toString());
        assertTrue(shown(R.id.progress_rr));
        assertFalse(shown(R.id.result_done_layout));
        // Before this idle the progress view is up and the done layout hidden; afterwards the two
        // are swapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(shown(R.id.progress_rr));
        assertTrue(shown(R.id.result_done_layout));
        assertEquals("Your MOBITEL " + DONE, text(R.id.dt1));

        // Done both dismisses the dialog and finishes the screen.
        click(R.id.btn_done);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manualEntryWithoutPinSaysNotFoundAndShareFinishes() {
        launch("Mobitel");
        manual();
        assertEquals(activity.getString(R.string.you_can_recharge_in_manually_here), text(R.id.t1));
        assertEquals(activity.getString(R.string.recharge_result_please_check_manual), text(R.id.t3));
        assertEquals("", text(R.id.pin_number));
        // Whitespace-only entry counts as no PIN: recharge only toasts and keeps the result layout
        // in place.
        type("   ");

        click(R.id.btn_recharge);
        assertEquals("PIN code is not found", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.result_layout));

        // Cleared so the share check cannot be satisfied by the toast left over from recharge.
        ShadowToast.reset();
        click(R.id.btn_share);
        assertEquals("PIN code is not found", ShadowToast.getTextOfLatestToast());
        // Share with no PIN starts nothing, yet the screen still finishes.
        assertNull(started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsThePinAsTextAndFinishes() {
        launch("Mobitel");
        manual();
        // The spaces are stripped, so the shared text equals the 14-digit PIN.
        type("1234 5678 9012 34");
        click(R.id.btn_share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(PIN, send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoSimsAreListedAndTheChosenOneDials() {
        phoneAccounts(2);
        launch("Mobitel", "Dialog");
        manual();
        Spinner sims = dialog.findViewById(R.id.spinner);
        assertEquals(2, sims.getCount());
        assertEquals("Mobitel", sims.getItemAtPosition(0));
        assertEquals("Dialog", sims.getItemAtPosition(1));
        assertTrue(shown(R.id.singlebutton));

        // Traced: "5555 6666 7777" becomes 555566667777. Position 1 selects the second SIM, whose
        // code *555*PIN# yields tel:*555*555566667777%23 on slot 1.
        type("5555 6666 7777");
        choose(1);
        click(R.id.btn_recharge);
        assertCall(started(), "tel:*555*555566667777%23", 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Your DIALOG " + DONE, text(R.id.dt1));
    }

    @Test
    public void aSimInTheSecondSlotAloneUsesItsOwnCodes() {
        // Only slot index 1 holds a SIM. The single spinner entry still maps to that slot's codes,
        // so *555 is dialled rather than *102.
        launch(null, "Dialog");
        scan();
        Spinner sims = dialog.findViewById(R.id.spinner);
        assertEquals(1, sims.getCount());
        assertEquals("Dialog", sims.getSelectedItem());
        click(R.id.btn_recharge);
        assertEquals("tel:*555*12345678901234%23", started().getData().toString());
    }

    @Test
    public void withoutAPhoneAccountTheDialerOpensWithTheCode() {
        // No phone accounts are registered here, so instead of ACTION_CALL the dialer opens with
        // the code and a toast appears.
        launch("Mobitel", "Dialog");
        scan();
        click(R.id.btn_recharge);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Slot 0's code is used because the spinner stays at position 0.
        assertEquals("tel:*102*12345678901234%23", dial.getData().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry your device does not support"));
    }

    @Test
    public void matchingSimNamesGetOneButtonPerSim() {
        phoneAccounts(2);
        // With this pair of names the dialog swaps the single recharge button for one button per
        // SIM.
        launch("Airtel KE", "Airtel");
        scan();
        assertFalse(shown(R.id.singlebutton));
        assertTrue(shown(R.id.dualbuttons));
        // With the spinner still at the first SIM, the second SIM's button toasts using the
        // selected SIM's name and starts nothing.
        click(R.id.btn_recharge_sim2);
        assertEquals("You don't have a Airtel KE SIM", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        click(R.id.btn_recharge_sim1);
        assertCall(started(), "tel:*102*12345678901234%23", 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Your AIRTEL KE " + DONE, text(R.id.dt1));

        // A fresh screen and dialog. Clearing the field makes the SIM 1 button report the missing
        // PIN.
        launch("Airtel KE", "Airtel");
        scan();
        type("");
        click(R.id.btn_recharge_sim1);
        assertEquals("PIN code is not found", ShadowToast.getTextOfLatestToast());
        type("9876 5432 1098");
        // After the spinner moves to the second SIM, its own button dials slot 1 with the typed
        // digits 987654321098.
        choose(1);
        click(R.id.btn_recharge_sim2);
        assertCall(started(), "tel:*555*987654321098%23", 1);
    }

    @Test
    public void rescanAndBackRecreateTheScreen() {
        launch("Mobitel");
        scan();
        // Rescan dismisses the dialog and destroys the activity.
        click(R.id.btn_rescan);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isDestroyed());

        launch("Mobitel");
        manual();
        // The static flag is set by manual entry. Pressing back on the dialog clears it and
        // destroys the screen.
        assertTrue(AppState.manualEntry);
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(AppState.manualEntry);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void rateOpensTheStorePageOrTheWebPageWithoutAStore() {
        // The package name is appended to both the store URI and the web URL.
        String id = app.getPackageName();
        launch("Mobitel");
        scan();
        recharged();
        click(R.id.btn_rating);
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Robolectric starts intents without checking for a handler by default, so the store
        // intent is recorded as started.
        assertEquals("market://details?id=" + id, store.getData().toString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertTrue(activity.isFinishing());

        launch("Mobitel");
        String web = "http://play.google.com/store/apps/details?id=" + id;
        // Registers a handler for the web URL only, so with activity checking on the store intent
        // is the one that cannot resolve.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        scan();
        recharged();
        // Checking is enabled after recharged(), so the earlier dial intent needed no handler. The
        // rating click then falls back from the store page to the web page.
        shadowOf(app).checkActivities(true);
        click(R.id.btn_rating);
        assertEquals(web, started().getData().toString());
    }
}
