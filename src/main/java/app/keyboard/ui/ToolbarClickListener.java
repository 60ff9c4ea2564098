package app.keyboard.ui;

import android.view.View;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService.ToolbarCallbackImpl;

/**
 * Forwards the click only when backCallback is set. The cast throws if another callback type is
 * stored.
 */
public class ToolbarClickListener implements View.OnClickListener {
    public final VoicePopup popup;

    public ToolbarClickListener(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.backCallback != null) {
            ((ToolbarCallbackImpl) popup.backCallback).onBackClick(v);
        }
    }
}
