/*
 * Reads, writes, counts and deletes queued behaviour events in the tb_behaviors table through
 * EventDbHelper, mapping rows to ErrorInfo objects. Events are saved with the app version code and
 * a level. They are loaded five at a time, highest level first, then deleted by the row ids kept
 * in those ErrorInfo objects. Database failures are swallowed, so callers get an empty list, zero
 * or false and cannot tell an error from an empty table. dbHelper and context are public fields
 * that must be set before use; only isRegistered checks for a null helper.
 */
package app.eventlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AppInfo;
import app.telemetry.ErrorInfo;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class EventDao {
    /**
     * Must contain every column that loadEvents reads with getColumnIndexOrThrow, or each row
     * fails and is skipped.
     */
    public static final String[] PROJECTION_COLUMNS = new String[]{"_id", "e_data", "e_version", "event_eid"};
    /**
     * countEvents looks the result up by this exact column name.
     */
    public static final String[] COUNT_COLUMNS = new String[]{"count(*)"};
    /**
     * Evaluates to "e_level DESC,e_version DESC": highest level first, then newest version within
     * a level.
     */
    public static final String ORDER_BY = "e_level DESC".concat(",e_version DESC");

    public EventDbHelper dbHelper;
    
    public Context context;

    @NonNull
    public final List loadEvents() {
        try {
            EventDbHelper dbHelper = this.dbHelper;
            // The limit "5" goes in queryEvents' second parameter and the ordering in its first.
            String columns = String.valueOf(5);
            String columns2 = ORDER_BY;
            String[] columns3 = PROJECTION_COLUMNS;

            Cursor cursor = dbHelper.queryEvents(columns2, columns, columns3);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        ArrayList eventsList = new ArrayList(5);
                        while (cursor.moveToNext()) {
                            ErrorInfo errorInfo = new ErrorInfo();
                            // A failure on one row is printed and that row skipped, so the
                            // remaining rows are still read.
                            try {
                                errorInfo.code = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                                errorInfo.message = cursor.getString(cursor.getColumnIndexOrThrow("e_data"));
                                errorInfo.retries = cursor.getInt(cursor.getColumnIndexOrThrow("e_version"));
                                errorInfo.source = cursor.getString(cursor.getColumnIndexOrThrow("event_eid"));
                                
                                if (errorInfo.code != 0 && errorInfo.retries != 0 && !TextUtils.isEmpty(errorInfo.message)) {
                                    eventsList.add(errorInfo);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        cursor.close();
                        return eventsList;
                    }
                } catch (Throwable controlEx) {
                    try {
                        cursor.close();
                    } catch (Throwable closeEx) {
                        controlEx.addSuppressed(closeEx);
                    }
                    throw controlEx;
                }
            }
            // Reached when the query returned zero rows; the cursor is closed and the empty list
            // below is returned.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
        return Collections.emptyList();
    }

    /**
     * Builds an IN clause from each non-zero code and deletes those rows. For example, codes 3, 0
     * and 7 give "_id IN (3,7)". A null or empty list returns without touching the database.
     */
    public final void deleteEvents(ArrayList errors) {
        if (errors == null) return;

        int size = errors.size();
        if (size <= 0) return;

        ArrayList ids = new ArrayList(size);
        
        Iterator iterator = errors.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            
            ErrorInfo info = (ErrorInfo) iterator.next();
            int code = info.code;
            if (code != 0) {
                String str = String.valueOf(code);
                ids.add(str);
            }
        }

        try {
            StringBuilder whereClause = new StringBuilder("_id");
            whereClause.append(" IN (");
            
            for (int i = 0; i < ids.size(); ++i) {
                if (i > 0) {
                    whereClause.append(",");
                }
                String idStr = (String) ids.get(i);
                whereClause.append(idStr);
            }
            
            whereClause.append(")");
            
            EventDbHelper dbHelper = this.dbHelper;
            StringBuilder finalClause = whereClause;
            dbHelper.deleteRows(finalClause.toString(), null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports whether any row has event_eid "eid_register". A null helper or a closed database
     * returns false at once, without a retry.
     */
    public final boolean isRegistered() {
        // Two attempts, with a short pause after a failed first one
        for (int attempt = 0; attempt < 2; ++attempt) {
            try {
                EventDbHelper dbHelper = this.dbHelper;
                if (dbHelper == null) {
                    return false;
                }

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (db == null || !db.isOpen()) {
                    return false;
                }

                Cursor cursor = db.rawQuery("SELECT 1 FROM tb_behaviors WHERE event_eid=? LIMIT 1", new String[]{"eid_register"});
                
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            cursor.close();
                            return true;
                        }
                    } catch (Throwable controlEx) {
                        try {
                            cursor.close();
                        } catch (Throwable closeEx) {
                            controlEx.addSuppressed(closeEx);
                        }
                        throw controlEx;
                    }
                }
                
                if (cursor != null) {
                    cursor.close();
                }
                return false;
                
            } catch (Throwable ignored) {
                // Only a failure on the first attempt waits 100 ms before retrying; a second
                // failure ends the loop with false. An interrupt during the wait restores the
                // interrupt flag and returns false.
                if (attempt == 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException interrupted) {
                        Thread currentThread = Thread.currentThread();
                        currentThread.interrupt();
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the element's JSON text with the current version code, the given level, and source as
     * event_eid. Returns true even when the text is empty or the insert fails. It returns false
     * only if toString itself throws, as with a null element.
     */
    public final boolean saveEvent(JsonElement eventElement, int level, String source) {
        try {
            String eventData = eventElement.toString();
            if (!TextUtils.isEmpty(eventData)) {
                try {
                    EventDbHelper dbHelper = this.dbHelper;
                    // The version code becomes e_version; loadEvents later drops rows where it is
                    // 0.
                    int appVersion = AppInfo.getVersionCode(this.context);
                    
                    ContentValues values = null;
                    if (eventData != null) {
                        values = new ContentValues(4);
                        values.put("e_version", Integer.valueOf(appVersion));
                        values.put("e_data", eventData);
                        values.put("e_level", Integer.valueOf(level));
                        values.put("event_eid", source);
                    }
                    dbHelper.insertEvent(values);
                } catch (Throwable ignored) {
                }
            }
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * Counts every row with a count(*) query that has no ordering or limit; any Exception,
     * including a null helper, yields 0.
     */
    public final int countEvents() {
        int count = 0;
        try {
            EventDbHelper dbHelper = this.dbHelper;
            String[] columns = COUNT_COLUMNS;
            
            Cursor cursor = dbHelper.queryEvents(null, null, columns);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // An aggregate query returns exactly one row, so moving to the first row
                        // reaches the count.
                        cursor.moveToFirst();
                        
                        int colIndex = cursor.getColumnIndex("count(*)");
                        if (colIndex != -1) {
                            count = cursor.getInt(colIndex);
                        }
                    }
                } catch (Throwable controlEx) {
                    try {
                        cursor.close();
                    } catch (Throwable closeEx) {
                        controlEx.addSuppressed(closeEx);
                    }
                    throw controlEx;
                }
                cursor.close();
                return count;
            }
            
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception error) {
            String msg = error.toString();
        }
        return 0;
    }
}
