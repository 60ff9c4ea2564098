/*
 * Exercises the exit screen's controls, one per test, and reads the outcomes through Robolectric
 * shadows: the next started intent, finishing state, popup menus and view visibility. reset clears
 * Settings_Act's static restart flags and PreferenceStore's cached prefs. These statics outlive a
 * single activity and would otherwise carry state between tests. The back button and the back key
 * both return to MainActivity_New, but with different EXIT extras and flags, and those differences
 * are asserted exactly.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.Help_st;
import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** Exit screen: exit, back button, back key, banner, house-ad area, more apps and menu. */
@RunWith(RobolectricTestRunner.class)
public class ExitActTest {

    @Before
    public void reset() {
        Settings_Act.restartRequested = false;
        Settings_Act.restartAfterLanguageChange = false;
        PreferenceStore.INSTANCE.prefs = null;
    }

    private static Exit_Act start() {
        return Robolectric.buildActivity(Exit_Act.class).setup().get();
    }

    @Test
    public void exitRowFinishesAndBannerWithoutFillIsHidden() {
        Exit_Act a = start();
        // The ad container is not shown straight after setup.
        assertFalse(a.findViewById(R.id.ads_layout).isShown());
        // Running the looper lets the banner's load attempt finish. With no ad filled, the ad view
        // ends up GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.adView.getVisibility());
        a.findViewById(R.id.exit_layout).performClick();
        assertTrue(a.isFinishing());
        // Exit only finishes; it starts no other screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backButtonOpensMainWithoutExit() {
        Exit_Act a = start();
        a.findViewById(R.id.back_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity_New.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only when EXIT is present and set to false.
        assertFalse(next.getBooleanExtra("EXIT", true));
        // A result of zero after masking means FLAG_ACTIVITY_CLEAR_TOP is absent on this path.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backKeyOpensMainWithClearTopAndExitAndMainFinishes() {
        Exit_Act a = start();
        // A full press needs both the down and up events, sent through dispatchKeyEvent as a
        // device would send them.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity_New.class.getName(), next.getComponent().getClassName());
        // With a default of false, this needs EXIT present and true.
        assertTrue(next.getBooleanExtra("EXIT", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
        // A MainActivity_New created from that intent finishes at once, so the back key closes the
        // app's screens rather than showing the main screen.
        assertTrue(Robolectric.buildActivity(MainActivity_New.class, next).create().get().isFinishing());
    }

    @Test
    public void moreAppsOpensStoreSearchOrWebPageWhenNoStore() {
        Exit_Act a = start();
        // With activity checks off, starting the market URI succeeds even though nothing resolves
        // it, so the store search is tried first.
        shadowOf(a.getApplication()).checkActivities(false);
        a.findViewById(R.id.more_apps_layout).performClick();
        assertEquals("market://search?q=pub:Jalverix", shadowOf(a).getNextStartedActivity().getDataString());
        // With checks back on, the market intent cannot be resolved. Registering a browser for the
        // web URL lets the fallback start, which shows the screen switches to the web page when no
        // store app handles the market link.
        shadowOf(a.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Jalverix")), browser);
        a.findViewById(R.id.more_apps_layout).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Jalverix",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuHowToUseOpensHelp() {
        Exit_Act a = start();
        a.findViewById(R.id.menuid).performClick();
        // The latest shown popup is taken from the shadow, and its listener is fired directly
        // because no menu is drawn to tap.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.instruction));
        assertEquals(Help_st.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
