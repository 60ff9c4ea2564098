/*
 * Drives the typing screen under Robolectric and checks six things: its hint, the down and up
 * buttons against the soft-input state that the input method shadow records, copying to the
 * clipboard with its toasts, clearing, finishing on back, and the one-time restart on resume.
 * Every test starts from start(), which clears the cached preferences in PreferenceStore and the
 * static busy and restart flags. These statics are not reset when a new activity is built, so a
 * value set in one test would otherwise reach the next. Toast and clipboard checks read
 * Robolectric's shadows, which start empty in each test.
 */
package com.jalverix.Farsi_Keyboard.New_Acts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;
import com.jalverix.Farsi_Keyboard.Settings_Act;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The typing test: hint, keyboard up and down, copy and its limits, clear, back. */
@RunWith(RobolectricTestRunner.class)
public class TypingActivityTest {
    /**
     * Kept so the tests can pause and resume the same activity that typing points to.
     */
    ActivityController<TypingActivity> controller;
    TypingActivity typing;
    ClipboardManager clipboard;

    @Before
    public void start() {
        PreferenceStore.INSTANCE.prefs = null;
        FarsiKeyboardService.clipCopyBusy = false;
        Settings_Act.restartRequested = false;
        // setup() takes the activity through create, start and resume, so the screen is already
        // resumed when a test begins.
        controller = Robolectric.buildActivity(TypingActivity.class).setup();
        typing = controller.get();
        clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
    }

    /**
     * Reads what the input method manager's shadow recorded from show and hide requests; no real
     * keyboard is involved.
     */
    boolean softInputVisible() {
        return shadowOf((InputMethodManager) typing.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void typeCopyClearAndLeave() {
        assertEquals(typing.getString(R.string.enjoy_russian_keyboard), typing.typingView.getHint().toString());
        // The keyboard is expected to be up right after setup, before any button is pressed.
        assertTrue(softInputVisible());
        // Down and up must change the activity's keyboardVisible field and the recorded soft-input
        // state together.
        typing.downButton.performClick();
        assertFalse(typing.keyboardVisible);
        assertFalse(softInputVisible());
        typing.upButton.performClick();
        assertTrue(typing.keyboardVisible);
        assertTrue(softInputVisible());

        typing.typingView.setText("سلام hello");
        typing.copyButton.performClick();
        // Mixed Persian and Latin text must reach the clipboard unchanged, as the first item of
        // the primary clip.
        assertEquals("سلام hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(typing.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        typing.clearButton.performClick();
        assertEquals("", typing.typingView.getText().toString());
        // Copying an empty field must show the tytpe toast instead of the copied one.
        typing.copyButton.performClick();
        assertEquals(typing.getString(R.string.tytpe), ShadowToast.getTextOfLatestToast());

        // After pause and resume, the keyboard is checked only once the main looper has run for
        // 100 ms, so a reshow posted with a delay of up to that still counts.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(softInputVisible());
        typing.downButton.performClick();
        assertFalse(softInputVisible());

        // Back is expected to clear keyboardVisible as well as finish the activity.
        typing.backButton.performClick();
        assertFalse(typing.keyboardVisible);
        assertTrue(typing.isFinishing());
    }

    @Test
    public void copyRefusesWhileBusyAndOverTheLimit() {
        // While clipCopyBusy is set, a copy must leave the clipboard empty and show no toast; a
        // null latest toast means no toast was shown in this test.
        typing.typingView.setText("busy");
        FarsiKeyboardService.clipCopyBusy = true;
        typing.copyButton.performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());

        FarsiKeyboardService.clipCopyBusy = false;
        // The length limit is probed on both sides: 500001 characters are refused with no toast,
        // while 500000 are copied in full, so 500000 is the largest length accepted.
        char[] big = new char[500001];
        Arrays.fill(big, 'a');
        typing.typingView.setText(new String(big));
        typing.copyButton.performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
        typing.typingView.setText(new String(big, 0, 500000));
        typing.copyButton.performClick();
        assertEquals(500000, clipboard.getPrimaryClip().getItemAt(0).getText().length());
        assertEquals(typing.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void farsiCopyToasts() {
        // With language_en stored as true, a newly built activity is expected to use the _fa
        // toasts; the activity is rebuilt so the value is already stored when it is created.
        PreferenceManager.getDefaultSharedPreferences(typing).edit().putBoolean("language_en", true).commit();
        typing = Robolectric.buildActivity(TypingActivity.class).setup().get();
        // The new activity's field is empty, so this first toast is the empty-field one.
        typing.copyButton.performClick();
        assertEquals(typing.getString(R.string.tytpe_fa), ShadowToast.getTextOfLatestToast());
        typing.typingView.setText("سلام");
        typing.copyButton.performClick();
        assertEquals(typing.getString(R.string.copied_fa), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartsOnceWhenRequested() {
        // The flag is set before pause and resume. On resume the activity must clear it, finish
        // and relaunch TypingActivity; clearing it is what keeps the restart to one.
        Settings_Act.restartRequested = true;
        controller.pause().resume();
        assertFalse(Settings_Act.restartRequested);
        assertTrue(typing.isFinishing());
        assertEquals(TypingActivity.class.getName(), shadowOf(typing).getNextStartedActivity().getComponent().getClassName());
    }
}
