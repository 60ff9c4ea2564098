/*
 * Keeps a single SQLite table of keyword and transliteration pairs, created when the database file
 * is first opened and rebuilt empty whenever the schema version changes.
 */
package app.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DictionaryDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "DICTIONARY.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "TRANS_TABLE";

    public DictionaryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, so schema edits here reach existing
     * installs only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_DICTIONARY_TABLE = "create table " + TABLE_NAME + "( ID integer primary key autoincrement unique not null," +
                "KEYWORD  text , " +
                "TRANSLITERATION  text); ";
        db.execSQL(CREATE_DICTIONARY_TABLE);
    }

    /**
     * Any version change drops the table with all its rows and recreates it; the CREATE statement
     * is repeated here, so both copies must be changed together.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter",
                "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        String dropStatement = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(dropStatement);

        String CREATE_DICTIONARY_TABLE = "create table " + TABLE_NAME + "( ID integer primary key autoincrement unique not null," +
                "KEYWORD  text , " +
                "TRANSLITERATION  text); ";
        db.execSQL(CREATE_DICTIONARY_TABLE);
    }

    /**
     * KEYWORD has no unique or not-null constraint, so inserting the same word twice stores two
     * rows, and a null word or translation is accepted.
     */
    public void insertTranslation(String word, String translation) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEYWORD", word);
        values.put("TRANSLITERATION", translation);
        db.insert(TABLE_NAME, null, values);
    }

}
