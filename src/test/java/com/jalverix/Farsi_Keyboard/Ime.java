/*
 * Gives the service tests their shared steps: field makes a focused EditText in a started
 * activity, start creates the service, builds its input view and hands it the field's input
 * connection, and type and key press keys by code on whichever keyboard is shown. The calls have
 * an order: start needs a field, and type and key need a started service, because they read its
 * keyboardView.
 */
package com.jalverix.Farsi_Keyboard;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.prefs.PreferenceStore;

import b.e.b.b.a.c_2;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Starts the keyboard on a text field of a started activity, as the system does. */
final class Ime {

    /** Clears the state the app keeps in statics between tests. */
    static void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        c_2.fill = null;
        app.resources.ThemeSettings.clipboardCleared = false;
    }

    static EditText field() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        return field;
    }

    static <T extends FarsiKeyboardService> T start(Class<T> type, EditText field) {
        T ime = Robolectric.buildService(type).create().get();
        // The input view is created before any start call, as the framework does, so the views
        // exist when input begins.
        ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the field's input type and IME options, which is
        // how a test's field settings reach the service.
        InputConnection ic = field.onCreateInputConnection(info);
        info.packageName = field.getContext().getPackageName();
        // doStartInput is called reflectively; false for restarting makes this a fresh start on
        // the field's connection.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput", from(InputConnection.class, ic),
                from(EditorInfo.class, info), from(boolean.class, false));
        ime.onStartInputView(info, false);
        return ime;
    }

    /** Presses the key of the shown keyboard whose code is each character. */
    static void type(FarsiKeyboardService ime, String text) {
        for (char c : text.toCharArray()) {
            // Each key is found by its first code, so a character missing from the shown keyboard
            // makes key throw an AssertionError.
            ime.onKey(key(ime, c).codes[0], null);
        }
    }

    static Keyboard.Key key(FarsiKeyboardService ime, int code) {
        for (Keyboard.Key key : ime.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code);
    }
}
