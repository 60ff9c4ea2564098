package app.themepicker;

import android.view.View;
import android.widget.CheckBox;

/**
 * Flips the holder's check box relative to its state when the click is handled.
 */
public class CheckBoxToggleListener implements View.OnClickListener {

    public final ThemeAdapter.ThemeViewHolder holder;

    public CheckBoxToggleListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());

    }
}
