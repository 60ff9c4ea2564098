/*
 * Draws a small secondary character near the top of each lowercase Latin letter key and each
 * listed Persian letter key. On a long press it sends that same character to the keyboard action
 * listener instead of the default popup. onDraw and onLongPress each run their own chain of label
 * comparisons, so the two must be kept in step: a label added to one but not the other gives a
 * hint with no action, or an action with no hint. The hint colour comes from the theme preference,
 * which is read again on every draw. getKeyboard narrows the stored keyboard to FarsiKeyboard for
 * callers.
 */
package com.jalverix.Farsi_Keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.AttributeSet;

import app.common.util.math.Arithmetic;
import app.keyboard.ui.FarsiKeyboard;

import com.jalverix.persian.english.language.keyboard.typing.R;

public class LatinKeyboardView_st extends KeyboardView {

    /**
     * Reassigned from the default shared preferences at the start of every onDraw, so it is null
     * until the first draw, and outside readers see only the last value fetched.
     */
    public SharedPreferences preferences;

    /**
     * Layout-inflation constructor; nothing beyond KeyboardView's own state is set up here, since
     * the hint paints and preferences are all built inside onDraw.
     */
    public LatinKeyboardView_st(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView_st(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // KeyboardView paints the keys first, so the hints drawn below sit on top of each key's
        // background and main label. Paints and dimension lookups are redone on every call, which
        // is what the DrawAllocation lint suppression covers.
        super.onDraw(canvas);

        // Baseline offsets measured down from the key's top edge: letterY serves the ordinary
        // small hints and shiftY serves most hints drawn with the larger mPaintShift.
        int letterY = getResources().getDimensionPixelSize(R.dimen.dp15);
        int shiftY = getResources().getDimensionPixelSize(R.dimen.dp20);
        int sharpY = getResources().getDimensionPixelSize(R.dimen.dp17);

        TextPaint mPaint = new TextPaint();
        // Right alignment makes the x passed to drawText the right edge of the glyph, so each
        // computed x marks where a hint ends, not where it starts.
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size));

        // Second, larger paint used for five of the Persian hints; both paints always receive the
        // same colour below.
        TextPaint mPaintShift = new TextPaint();
        mPaintShift.setTextAlign(Paint.Align.RIGHT);
        mPaintShift.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size_large));
        mPaintShift.setStyle(Paint.Style.FILL);

        // Fetched again on each draw, so a theme change stored in preferences shows on the next
        // redraw without any listener.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The theme index defaults to 0 when unset, which lands in the grey group below.
        int theme = preferences.getInt(getResources().getString(R.string.theme_pref), 0);
        // Themes 0, 2, 3, 4, 6, 8, 9, 10, 11 and 12 get GRAY hints; every other value, including
        // 1, 5, 7, anything above 12 and negatives, gets LTGRAY. A new theme value must be placed
        // on one side of this test.
        if(theme == 0 || theme == 2 || theme == 4 || theme == 3 || theme == 8 || theme == 6 || theme == 9 || theme == 10 || theme == 11 || theme == 12) {
            mPaint.setColor(Color.GRAY);
            mPaintShift.setColor(Color.GRAY);
        }else {
            mPaint.setColor(Color.LTGRAY);
            mPaintShift.setColor(Color.LTGRAY);
        }

        // Draw the long-press symbol in the corner of each key
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Keys with an icon and no label get no hint, and skipping them keeps equals from
            // being called on null.
            if (key.label == null) {
                continue;
            }
            if(key.label.equals("q"))
                canvas.drawText("1", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("w"))
                canvas.drawText("2", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("e"))
                canvas.drawText("3", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("r"))
                canvas.drawText("4", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("t"))
                canvas.drawText("5", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("y"))
                canvas.drawText("6", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("u"))
                canvas.drawText("7", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("i"))
                canvas.drawText("8", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("o"))
                canvas.drawText("9", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("p"))
                canvas.drawText("0", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("a"))
                canvas.drawText("@", Arithmetic.divideAndAdd(key.width, 2, key.x, -9), key.y + letterY, mPaint);
            else if(key.label.equals("s"))
                canvas.drawText("#", Arithmetic.divideAndAdd(key.width, 2, key.x, -11), key.y + letterY, mPaint);
            else if(key.label.equals("d"))
                canvas.drawText("&", Arithmetic.divideAndAdd(key.width, 2, key.x, -11), key.y + letterY, mPaint);
            else if(key.label.equals("f"))
                canvas.drawText("*", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("g"))
                canvas.drawText("-", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("h"))
                canvas.drawText("+", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("j"))
                canvas.drawText("=", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("k"))
                canvas.drawText("(", Arithmetic.divideAndAdd(key.width, 2, key.x, -16), key.y + letterY, mPaint);
            else if(key.label.equals("l"))
                canvas.drawText(")", Arithmetic.divideAndAdd(key.width, 2, key.x, -16), key.y + letterY, mPaint);
            else if(key.label.equals("z"))
                canvas.drawText("_", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("x"))
                canvas.drawText("$", Arithmetic.divideAndAdd(key.width, 2, key.x, -13), key.y + letterY, mPaint);
            else if(key.label.equals("c"))
                canvas.drawText("\"", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("v"))
                canvas.drawText("'", Arithmetic.divideAndAdd(key.width, 2, key.x, -16), key.y + letterY, mPaint);
            else if(key.label.equals("b"))
                canvas.drawText(":", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("n"))
                canvas.drawText(";", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("m"))
                canvas.drawText("/", Arithmetic.divideAndAdd(key.width, 2, key.x, -14), key.y + letterY, mPaint);
            else if(key.label.equals("\u0635"))
                canvas.drawText("\u0636", Arithmetic.divideAndAdd(key.width, 2, key.x, 10), key.y + letterY, mPaint);
            else if(key.label.equals("\u062b"))
                canvas.drawText("\u064b", Arithmetic.divideAndAdd(key.width, 2, key.x, -20), key.y + shiftY, mPaintShift);
            else if(key.label.equals("\u0639"))
                canvas.drawText("\u063a", Arithmetic.divideAndAdd(key.width, 2, key.x, -12), key.y + letterY, mPaint);
            else if(key.label.equals("\u0634"))
                canvas.drawText("\u064e", Arithmetic.divideAndAdd(key.width, 2, key.x, -20), key.y + shiftY, mPaintShift);
            else if(key.label.equals("\u0633"))
                canvas.drawText("\u064f", Arithmetic.divideAndAdd(key.width, 2, key.x, -20), key.y + shiftY, mPaintShift);
            else if(key.label.equals("\u06cc"))
                canvas.drawText("\u0626", Arithmetic.divideAndAdd(key.width, 2, key.x, -10), key.y + letterY, mPaint);
            else if(key.label.equals("\u0628"))
                canvas.drawText("\u0651", Arithmetic.divideAndAdd(key.width, 2, key.x, -18), key.y + shiftY, mPaintShift);
            else if(key.label.equals("\u0644"))
                canvas.drawText("\u0650", Arithmetic.divideAndAdd(key.width, 2, key.x, -18), key.y + letterY, mPaintShift);
            else if(key.label.equals("\u0627"))
                canvas.drawText("\u0622", Arithmetic.divideAndAdd(key.width, 2, key.x, -12), key.y + sharpY, mPaint);
            else if(key.label.equals("\u0637"))
                canvas.drawText("\u0638", Arithmetic.divideAndAdd(key.width, 2, key.x, -10), key.y + letterY, mPaint);
            else if(key.label.equals("\u0632"))
                canvas.drawText("\u0698", Arithmetic.divideAndAdd(key.width, 2, key.x, -10), key.y + letterY, mPaint);
            else if(key.label.equals("\u062f"))
                canvas.drawText("\u0630", Arithmetic.divideAndAdd(key.width, 2, key.x, -10), key.y + letterY, mPaint);
            else if(key.label.equals("\u06af"))
                canvas.drawText("\u0621", Arithmetic.divideAndAdd(key.width, 2, key.x, -12), key.y + letterY, mPaint);
        }
    }

    /**
     * Each matched label returns true, so KeyboardView treats the press as consumed and opens no
     * popup.
     */
    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        CharSequence label = popupKey.label;
        // A null label skips both the settings check and every label comparison, so an unlabelled
        // cancel key gets only the default long-press handling.
        if (label != null) {
            // KEYCODE_CANCEL is checked before any label, so a labelled key with that primary
            // code always sends KEYCODE_SETTINGS, whatever its label. codes must contain
            // at least one entry here.
            if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
                // The key reports FarsiKeyboardService.KEYCODE_SETTINGS to the listener instead of
                // its own cancel code.
                getOnKeyboardActionListener().onKey(FarsiKeyboardService.KEYCODE_SETTINGS, null);
                return true;
            } else if(popupKey.label.equals("q")) {
                // Char literals widen to their int code, so '1' reaches onKey as 49. The null
                // keyCodes array gives the listener no alternative codes. Each Latin branch sends
                // the same character onDraw draws as the hint for that label.
                getOnKeyboardActionListener().onKey('1', null);
                return true;
            } else if (popupKey.label.equals("w")) {
                getOnKeyboardActionListener().onKey('2', null);
                return true;
            } else if (popupKey.label.equals("e")) {
                getOnKeyboardActionListener().onKey('3', null);
                return true;
            } else if (popupKey.label.equals("r")) {
                getOnKeyboardActionListener().onKey('4', null);
                return true;
            } else if (popupKey.label.equals("t")) {
                getOnKeyboardActionListener().onKey('5', null);
                return true;
            } else if (popupKey.label.equals("y")) {
                getOnKeyboardActionListener().onKey('6', null);
                return true;
            } else if (popupKey.label.equals("u")) {
                getOnKeyboardActionListener().onKey('7', null);
                return true;
            } else if (popupKey.label.equals("i")) {
                getOnKeyboardActionListener().onKey('8', null);
                return true;
            } else if (popupKey.label.equals("o")) {
                getOnKeyboardActionListener().onKey('9', null);
                return true;
            } else if (popupKey.label.equals("p")) {
                getOnKeyboardActionListener().onKey('0', null);
                return true;
            } else if (popupKey.label.equals("a")) { //@
                getOnKeyboardActionListener().onKey('@', null);
                return true;
            } else if (popupKey.label.equals("s")) { //#
                getOnKeyboardActionListener().onKey('#', null);
                return true;
            } else if (popupKey.label.equals("d")) { //&
                getOnKeyboardActionListener().onKey('&', null);
                return true;
            } else if (popupKey.label.equals("f")) { //*
                getOnKeyboardActionListener().onKey('*', null);
                return true;
            } else if (popupKey.label.equals("g")) { //-
                getOnKeyboardActionListener().onKey('-', null);
                return true;
            } else if (popupKey.label.equals("h")) { //+
                getOnKeyboardActionListener().onKey('+', null);
                return true;
            } else if (popupKey.label.equals("j")) { //=
                getOnKeyboardActionListener().onKey('=', null);
                return true;
            } else if (popupKey.label.equals("k")) { //(
                getOnKeyboardActionListener().onKey('(', null);
                return true;
            } else if (popupKey.label.equals("l")) { //)
                getOnKeyboardActionListener().onKey(')', null);
                return true;
            }else if (popupKey.label.equals("z")) { //_
                getOnKeyboardActionListener().onKey('_', null);
                return true;
            }else if (popupKey.label.equals("x")) { //$
                getOnKeyboardActionListener().onKey('$', null);
                return true;
            }else if (popupKey.label.equals("c")) { //"
                getOnKeyboardActionListener().onKey('\"', null);
                return true;
            }else if (popupKey.label.equals("v")) { //'
                getOnKeyboardActionListener().onKey('\'', null);
                return true;
            }else if (popupKey.label.equals("b")) { //:
                getOnKeyboardActionListener().onKey(':', null);
                return true;
            }else if (popupKey.label.equals("n")) { //;
                getOnKeyboardActionListener().onKey(';', null);
                return true;
            }else if (popupKey.label.equals("m")) { ///
                getOnKeyboardActionListener().onKey('/', null);
                return true;
            }

            else if(popupKey.label.equals("\u0635")) {
                getOnKeyboardActionListener().onKey(1590, null);
                return true;
            } else if (popupKey.label.equals("\u062b")) { //fathatan
                // 1611 is 0x64b, the hint drawn for this label with the larger paint at shiftY.
                getOnKeyboardActionListener().onKey(1611, null);
                return true;
            } else if (popupKey.label.equals("\u0639")) {
                getOnKeyboardActionListener().onKey(1594, null);
                return true;
            } else if (popupKey.label.equals("\u0634")) { //fatha
                getOnKeyboardActionListener().onKey(1614, null);
                return true;
            } else if (popupKey.label.equals("\u0633")) { //zamma
                getOnKeyboardActionListener().onKey(1615, null);
                return true;
            } else if (popupKey.label.equals("\u06cc")) {
                getOnKeyboardActionListener().onKey(1574, null);
                return true;
            } else if (popupKey.label.equals("\u0628")) {  //tashdid
                getOnKeyboardActionListener().onKey(1617, null);
                return true;
            } else if (popupKey.label.equals("\u0644")) {  //kasra
                getOnKeyboardActionListener().onKey(1616, null);
                return true;
            } else if (popupKey.label.equals("\u0627")) {
                getOnKeyboardActionListener().onKey(1570, null);
                return true;
            } else if (popupKey.label.equals("\u0637")) {
                getOnKeyboardActionListener().onKey(1592, null);
                return true;
            } else if (popupKey.label.equals("\u0632")) {
                getOnKeyboardActionListener().onKey(1688, null);
                return true;
            } else if (popupKey.label.equals("\u062f")) {
                getOnKeyboardActionListener().onKey(1584, null);
                return true;
            } else if (popupKey.label.equals("\u06af")) {
                getOnKeyboardActionListener().onKey(1569, null);
                return true;
            }
        }
        // Reached for unlabelled keys and for labels matched by none of the branches above,
        // keeping KeyboardView's own long-press behaviour, such as opening a popup keyboard
        // defined for the key.
        return super.onLongPress(popupKey);
    }

    /**
     * Narrows the stored keyboard so onDraw and other callers get a FarsiKeyboard directly. If a
     * keyboard that is not a FarsiKeyboard is set on this view, every call here throws
     * ClassCastException.
     */
    @Override
    public FarsiKeyboard getKeyboard() {
        return (FarsiKeyboard) super.getKeyboard();
    }

}
