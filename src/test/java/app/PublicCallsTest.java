/*
 * Robolectric tests run the preference store, both databases and the request manager against the
 * test application. Static state is nulled before each test so none sees a preference handle or
 * queue made by another, and the queue test stops what it started so later tests do not inherit
 * running workers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.clipboard.ClipboardDatabase;
import app.clipboard.ClipboardItem;
import app.clipboard.VolleyManager;
import app.dictionary.DictionaryDatabase;
import app.prefs.PreferenceStore;

import b.a.b.j;
import b.a.b.o;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** PreferenceStore, DictionaryDatabase, ClipboardDatabase and VolleyManager as other code calls them. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    private Application app;

    /**
     * PreferenceStore.INSTANCE and VolleyManager keep static fields; clearing them forces each
     * test to build them again from the current application.
     */
    @Before
    public void reset() {
        PreferenceStore.INSTANCE.prefs = null;
        VolleyManager.instance = null;
        VolleyManager.appContext = null;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void preferenceStoreKeepsValuesInAppPrefs() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        // Defaults come back before anything is stored, 2 and false; the last two asserts read the
        // app_pref file directly to show where the values are kept.
        assertEquals(2, store.getInt("theme_pref", 2, app));
        assertFalse(store.getBoolean("theme_selected_pref", false, app));
        store.putInt("theme_pref", 7, app);
        store.putBoolean("theme_selected_pref", true, app);
        assertEquals(7, store.getInt("theme_pref", 2, app));
        assertTrue(store.getBoolean("theme_selected_pref", false, app));
        assertEquals(7, app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getInt("theme_pref", 0));
        assertTrue(app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getBoolean("theme_selected_pref", false));
    }

    @Test
    public void insertTranslationAddsARowPerCallKeepingDuplicates() {
        DictionaryDatabase db = new DictionaryDatabase(app);
        // The same pair twice makes two rows and a null translation is stored as SQL NULL, so
        // three rows in ID order.
        db.insertTranslation("salam", "سلام");
        db.insertTranslation("salam", "سلام");
        db.insertTranslation("khoda", null);
        Cursor c = db.getReadableDatabase().rawQuery("SELECT KEYWORD, TRANSLITERATION FROM TRANS_TABLE ORDER BY ID", null);
        assertEquals(3, c.getCount());
        c.moveToFirst();
        assertEquals("salam", c.getString(0));
        assertEquals("سلام", c.getString(1));
        c.moveToLast();
        assertTrue(c.isNull(1));
        c.close();
        db.close();
    }

    @Test
    public void upgradeRecreatesAnEmptyTranslationTable() {
        DictionaryDatabase db = new DictionaryDatabase(app);
        db.insertTranslation("salam", "سلام");
        SQLiteDatabase w = db.getWritableDatabase();
        // Calling onUpgrade from 1 to 2 must leave TRANS_TABLE with no rows, dropping the row
        // inserted before.
        db.onUpgrade(w, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(w, "TRANS_TABLE"));
        db.close();
    }

    @Test
    public void clipboardItemsComeNewestFirstAndEmptyTableGivesEmptyList() {
        ClipboardDatabase db = new ClipboardDatabase(app);
        assertTrue(db.getClipboardItems().isEmpty());
        SQLiteDatabase w = db.getWritableDatabase();
        // Rows go in out of order; they must come back by timestamp, newest first, with ids from
        // insert order, so "newest" has id 2.
        String[][] rows = {{"middle", "2024-05-01 10:00:00"}, {"newest", "2024-05-02 09:00:00"}, {"oldest", "2023-12-31 23:59:59"}};
        for (String[] row : rows) {
            ContentValues v = new ContentValues();
            v.put("note", row[0]);
            v.put("timestamp", row[1]);
            w.insert("clipboard", null, v);
        }
        List<ClipboardItem> items = db.getClipboardItems();
        assertEquals(3, items.size());
        assertEquals("newest", items.get(0).note);
        assertEquals(2, items.get(0).id);
        assertEquals("middle", items.get(1).note);
        assertEquals("oldest", items.get(2).note);
    }

    @Test
    public void volleyManagerKeepsFirstContextAndOneRunningQueue() throws Exception {
        Context first = new ContextWrapper(app);
        VolleyManager manager = VolleyManager.getInstance(first);
        o queue = manager.requestQueue;
        try {
            // A second call with another context must return the same manager and keep the first
            // context.
            assertSame(manager, VolleyManager.getInstance(new ContextWrapper(app)));
            assertSame(first, VolleyManager.appContext);
            assertSame(queue, manager.getRequestQueue());
            assertTrue(queue.i.isAlive());
            for (j d : queue.h) {
                assertTrue(d.isAlive());
            }
        } finally {
            // The finally block runs even when an assert fails: b() is called on i, and each entry
            // of h gets f set to true and an interrupt.
            queue.i.b();
            for (j d : queue.h) {
                d.f = true;
                d.interrupt();
            }
        }
        // Each gets up to 5000 ms to end; any still alive after that fails the test.
        queue.i.join(5000);
        assertFalse(queue.i.isAlive());
        for (j d : queue.h) {
            d.join(5000);
            assertFalse(d.isAlive());
        }
    }
}
