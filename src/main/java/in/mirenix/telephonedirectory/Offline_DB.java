/*
 * Caches directory JSON in an SQLite table of id and text rows, so a screen can show the last
 * fetched directory while offline. A caller inserts a row once with addJson and afterwards
 * replaces its text with updateJson under the same id. getJsonCount tells whether anything is
 * stored, and getJsonRow reads it back. Every method opens the database and closes it again before
 * returning, so no connection is held between calls.
 */
package in.mirenix.telephonedirectory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the last directory JSON read from the server, for use when there is no network.
 */
public class Offline_DB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "offline_db";
    private static final String TABLE_JSON = "offline_json";
    private static final String KEY_ID = "id";
    private static final String KEY_JSON = "json";

    public Offline_DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so a second addJson with an id that already exists leaves the
        // stored text unchanged: SQLiteDatabase.insert returns -1 on that conflict rather than
        // throwing. Use updateJson to replace the text.
        db.execSQL("CREATE TABLE " + TABLE_JSON + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_JSON + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the cached JSON rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_JSON);
        onCreate(db);
    }

    public long getJsonCount() {
        SQLiteDatabase db = getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, TABLE_JSON);
        db.close();
        return count;
    }

    public void addJson(DatabaseModel model) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, model.getId());
        values.put(KEY_JSON, model.getOffline_json());
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_JSON, null, values);
        db.close();
    }

    public void updateJson(DatabaseModel model) {
        ContentValues values = new ContentValues();
        // Only the text column changes. When no row has this id, update touches nothing and
        // nothing is inserted.
        values.put(KEY_JSON, model.getOffline_json());
        SQLiteDatabase db = getWritableDatabase();
        db.update(TABLE_JSON, values, KEY_ID + " = ?", new String[]{String.valueOf(model.getId())});
        db.close();
    }

    /** The row stored under id, or a DatabaseModel with no JSON when there is none. */
    public DatabaseModel getJsonRow(int id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_JSON, new String[]{KEY_JSON}, KEY_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        // moveToFirst is false when no row matches, which yields a model whose JSON is null rather
        // than a null model.
        DatabaseModel row = new DatabaseModel(id, cursor.moveToFirst() ? cursor.getString(0) : null);
        cursor.close();
        db.close();
        return row;
    }
}
