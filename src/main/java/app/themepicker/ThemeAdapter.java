/*
 * Lists KeyboardState items in a RecyclerView, one row per item with a thumbnail and a check box.
 * onCreateViewHolder inflates a row and loads the default SharedPreferences, and onBindViewHolder
 * fills the row and attaches two listeners built from this adapter. Both listeners work on the
 * shared items list: one flips a single item, the other stores the choice, leaves that item the
 * only enabled one and rebinds every row.
 */
package app.themepicker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.KeyboardState;

import b.f.a.u;

import com.jalverix.persian.english.language.keyboard.typing.R;

import java.util.ArrayList;

/**
 * Adapter over keyboard states; each row shows a thumbnail from the item's imageId and a check box
 * tied to isEnabled.
 */
public class ThemeAdapter extends RecyclerView.Adapter {

    public ArrayList<KeyboardState> items;
    public ArrayList<String> labels = new ArrayList<>();
    public boolean themeSelected;
    public Context context;
    public ThemeViewHolder viewHolder;
    public SharedPreferences preferences;

    /**
     * Keeps the caller's list itself, not a copy, so the RecyclerView shows changes to it only
     * after a notify call; the activity and size arguments are not stored.
     */
    public ThemeAdapter(Context context, ArrayList<KeyboardState> items, Activity activity, int size) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        // The item's imageId is the same value ThemeSelectListener later stores under picturePath.
        u.a().a(items.get(position).imageId).a(themeViewHolder.thumbnail, null);
        themeViewHolder.checkBox.setChecked(items.get(position).isEnabled());
        // The tag carries the row's position to CheckBoxToggleListener, which reads it at click
        // time; the tag and both listeners are reset on every bind because holders are recycled
        // across positions.
        themeViewHolder.checkBox.setTag(position);
        themeViewHolder.checkBox.setOnClickListener(new CheckBoxToggleListener(this, themeViewHolder));
        themeViewHolder.thumbnail.setOnClickListener(new ThemeSelectListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout, parent, false);
        // preferences is first set here, so it is non-null once any row exists;
        // ThemeSelectListener writes through it.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        viewHolder = new ThemeViewHolder(row);
        return viewHolder;
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CheckBox checkBox;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_image);
            checkBox = itemView.findViewById(R.id.chekboz);
        }
    }
}
