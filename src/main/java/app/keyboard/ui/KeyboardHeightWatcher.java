/*
 * Layout listener that measures how much of the screen the visible window frame leaves out and
 * treats that as the soft keyboard's height. When the keyboard is open it sizes the popup to that
 * height, notifies the popup's keyboardCallback and shows a pending popup. Otherwise it clears
 * keyboardShown and reports the keyboard hidden.
 */
package app.keyboard.ui;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService.KeyboardStateCallbackImpl;

public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VoicePopup popup;

    public KeyboardHeightWatcher(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        popup.rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = popup.getScreenHeight();
        // Example: a screen of 2000 px and a visible frame from 0 to 1200 gives 800; subtracting a
        // 60 px status bar leaves 740, which passes the threshold and becomes keyboardHeight.
        int heightDifference = screenHeight - (r.bottom - r.top);
        int resourceId = popup.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the status bar subtraction is
        // skipped in that case.
        if (resourceId > 0) {
            heightDifference -= popup.context.getResources().getDimensionPixelSize(resourceId);
        }
        // More than 100 px hidden below the visible frame means the soft keyboard is open.
        if (heightDifference > 100) {
            popup.keyboardHeight = heightDifference;
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(popup.keyboardHeight);
            // keyboardShown stays set while the keyboard is open, so onKeyboardShown fires once per
            // opening, not on every layout pass.
            if (!popup.keyboardShown && popup.keyboardCallback != null) {
                ((KeyboardStateCallbackImpl) popup.keyboardCallback).onKeyboardShown(popup.keyboardHeight);
            }
            popup.keyboardShown = true;
            // showPending lets a show request wait until the keyboard height is known; it is acted
            // on once and then cleared.
            if (popup.showPending) {
                popup.showAtLocation(popup.rootView, Gravity.BOTTOM, 0, 0);
                popup.showPending = false;
            }
            return;
        }
        // Unlike onKeyboardShown, onKeyboardHidden is called on every layout pass below the
        // threshold, not once per hiding.
        popup.keyboardShown = false;
        if (popup.keyboardCallback != null) {
            ((KeyboardStateCallbackImpl) popup.keyboardCallback).onKeyboardHidden();
        }
    }
}
