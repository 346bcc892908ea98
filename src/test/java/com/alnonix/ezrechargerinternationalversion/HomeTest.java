/*
 * Robolectric tests drive MainActivity as a first-time user meets it: the permission dialog, the
 * network-codes dialog on the first home, the navigation drawer links, the settings and recharge
 * buttons, the balance shortcut and the update check. Each test grants permissions on the shared
 * application shadow before launching, so onCreate already sees them. Permission requests are
 * answered by replaying the system's result intent, and delayed work is released by advancing the
 * main looper clock with idle. ok must run before each answer, because answer consumes the pending
 * request that the tap created.
 */
package com.alnonix.ezrechargerinternationalversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The home screen as a new user meets it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The extras keys of the platform's permission request intent; answer reads NAMES from the
     * pending request and sends it back beside RESULTS, as the system's result does.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * Permissions granted or denied on this application's shadow hold for every activity started
     * later in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants come before the build so the activity's onCreate already sees them; setup runs the
     * lifecycle through resume, so any dialog shown on start is already up when this returns.
     */
    private MainActivity launch(Intent intent, String... granted) {
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then; for example,
     * idle(1500) runs a dismissal posted 1500 ms ahead, while idle(0) runs only tasks already due.
     */
    private static void idle(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Assumes the dialog's layout has a msg_text view; the same dialog object is reused across
     * steps, so the text read changes as the flow goes on.
     */
    private String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.msg_text)).getText().toString();
    }

    private boolean firstHome() {
        // The default of true makes a fresh install with no stored key count as the first home.
        return app.getSharedPreferences("essential_data", Context.MODE_PRIVATE).getBoolean("isFirstHome", true);
    }

    /** Taps OK on the permission dialog and checks what it asked the system for. */
    private static void ok(MainActivity home, String permission, int code) {
        // The click must lead to a permission request; assertAsked then checks the request it
        // produced.
        home.permissionDialog.okButton.performClick();
        assertAsked(home, permission, code);
    }

    private static void assertAsked(MainActivity home, String permission, int code) {
        // Only the first name of the most recent request is checked, so a request for several
        // permissions passes if the expected one comes first.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        assertEquals(code, request.requestCode);
    }

    /** The system's answer to the pending permission request, delivered as the system does. */
    private void answer(MainActivity home, boolean grant) {
        // The permission request shows up as an activity started for result; taking it here
        // removes it from the queue, so each answer needs a new request before it, and with none
        // pending this line fails with a null.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(NAMES);
        if (grant) {
            // Granting on the application first keeps later permission checks in line with the
            // result delivered below.
            shadowOf(app).grantPermissions(names);
        }
        // One result entry, matching the single permission each request in these tests carries.
        int[] results = {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED};
        shadowOf(home).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(RESULTS, results));
        // Lets the follow-up step posted by the result handler, such as the next dialog text or
        // the next request, run.
        idle(1000);
    }

    @Test
    public void permissionDialogAsksCameraThenPhoneAndAsksAgainAfterADenial() {
        MainActivity home = launch(new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permission_camera_text), text(dialog));
        // Camera is asked first, with request code 500; a denial brings back the dialog with the
        // "required" text and the same request.
        ok(home, Manifest.permission.CAMERA, 500);

        answer(home, false);
        assertEquals(app.getString(R.string.permission_required), text(dialog));
        ok(home, Manifest.permission.CAMERA, 500);

        answer(home, true);
        assertEquals(app.getString(R.string.permission_phone_text), text(dialog));
        ok(home, Manifest.permission.CALL_PHONE, 50);

        answer(home, false);
        assertEquals(app.getString(R.string.permission_required), text(dialog));
        ok(home, Manifest.permission.CALL_PHONE, 50);

        answer(home, true);
        assertEquals(app.getString(R.string.permission_granted), text(dialog));
        // Once both are granted, READ_PHONE_STATE is requested with code 25 without another OK
        // tap, while the dialog shows the granted text.
        assertAsked(home, Manifest.permission.READ_PHONE_STATE, 25);
        assertTrue(dialog.isShowing());
        // The dialog stays up until about 1500 ms have passed, then closes, and a different dialog
        // becomes the latest one shown.
        idle(1500);
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void networkCodesDialogFollowsThePermissionsOnTheFirstHomeOnly() {
        // Visit 1 is the first home and visit 2 a later one; the preference written on visit 1
        // persists into visit 2 within the test.
        for (int visit = 1; visit <= 2; visit++) {
            // Visit 1 grants camera through answer, so it is denied again here to make the camera
            // request come back; CALL_PHONE is pre-granted so only the camera is asked.
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
            MainActivity home = launch(new Intent(), Manifest.permission.CALL_PHONE);
            Dialog permissions = ShadowDialog.getLatestDialog();
            ok(home, Manifest.permission.CAMERA, 500);
            answer(home, true);
            idle(1500);
            assertFalse(permissions.isShowing());
            Dialog network = ShadowDialog.getLatestDialog();
            // On the second visit no new dialog is shown after the permissions, so the latest
            // dialog is still the permission one.
            if (visit == 2) {
                assertEquals(permissions, network);
                break;
            }
            assertTrue(network.isShowing());
            assertTrue(firstHome());
            // Cancelling the network-codes dialog is what clears the isFirstHome flag checked just
            // after.
            network.findViewById(R.id.btn_cancel).performClick();
            idle(0);
            assertFalse(network.isShowing());
            assertFalse(firstHome());
        }
    }

    @Test
    public void drawerOpensClosesAndEachLinkStartsOnceAfterTheClose() {
        MainActivity home = launch(new Intent(), Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        View drawer = home.findViewById(R.id.nav_view);
        assertEquals(View.GONE, drawer.getVisibility());
        home.menuButton.performClick();
        idle(0);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        home.navDragHandle.performClick();
        idle(0);
        assertEquals(View.GONE, drawer.getVisibility());

        // Parallel arrays: targets[n] is the start of the data URI expected from links[n]; entry 0
        // is empty because the privacy link is checked by its component instead.
        View[] links = {home.privacyPolicy, home.gmailButton, home.facebookButton, home.youtubeButton,
                home.playStoreButton};
        String[] targets = {"", "mailto:", "https://www.facebook.com/",
                "http://www.youtube.com/channel/", "https://play.google.com/store/"};
        for (int n = 0; n < links.length; n++) {
            home.menuButton.performClick();
            idle(0);
            links[n].performClick();
            // A tap only closes the drawer, and the linked activity starts after the close has run
            // on the looper, so nothing is started before idle(0).
            assertNull(shadowOf(home).getNextStartedActivity());
            idle(0);
            assertEquals(View.GONE, drawer.getVisibility());
            Intent started = shadowOf(home).getNextStartedActivity();
            if (n == 0) {
                assertEquals(PrivacyPolicy.class.getName(), started.getComponent().getClassName());
                PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, started).setup().get();
                Toolbar bar = policy.findViewById(R.id.privacy_toolbar);
                // The toolbar's navigation icon is an ImageButton child; clicking it must finish
                // the policy screen.
                for (int c = 0; c < bar.getChildCount(); c++) {
                    if (bar.getChildAt(c) instanceof ImageButton) {
                        bar.getChildAt(c).performClick();
                    }
                }
                assertTrue(policy.isFinishing());
            } else {
                if (n == 1) {
                    // The email link is wrapped in a chooser, so the inner intent is unwrapped
                    // before its recipient and data are checked.
                    assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                    started = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                    assertEquals("support@mailbox.example", started.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
                }
                // The data string is passed as the failure message so a wrong target shows up in
                // the report.
                assertTrue(started.getDataString(), started.getDataString().startsWith(targets[n]));
            }
            // Each link starts exactly one activity.
            assertNull(shadowOf(home).getNextStartedActivity());
            // A later open and close starts nothing.
            home.menuButton.performClick();
            idle(0);
            home.navDragHandle.performClick();
            idle(0);
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void settingsButtonOpensSettingsAndRechargeCardOpensRecharge() {
        MainActivity home = launch(new Intent(), Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        home.settingsButton.performClick();
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.rechargeCard.performClick();
        Intent recharge = shadowOf(home).getNextStartedActivity();
        assertEquals(Recharge.class.getName(), recharge.getComponent().getClassName());
        // The recharge card passes buttoncode 1; the default of 0 makes a missing extra fail.
        assertEquals(1, recharge.getIntExtra("buttoncode", 0));
    }

    @Test
    public void balanceShortcutOpensTheBalanceDialogOverHome() {
        // Two active subscriptions in slots 0 and 1 give the balance dialog one carrier name per
        // SIM.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Alpha").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Beta").buildSubscriptionInfo()));
        // The IsShortcut extra makes home open the balance dialog at once; READ_PHONE_STATE is
        // granted so the subscription list can be read.
        MainActivity home = launch(new Intent().putExtra("IsShortcut", true), Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Alpha", ((TextView) dialog.findViewById(R.id.cb_sim1name)).getText().toString());
        assertEquals("Beta", ((TextView) dialog.findViewById(R.id.cb_sim2name)).getText().toString());
        // The dialog opens over home, which stays running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void updateCheckOnCreateAndResumeFindsNoUpdateAndStartsNothing() {
        // Building the controller before granting is harmless, because onCreate only runs in
        // setup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        MainActivity home = controller.setup().get();
        idle(0);
        // Pausing and resuming repeats the update check done on create.
        controller.pause().resume();
        idle(0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // With both permissions granted no permission dialog appears, so a null here also shows
        // the update check opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
