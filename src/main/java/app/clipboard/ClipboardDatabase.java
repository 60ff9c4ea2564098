package app.clipboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps saved clips in the clipboard table. Only this table is created or dropped here.
 */
public class ClipboardDatabase extends SQLiteOpenHelper {

    // создаем базу данных
    public ClipboardDatabase(Context context) {
        super(context, "2131755059clipboard_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE clipboard(id INTEGER PRIMARY KEY AUTOINCREMENT,note TEXT," + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    // изменения в случае обновления версии бд
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping and recreating the table loses every saved clip on any version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS clipboard");

        onCreate(sqLiteDatabase);
    }

    /**
     * Saves one clip as a new row; the text goes in as a parameter. The timestamp keeps
     * milliseconds, in CURRENT_TIMESTAMP's UTC form, so clips saved within one second still sort
     * newest first.
     */
    public void insertClip(String note) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note", note);
        values.put("timestamp", format.format(new Date()));
        db.insert("clipboard", null, values);
        db.close();
    }

    // извлечение данных из бд
    public List<ClipboardItem> getClipboardItems() {
        List<ClipboardItem> clipboardItemList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // CURRENT_TIMESTAMP stores text in the form YYYY-MM-DD HH:MM:SS, so sorting that text puts
        // the newest first. The order of rows saved in the same second is not fixed.
        Cursor cursor = db.rawQuery("SELECT  * FROM clipboard ORDER BY timestamp DESC", null);

        // An empty table skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                ClipboardItem item = new ClipboardItem();
                item.id = cursor.getInt(cursor.getColumnIndex("id"));
                item.note = cursor.getString(cursor.getColumnIndex("note"));
                clipboardItemList.add(item);

            } while (cursor.moveToNext());
        }

        // Closes the cursor and the shared handle, so the next caller reopens the database.
        cursor.close();
        db.close();
        return clipboardItemList;
    }
}
