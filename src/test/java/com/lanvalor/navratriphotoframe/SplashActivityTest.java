/*
 * Launches the splash screen, waits for it to start the home screen, then builds that home screen
 * from the started intent to confirm it comes up.
 */
package com.lanvalor.navratriphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Start: the launcher shows the splash, then opens the home screen and brings it up. */
    @Test
    public void splashOpensHomeScreen() throws Exception {
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        Intent next = null;
        // Polls for up to 5000 ms of SystemClock uptime. Each pass sleeps 100 ms, runs the main
        // looper's pending work and checks for a started activity, so the loop ends as soon as the
        // splash moves on.
        long end = SystemClock.uptimeMillis() + 5000;
        while (next == null && SystemClock.uptimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(Photo_Select_Activity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish, and the home screen built from its intent must contain the
        // selectphoto button.
        assertTrue(splash.get().isFinishing());
        Photo_Select_Activity home = Robolectric.buildActivity(Photo_Select_Activity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.selectphoto));
    }
}
