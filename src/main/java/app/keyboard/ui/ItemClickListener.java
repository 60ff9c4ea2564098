/*
 * Forwards a click to the popup's commaCallback, cast to ItemCallbackImpl, by calling
 * onCommaClick; nothing happens while that callback is null.
 */
package app.keyboard.ui;

import android.view.View;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService.ItemCallbackImpl;

public class ItemClickListener implements View.OnClickListener {
    public final VoicePopup popup;

    public ItemClickListener(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // A commaCallback of any other type makes the cast throw ClassCastException.
        if (popup.commaCallback != null) {
            ((ItemCallbackImpl) popup.commaCallback).onCommaClick(v);
        }
    }
}
