/*
 * Stores feed items in one SQLite table: no uri is decoded, so every uri reaches the items table
 * and selection picks the rows. Each write queues a notification on CONTENT_URI through
 * addPendingNotification, and query registers its cursor on that same uri, so the cursors it
 * returns are told of inserts, updates and deletes once those notifications go out.
 */
package com.evratra.flash.news;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.evratra.flash.news.FeedContract.Items;

/** The feed items table. It has a single uri, Items.CONTENT_URI; rows are picked by selection. */
public class FeedProvider extends SQLiteContentProvider {
    private static final String TABLE = "items";

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "feed.db", null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT never reuses the ids of deleted rows, so ids keep rising in insertion
            // order, the feed order that FeedContract speaks of.
            db.execSQL("CREATE TABLE " + TABLE + " (" + Items._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Items.CHANNEL_ID + " INTEGER NOT NULL, " + Items.TITLE + " TEXT, " + Items.LINK + " TEXT, "
                    + Items.DESCRIPTION + " TEXT, " + Items.PUB_DATE + " TEXT, " + Items.GUID + " TEXT, "
                    + Items.IMAGE + " TEXT, " + Items.LAST_UPDATE + " TEXT)");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public SQLiteOpenHelper createDatabaseHelper(Context context) {
        return new DatabaseHelper(context);
    }

    public Uri insertInternal(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException on failure instead of returning -1.
        long id = this.database.insertOrThrow(TABLE, null, values);
        addPendingNotification(Items.CONTENT_URI);
        // The returned uri is CONTENT_URI plus the new id, even though the provider never reads
        // ids from uris.
        return ContentUris.withAppendedId(Items.CONTENT_URI, id);
    }

    public int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.database.update(TABLE, values, selection, selectionArgs);
        addPendingNotification(Items.CONTENT_URI);
        return count;
    }

    public int deleteInternal(Uri uri, String selection, String[] selectionArgs) {
        int count = this.database.delete(TABLE, selection, selectionArgs);
        addPendingNotification(Items.CONTENT_URI);
        return count;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Uses the helper's readable database; the uri is not consulted, and only selection and
        // sortOrder narrow and order the rows.
        Cursor cursor = this.dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), Items.CONTENT_URI);
        return cursor;
    }

    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + FeedContract.AUTHORITY + ".item";
    }
}
