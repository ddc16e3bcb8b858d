/*
 * Keeps download records in one SQLite table whose primary key column, status, holds the record's
 * id, so every lookup, update and delete filters on status = id. save writes a whole row,
 * updateTimestamps rewrites two columns of an existing row, and read turns the current cursor row
 * back into a PageRecord. The helper opens the database file on the first read or write call and
 * creates the table then.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the download records (DownloadConfig uses it when the download database is
 * enabled), one row per download id, which PageRecord keeps as status. A failure to read or write
 * is swallowed, as with EmptyPageDao: a download without its record only loses the ability to
 * resume.
 */
public class PageDatabase extends SQLiteOpenHelper implements PageDao {
    public static final String DATABASE_NAME = "page_records.db";
    /**
     * With version 1 and an empty onUpgrade, raising this number leaves the existing table as it
     * is.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "page_records";

    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_MIME_TYPE = "mime_type";
    public static final String COLUMN_FETCHED_AT = "fetched_at";
    public static final String COLUMN_UPDATED_AT = "updated_at";
    public static final String COLUMN_EXPIRES_AT = "expires_at";

    public PageDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes status the row key, so the table holds at most one row per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COLUMN_STATUS + " INTEGER PRIMARY KEY, "
                + COLUMN_URL + " TEXT, "
                + COLUMN_PATH + " TEXT, "
                + COLUMN_CONTENT + " TEXT, "
                + COLUMN_MIME_TYPE + " TEXT, "
                + COLUMN_FETCHED_AT + " INTEGER, "
                + COLUMN_UPDATED_AT + " INTEGER, "
                + COLUMN_EXPIRES_AT + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void save(PageRecord record) {
        // Every column is written; with CONFLICT_REPLACE a second save under the same id, say 7,
        // replaces the whole earlier row, so findById(7) returns the newer record.
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, record.getStatus());
        values.put(COLUMN_URL, record.getUrl());
        values.put(COLUMN_PATH, record.getPath());
        values.put(COLUMN_CONTENT, record.getContent());
        values.put(COLUMN_MIME_TYPE, record.getMimeType());
        values.put(COLUMN_FETCHED_AT, record.getFetchedAt());
        values.put(COLUMN_UPDATED_AT, record.getUpdatedAt());
        values.put(COLUMN_EXPIRES_AT, record.getExpiresAt());
        try {
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // Failures are printed and dropped; the caller sees no error.
            e.printStackTrace();
        }
    }

    /**
     * DownloadTask.sync passes the bytes written so far and the time of the sync. The time goes to
     * updatedAt, as in DownloadTask.saveRecord; expiresAt keeps the total size that saveRecord stored
     * there, which a resumed download reads back.
     */
    @Override
    public void updateTimestamps(int id, long fetchedAt, long expiryAt) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FETCHED_AT, fetchedAt);
        values.put(COLUMN_UPDATED_AT, expiryAt);
        try {
            // With no row for this id nothing is updated and nothing is inserted.
            getWritableDatabase().update(TABLE, values, COLUMN_STATUS + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PageRecord> findAllByStatus(int status) {
        // Because status is the key, the list holds at most one record; it is empty when none
        // matches or the query fails.
        List<PageRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(status)}, null, null, null)) {
            while (cursor.moveToNext()) {
                records.add(read(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    @Override
    public PageRecord findById(int id) {
        // Same query as findAllByStatus; null when no row matches or the query fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, COLUMN_STATUS + " = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return read(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void remove(int id) {
        try {
            // Deleting an id with no row changes nothing.
            getWritableDatabase().delete(TABLE, COLUMN_STATUS + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns are found by name; getColumnIndexOrThrow throws IllegalArgumentException for a
     * missing one, which the find methods catch.
     */
    public static PageRecord read(Cursor cursor) {
        PageRecord record = new PageRecord();
        record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS)));
        record.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URL)));
        record.setPath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)));
        record.setContent(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT)));
        record.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MIME_TYPE)));
        record.setFetchedAt(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_FETCHED_AT)));
        record.setUpdatedAt(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_UPDATED_AT)));
        record.setExpiresAt(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_EXPIRES_AT)));
        return record;
    }
}
