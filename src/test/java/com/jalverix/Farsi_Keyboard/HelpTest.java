/*
 * Opens Help_st and the screens whose menus lead to it, then reads each screen's next started
 * activity from its shadow to see where a click went. reset clears PreferenceStore's cached prefs
 * and Settings_Act's restart flags before each test. opened takes the first activity still queued,
 * so if none was started it throws.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupMenu;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.New_Acts.Enable_Keyboard;
import com.jalverix.Farsi_Keyboard.New_Acts.Exit_Act;
import com.jalverix.Farsi_Keyboard.New_Acts.TypingActivity;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The how-to-use screen: its buttons, and the menus that open it. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        Settings_Act.restartRequested = false;
        Settings_Act.restartAfterLanguageChange = false;
    }

    static String opened(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void setupButtonOpensEnableKeyboardAndBackFinishes() {
        Help_st help = Robolectric.buildActivity(Help_st.class).setup().get();
        help.findViewById(R.id.go_setup).performClick();
        assertEquals(Enable_Keyboard.class.getName(), opened(help));
        // The setup button starts Enable_Keyboard but leaves the help screen running; only
        // back_btn finishes it.
        assertFalse(help.isFinishing());
        help.findViewById(R.id.back_btn).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void menusOfTypingSettingsAndExitOpenHelp() {
        for (Class<? extends Activity> screen : new Class[] {TypingActivity.class, Settings_Act.class, Exit_Act.class}) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            a.findViewById(R.id.menuid).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // The listener must return true to report the item as handled, and all three screens'
            // menus use the R.id.instruction item.
            assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.instruction)));
            // The screen's name is the failure message, so a failure says which menu went wrong.
            assertEquals(screen.getName(), Help_st.class.getName(), opened(a));
        }
    }
}
