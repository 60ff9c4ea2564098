/*
 * Checks the theme picker: the expected grid of fourteen previews in two columns, which position
 * starts checked, what a tap on a preview stores and shows, and the row check box's own listener.
 * The RecyclerView in this build extends GridView, which is why the test can call getNumColumns,
 * getChildAt and getFirstVisiblePosition on it. Setup clears the cached preferences in
 * PreferenceStore and the static themePreferences, so a selection stored in one test is not seen
 * by the next.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PreferenceStore;

import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Theme picker: previews, stored selection, a tap on a preview and the check box. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivtyTest {

    @Before
    public void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        ThemeActivty.themePreferences = null;
    }

    /**
     * Builds a new row for a position from the adapter with no view to reuse, so it shows the
     * adapter's current state rather than what is on screen.
     */
    private static View row(RecyclerView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static boolean checked(RecyclerView grid, int position) {
        return ((CheckBox) row(grid, position).findViewById(R.id.chekboz)).isChecked();
    }

    @Test
    public void tapOnPreviewStoresThatThemeAndChecksOnlyIt() {
        ThemeActivty activity = Robolectric.buildActivity(ThemeActivty.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getNumColumns());
        assertEquals(14, grid.getAdapter().getCount());
        // With nothing stored, position 2 is expected to be the checked theme.
        assertShownChecked(grid, 2);

        // The grid starts at its top, so child 3 is position 3; the main looper is then run so
        // that work posted by the tap finishes before the checks.
        grid.getChildAt(3).findViewById(R.id.iv_image).performClick();
        ShadowLooper.idleMainLooper();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Position 3 is stored as the mipmap theme4 under picturePath. Its index goes to both the
        // default preferences and app_pref, with theme_selected_pref set to true.
        assertEquals(R.mipmap.theme4, prefs.getInt("picturePath", 0));
        assertEquals(3, prefs.getInt("theme_pref", -1));
        SharedPreferences store = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        assertEquals(3, store.getInt("theme_pref", -1));
        assertTrue(store.getBoolean("theme_selected_pref", false));
        assertShownChecked(grid, 3);
        // The toast text ends in two spaces and must match exactly.
        assertEquals("Theme Selected  ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks every row on screen, so an extra checked row fails just as a missing one does; the
     * first assert makes sure the selected row is among them.
     */
    private static void assertShownChecked(RecyclerView grid, int selected) {
        assertTrue(grid.getChildCount() > selected);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A child's adapter position is its index plus the first visible position.
            int position = grid.getFirstVisiblePosition() + i;
            assertEquals("row " + position, position == selected,
                    ((CheckBox) grid.getChildAt(i).findViewById(R.id.chekboz)).isChecked());
        }
    }

    @Test
    public void storedThemeIsCheckedAndCheckBoxListenerFlipsIt() {
        // The stored choice (index 9) is read from app_pref, not from the default preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .edit().putInt("theme_pref", 9).commit();
        ThemeActivty activity = Robolectric.buildActivity(ThemeActivty.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view1);
        assertTrue(checked(grid, 9));
        assertFalse(checked(grid, 2));

        CheckBox box = row(grid, 9).findViewById(R.id.chekboz);
        // Calling the listener through the shadow does not toggle the box by itself, so the
        // unchecked state comes from the listener. A freshly bound row 9 shows that the adapter
        // holds the change too.
        shadowOf(box).getOnClickListener().onClick(box);
        assertFalse(box.isChecked());
        assertFalse(checked(grid, 9));
        // performClick toggles the box before its listener runs, and this time both the box and a
        // freshly bound row 9 end up checked.
        box.performClick();
        assertTrue(box.isChecked());
        assertTrue(checked(grid, 9));
    }
}
