/*
 * Clears every saved clip when the popup's delete button is tapped: it dismisses the popup,
 * deletes all database rows, resets the static clipboard state held by FarsiKeyboardService, and
 * swaps the list view for the empty view.
 */
package app.popup;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.resources.ThemeSettings;

import com.jalverix.Farsi_Keyboard.FarsiKeyboardService;

public class ClipboardClearListener implements View.OnClickListener {

    public final ClipboardPopup popup;

    public ClipboardClearListener(ClipboardPopup clipboardPopup) {
        popup = clipboardPopup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();

        // очищаем нашу бд
        SQLiteDatabase db = FarsiKeyboardService.clipDatabase.getWritableDatabase();
        // A null where clause deletes every row of the table.
        db.delete("clipboard", null, null);
        db.close();

        // Editor.clear marks all preferences for removal; they are removed only when that editor
        // is committed or applied.
        FarsiKeyboardService.prefsEditor.clear();
        FarsiKeyboardService.clipItems.clear();
        FarsiKeyboardService.clipTexts.clear();
        FarsiKeyboardService.clipLabel.setVisibility(View.GONE);
        FarsiKeyboardService.clipCount = 1;
        // A fresh adapter over the now-empty clipItems makes the list show nothing.
        FarsiKeyboardService.clipboardList.setAdapter(new FarsiKeyboardService.ClipboardAdapter(FarsiKeyboardService.appContext, FarsiKeyboardService.clipItems, true));
        ThemeSettings.clipboardCleared = true;
        FarsiKeyboardService.clipEmptyView.setVisibility(View.VISIBLE);
        FarsiKeyboardService.clipboardList.setVisibility(View.GONE);
    }
}
