/*
 * Starts a service on a fresh field and checks the key geometry and the long-press hints of its
 * keyboards. longPressSendsTheHintThatIsDrawn lays the keyboard view out 1080 pixels wide and
 * draws it onto a canvas that records each string drawn. It then long presses every key except
 * close, with RecordingListener attached, so the drawn and sent lists must match one for one and
 * in order.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import app.keyboard.ui.FarsiKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The keyboards' own rules: the close key's hit offset and the hints drawn and sent on long press. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRulesTest {

    private FarsiKeyboardService ime;

    @Before
    public void setUp() {
        Ime.reset();
        ime = Ime.start(FarsiKeyboardService.class, Ime.field());
    }

    @Test
    public void closeKeyIsHitTestedTenPixelsLower() {
        Keyboard.Key close = Ime.key(ime, Keyboard.KEYCODE_CANCEL);
        Keyboard.Key space = Ime.key(ime, ' ');
        assertTrue(close instanceof FarsiKeyboard.OffsetKey);
        // A touch 5 pixels below the close key's top misses it, while one 10 pixels below hits.
        assertFalse(close.isInside(close.x + 1, close.y + 5));
        assertTrue(close.isInside(close.x + 1, close.y + 10));
        // The space key still takes a touch 5 pixels down, so only the close key is shifted.
        assertTrue(space.isInside(space.x + 1, space.y + 5));
    }

    @Test
    public void farsiKeysCarryTheLabelsThatHaveHints() {
        List<String> labels = new ArrayList<>();
        for (Keyboard.Key key : ime.farsiKeyboard.getKeys()) {
            labels.add(String.valueOf(key.label));
        }
        // Thirteen letters, the same count of hints the long-press test expects the Farsi keyboard
        // to draw.
        for (char letter : "صثعشسیبلاطزدگ".toCharArray()) {
            assertTrue(String.valueOf(letter), labels.contains(String.valueOf(letter)));
        }
    }

    @Test
    public void longPressSendsTheHintThatIsDrawn() {
        for (FarsiKeyboard keyboard : new FarsiKeyboard[]{ime.englishKeyboard, ime.farsiKeyboard}) {
            LatinKeyboardView_st view = ime.keyboardView;
            view.setKeyboard(keyboard);
            // The width is exactly 1080 and the height is unspecified, so the view picks its own
            // height, which layout then uses.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
            final List<String> drawn = new ArrayList<>();
            // Only drawText with a String argument is overridden, so only text drawn through that
            // overload is recorded.
            view.onDraw(new Canvas(Bitmap.createBitmap(1080, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text);
                }
            });

            final List<String> sent = new ArrayList<>();
            view.setOnKeyboardActionListener(new RecordingListener(sent));
            for (Keyboard.Key key : keyboard.getKeys()) {
                // Close is skipped because its long press opens settings rather than sending a
                // key, which would break the match with the drawn list.
                if (key.codes[0] != Keyboard.KEYCODE_CANCEL) {
                    view.onLongPress(key);
                }
            }
            // English draws 26 hints and Farsi 13, and equal lists mean each long press sent the
            // hint drawn for its key, in key order.
            assertEquals(keyboard == ime.englishKeyboard ? 26 : 13, drawn.size());
            assertEquals(drawn, sent);
        }
    }

    /** Keeps the character of each key code sent. */
    static class RecordingListener implements KeyboardView.OnKeyboardActionListener {
        final List<String> sent;

        RecordingListener(List<String> sent) {
            this.sent = sent;
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Each code is cast to a single char, so codes outside the char range would not record
            // as the character they stand for.
            sent.add(String.valueOf((char) primaryCode));
        }

        @Override public void onPress(int primaryCode) { }
        @Override public void onRelease(int primaryCode) { }
        @Override public void onText(CharSequence text) { }
        @Override public void swipeLeft() { }
        @Override public void swipeRight() { }
        @Override public void swipeDown() { }
        @Override public void swipeUp() { }
    }
}
