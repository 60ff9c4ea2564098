/*
 * Tests voice typing in the keyboard service: the microphone permission step, the panel the voice
 * key opens and its theme, and starting and stopping the recognizer with a Persian or English
 * language tag. It also covers how results and errors reach the field and the panel's message, the
 * panel's own keys, the repeating back key, and releasing the recognizer. Before each test Ime is
 * reset and supplies a new field. openVoice grants RECORD_AUDIO, starts the service on that field,
 * presses the language key once when English is wanted, then presses the voice key and returns the
 * panel kept in speechPopup. Recognizer callbacks are fired by hand through Robolectric's
 * SpeechRecognizer shadow, and timing is driven by idling the main looper.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.keyboard.ui.VoicePopup;
import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.New_Acts.Permisson;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceTypingTest {

    /**
     * Application context, used to look up strings, colors and the theme preference.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private EditText field;
    private FarsiKeyboardService ime;

    @Before
    public void setUp() {
        Ime.reset();
        field = Ime.field();
    }

    /**
     * Without a press of the language key, the service runs in its Persian mode, as the fa-IR tag
     * and the _fa messages below show; one press switches to English (en-US).
     */
    private VoicePopup openVoice(boolean english) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ime = Ime.start(FarsiKeyboardService.class, field);
        if (english) {
            ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        }
        ime.onKey(FarsiKeyboardService.KEYCODE_VOICE, null);
        return ime.speechPopup;
    }

    /**
     * Shapes a result the way onResults receives it: a list holding one candidate under
     * RESULTS_RECOGNITION.
     */
    private static Bundle result(String text) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return bundle;
    }

    @Test
    public void voiceKeyAsksForTheMicrophoneFirst() {
        // With the microphone denied, the voice key must launch Permisson instead of opening the
        // panel. The new-task flag is needed because the launch comes from a service, not from an
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ime = Ime.start(FarsiKeyboardService.class, field);
        ime.onKey(FarsiKeyboardService.KEYCODE_VOICE, null);
        Intent intent = shadowOf(ime).getNextStartedActivity();
        assertEquals(Permisson.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(ime.speechPopup);
    }

    @Test
    public void panelFollowsTheThemeAndStaysOpenOnLayoutPasses() {
        // Theme index 5 is stored before the service starts. The panel must then fill the width,
        // use layout 5, and have the theme6 color as its background.
        PreferenceStore.INSTANCE.putInt(context.getString(R.string.theme_pref), 5, context);
        VoicePopup popup = openVoice(false);
        assertTrue(popup.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getWidth());
        assertEquals(5, popup.layoutIndex);
        assertEquals(context.getColor(R.color.theme6), ((ColorDrawable) popup.getContentView().getBackground()).getColor());
        // A global layout pass on the keyboard view must not close the panel.
        ime.inputView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(popup.isShowing());
    }

    @Test
    public void startButtonTogglesListening() {
        VoicePopup popup = openVoice(false);
        // The first click starts listening with fa-IR and shows listn_fa; the second click stops
        // listening and shows press_listn_fa.
        popup.startButton.performClick();
        assertTrue(ime.listening);
        Intent intent = shadowOf(ime.speechRecognizer).getLastRecognizerIntent();
        assertEquals("fa-IR", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(context.getString(R.string.listn_fa), popup.messageView.getText().toString());
        popup.startButton.performClick();
        assertFalse(ime.listening);
        assertEquals(context.getString(R.string.press_listn_fa), popup.messageView.getText().toString());
    }

    @Test
    public void aResultIsTypedOnceWithinHalfASecond() {
        VoicePopup popup = openVoice(true);
        popup.startButton.performClick();
        assertEquals("en-US", shadowOf(ime.speechRecognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two results arrive back to back, and only the first is typed, followed by a space. After
        // 500 ms of idle time a third result is accepted, so a result arriving within half a
        // second of the last typed one is dropped.
        shadowOf(ime.speechRecognizer).triggerOnResults(result("hello"));
        shadowOf(ime.speechRecognizer).triggerOnResults(result("again"));
        assertEquals("hello ", field.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(ime.speechRecognizer).triggerOnResults(result("world"));
        assertEquals("hello world ", field.getText().toString());
        // After a result in English mode, the panel shows press_listn again.
        assertEquals(context.getString(R.string.press_listn), popup.messageView.getText().toString());
    }

    @Test
    public void anErrorShowsTheErrorMessage() {
        VoicePopup popup = openVoice(false);
        popup.startButton.performClick();
        // A no-match error must put the Persian error text in the message view.
        shadowOf(ime.speechRecognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(context.getString(R.string.error_recogniz_fa), popup.messageView.getText().toString());
    }

    @Test
    public void panelKeysTypeDotCommaAndSpace() {
        VoicePopup popup = openVoice(false);
        // In the Persian panel, dot, comma and space type ".", the Persian comma and a space.
        // After engg closes the panel, an English panel on a new field must type a plain comma.
        popup.getContentView().findViewById(R.id.dot).performClick();
        popup.commaView.performClick();
        popup.getContentView().findViewById(R.id.space).performClick();
        assertEquals(".، ", field.getText().toString());

        popup.getContentView().findViewById(R.id.engg).performClick();
        assertFalse(popup.isShowing());
        field = Ime.field();
        openVoice(true).commaView.performClick();
        assertEquals(",", field.getText().toString());
    }

    @Test
    public void backDeletesAndRepeatsWhileHeld() {
        // The cursor is placed at the end, so each delete removes the last character.
        field.setText("abcdef");
        field.setSelection(6);
        View back = openVoice(false).getContentView().findViewById(R.id.back);
        long now = SystemClock.uptimeMillis();
        // Holding back deletes one character on the press (abcdef to abcde), one more within the
        // first 1000 ms (abcd), then one every 50 ms (abc). After release, a further second
        // deletes nothing, so the repeat stops on ACTION_UP.
        back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("abcde", field.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("abcd", field.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("abc", field.getText().toString());
        back.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("abc", field.getText().toString());
    }

    @Test
    public void recognizerIsDestroyedWithTheService() {
        // Destroying the service must also destroy the recognizer created for the panel.
        openVoice(false);
        ime.onDestroy();
        assertTrue(shadowOf(ime.speechRecognizer).isDestroyed());
    }
}
