/*
 * Robolectric tests that drive MainActivity, InstantDial and Settings through clicks. They check
 * the intents, dialogs, toasts and essential_data preferences left behind. sims() fakes SIM
 * subscriptions and enabled phone accounts by slot. The helpers build screens and run the main
 * looper so that posted steps and timed dialog changes happen. Results are read through
 * Robolectric shadows: the next started activity, the latest dialog and toast, broadcasts and
 * shortcuts. In the preferences, simNussdcodes holds a comma-separated pair whose second part is
 * the balance code dialed, and instantcodeN with instantNsim holds an instant dial code and its
 * SIM choice.
 */
package com.alnonix.ezrechargerinternationalversion;

import static com.alnonix.ezrechargerinternationalversion.Shown.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.recharge.CancelClickListener;
import app.recharge.ShortcutChooserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Balance check, the two instant dial cards, the InstantDial screen and Settings. */
@RunWith(RobolectricTestRunner.class)
public class BalanceDialSettingsTest {

    /**
     * The toast expected whenever a balance check finds no code for the chosen SIM.
     */
    private static final String BALANCE_SET = "Please set the balance code.";
    private Application app;
    /**
     * Phone account handles in the order sims() registers them; tests compare them with the handle
     * a call intent carries.
     */
    private final List<PhoneAccountHandle> accounts = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test gets camera and call permissions. Phone-state permission is granted only by
        // sims(), so tests that skip it run without it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    private SharedPreferences prefs() {
        // The preference file the app reads; tests write codes into it before building a screen.
        return app.getSharedPreferences("essential_data", Context.MODE_PRIVATE);
    }

    /** SIMs by slot index (null = empty slot), each with a call-capable phone account. */
    private void sims(String... names) {
        // Reading the active subscriptions needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<SubscriptionInfo> list = new ArrayList<>();
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        for (int i = 0; i < names.length; i++) {
            // A null keeps its slot empty, so sims(null, "Beta") puts Beta in slot 1 with
            // subscription id 2.
            if (names[i] == null) {
                continue;
            }
            list.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i)
                    .setCarrierName(names[i]).setDisplayName(names[i]).buildSubscriptionInfo());
            // Handles are named after the slot, such as sim1 for slot 1, and registered as
            // enabled.
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName("tel", "Sim"), "sim" + i);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, names[i]).setIsEnabled(true).build());
            accounts.add(handle);
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(list);
    }

    private static MainActivity home(Intent intent) {
        // setup runs the activity through creation, resume and first layout, so views are ready
        // for clicks.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void idle(long ms) {
        // Runs tasks posted to the main looper up to ms ahead on the looper's clock; 0 runs only
        // what is due now.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void click(Object owner, int id) {
        // The owner must be a Dialog or an Activity; anything else throws ClassCastException. The
        // looper runs right after the click so that posted reactions take effect.
        View view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id);
        view.performClick();
        idle(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Takes the next started activity off the queue, so each call sees a newer intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String tel(String code) {
        // Uri.encode turns # into %23 and keeps *, so the expected data strings match the encoded
        // tel: URI.
        return "tel:" + Uri.encode(code);
    }

    @Test
    public void oneSimBalanceDialsStoredCodeThenShowsDone() {
        // Without sims() the app reads sim1ussdcodes and dials its second part, *100#.
        prefs().edit().putString("sim1ussdcodes", "*120*PIN#,*100#").commit();
        MainActivity home = home(null);
        click(home, R.id.card_balance);
        Intent call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel("*100#"), call.getDataString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_cb).getVisibility());
        // After two seconds of looper time the progress and container hide, and the done text
        // shows with an OK close button.
        idle(2000);
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_cb).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cb_done_text).getVisibility());
        assertEquals("OK", text(dialog, R.id.btn_close));
        click(dialog, R.id.btn_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneSimInSecondSlotDialsSecondBalanceCode() {
        // The only SIM sits in slot 1, so the code comes from sim2ussdcodes.
        sims(null, "Beta");
        prefs().edit().putString("sim1ussdcodes", "*1*PIN#,*101#").putString("sim2ussdcodes", "*2*PIN#,*202#").commit();
        MainActivity home = home(null);
        click(home, R.id.card_balance);
        Intent call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel("*202#"), call.getDataString());
    }

    @Test
    public void shortcutLaunchWithoutBalanceCodeOnlySaysSo() {
        // A balance shortcut launch with no stored code shows only the toast: no call and no
        // dialog.
        MainActivity home = home(new Intent().putExtra("IsShortcut", true));
        assertEquals(BALANCE_SET, toast());
        assertNull(next(home));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // measures text as drawn
    public void twoSimBalanceDialsThroughTappedSim() {
        sims("Alpha", "Beta");
        prefs().edit().putString("sim2ussdcodes", "*2*PIN#,*202#").commit();
        MainActivity home = home(null);
        click(home, R.id.card_balance);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alpha", text(dialog, R.id.cb_sim1name));
        assertEquals("Beta", text(dialog, R.id.cb_sim2name));
        // rright1 is the second SIM's row. The call carries slot 1 and the handle registered for
        // slot 1.
        click(dialog, R.id.rright1);
        Intent call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel("*202#"), call.getDataString());
        assertEquals(1, call.getIntExtra("slot", -1));
        assertEquals(accounts.get(1), call.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE"));
        idle(2000);
        assertShown(dialog.findViewById(R.id.cb_done_text), dialog.findViewById(R.id.btn_close));
        assertEquals("OK", text(dialog, R.id.btn_close));

        // SIM 1 has no balance code: a toast, no call, and the dialog closes.
        click(home, R.id.card_balance);
        Dialog second = ShadowDialog.getLatestDialog();
        // rleft1 picks SIM 1, which has no code stored in this test.
        click(second, R.id.rleft1);
        assertEquals(BALANCE_SET, toast());
        assertNull(next(home));
        assertFalse(second.isShowing());
    }

    @Test
    public void dialWithoutCallAccountsFallsBackToDialer() {
        sims("Alpha", "Beta");
        // With the phone accounts cleared there is no account to call through. The app shows a
        // toast and opens the dialer with the code filled in.
        shadowOf(app.getSystemService(TelecomManager.class)).clearAccounts();
        prefs().edit().putString("sim1ussdcodes", "*1*PIN#,*101#").commit();
        MainActivity home = home(null);
        click(home, R.id.card_balance);
        click(ShadowDialog.getLatestDialog(), R.id.rleft1);
        assertTrue(toast().startsWith("Sorry your device does not support automatic recharges."));
        Intent dial = next(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel("*101#"), dial.getDataString());
    }

    @Test
    public void lockedCardOfflineAsksForConnection() {
        // No active network: tapping the locked card shows a message, and OK closes it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity home = home(null);
        click(home, R.id.card_dialogtv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please check your internet connection or try again later.", text(dialog, R.id.msg_text));
        assertEquals("OK", text(dialog, R.id.btn_ok));
        click(dialog, R.id.btn_ok);
        assertFalse(dialog.isShowing());
        // getBoolean defaults to true here, so a key that was never written also counts as locked.
        assertTrue(prefs().getBoolean("IsDialogtvLocked", true));
    }

    @Test
    public void unlockWithoutAdWaitsThenFails() {
        MainActivity home = home(null);
        click(home, R.id.card_router);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shortcut_unlock_view).getVisibility());
        assertEquals("Unlock", text(dialog, R.id.btn_ok));
        click(dialog, R.id.btn_ok);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_ns).getVisibility());
        idle(2000);
        assertEquals("Wait for the ad to load.", toast());
        idle(3000);
        assertEquals("Failed to load ad. Please try again.", toast());
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_ns).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.r1).getVisibility());
        assertTrue(dialog.isShowing());
        assertTrue(prefs().getBoolean("IsDialogprLocked", true));
    }

    @Test
    public void watchedAdUnlocksEachCardAndItOpensInstantDial() {
        MainActivity home = home(null);
        // Each row holds the card id, the instant dial number in the toast, and the buttoncode the
        // InstantDial intent carries: 1 goes with 2, and 2 goes with 5.
        int[][] cards = {{R.id.card_dialogtv, 1, 2}, {R.id.card_router, 2, 5}};
        for (int[] card : cards) {
            click(home, card[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog, R.id.btn_ok);
            c.d.b.a.a.h.last.loaded();
            // Two seconds after the ad loads, the dialog closes and the unlock toast shows.
            idle(2000);
            assertFalse(dialog.isShowing());
            assertEquals("Successfully unlocked! Instant Dail " + card[1] + " is now available.", toast());
            ImageView icon = card[1] == 1 ? home.dtUnlockImage : home.prUnlockImage;
            // The icon is checked by identity against the activity's own unlocked drawable.
            assertSame(card[1] == 1 ? home.dtUnlockedDrawable : home.prUnlockedDrawable, icon.getDrawable());

            // Once unlocked, the same card opens InstantDial instead of the unlock dialog.
            click(home, card[0]);
            Intent open = next(home);
            assertEquals(InstantDial.class.getName(), open.getComponent().getClassName());
            assertEquals(card[2], open.getIntExtra("buttoncode", 0));
        }
        assertFalse(prefs().getBoolean("IsDialogtvLocked", true));
        assertFalse(prefs().getBoolean("IsDialogprLocked", true));
    }

    @Test
    public void unlockedCardsDialStoredCodeThroughStoredSim() {
        sims("Alpha", "Beta");
        // instant1sim 3 is the value InstantDial saves for SIM 2 of two SIMs, and the call goes to
        // slot 1. instant2sim 0 gives a call with no slot extra.
        prefs().edit().putBoolean("IsDialogtvLocked", false).putBoolean("IsDialogprLocked", false)
                .putString("instantcode1", "*555#").putInt("instant1sim", 3)
                .putString("instantcode2", "*777#").putInt("instant2sim", 0).commit();
        MainActivity home = home(null);
        click(home, R.id.card_dialogtv);
        Intent call = next(home);
        assertEquals(tel("*555#"), call.getDataString());
        assertEquals(1, call.getIntExtra("slot", -1));
        assertEquals(accounts.get(1), call.getParcelableExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE"));
        click(home, R.id.card_router);
        call = next(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel("*777#"), call.getDataString());
        assertFalse(call.hasExtra("slot"));
        // Runs three seconds of posted work before the next step.
        idle(3000);

        // Without the phone-state permission the SIM cannot be chosen: the dialer opens instead.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The same card with the stored code now yields ACTION_DIAL rather than ACTION_CALL.
        click(home, R.id.card_dialogtv);
        call = next(home);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(tel("*555#"), call.getDataString());
        idle(3000);
    }

    /**
     * buttoncode 2 edits instant dial 1 and 5 edits instant dial 2; CallInSettings tells the
     * screen that Settings opened it.
     */
    private InstantDial instantDial(int buttonCode, boolean fromSettings) {
        Intent intent = new Intent().putExtra("buttoncode", buttonCode).putExtra("CallInSettings", fromSettings);
        return Robolectric.buildActivity(InstantDial.class, intent).setup().get();
    }

    @Test
    public void instantDialShowsSlotAndRefusesEmptyCode() {
        sims("Alpha", "Beta");
        prefs().edit().putString("instantcode1", "*555#").putInt("instant1sim", 3).commit();
        InstantDial screen = instantDial(2, false);
        // With two SIMs, the stored choice 3 is shown as SIM 2 in the spinner.
        assertEquals("Instant Dial 1", ((TextView) screen.findViewById(R.id.nav_title)).getText().toString());
        TextView code = screen.findViewById(R.id.dtv_acc_num1);
        assertEquals("*555#", code.getText().toString());
        assertEquals("SIM 2", ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
        assertShown(code, screen.findViewById(R.id.spinner), screen.findViewById(R.id.btn_save), screen.findViewById(R.id.btn_cancel));
        // An empty code is refused with a toast. The screen stays open and the stored code is
        // unchanged.
        code.setText("");
        click(screen, R.id.btn_save);
        assertEquals("Required fields are missing", toast());
        assertFalse(screen.isFinishing());
        assertEquals("*555#", prefs().getString("instantcode1", ""));
        click(screen, R.id.btn_cancel);
        assertTrue(screen.isFinishing());

        InstantDial other = instantDial(5, false);
        // The back arrow also closes the screen.
        other.findViewById(R.id.btnback_dtv).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void instantDialSaveOnOneSimInSecondSlotReturnsHomeAndReopensOnIt() {
        // With one SIM in slot 1, saving stores SIM choice 1. Because Settings did not open the
        // screen, it starts MainActivity and then finishes.
        sims(null, "Beta");
        InstantDial screen = instantDial(2, false);
        ((TextView) screen.findViewById(R.id.dtv_acc_num1)).setText("*111#");
        click(screen, R.id.btn_save);
        assertEquals("*111#", prefs().getString("instantcode1", ""));
        assertEquals(1, prefs().getInt("instant1sim", -1));
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Reopened with the one SIM; slot 2 holds a code saved for SIM 2 of two SIMs.
        prefs().edit().putString("instantcode2", "*222#").putInt("instant2sim", 3).commit();
        // Both instant dials reopen on SIM 2: choice 1 saved with one SIM, and choice 3 saved with
        // two.
        String[][] slots = {{"2", "*111#"}, {"5", "*222#"}};
        for (String[] slot : slots) {
            InstantDial again = instantDial(Integer.parseInt(slot[0]), true);
            assertEquals(slot[1], ((TextView) again.findViewById(R.id.dtv_acc_num1)).getText().toString());
            assertEquals("SIM 2", ((Spinner) again.findViewById(R.id.spinner)).getSelectedItem());
        }
    }

    @Test
    public void instantDialSaveFromSettingsOnTwoSimsJustCloses() {
        sims("Alpha", "Beta");
        InstantDial screen = instantDial(5, true);
        Spinner spinner = screen.findViewById(R.id.spinner);
        // The false argument selects without animation, and idle(0) delivers the posted selection
        // to the spinner's listener.
        spinner.setSelection(1, false);
        idle(0);
        ((TextView) screen.findViewById(R.id.dtv_acc_num1)).setText("*222#");
        click(screen, R.id.btn_save);
        assertEquals("*222#", prefs().getString("instantcode2", ""));
        // With two SIMs, the second spinner item is stored as 3. Opened from Settings, the save
        // only finishes and starts nothing.
        assertEquals(3, prefs().getInt("instant2sim", -1));
        assertNull(next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertShown(settings.findViewById(R.id.btn_network_setup), settings.findViewById(R.id.btn_instant_dial2));
        click(settings, R.id.btn_network_setup);
        assertEquals(NetworkSetup.class.getName(), next(settings).getComponent().getClassName());
        // Each row maps to buttoncode 2 or 5, and its intent is marked as coming from Settings.
        int[][] rows = {{R.id.btn_instant_dial1, 2}, {R.id.btn_instant_dial2, 5}};
        for (int[] row : rows) {
            click(settings, row[0]);
            Intent open = next(settings);
            assertEquals(InstantDial.class.getName(), open.getComponent().getClassName());
            assertEquals(row[1], open.getIntExtra("buttoncode", 0));
            assertTrue(open.getBooleanExtra("CallInSettings", false));
        }
        settings.findViewById(R.id.btnback_settings).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void removeAdsOpensStoreElseWebPage() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        click(settings, R.id.btn_remove_ads);
        // Robolectric does not check activities by default, so the market: link is started as is.
        assertEquals("market://details?id=com.example.ezrecharger.premium", next(settings).getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.example.ezrecharger.premium";
        // With activity checks on and only a browser registered for the web URL, the market intent
        // no longer resolves, and the web page opens instead.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        click(settings, R.id.btn_remove_ads);
        assertEquals(web, next(settings).getDataString());
    }

    @Test
    public void shortcutSetupPinsScanAndSetsBothShortcuts() throws InterruptedException {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        click(settings, R.id.btn_shortcut);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        // The host keeps a pinned shortcut out of the dynamic list.
        List<ShortcutInfo> pinned = manager.getPinnedShortcuts();
        // Exactly one pinned shortcut: the scan entry to Recharge with buttoncode 3.
        assertEquals(1, pinned.size());
        Intent scan = pinned.get(0).getIntent();
        assertEquals(Recharge.class.getName(), scan.getComponent().getClassName());
        assertEquals(3, scan.getIntExtra("buttoncode", 0));
        List<ShortcutInfo> dynamic = manager.getDynamicShortcuts();
        // The last dynamic shortcut is shortcut2, which opens MainActivity as a balance shortcut.
        assertEquals("shortcut2", dynamic.get(dynamic.size() - 1).getId());
        Intent balance = dynamic.get(dynamic.size() - 1).getIntent();
        assertEquals(MainActivity.class.getName(), balance.getComponent().getClassName());
        assertTrue(balance.getBooleanExtra("IsShortcut", false));
        // The got-it listener's scanThread is read before the click so it can be joined afterward.
        Thread loop = ((CancelClickListener) shadowOf((View) dialog.findViewById(R.id.btn_gotit)).getOnClickListener()).scanThread;
        click(dialog, R.id.btn_gotit);
        assertFalse(dialog.isShowing());
        // Closing the dialog ends its animation thread.
        loop.join(2000);
        assertFalse(loop.isAlive());
    }

    @Test
    public void chooserTogglesItemsAndBroadcastsChosenOnes() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ShortcutChooserDialog chooser = new ShortcutChooserDialog(settings);
        Dialog dialog = chooser.dialog;
        assertShown(dialog.findViewById(R.id.shortcut2), dialog.findViewById(R.id.btn_cancel), dialog.findViewById(R.id.btn_add));
        // The count moves from 2 to 1. shortcut2 starts unchosen and shortcut1 starts chosen, so
        // after both taps only shortcut2 is left.
        click(dialog, R.id.shortcut2);
        assertEquals("Add (2)", text(dialog, R.id.btn_add));
        click(dialog, R.id.shortcut1);
        assertEquals("Add (1)", text(dialog, R.id.btn_add));
        click(dialog, R.id.btn_add);
        assertFalse(dialog.isShowing());
        // Only the remaining chosen item is sent, as an INSTALL_SHORTCUT launcher broadcast naming
        // eZ Balance.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent install = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("eZ Balance", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("IsShortcut", false));
        assertEquals("1 shortcut created on your home screen.", toast());

        Dialog other = new ShortcutChooserDialog(settings).dialog;
        // Cancel closes a fresh chooser without sending anything, so the broadcast count stays at
        // one.
        click(other, R.id.btn_cancel);
        assertFalse(other.isShowing());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }
}
