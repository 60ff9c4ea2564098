/*
 * Checks the setup walk-through against faked system input-method state. The shared ime helper
 * sets that state before the activity is built or refocused, so onCreate and the focus handler
 * read it. focusBack mimics returning from system settings or the picker: it fires a window-focus
 * change, then advances the main looper 500 ms so posted refresh work runs. The panels, the top
 * image and the proceed button all follow two flags, enabled and selected.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static com.jalverix.Farsi_Keyboard.New_Acts.MainActivityNewTest.ime;
import static com.jalverix.Farsi_Keyboard.New_Acts.MainActivityNewTest.next;
import static com.jalverix.Farsi_Keyboard.New_Acts.MainActivityNewTest.res;
import static org.junit.Assert.*;

import android.provider.Settings;
import android.view.View;

import app.prefs.PreferenceStore;

import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The setup walk-through: the panel follows the keyboard's state; proceed needs both flags. */
@RunWith(RobolectricTestRunner.class)
public class EnableKeyboardTest {

    @Before
    public void reset() {
        // Drops the cached preferences so values stored by another test are read afresh.
        PreferenceStore.INSTANCE.prefs = null;
    }

    static Enable_Keyboard start(boolean enabled, boolean selected) {
        ime(enabled, selected);
        return Robolectric.buildActivity(Enable_Keyboard.class).setup().get();
    }

    static void focusBack(Enable_Keyboard e) {
        e.onWindowFocusChanged(true);
        // Advancing the looper clock runs callbacks posted within 500 ms of the focus change.
        // Without it, the assertions that follow would see the panels as they were before.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void walksFromSelectToProceed() {
        Enable_Keyboard e = start(true, false);
        assertEquals(View.GONE, e.enableLayoutMain.getVisibility());
        assertEquals(View.VISIBLE, e.settingLayout.getVisibility());
        assertEquals(View.GONE, e.setLayoutMain.getVisibility());
        assertEquals(R.mipmap.select, res(e.topMobileImage));
        e.setButtonLayout.performClick();
        // With selection not done, proceed starts nothing.
        assertNull(next(e));
        e.buttonLayout.performClick();
        // The select button opens the input-method picker and records that in pickerOpened.
        assertTrue(e.pickerOpened);

        // The faked state changes here, but the screen shows it only after the focus change that
        // follows.
        ime(true, true);
        focusBack(e);
        assertEquals(View.VISIBLE, e.setLayoutMain.getVisibility());
        assertEquals(View.GONE, e.settingLayout.getVisibility());
        assertEquals(R.mipmap.proceed, res(e.topMobileImage));
        e.setButtonLayout.performClick();
        assertEquals(MainActivity_New.class.getName(), next(e).getComponent().getClassName());
        assertTrue(e.isFinishing());
    }

    @Test
    public void notEnabledShowsTheEnablePanel() {
        Enable_Keyboard e = start(false, false);
        assertEquals(View.VISIBLE, e.enableLayoutMain.getVisibility());
        assertEquals(View.GONE, e.settingLayout.getVisibility());
        assertEquals(View.GONE, e.setLayoutMain.getVisibility());
        assertEquals(R.mipmap.enable, res(e.topMobileImage));
        assertFalse(e.pickerOpened);
        e.setButtonLayout.performClick();
        assertNull(next(e));
        e.enableLayout.performClick();
        // The enable panel sends the user to the system input-method settings. Returning without
        // enabling keeps the enable panel and leaves proceed blocked.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(e).getAction());
        focusBack(e);
        assertEquals(View.VISIBLE, e.enableLayoutMain.getVisibility());
        e.setButtonLayout.performClick();
        assertNull(next(e));
        assertFalse(e.isFinishing());
    }

    @Test
    public void enabledAndSelectedGoesStraightToMain() {
        // When both flags already hold, the screen forwards to the main screen and finishes during
        // setup, with no tap needed.
        Enable_Keyboard e = start(true, true);
        assertEquals(MainActivity_New.class.getName(), next(e).getComponent().getClassName());
        assertTrue(e.isFinishing());
    }
}
