/*
 * Handles a tap on a theme thumbnail: it records the choice, then leaves the tapped item as the
 * only enabled one and has the adapter rebind. The position is fixed when the row is bound, so a
 * fresh listener is needed on each bind, which ThemeAdapter provides.
 */
package app.themepicker;

import android.view.View;
import android.widget.Toast;

import app.prefs.PreferenceStore;

import com.jalverix.Farsi_Keyboard.ThemeActivty;
import com.jalverix.persian.english.language.keyboard.typing.R;

public class ThemeSelectListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final int position;

    public ThemeSelectListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // themePreferences is a static field of ThemeActivty and must be set before any click. It
        // stores the item's imageId, not the position.
        ThemeActivty.themePreferences.edit().putInt("picturePath", adapter.items.get(position).imageId).apply();
        // The position is written twice under theme_pref, once to the adapter's default
        // preferences and once through PreferenceStore, which also sets theme_selected_pref to
        // true.
        adapter.preferences.edit().putInt(adapter.context.getResources().getString(R.string.theme_pref), position).apply();
        PreferenceStore.INSTANCE.putInt(adapter.context.getResources().getString(R.string.theme_pref), position, adapter.context);
        PreferenceStore.INSTANCE.putBoolean(adapter.context.getResources().getString(R.string.theme_selected_pref), true, adapter.context);
        // Clearing every flag and then setting the tapped one leaves exactly one enabled item:
        // tapping position 2 in a list of five leaves only item 2 checked after the rebind.
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).enabled = false;
            adapter.themeSelected = false;
        }
        adapter.items.get(position).enabled = true;
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.context, "Theme Selected  ", Toast.LENGTH_LONG).show();
    }
}
