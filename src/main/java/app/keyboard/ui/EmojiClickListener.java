package app.keyboard.ui;

import android.view.View;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService.EmojiCallbackImpl;

/**
 * Forwards the click only when startCallback is set. The cast throws if another callback type is
 * stored.
 */
public class EmojiClickListener implements View.OnClickListener {
    public final VoicePopup popup;

    public EmojiClickListener(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.startCallback != null) {
            ((EmojiCallbackImpl) popup.startCallback).onStartClick(v);
        }
    }
}
