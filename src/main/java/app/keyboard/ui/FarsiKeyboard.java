/*
 * Keyboard subclass that builds every key parsed from the layout XML as an OffsetKey. While the
 * keys are created, it records the key whose first code is 10 as enterKey.
 */
package app.keyboard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public class FarsiKeyboard extends Keyboard {
    /**
     * Static and shared by all instances. AdVisibilityController.d() reads it to decide whether
     * the ad placeholder is shown.
     */
    public static Boolean enabled = false;
    public Key enterKey;

    public static class OffsetKey extends Key {
        public OffsetKey(Resources res, Row row, int x, int y, XmlResourceParser parser) {
            super(res, row, x, y, parser);
        }

        // Keys with code KEYCODE_CANCEL are hit-tested 10 px lower than the touch point.
        @Override
        public boolean isInside(int x, int y) {
            if (codes[0] == KEYCODE_CANCEL) {
                // Example: a key spanning y 100 to 150 then accepts touches from y 110 to 160,
                // because each touch point is moved up by 10 before the normal test.
                y -= 10;
            }
            return super.isInside(x, y);
        }
    }

    public FarsiKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = new OffsetKey(res, parent, x, y, parser);
        // If several keys carry code 10, each one overwrites enterKey, so the last key parsed is
        // kept.
        if (key.codes[0] == 10) {
            enterKey = key;
        }
        return key;
    }
}
