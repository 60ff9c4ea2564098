/*
 * On each global layout pass, resizes a ClipboardPopup to the screen height not covered by its
 * anchor's visible frame, minus the status bar height.
 */
package app.popup;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ClipboardPopup popup;

    public KeyboardLayoutListener(ClipboardPopup clipboardPopup) {
        popup = clipboardPopup;
    }

    // определение размеров
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        popup.anchorView.getWindowVisibleDisplayFrame(rect);
        // Screen height minus the visible frame height; for example 2000 - (1400 - 200) = 800.
        int height = popup.getScreenHeight() - (rect.bottom - rect.top);

        int statusBarHeight = 0;
        // Looks up the platform status_bar_height dimension; if it is absent the id is 0 and
        // nothing is subtracted.
        int resourceId = ClipboardPopup.appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = ClipboardPopup.appContext.getResources().getDimensionPixelSize(resourceId);

        height -= statusBarHeight;

        // With 800 - 60 = 740, the popup becomes full width and 740 pixels tall; a result of 100
        // or less leaves the current size unchanged.
        if (height > 100) {
            popup.popupHeight = height;

            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(popup.popupHeight);
        }
    }
}
