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
        // For example, a 2000 px screen with a 1200 px visible frame gives 800 before the status
        // bar is subtracted.
        int heightDifference = screenHeight - (r.bottom - r.top);
        int resourceId = popup.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, and then nothing is subtracted.
        if (resourceId > 0) {
            heightDifference -= popup.context.getResources().getDimensionPixelSize(resourceId);
        }
        // More than 100 px hidden below the visible frame means the soft keyboard is open.
        if (heightDifference > 100) {
            popup.state = heightDifference;
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(popup.state);
            // listening marks the keyboard as already shown, so onKeyboardShown fires once per
            // opening, not on every layout pass.
            if (!popup.listening && popup.startCallback != null) {
                ((KeyboardStateCallbackImpl) popup.startCallback).onKeyboardShown(popup.state);
            }
            popup.listening = true;
            if (popup.paused) {
                popup.showAtLocation(popup.rootView, Gravity.BOTTOM, 0, 0);
                popup.paused = false;
            }
            return;
        }
        popup.listening = false;
        // Unlike onKeyboardShown, this fires on every layout pass while the keyboard stays hidden.
        if (popup.startCallback != null) {
            ((KeyboardStateCallbackImpl) popup.startCallback).onKeyboardHidden();
        }
    }
}
