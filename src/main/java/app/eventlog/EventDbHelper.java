/*
 * Opens the SQLite database that holds the tb_behaviors event table and gives EventDao three
 * operations on it: query with order and limit, insert, and delete by where clause. The table is
 * created on first open. onUpgrade does nothing, so a version change leaves the existing table as
 * it is. Each operation returns early, or returns null for a query, when the database is null or
 * closed.
 */
package app.eventlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventDbHelper extends SQLiteOpenHelper {
    /**
     * e_version and e_level default to 0, and EventDao skips rows whose e_version is 0 when
     * loading.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS tb_behaviors (_id INTEGER PRIMARY KEY AUTOINCREMENT, e_version INTEGER NOT NULL DEFAULT 0, e_level INTEGER NOT NULL DEFAULT 0, e_data TEXT, event_eid TEXT);";

    public EventDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public final Cursor queryEvents(String orderBy, String limit, String[] columns) {
        SQLiteDatabase db = super.getReadableDatabase();
        if (db == null || !db.isOpen()) {
            return null;
        }

        // No selection, so all rows qualify; orderBy and limit pass through unchanged and may be
        // null.
        return db.query("tb_behaviors", columns, null, null, null, null, orderBy, limit);
    }

    public final void insertEvent(ContentValues values) {
        SQLiteDatabase db = super.getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return;
        }

        // insertOrThrow throws on a failed insert instead of returning -1; EventDao catches and
        // ignores it.
        db.insertOrThrow("tb_behaviors", null, values);
    }

    public final void deleteRows(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = super.getWritableDatabase();
        if (db == null || !db.isOpen()) {
            return;
        }

        db.beginTransaction();
        try {
            db.delete("tb_behaviors", whereClause, whereArgs);
        } finally {
            // Marked successful in finally, so the transaction is committed even when delete
            // throws, and that exception still propagates to the caller.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
