/*
 * Checks the splash screen's timed navigation by advancing the main looper clock instead of
 * waiting. splashDelay is a static that the activity can lower, so reset restores it to 5000 ms.
 * waitFor asserts that nothing has started 100 ms before the delay, then that the activity has
 * finished and started its successor exactly at it. A first launch goes to the language picker
 * with the splash extra, and a later launch in the same test goes to the main screen.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.prefs.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash: first launch to the language picker, later launches to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void reset() {
        Splaish_Act.splashDelay = 5000;
        PreferenceStore.INSTANCE.prefs = null;
    }

    static Intent waitFor(Splaish_Act splash, long ms) {
        // For 5000 ms, this idles 4900 ms and confirms nothing has started, then idles the last
        // 100 ms.
        ShadowLooper.idleMainLooper(ms - 100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchPicksLanguageLaterLaunchesOpenMain() {
        Splaish_Act first = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        Intent next = waitFor(first, 5000);
        assertEquals(Language_selecter.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("splash", false));

        // The first splash's run leaves a record behind, so this second build skips the picker.
        Splaish_Act later = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        assertEquals(MainActivity_New.class.getName(), waitFor(later, 5000).getComponent().getClassName());
    }

    @Test
    public void noNetworkShortensTheWait() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, setup lowers splashDelay to 1000, so navigation happens after
        // 900 + 100 ms.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splaish_Act splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        assertEquals(1000, Splaish_Act.splashDelay);
        assertEquals(Language_selecter.class.getName(), waitFor(splash, 1000).getComponent().getClassName());
    }

    @Test
    public void stopDropsThePendingNavigationAndBackDoesNothing() {
        ActivityController<Splaish_Act> controller = Robolectric.buildActivity(Splaish_Act.class).setup();
        Splaish_Act splash = controller.get();
        // Back during the splash neither finishes it nor starts anything.
        splash.onBackPressed();
        controller.pause().stop();
        // Stopping drops the posted navigation. Even 6 s, past the 5000 ms delay, starts nothing
        // and leaves the splash unfinished.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
