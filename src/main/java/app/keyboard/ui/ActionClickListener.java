package app.keyboard.ui;

import android.view.View;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService.ActionCallbackImpl;

/**
 * Forwards the click only when dotCallback is set. The cast throws if another callback type is
 * stored.
 */
public class ActionClickListener implements View.OnClickListener {
    public final VoicePopup popup;

    public ActionClickListener(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.dotCallback != null) {
            ((ActionCallbackImpl) popup.dotCallback).onDotClick(v);
        }
    }
}
