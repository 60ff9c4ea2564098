/*
 * Click handler that ClipboardPopup attaches to its cancel button; a tap only calls dismiss on
 * that popup.
 */
package app.popup;

import android.view.View;

public class DismissListener implements View.OnClickListener {

    public final ClipboardPopup popup;

    // слушатель для закрытия окна без удаления
    public DismissListener(ClipboardPopup clipboardPopup) {
        popup = clipboardPopup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
