package app.keyboard.ui;

import android.view.View;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService.SymbolCallbackImpl;

/**
 * Forwards the click only when spaceCallback is set. The cast throws if another callback type is
 * stored.
 */
public class SymbolClickListener implements View.OnClickListener {
    public final VoicePopup popup;

    public SymbolClickListener(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.spaceCallback != null) {
            ((SymbolCallbackImpl) popup.spaceCallback).onSpaceClick(v);
        }
    }
}
