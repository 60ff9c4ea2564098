/*
 * Exercises the input method service end to end. Each test starts a fresh service on a new field
 * through Ime.start, presses keys with onKey or Ime.type, and checks the field's text, its
 * composing span, the keyboard shown and the service's fields. Settings are written to default
 * shared preferences before a service is started, and the tests that change a setting start a
 * second service to see the effect. KeySoundShadow replaces the audio manager for every test in
 * the class so clicks can be counted, and HidingIme subclasses the service to count hide requests.
 * setUp resets the app's statics and the click counter before each test.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;
import app.resources.ThemeSettings;

import b.e.b.b.a.c_2;
import b.e.b.b.a.n.j;

import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FarsiKeyboardServiceTest.KeySoundShadow.class)
public class FarsiKeyboardServiceTest {

    /** Counts key click sounds, which Robolectric's AudioManager does not record. */
    @Implements(AudioManager.class)
    public static class KeySoundShadow extends ShadowAudioManager {
        /**
         * Static because Robolectric makes its own shadow instances; setUp zeroes it so each count
         * belongs to one test.
         */
        static int clicks;

        @Implementation
        protected void playSoundEffect(int effectType) {
            // Replaces the platform call entirely; each call is one click and no sound runs.
            clicks++;
        }
    }

    /** Records the service's requests to hide itself, which reach no system here. */
    public static class HidingIme extends FarsiKeyboardService {
        int hideRequests;

        @Override
        public void requestHideSelf(int flags) {
            // Without a call to super, the request reaches nothing and the counter is its only
            // trace.
            hideRequests++;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Ime.reset();
        KeySoundShadow.clicks = 0;
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    private void store(String key, boolean value) {
        // commit writes synchronously, so a service started on the next line already reads the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    @Test
    public void typesAFarsiWordAsComposingTextUntilSpace() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        assertSame(ime.farsiKeyboard, ime.keyboardView.getKeyboard());
        Ime.type(ime, "سلام");
        assertEquals("سلام", text(field));
        // While typing, the word sits in a composing span starting at 0; the space then commits
        // it, and -1 means no composing span is left.
        assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
        Ime.type(ime, " ");
        assertEquals("سلام ", text(field));
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    }

    @Test
    public void shiftTypesOneCapitalInEnglish() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        ime.onKey(Keyboard.KEYCODE_SHIFT, null);
        Ime.type(ime, "hi");
        // Shift applies to one letter only: "hi" becomes "Hi", and the view is unshifted again
        // after the first key.
        assertEquals("Hi", text(field));
        assertFalse(ime.keyboardView.isShifted());
    }

    @Test
    public void languageKeyCommitsTheWordAndSwitchesKeyboards() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        Ime.type(ime, "سل");
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        // The assertSame lines pair inputLanguage 1 with the English keyboard and 0 with the Farsi
        // one.
        assertEquals(1, ime.inputLanguage);
        assertSame(ime.englishKeyboard, ime.keyboardView.getKeyboard());
        // Switching language commits the half-typed word first, so no composing span survives the
        // switch.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        assertEquals(0, ime.inputLanguage);
        assertSame(ime.farsiKeyboard, ime.keyboardView.getKeyboard());
        assertEquals("سل", text(field));
    }

    @Test
    public void symbolsKeySwitchesToDigitsAndBack() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        ime.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(ime.symbolsKeyboard, ime.keyboardView.getKeyboard());
        // Ime.type looks up keys on the keyboard now shown, so typing digits here also proves the
        // symbols keyboard carries them.
        Ime.type(ime, "1@");
        assertEquals("1@", text(field));
        ime.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertSame(ime.farsiKeyboard, ime.keyboardView.getKeyboard());
    }

    @Test
    public void deleteTakesFromTheWordThenBeforeTheCursor() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        Ime.type(ime, "با");
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        // Delete first trims the composing word, and typedBuffer shrinks along with the field.
        assertEquals("ب", ime.typedBuffer.toString());
        assertEquals("ب", text(field));
        Ime.type(ime, " ");
        ime.onKey(Keyboard.KEYCODE_DELETE, null);
        // After the space has committed the word, delete removes the character before the cursor,
        // which is the space, leaving "ب".
        assertEquals("ب", text(field));
    }

    @Test
    public void enterTypesANewLineInAMultiLineField() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        // On the field as Ime.field builds it, the enter key reads Enter, and key code 10 then
        // adds a line feed after the word.
        assertEquals("Enter", ime.farsiKeyboard.enterKey.label);
        Ime.type(ime, "ب");
        ime.onKey(10, null);
        assertEquals("ب\n", text(field));
    }

    @Test
    public void enterRunsTheActionTheFieldAsksFor() {
        EditText field = Ime.field();
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        // Plain text with IME_ACTION_SEARCH makes the enter key read Search, and code 10 then runs
        // the editor action instead of inserting text, so the listener gets the action id and the
        // field stays empty.
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        final List<Integer> actions = new ArrayList<>();
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                actions.add(actionId);
                return true;
            }
        });
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        assertEquals("Search", ime.keyboardView.getKeyboard().enterKey.label);
        ime.onKey(10, null);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, (int) actions.get(0));
        assertEquals("", text(field));
    }

    @Test
    public void longPressOnALetterTypesItsHint() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        // On the English keyboard, a long press on q must report that it was handled and type that
        // key's hint, here the digit 1.
        assertTrue(ime.keyboardView.onLongPress(Ime.key(ime, 'q')));
        assertEquals("1", text(field));
    }

    @Test
    public void closeKeyHidesTheKeyboard() {
        EditText field = Ime.field();
        HidingIme ime = Ime.start(HidingIme.class, field);
        Ime.type(ime, "ب");
        ime.onKey(Keyboard.KEYCODE_CANCEL, null);
        assertEquals(1, ime.hideRequests);
        // The word is committed before the hide request, so no composing span remains.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    }

    @Test
    public void longPressOnCloseOpensSettingsAsANewTask() {
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        ime.keyboardView.onLongPress(Ime.key(ime, Keyboard.KEYCODE_CANCEL));
        Intent intent = shadowOf(ime).getNextStartedActivity();
        assertEquals(Settings_Act.class.getName(), intent.getComponent().getClassName());
        // The settings screen is started from a service, which has no activity task, so
        // FLAG_ACTIVITY_NEW_TASK must be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void themeAndBackgroundFollowTheChosenTheme() {
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        // With no stored theme, the index starts at 2.
        assertEquals(2, FarsiKeyboardService.themeIndex);
        PreferenceStore.INSTANCE.putInt(context.getString(R.string.theme_pref), 5, context);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("picturePath", R.mipmap.theme6).commit();
        ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        assertEquals(5, FarsiKeyboardService.themeIndex);
        assertEquals(5, ThemeSettings.selectedTheme);
        // The theme index goes through PreferenceStore and the background resource through
        // "picturePath"; a new service must pick up both, set ThemeSettings.selectedTheme, and
        // build its background from theme6.
        assertEquals(R.mipmap.theme6, shadowOf(ime.keyboardView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void vibrationAndClickSoundFollowTheirSettings() {
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        Ime.type(ime, "ب");
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
        // By default a key press plays one click and does not vibrate.
        assertEquals(1, KeySoundShadow.clicks);
        store("prefVibrate", true);
        store("prefSound", false);
        ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        Ime.type(ime, "ب");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        // With vibration on and sound off, the new service vibrates for 30 ms and the click count
        // stays at 1, so its key press played no click.
        assertEquals(1, KeySoundShadow.clicks);
    }

    @Test
    public void keyPreviewFollowsItsSetting() {
        assertTrue(Ime.start(FarsiKeyboardService.class, Ime.field()).keyboardView.isPreviewEnabled());
        store("prefKeyPreview", false);
        // Key preview is on unless "prefKeyPreview" is stored as false, and it is read when the
        // service starts.
        assertFalse(Ime.start(FarsiKeyboardService.class, Ime.field()).keyboardView.isPreviewEnabled());
    }

    @Test
    public void withoutPredictionEachKeyIsCommittedAtOnce() {
        store("prefPrediction", false);
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        Ime.type(ime, "با");
        assertEquals("با", text(field));
        assertEquals(0, ime.typedBuffer.length());
        // With prediction off, each key is committed at once, so typedBuffer stays empty and no
        // composing span exists.
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    }

    @Test
    public void spaceTakesTheFieldsCompletionOnlyWithAutocompletion() {
        // CompletionInfo takes an id, a position and the text: "world" is at position 0 and
        // "hello" at position 1.
        CompletionInfo[] completions = {new CompletionInfo(1, 0, "world"), new CompletionInfo(2, 1, "hello")};
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        ime.onDisplayCompletions(completions);
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        Ime.type(ime, "he ");
        // Without the autocompletion setting, the space leaves the typed "he" as it is.
        assertEquals("he ", text(field));

        store("prefAutoComplate", true);
        field = Ime.field();
        ime = Ime.start(FarsiKeyboardService.class, field);
        ime.onDisplayCompletions(completions);
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        Ime.type(ime, "he ");
        // With the setting stored and a new service started, the space replaces "he" with "hello"
        // rather than the first entry, "world".
        assertEquals("hello ", text(field));
    }

    @Test
    public void movingTheCursorEndsTheWord() {
        EditText field = Ime.field();
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, field);
        Ime.type(ime, "با");
        // The arguments are the old selection, the new selection and the composing range; the
        // cursor stays at 2, the end of the word, so the word is kept.
        ime.onUpdateSelection(2, 2, 2, 2, 0, 2);
        assertEquals("با", ime.typedBuffer.toString());
        // Moving the cursor to 0, away from the word's end at 2, ends the word: the buffer empties
        // and the composing span is finished.
        ime.onUpdateSelection(2, 2, 0, 0, 0, 2);
        assertEquals(0, ime.typedBuffer.length());
        assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    }

    @Test
    public void adAreaHidesWhenNoAdFills() {
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        assertEquals(View.VISIBLE, ime.progressLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper with c_2.fill left null by Ime.reset hides both the ad placeholder and
        // the progress layout, and adLoaded stays false.
        assertEquals(View.GONE, ime.adPlaceholder.getVisibility());
        assertEquals(View.GONE, ime.progressLayout.getVisibility());
        assertFalse(ime.adLoaded);
    }

    @Test
    public void aFilledAdShowsExceptInListedGoogleApps() {
        j ad = new j("Headline", "Body");
        // The object is put into c_2.fill before the service starts, so the service finds it on
        // its first load.
        c_2.fill = ad;
        FarsiKeyboardService ime = Ime.start(FarsiKeyboardService.class, Ime.field());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ime.adPlaceholder.getVisibility());
        FrameLayout frame = (FrameLayout) ime.inputView.findViewById(R.id.fl_adplaceholder);
        // The view must sit as the first child of the placeholder frame, and its text must contain
        // the headline passed in above.
        assertSame(ime.nativeAdView, frame.getChildAt(0));
        assertTrue(((TextView) ime.nativeAdView).getText().toString().contains("Headline"));

        EditorInfo chrome = new EditorInfo();
        chrome.packageName = "com.android.chrome";
        // Restarting input for a field from another package must hide the placeholder again after
        // the looper idles.
        ime.onStartInput(chrome, false);
        ime.onStartInputView(chrome, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ime.adPlaceholder.getVisibility());
        ime.onDestroy();
        // Destroying the service must set released on the object it was given.
        assertTrue(ad.released);
    }
}
