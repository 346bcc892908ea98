/*
 * Robolectric tests of fetching USSD codes into the stored preferences from the home screen's
 * fetch dialog, of the network setup screen that shows, edits, cancels and saves them, and of
 * sending saved codes to the database. Each test first seeds the shared preferences, the
 * connectivity state and the active SIM subscriptions through Robolectric shadows. It then starts
 * an activity and drives the main looper with idle or frames so that posted work and dialogs run.
 * Dialogs are taken from ShadowDialog.getLatestDialog and read by view id, and database contents
 * are read back with read.
 */
package com.alnonix.ezrechargerinternationalversion;

import static com.alnonix.ezrechargerinternationalversion.Shown.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.TextView;

import in.goodiebag.carouselpicker.CarouselPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** USSD codes fetched from and sent to the database, and the network setup screen. */
@RunWith(RobolectricTestRunner.class)
public class UssdCodesTest {
    /**
     * Exact dialog texts; any change to the app's wording breaks the equality checks that use
     * them.
     */
    private static final String FOUND = "Successfully fetched USSD codes relevant to your mobile network.";
    private static final String NOT_FOUND = "Can't find USSD codes relevant to your mobile network.";
    private static final String THANKS = "Thank you very much for your support. It will help us to make this app better in the future!";
    private Application app;
    private SharedPreferences prefs;
    /**
     * Set only by fetchFromHome, so it stays null in tests that open NetworkSetup directly.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        c.d.c.j.g.reset();
        // The spinner then selects as the platform does: the listener hears of it on layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("essential_data", Context.MODE_PRIVATE);
        // Every test starts with Kenya stored at spinner position 7; commit writes synchronously,
        // so the activity created afterwards sees these values.
        prefs.edit().putString("selectedcountry", "Kenya").putInt("country", 7).commit();
    }

    @After
    public void tearDown() {
        // System properties outlive the test instance, so the spinner mode and any db.seed set by
        // a test are cleared here to keep them from reaching the next test.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        System.clearProperty("db.seed");
        c.d.c.j.g.reset();
    }

    /** Robolectric starts online; offline has no active network. */
    private void network(boolean online) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** SIM names by slot; null leaves the slot empty. */
    private void sims(String... names) {
        // Reading the subscription list needs READ_PHONE_STATE, so it is granted before the list
        // is set.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<SubscriptionInfo> list = new ArrayList<>();
        for (int n = 0; n < names.length; n++) {
            if (names[n] != null) {
                // Slot n gets subscription id n+1. For example, sims(null, "Airtel") gives one
                // subscription, id 2 in slot 1, and slot 0 has none.
                list.add(SubscriptionInfoBuilder.newBuilder().setId(n + 1).setSimSlotIndex(n).setCarrierName(names[n]).buildSubscriptionInfo());
            }
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(list);
    }

    private void codes(String sim1, String sim2) {
        // Each SIM's codes are one string, the recharge code and the balance code joined by a
        // comma; as the tests use it, "," means both are empty.
        prefs.edit().putString("sim1ussdcodes", sim1).putString("sim2ussdcodes", sim2).commit();
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks due within ms milliseconds and advances the clock, so delayed
        // dialogs appear only after enough time has been idled.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Dialog d, int id) {
        // The id must name a TextView in the dialog; a missing id makes findViewById return null,
        // and getText then throws NullPointerException.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Home on a first visit: the permission answers close the permission dialog, and the fetch dialog (code 50) opens. */
    private Dialog fetchFromHome() {
        // setup() takes the activity through create, start, resume and makes it visible.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted on the shadow application before the result callback, so any later permission
        // check sees them; the callback itself lists only CAMERA, under request code 500.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(500, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Three seconds of idle let the fetch dialog open and its fetch finish before the latest
        // dialog is taken.
        idle(3000);
        return ShadowDialog.getLatestDialog();
    }

    private static NetworkSetup openSetup() {
        NetworkSetup s = Robolectric.buildActivity(NetworkSetup.class).setup().get();
        // Lets work posted during creation, such as the spinner's first selection, run before the
        // test reads the fields.
        idle(100);
        return s;
    }

    /**
     * A second of display frames. Robolectric's window draws nothing, so each frame advances the
     * clock, draws the window (which moves smooth scrolls on) and reports a scroll change to the
     * view tree's scroll listeners, as a device's frame does.
     */
    private static void frames(NetworkSetup s) {
        View root = s.getWindow().getDecorView();
        // The bitmap is the decor view's size, so the window must already be laid out; a zero
        // width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        int last = s.scrollView.getScrollY();
        // 60 frames of 16 ms advance the clock by 960 ms.
        for (int n = 0; n < 60; n++) {
            idle(16);
            root.draw(canvas);
            // Scroll listeners hear only of frames where the position moved since the last
            // dispatch.
            if (s.scrollView.getScrollY() != last) {
                last = s.scrollView.getScrollY();
                ReflectionHelpers.callInstanceMethod(root.getViewTreeObserver(), "dispatchOnScrollChanged");
            }
        }
    }

    private static void edit(NetworkSetup s) {
        s.editButton.performClick();
        // Run after the click so that any smooth scroll and scroll-listener work the edit button
        // starts have finished before the test checks the screen.
        frames(s);
    }

    private static void assertReadOnly(NetworkSetup s) {
        // Read-only means that the edit button is enabled, every input including the carousel is
        // disabled and the button container is gone.
        assertTrue(s.editButton.isEnabled());
        for (View v : new View[]{s.countrySpinner, s.sim1Prefix, s.sim1Suffix, s.sim1BalCode, s.sim2Prefix, s.sim2Suffix, s.sim2BalCode, s.findViewById(R.id.carousel)}) {
            assertFalse(v.isEnabled());
        }
        assertEquals(View.GONE, s.buttonContainer.getVisibility());
    }

    private static String fields(NetworkSetup s) {
        // Three fields per SIM, prefix, suffix and balance code, joined by "|". Stored
        // "*141*PIN#,*144#" reads "*141*|#|*144#", split around PIN and at the comma.
        return s.sim1Prefix.getText() + "|" + s.sim1Suffix.getText() + "|" + s.sim1BalCode.getText() + "|"
                + s.sim2Prefix.getText() + "|" + s.sim2Suffix.getText() + "|" + s.sim2BalCode.getText();
    }

    /** Edits a code on the setup screen and saves: the send dialog (code 100) opens. */
    private static Dialog saveEdited(NetworkSetup s) {
        edit(s);
        // Replaces SIM 1's balance code. With stored "*141*PIN#,*144#", SIM 1's codes then become
        // "*141*PIN#,*100#".
        s.sim1BalCode.setText("*100#");
        s.saveButton.performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Reads a value back through the database's value listener. */
    private static Object read(String path) {
        // read returns right after registering its listener, so it gives "unread" unless the
        // listener runs during registration; an error yields the error message instead of a value.
        Object[] value = {"unread"};
        c.d.c.j.e_2 ref = c.d.c.j.g.b().a(path);
        ref.a.b(new c.d.c.j.k(ref, new c.d.c.j.s.s0(ref.a, new c.d.c.j.o() {
            @Override
            public void onData(c.d.c.j.Snapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onError(String message) {
                value[0] = message;
            }
        }, new c.d.c.j.s.z0.k(ref.b, ref.c_4))));
        return value[0];
    }

    /** The one upload under user_uploads/Kenya: operator to codes. */
    private static Object upload() {
        Map<?, ?> uploads = (Map<?, ?>) read("user_uploads/Kenya");
        // The entry's key is not checked; exactly one entry must exist, and its value is returned.
        assertEquals(1, uploads.size());
        return uploads.values().iterator().next();
    }

    @Test
    public void fetchKeepsEachSimsOperatorCodesAndViewOpensSetup() {
        network(true);
        sims("Vodafone", "Airtel KE");
        codes("*9*PIN#,*8#", "*9*PIN#,*8#");
        Dialog d = fetchFromHome();
        assertEquals(FOUND, text(d, R.id.msg_text));
        assertEquals("View", text(d, R.id.btn_ok));
        assertShown(d.findViewById(R.id.msg_text), d.findViewById(R.id.btn_ok));
        // One matching SIM is enough for the found message: SIM 1's codes are replaced by ","
        // while SIM 2 gets the codes from the database.
        assertEquals(",", prefs.getString("sim1ussdcodes", null));
        assertEquals("*130*PIN#,*131#", prefs.getString("sim2ussdcodes", null));

        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(NetworkSetup.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fetchWithNoMatchingOperatorEmptiesCodesAndSetOpensSetup() {
        network(true);
        sims("Vodafone");
        codes("*9*PIN#,*8#", "*9*PIN#,*8#");
        Dialog d = fetchFromHome();
        assertEquals(NOT_FOUND, text(d, R.id.msg_text));
        assertEquals("Set", text(d, R.id.btn_ok));
        assertEquals(",", prefs.getString("sim1ussdcodes", null));
        // SIM 2 has no subscription, yet its stored codes are emptied too.
        assertEquals(",", prefs.getString("sim2ussdcodes", null));

        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(NetworkSetup.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fetchOfflineShowsRetryWhichFetchesOnceOnline() {
        network(false);
        sims("Safaricom");
        Dialog d = fetchFromHome();
        assertTrue(text(d, R.id.msg_text).startsWith("You are offline."));
        assertEquals("Retry", text(d, R.id.btn_ok));

        network(true);
        // Retry is pressed once online. The same dialog stays showing and its text changes to the
        // found message, so no second dialog is needed.
        d.findViewById(R.id.btn_ok).performClick();
        idle(600);
        assertTrue(d.isShowing());
        assertEquals(FOUND, text(d, R.id.msg_text));
        assertEquals("*141*PIN#,*144#", prefs.getString("sim1ussdcodes", null));
    }

    @Test
    public void fetchFromUnreadableDatabaseFindsNothing() {
        // An unreadable seed is handled as no match, with NOT_FOUND shown and SIM 1 emptied;
        // tearDown clears this property.
        System.setProperty("db.seed", "stubs/missing.json");
        c.d.c.j.g.reset();
        network(true);
        sims("Safaricom");
        codes("*9*PIN#,*8#", ",");
        Dialog d = fetchFromHome();
        assertEquals(NOT_FOUND, text(d, R.id.msg_text));
        assertEquals("Set", text(d, R.id.btn_ok));
        assertEquals(",", prefs.getString("sim1ussdcodes", null));
    }

    @Test
    public void setupShowsStoredCodesReadOnly() {
        sims("Safaricom", "Airtel");
        codes("*141*PIN#,*144#", "*130*PIN,");
        prefs.edit().putInt("scandigits", 4).commit();
        NetworkSetup s = openSetup();
        assertEquals("Safaricom", s.sim1NameView.getText().toString());
        assertEquals("Airtel", s.sim2NameView.getText().toString());
        assertEquals("Kenya", s.countrySpinner.getSelectedItem());
        // Stored "*130*PIN," splits into prefix "*130*" with an empty suffix and balance code; the
        // carousel shows the stored scandigits, 4, as its current item.
        assertEquals("*141*|#|*144#|*130*||", fields(s));
        assertEquals(4, ((CarouselPicker) s.findViewById(R.id.carousel)).getCurrentItem());
        assertReadOnly(s);
        // Only showing the screen opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editUnlocksFieldsAndBackIsRefused() {
        sims("Safaricom", "Airtel");
        NetworkSetup s = openSetup();
        edit(s);
        assertFalse(s.editButton.isEnabled());
        assertTrue(s.countrySpinner.isEnabled());
        assertTrue(s.sim2BalCode.isEnabled());
        assertTrue(s.findViewById(R.id.carousel).isEnabled());
        assertEquals(View.VISIBLE, s.buttonContainer.getVisibility());

        // While editing, back only shows a toast and the screen stays open;
        // cancelRestoresStoredValuesAndBackLeaves shows that back finishes once editing has ended.
        s.onBackPressed();
        assertEquals("Please save and exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void cancelRestoresStoredValuesAndBackLeaves() {
        sims("Safaricom", "Airtel");
        codes("*141*PIN#,*144#", ",");
        NetworkSetup s = openSetup();
        edit(s);
        s.sim1Prefix.setText("*555*");
        s.sim2BalCode.setText("*1#");
        s.cancelButton.performClick();
        frames(s);
        // Cancel drops unsaved field edits: the fields are refilled from the preferences, which
        // stay unchanged.
        assertEquals("*141*|#|*144#|||", fields(s));
        assertEquals("*141*PIN#,*144#", prefs.getString("sim1ussdcodes", null));
        assertReadOnly(s);
        assertNull(ShadowDialog.getLatestDialog());

        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void saveWithoutEditsStoresOnlyTheCarouselPosition() {
        sims("Safaricom", "Airtel");
        codes("*141*PIN#,*144#", ",");
        NetworkSetup s = openSetup();
        edit(s);
        CarouselPicker carousel = s.findViewById(R.id.carousel);
        // Picking position 5 is the only change, so save stores scandigits 5 and leaves the code
        // strings and their send dialog alone.
        carousel.getChildAt(5).performClick();
        s.saveButton.performClick();
        frames(s);
        assertEquals("Saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(5, prefs.getInt("scandigits", -1));
        assertEquals(5, carousel.getCurrentItem());
        assertEquals("*141*PIN#,*144#", prefs.getString("sim1ussdcodes", null));
        assertNull(ShadowDialog.getLatestDialog());
        assertReadOnly(s);
    }

    @Test
    public void saveWithoutEditsAtTheTopHidesTheBar() {
        sims("Safaricom", "Airtel");
        NetworkSetup s = openSetup();
        s.editButton.performClick();
        s.saveButton.performClick();
        // No frames have run, so the scroll is still at the top and the button container is
        // already gone after save.
        assertEquals(0, s.scrollView.getScrollY());
        assertEquals(View.GONE, s.buttonContainer.getVisibility());
    }

    @Test
    public void saveAfterEditStoresBothSimsAndOpensSendDialog() {
        sims("Safaricom", "Airtel");
        codes("*141*PIN#,*144#", "*130*PIN#,");
        prefs.edit().putInt("scandigits", 3).commit();
        NetworkSetup s = openSetup();
        edit(s);
        s.sim1Suffix.setText("*1#");
        s.sim2BalCode.setText("*131#");
        s.saveButton.performClick();
        idle(100);
        // Suffix "*1#" replaces the "#" after PIN, giving "*141*PIN*1#"; SIM 2's empty balance
        // code becomes "*131#"; scandigits stays 3 because the carousel was not touched.
        assertEquals("*141*PIN*1#,*144#", prefs.getString("sim1ussdcodes", null));
        assertEquals("*130*PIN#,*131#", prefs.getString("sim2ussdcodes", null));
        assertEquals(3, prefs.getInt("scandigits", -1));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_send).getVisibility());
        // The button container stays visible while the send dialog is open, and cancelling that
        // dialog brings the screen back to read-only.
        assertEquals(View.VISIBLE, s.buttonContainer.getVisibility());

        d.findViewById(R.id.btn_cancel).performClick();
        frames(s);
        assertFalse(d.isShowing());
        assertReadOnly(s);
    }

    @Test
    public void sendWithOneSimUploadsItsOperatorAndCodes() {
        network(true);
        sims("Safaricom");
        codes("*141*PIN#,*144#", ",");
        NetworkSetup s = openSetup();
        // With only one SIM, the second card is hidden.
        assertEquals(View.GONE, s.sim2Card.getVisibility());
        Dialog d = saveEdited(s);
        d.findViewById(R.id.btn_send).performClick();
        idle(600);
        // Map.of compares equal to any map with the same entries, so the map type the database
        // returns does not matter.
        assertEquals(Map.of("Safaricom", "*141*PIN#,*100#"), upload());
        assertEquals(THANKS, text(d, R.id.msg_text));

        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void sendWithOneSimInSecondSlotUploadsThatSlot() {
        network(true);
        sims(null, "Airtel");
        codes(",", "*130*PIN#,*131#");
        Dialog d = saveEdited(openSetup());
        d.findViewById(R.id.btn_send).performClick();
        idle(600);
        // Only slot 1 holds a SIM, so Airtel's codes are uploaded unchanged; the SIM 1 balance
        // code set by saveEdited is not part of the upload.
        assertEquals(Map.of("Airtel", "*130*PIN#,*131#"), upload());
    }

    @Test
    public void sendWithTwoSimsUploadsBothUnderOneKey() {
        network(true);
        sims("Safaricom", "Airtel");
        codes("*141*PIN#,*144#", "*130*PIN#,*131#");
        Dialog d = saveEdited(openSetup());
        d.findViewById(R.id.btn_send).performClick();
        idle(600);
        // Both operators go into one entry, each mapped to its own codes.
        assertEquals(Map.of("Safaricom", "*141*PIN#,*100#", "Airtel", "*130*PIN#,*131#"), upload());
        assertEquals(THANKS, text(d, R.id.msg_text));
    }

    @Test
    public void sendOfflineShowsRetryWhichSendsOnceOnline() {
        network(false);
        sims("Safaricom");
        codes("*141*PIN#,*144#", ",");
        Dialog d = saveEdited(openSetup());
        d.findViewById(R.id.btn_send).performClick();
        idle(600);
        assertTrue(text(d, R.id.msg_text).startsWith("You are offline."));
        assertEquals("Retry", text(d, R.id.btn_send));
        // While offline, the send button becomes Retry and nothing is written, so user_uploads
        // reads null.
        assertNull(read("user_uploads"));

        network(true);
        d.findViewById(R.id.btn_send).performClick();
        idle(600);
        assertEquals(Map.of("Safaricom", "*141*PIN#,*100#"), upload());
        assertEquals(THANKS, text(d, R.id.msg_text));
    }

    @Test
    public void choosingAnotherCountryStoresItAndFetchReloadsFields() {
        network(true);
        sims("MTN NG");
        codes("*9*PIN#,*8#", ",");
        NetworkSetup s = openSetup();
        edit(s);
        // Selecting position 11 stores both the name Nigeria and its index, and it starts a fetch
        // whose found dialog opens without a button press.
        s.countrySpinner.setSelection(11);
        idle(600);
        assertEquals("Nigeria", prefs.getString("selectedcountry", null));
        assertEquals(11, prefs.getInt("country", -1));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(FOUND, text(d, R.id.msg_text));
        assertEquals("*311*PIN#,*310#", prefs.getString("sim1ussdcodes", null));

        d.findViewById(R.id.btn_ok).performClick();
        idle(100);
        assertFalse(d.isShowing());
        // OK on a fetch made from setup opens no other activity; it refills the fields from the
        // new codes and clears the edited flag.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals("*311*|#|*310#|||", fields(s));
        assertFalse(s.edited);
    }
}
