/*
 * Robolectric tests walk ActivityIntro's three pages with the Next, Skip and back controls and
 * check the title shown and the highlighted dot. They also check that the last Next stores the
 * intro flag in preferences and starts MainActivity, and that a later launch in the same test goes
 * straight home. launch keeps the last controller in a field so the @After method can destroy it.
 * tap first moves the clock one second, because the intro drops a tap that comes within a second
 * of the one before.
 */
package com.alnonix.ezrechargerinternationalversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The intro on a first launch, home on every later one. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Holds only the most recent launch; a test that launches twice destroys the first itself
     * before relaunching.
     */
    private ActivityController<ActivityIntro> controller;

    private ActivityIntro launch() {
        controller = Robolectric.buildActivity(ActivityIntro.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Taps a button as a user would: not within a second of the last tap. */
    private static void tap(android.view.View button) {
        // Passing a full second first keeps the tap outside the drop window; idling afterwards
        // runs the posted page change.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The title of the page in the container. */
    private static String page(ActivityIntro intro) {
        ViewGroup container = intro.findViewById(R.id.container);
        // The page shown is taken to be the container's last child, with its title as the child at
        // index 1 of that page.
        ViewGroup shown = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        return ((TextView) shown.getChildAt(1)).getText().toString();
    }

    private static String title(int n) {
        // n runs from 0 to 2; any other value throws out of the array.
        int[] ids = {R.string.intro_title_one, R.string.intro_title_two, R.string.intro_title_three};
        return RuntimeEnvironment.getApplication().getString(ids[n]);
    }

    /** Which dot is highlighted, 0 to 2, or -1. */
    private static int dot(ActivityIntro intro) {
        ImageView[] dots = {intro.firstDot, intro.secondDot, intro.thirdDot};
        int selected = -1;
        for (int n = 0; n < 3; n++) {
            // Compares the resource the dot's drawable was made from; if several dots matched, the
            // last one found would be returned.
            if (shadowOf(dots[n].getDrawable()).getCreatedFromResId() == R.drawable.indicator_selected) {
                selected = n;
            }
        }
        return selected;
    }

    @Test
    public void firstLaunchWalksThePagesThenStoresTheFlagAndOpensHome() {
        ActivityIntro intro = launch();
        assertEquals(title(0), page(intro));
        assertEquals(0, dot(intro));
        tap(intro.nextButton);
        assertEquals(title(1), page(intro));
        assertEquals(1, dot(intro));
        tap(intro.nextButton);
        assertEquals(title(2), page(intro));
        assertEquals(2, dot(intro));
        // The flag is still unset on page three and is written only by the final Next.
        assertFalse(intro.getSharedPreferences("essential_data", Context.MODE_PRIVATE).getBoolean("isIntroOpnend", false));
        tap(intro.nextButton);
        assertTrue(intro.getSharedPreferences("essential_data", Context.MODE_PRIVATE).getBoolean("isIntroOpnend", false));
        // The final Next both starts home and finishes the intro.
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The next launch goes home without the intro.
        controller.destroy();
        // Preferences outlive the destroyed activity, so this launch reads the stored flag and
        // forwards to home at once.
        ActivityIntro again = launch();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSecondTapWithinASecondIsDropped() {
        ActivityIntro intro = launch();
        tap(intro.nextButton);
        // This click comes with no clock advance after the previous tap, so it falls inside the
        // second and is dropped, leaving page two shown.
        intro.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(title(1), page(intro));
        assertEquals(1, dot(intro));
    }

    @Test
    public void backReturnsToThePageBeforeAndSkipJumpsToPageThree() {
        ActivityIntro intro = launch();
        tap(intro.nextButton);
        // Back from page two returns to page one rather than leaving the intro.
        intro.onBackPressed();
        assertEquals(title(0), page(intro));
        assertEquals(0, dot(intro));
        tap(intro.skipButton);
        assertEquals(title(2), page(intro));
        assertEquals(2, dot(intro));
        // Back after a skip returns to the page the skip was made from, here page one.
        intro.onBackPressed();
        assertEquals(title(0), page(intro));
        assertEquals(0, dot(intro));
        assertFalse(intro.isFinishing());
        // The counter follows the skip, so Next and back go on from the page shown.
        tap(intro.nextButton);
        assertEquals(title(1), page(intro));
        tap(intro.skipButton);
        assertEquals(2, dot(intro));
        intro.onBackPressed();
        assertEquals(title(1), page(intro));
        assertEquals(1, dot(intro));
        // The first back returns from page two to page one; the second, on page one, finishes the
        // activity.
        intro.onBackPressed();
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
    }
}
