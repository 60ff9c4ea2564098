/*
 * Drives the keyboard service by hand inside Robolectric so a person can watch its output on the
 * typing screen's real text field. The activity is built first so its field can create the
 * InputConnection. The service is then created and given its input view. It is bound to that
 * connection through doStartInput before onStartInputView, and only after that can key presses
 * reach the field. press then searches the shown keyboard's keys once per character.
 */
package com.jalverix.Farsi_Keyboard;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.jalverix.Farsi_Keyboard.New_Acts.TypingActivity;
import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the keyboard on the typing screen's field: `mvn -q test -Dtest=KeyboardStart`. Types a
 * Farsi word, switches to English, types a word, long-presses q and prints the field; asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {

    @Test
    public void start() {
        TypingActivity activity = Robolectric.buildActivity(TypingActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.typing_tv);
        FarsiKeyboardService ime = Robolectric.buildService(FarsiKeyboardService.class).create().get();
        ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        // doStartInput is reached by reflection. Without this binding the service has no
        // connection, and the key codes sent below would change no text.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput", from(InputConnection.class, ic),
                from(EditorInfo.class, info), from(boolean.class, false));
        ime.onStartInputView(info, false);

        press(ime, "سلام");
        press(ime, " ");
        // The language key swaps the shown key set, so the English word that follows is looked up
        // on the new keyboard's keys.
        ime.onKey(FarsiKeyboardService.KEYCODE_LANGUAGE, null);
        press(ime, "hello");
        // Every key labelled q is long-pressed. Its effect is seen only in the printed field text.
        for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
            if ("q".contentEquals(key.label)) {
                ime.keyboardView.onLongPress(key);
            }
        }
        // An inputLanguage of 0 is reported as Farsi, and any other value as English.
        System.out.println("Keyboard shown: " + (ime.inputLanguage == 0 ? "Farsi" : "English"));
        System.out.println("Field text: " + field.getText());
    }

    /** Presses the keys of the shown keyboard that carry these labels (space by its code). */
    static void press(FarsiKeyboardService ime, String text) {
        for (char c : text.toCharArray()) {
            for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
                // Keys are matched on their first code, not their label, so space (code 32) is
                // found even though its label differs. A character with no matching key is skipped
                // silently, and break presses only the first match.
                if (key.codes[0] == c) {
                    ime.onKey(key.codes[0], key.codes);
                    break;
                }
            }
        }
    }
}
