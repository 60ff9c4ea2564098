/*
 * Checks the settings screen: the defaults of its five switches, and that a tap on each row flips
 * its switch and stores the new value under its preference key. It also covers restoring stored
 * values with the Persian texts, the rule that autocompletion needs prediction, the language row's
 * picker with the restart on return, back, and the overflow menu. The prefs field reads the
 * default SharedPreferences that the activity is expected to write, so every stored value can be
 * checked directly.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.New_Acts.Language_selecter;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Settings screen: switches, their stored values, the autocompletion rule, language restart, back, menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActTest {

    private SharedPreferences prefs;

    @Before
    public void reset() {
        // These static flags outlive a single activity, so they are cleared before each test to
        // keep one test's restart from affecting another.
        Settings_Act.restartRequested = false;
        Settings_Act.restartAfterLanguageChange = false;
        PreferenceStore.INSTANCE.prefs = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static boolean on(Settings_Act a, int id) {
        return ((Switch) a.findViewById(id)).isChecked();
    }

    @Test
    public void defaultsRestoredAndEachRowFlipsAndStoresItsSwitch() {
        // With nothing stored, vibrate is off, sound, key preview and prediction are on, and
        // autocompletion is off.
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        assertFalse(on(a, R.id.vibrate_checkbox));
        assertTrue(on(a, R.id.sound_checkbox));
        assertTrue(on(a, R.id.key_preview_checkbox));
        assertTrue(on(a, R.id.prediction_checkbox));
        assertFalse(on(a, R.id.autocompletion_checkbox));

        // rows and keys are parallel arrays: entry i pairs a row layout, its switch and its
        // preference key. The order matters: autocompletion is tapped while prediction is still on
        // (its default), so it may turn on; tapped after prediction it would be refused.
        int[][] rows = {{R.id.vibrate_layout, R.id.vibrate_checkbox}, {R.id.sound_layout, R.id.sound_checkbox},
                {R.id.key_preview_layout, R.id.key_preview_checkbox}, {R.id.autocompletion_layout, R.id.autocompletion_checkbox},
                {R.id.prediction_layout, R.id.prediction_checkbox}};
        String[] keys = {"prefVibrate", "prefSound", "prefKeyPreview", "prefAutoComplate", "prefPrediction"};
        for (int i = 0; i < rows.length; i++) {
            boolean before = on(a, rows[i][1]);
            // The tap goes to the row layout, which must flip the switch inside it.
            a.findViewById(rows[i][0]).performClick();
            assertEquals(keys[i], !before, on(a, rows[i][1]));
            // The stored value is read with the old state as default, so a key that was never
            // written would read back unchanged and fail the check.
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i], before));
        }
    }

    @Test
    public void storedValuesRestoredInPersianLayout() {
        // prefPrediction is not stored, so it keeps its default of on; language_en set to true
        // selects the _fa texts checked below.
        prefs.edit().putBoolean("language_en", true).putBoolean("prefVibrate", true).putBoolean("prefSound", false)
                .putBoolean("prefKeyPreview", false).putBoolean("prefAutoComplate", true).commit();
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        assertTrue(on(a, R.id.vibrate_checkbox));
        assertFalse(on(a, R.id.sound_checkbox));
        assertFalse(on(a, R.id.key_preview_checkbox));
        assertTrue(on(a, R.id.prediction_checkbox));
        assertTrue(on(a, R.id.autocompletion_checkbox));
        // The vibrate row's first child is its label, which is expected to hold the _fa text.
        assertEquals(a.getString(R.string.vibrate_fa),
                ((TextView) ((ViewGroup) a.findViewById(R.id.vibrate_layout)).getChildAt(0)).getText().toString());

        // Prediction is turned off first, so the autocompletion tap that follows is refused and
        // shows autocompletion_erro_oth in this layout.
        a.findViewById(R.id.prediction_layout).performClick();
        a.findViewById(R.id.autocompletion_layout).performClick();
        assertEquals(a.getString(R.string.autocompletion_erro_oth), ShadowToast.getTextOfLatestToast());
        // The menu built in this layout must title its instruction item with the _fa text.
        a.findViewById(R.id.menuid).performClick();
        assertEquals(a.getString(R.string.how_to_use_fa),
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.instruction).getTitle().toString());
    }

    @Test
    public void autocompletionOnlyWhilePredictionIsOn() {
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        // Prediction is on by default, so this first tap turns autocompletion on.
        a.findViewById(R.id.autocompletion_layout).performClick();
        assertTrue(on(a, R.id.autocompletion_checkbox));

        // Turning prediction off must also turn autocompletion off, both on screen and in storage;
        // both reads default to true, so only a written false passes.
        a.findViewById(R.id.prediction_layout).performClick();
        assertFalse(on(a, R.id.prediction_checkbox));
        assertFalse(on(a, R.id.autocompletion_checkbox));
        assertFalse(prefs.getBoolean("prefPrediction", true));
        assertFalse(prefs.getBoolean("prefAutoComplate", true));

        a.findViewById(R.id.autocompletion_layout).performClick();
        assertFalse(on(a, R.id.autocompletion_checkbox));
        assertEquals(a.getString(R.string.autocompletion_erro), ShadowToast.getTextOfLatestToast());
        ((Switch) a.findViewById(R.id.autocompletion_checkbox)).setChecked(true);
        assertFalse(on(a, R.id.autocompletion_checkbox));
        assertFalse(prefs.getBoolean("prefAutoComplate", true));
    }

    @Test
    public void languageRowOpensPickerAndScreenRestartsOnReturn() {
        ActivityController<Settings_Act> c = Robolectric.buildActivity(Settings_Act.class).setup();
        Settings_Act a = c.get();
        // The language row opens the picker with splashAct set to false; the read defaults to
        // true, so the extra must be present and false.
        a.findViewById(R.id.language).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Language_selecter.class.getName(), picker.getComponent().getClassName());
        assertFalse(picker.getBooleanExtra("splashAct", true));

        // Returning from the picker must start Settings_Act again and finish the current instance,
        // and restartAfterLanguageChange must then be true.
        c.pause().resume();
        assertEquals(Settings_Act.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(Settings_Act.restartAfterLanguageChange);
    }

    @Test
    public void plainResumeDoesNotRestartAndBackFinishes() {
        ActivityController<Settings_Act> c = Robolectric.buildActivity(Settings_Act.class).setup();
        Settings_Act a = c.get();
        // A pause and resume without a visit to the picker must start nothing and leave the screen
        // open.
        c.pause().resume();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.back_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuShowsItemsAndHowToUseOpensHelp() {
        Settings_Act a = Robolectric.buildActivity(Settings_Act.class).setup().get();
        a.findViewById(R.id.menuid).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // The popup must be showing with six items.
        assertEquals(6, popup.getMenu().size());
        // The click listener is taken from the popup's shadow and called with the instruction
        // item; it must start Help_st.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.instruction));
        assertEquals(Help_st.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
