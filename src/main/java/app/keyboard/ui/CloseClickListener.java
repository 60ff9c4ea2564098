/*
 * Handles a click by setting VoicePopup.enabled back to true and dismissing the popup. It then
 * restores the idle look: start_select is passed through c_2 into startButton, gifView is hidden
 * and startButton is shown.
 */
package app.keyboard.ui;

import android.view.View;

import b.b.a.c_2;

import com.jalverix.persian.english.language.keyboard.typing.R;

public class CloseClickListener implements View.OnClickListener {
    public final VoicePopup popup;

    public CloseClickListener(VoicePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        VoicePopup.enabled = true;
        popup.dismiss();
        c_2.c(popup.context).a(Integer.valueOf(R.drawable.start_select)).a(popup.startButton);
        popup.gifView.setVisibility(View.GONE);
        popup.startButton.setVisibility(View.VISIBLE);
    }
}
