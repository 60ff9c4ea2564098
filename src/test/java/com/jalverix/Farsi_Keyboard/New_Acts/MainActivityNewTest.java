/*
 * Tests the main setup screen and hosts helpers that the other screen tests import statically. ime
 * fakes whether this package's service is enabled and chosen as the default. res reads the
 * drawable resource an ImageView was built from, next pops the next started intent, and toast
 * returns the latest toast text. start stores the layout choice and fakes the service state before
 * building the activity, so onCreate sees both. Later state changes are applied through
 * pause().resume(), because the screen refreshes its ticks on resume.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.Help_st;
import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.Farsi_Keyboard.ThemeActivty;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The setup screen in both layouts: enable, select and test gating, rows, menu, back, restart. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {
    /**
     * PKG and IME are joined as "PKG/IME" and written as the default input method. They must match
     * the app's package and service class, or the screen will not treat its keyboard as selected.
     */
    static final String PKG = "com.jalverix.persian.english.language.keyboard.typing";
    static final String IME = "com.jalverix.Farsi_Keyboard.FarsiKeyboardService";

    static void ime(boolean enabled, boolean selected) {
        Context app = RuntimeEnvironment.getApplication();
        // Enabled means the InputMethodManager shadow lists one entry for this service; disabled
        // gives an empty list. Selected writes this package's id as the secure default, and
        // otherwise an unrelated id. The two flags are independent, so a state that is selected
        // but not enabled can also be faked.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(PKG, IME, "Farsi", null))
                : Collections.emptyList());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? PKG + "/" + IME : "com.other/.Ime");
    }

    static int res(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call removes the intent from the shadow's queue, so a second call returns the next
     * intent or null.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    ActivityController<MainActivity_New> controller;
    MainActivity_New main;

    @Before
    public void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        Settings_Act.restartAfterLanguageChange = false;
        Settings_Act.restartRequested = false;
    }

    void start(boolean farsi, boolean enabled, boolean selected) {
        // A value of true selects the Farsi layout, matching the picker's use of the same key.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("language_en", farsi).commit();
        ime(enabled, selected);
        controller = Robolectric.buildActivity(MainActivity_New.class).setup();
        main = controller.get();
        // Runs work posted during setup before any assertion reads the screen.
        ShadowLooper.idleMainLooper();
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void setupStepsFollowTheSystemState() {
        start(false, false, false);
        assertNull(next(main));
        // When nothing is enabled, neither an activity nor an intent-sender request is launched on
        // first display.
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertEquals(R.mipmap.arrow, res(main.enableTick));
        assertEquals(R.mipmap.arrow, res(main.selectTick));
        click(R.id.enable_key);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(main).getAction());
        // Select before enable shows the enable-first message. Test needs both steps and shows
        // enable_error.
        click(R.id.select_key);
        assertEquals(main.getString(R.string.enable_mesage_farst), toast());
        click(R.id.test_key);
        assertEquals(main.getString(R.string.enable_error), toast());
        assertNull(next(main));

        ime(true, true);
        // Pause then resume makes the screen re-read the system state; only then do the ticks
        // change.
        controller.pause().resume();
        assertEquals(R.mipmap.tick, res(main.enableTick));
        assertEquals(R.mipmap.tick, res(main.selectTick));
        click(R.id.enable_key);
        // Once enabled, the enable row just reports it with a toast instead of reopening settings.
        assertEquals(main.getString(R.string.enable_mesage), toast());
        click(R.id.select_key);
        assertEquals(main.getString(R.string.set_mesage), toast());
        click(R.id.test_key);
        assertEquals(TypingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void farsiLayoutUsesFarsiTicksAndToasts() {
        start(true, false, false);
        assertTrue(main.isFarsi);
        // The Farsi layout swaps the row texts and uses arrow_inverted for unfinished steps. The
        // tick image is shared by both layouts.
        assertEquals(main.getString(R.string.enable_keyboard_fa), ((TextView) main.enableKeyLayout.getChildAt(0)).getText());
        assertEquals(R.mipmap.arrow_inverted, res(main.enableTick));
        click(R.id.select_key);
        assertEquals(main.getString(R.string.enable_error_fa_first), toast());
        click(R.id.test_key);
        assertEquals(main.getString(R.string.enable_error_fa), toast());
        // Enabled but not selected: the enable row ticks while the select row keeps the inverted
        // arrow.
        ime(true, false);
        controller.pause().resume();
        assertEquals(R.mipmap.tick, res(main.enableTick));
        assertEquals(R.mipmap.arrow_inverted, res(main.selectTick));
        click(R.id.enable_key);
        assertEquals(main.getString(R.string.enable_mesage_fa), toast());
    }

    @Test
    public void enabledButNotSelectedOpensThePickerAndBlocksTheTest() {
        start(false, true, false);
        assertEquals(R.mipmap.tick, res(main.enableTick));
        assertEquals(R.mipmap.arrow, res(main.selectTick));
        click(R.id.select_key);
        // With the keyboard enabled but not selected, select opens the picker without a toast.
        // selectDone stays false, so the test row still refuses.
        assertNull(toast());
        assertFalse(main.selectDone);
        click(R.id.test_key);
        assertEquals(main.getString(R.string.enable_error), toast());
        assertNull(next(main));
    }

    @Test
    public void rowsOpenTheirScreens() {
        start(false, false, false);
        click(R.id.theme);
        assertEquals(ThemeActivty.class.getName(), next(main).getComponent().getClassName());
        click(R.id.settings);
        Intent settings = next(main);
        assertEquals(Settings_Act.class.getName(), settings.getComponent().getClassName());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // hasExtra is checked because getBooleanExtra with a default alone cannot tell a stored
        // false from a missing extra.
        assertTrue(settings.hasExtra("mainAct"));
        assertFalse(settings.getBooleanExtra("mainAct", true));
        click(R.id.how_to_use);
        assertEquals(Help_st.class.getName(), next(main).getComponent().getClassName());
        // After idling, nothing more is queued, so each row started exactly one screen.
        ShadowLooper.idleMainLooper();
        assertNull(next(main));
    }

    @Test
    public void popupMenuItems() {
        start(false, false, false);
        click(R.id.menuid);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();

        // Each menu handler reports the item as handled by returning true.
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.change_lamg)));
        Intent lang = next(main);
        assertEquals(Language_selecter.class.getName(), lang.getComponent().getClassName());
        // Opened from the menu, the picker gets no splash extra, so its Done only finishes.
        assertFalse(lang.hasExtra("splash"));
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.instruction)));
        assertEquals(Help_st.class.getName(), next(main).getComponent().getClassName());
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.moreapp1)));
        assertEquals("market://search?q=pub:Jalverix", next(main).getDataString());
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.shareapp)));
        // Share and feedback are wrapped in a chooser; the actual intent sits in EXTRA_INTENT.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.Feedback)));
        Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@jalverix.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.privacy)));
        // The privacy item shows a dialog of exactly this class, already visible.
        assertTrue(ShadowDialog.getLatestDialog() instanceof a.b.k.k);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(menu.onMenuItemClick(popup.getMenu().findItem(R.id.rateus)));
        // The rating dialog is identified by its rating_bar view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar));
    }

    @Test
    public void backOpensExit() {
        start(false, false, false);
        main.onBackPressed();
        assertEquals(Exit_Act.class.getName(), next(main).getComponent().getClassName());
        // Back moves to the exit screen and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void restartsOnceAfterALanguageChange() {
        start(false, false, false);
        // Setting the flag before resume triggers a restart. The flag is cleared so the next
        // resume does not loop, the activity finishes, and a fresh MainActivity_New starts with
        // only FLAG_ACTIVITY_NO_ANIMATION set.
        Settings_Act.restartAfterLanguageChange = true;
        controller.pause().resume();
        assertFalse(Settings_Act.restartAfterLanguageChange);
        assertTrue(main.isFinishing());
        Intent again = next(main);
        assertEquals(MainActivity_New.class.getName(), again.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, again.getFlags());
    }
}
