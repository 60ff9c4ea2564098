/*
 * Checks the keyboard's clipboard panel. Texts are copied through the system clipboard, the
 * clipboard key opens the panel, and the assertions read the service's static list, adapter,
 * labels, counter and database. setUp calls Ime.reset and starts a fresh service on a new field
 * before each test; without that reset, the static list and database state would carry over from
 * one test to the next. copy, row and clearAll are the shared steps: putting text on the
 * clipboard, reading a row's note from the adapter, and opening the confirm popup behind the clear
 * button.
 */
package com.jalverix.Farsi_Keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.clipboard.ClipboardItem;

import com.jalverix.persian.english.language.keyboard.typing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardPanelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    private EditText field;
    private FarsiKeyboardService ime;

    @Before
    public void setUp() {
        Ime.reset();
        field = Ime.field();
        ime = Ime.start(FarsiKeyboardService.class, field);
    }

    private void copy(String text) throws InterruptedException {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // The short sleep keeps successive copies from landing in the same millisecond.
        Thread.sleep(2);
    }

    private String row(int position) {
        // Reads from the service's static list adapter, so it only has rows once the panel has
        // been opened or a copy has refreshed the list.
        return ((ClipboardItem) FarsiKeyboardService.clipboardList.getAdapter().getItem(position)).note;
    }

    private PopupWindow clearAll() {
        ime.inputView.findViewById(R.id.clip_clear).performClick();
        // The confirmation is a PopupWindow, so the test fetches the latest one from the
        // application's shadow rather than from the view tree.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void copiedTextsAreListedNewestFirst() throws Exception {
        copy("first");
        copy("second");
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        assertEquals(View.VISIBLE, ime.clipPanel.getVisibility());
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        assertEquals(View.VISIBLE, FarsiKeyboardService.clipLabel.getVisibility());
        assertEquals(View.GONE, FarsiKeyboardService.clipEmptyView.getVisibility());
        // Two copies give exactly two rows, with the later copy at position 0.
        assertEquals(2, FarsiKeyboardService.clipboardList.getAdapter().getCount());
        assertEquals("second", row(0));
        assertEquals("first", row(1));
        // The counter is expected to read 3 after two copies and one opening of the panel, so it
        // is not the row count.
        assertEquals(3, FarsiKeyboardService.clipCount);
    }

    @Test
    public void theSameTextIsSavedOnce() throws Exception {
        copy("same");
        copy("other");
        copy("same");
        // Copying "same" again after "other" adds no third row, and the busy flag must be false
        // again once each copy has been handled.
        assertEquals(2, FarsiKeyboardService.clipDatabase.getClipboardItems().size());
        assertFalse(FarsiKeyboardService.clipCopyBusy);
    }

    @Test
    public void tappingAClipTypesIt() throws Exception {
        copy("hello");
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        // getView builds the row for position 0, and clicking it must commit its text into the
        // focused field.
        FarsiKeyboardService.clipboardList.getAdapter().getView(0, null, FarsiKeyboardService.clipboardList).performClick();
        assertEquals("hello", field.getText().toString());
    }

    @Test
    public void clearAllEmptiesTheTableAndThePanel() throws Exception {
        copy("first");
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        PopupWindow popup = clearAll();
        assertTrue(popup.isShowing());
        // The delete button confirms the clear: afterwards the table and adapter are empty, the
        // empty view shows, and both the label and the list are gone.
        popup.getContentView().findViewById(R.id.delete).performClick();
        assertFalse(popup.isShowing());
        assertTrue(FarsiKeyboardService.clipDatabase.getClipboardItems().isEmpty());
        assertEquals(0, FarsiKeyboardService.clipboardList.getAdapter().getCount());
        assertEquals(View.VISIBLE, FarsiKeyboardService.clipEmptyView.getVisibility());
        assertEquals(View.GONE, FarsiKeyboardService.clipLabel.getVisibility());
        assertEquals(View.GONE, FarsiKeyboardService.clipboardList.getVisibility());
    }

    @Test
    public void cancelKeepsTheClips() throws Exception {
        copy("first");
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        PopupWindow popup = clearAll();
        // The cancel button only closes the popup; the single clip stays in the table and in the
        // adapter.
        popup.getContentView().findViewById(R.id.cancle).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, FarsiKeyboardService.clipDatabase.getClipboardItems().size());
        assertEquals(1, FarsiKeyboardService.clipboardList.getAdapter().getCount());
    }

    @Test
    public void aClearedClipStaysOutUntilANewCopy() throws Exception {
        copy("old");
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        clearAll().getContentView().findViewById(R.id.delete).performClick();
        // Reopening the panel must not bring back the old text that is still on the system
        // clipboard; only the new copy below adds a row.
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        assertEquals(0, FarsiKeyboardService.clipboardList.getAdapter().getCount());
        copy("new");
        assertEquals(1, FarsiKeyboardService.clipboardList.getAdapter().getCount());
        assertEquals("new", row(0));
    }

    @Test
    public void backToTheKeysHidesThePanelWhenItsAnimationEnds() throws Exception {
        ime.onKey(FarsiKeyboardService.KEYCODE_CLIPBOARD, null);
        assertEquals(View.VISIBLE, FarsiKeyboardService.clipEmptyView.getVisibility());
        ime.inputView.findViewById(R.id.clip_keys).performClick();
        // Straight after the click, the keys are visible again while the panel is still VISIBLE,
        // because hiding waits for the animation to end.
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
        assertEquals(View.VISIBLE, ime.clipPanel.getVisibility());
        // The panel's animation is stepped by hand from time 0 to 10000 ms, far past its end, so
        // whatever runs at its end sets the panel to GONE.
        ime.clipPanel.getAnimation().getTransformation(0, new Transformation());
        ime.clipPanel.getAnimation().getTransformation(10000, new Transformation());
        assertEquals(View.GONE, ime.clipPanel.getVisibility());
    }
}
