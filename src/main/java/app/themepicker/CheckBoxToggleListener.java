package app.themepicker;

import android.view.View;
import android.widget.CheckBox;

import app.state.KeyboardState;

/**
 * Flips the enabled state of the item the holder's check box shows (its tag is the item's position)
 * and sets the box to match, whether or not the tap has already toggled it.
 */
public class CheckBoxToggleListener implements View.OnClickListener {

    public final ThemeAdapter adapter;
    public final ThemeAdapter.ThemeViewHolder holder;

    public CheckBoxToggleListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        KeyboardState item = adapter.items.get((Integer) holder.checkBox.getTag());
        item.enabled = !item.enabled;
        holder.checkBox.setChecked(item.enabled);

    }
}
