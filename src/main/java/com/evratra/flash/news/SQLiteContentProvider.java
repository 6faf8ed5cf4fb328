/*
 * Base ContentProvider that runs each subclass write (insertInternal, deleteInternal,
 * updateInternal) inside a SQLite transaction and sends change notifications afterwards.
 * Subclasses record affected URIs with addPendingNotification while writing, and
 * notifyPendingChanges drains that set once the transaction ends. applyBatch runs all operations
 * in one transaction and marks the thread as inside a batch, so the insert, delete and update
 * calls the operations make skip their own transaction and notification. bulkInsert likewise puts
 * all rows in one transaction.
 */
package com.evratra.flash.news;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class SQLiteContentProvider extends ContentProvider {
    SQLiteOpenHelper dbHelper;
    /**
     * Set from dbHelper at the start of each outer write; the Internal methods of subclasses work
     * on it.
     */
    protected SQLiteDatabase database;
    /**
     * Per-thread flag, null on a thread that has never run a batch, which is why isInBatch checks
     * for null.
     */
    private final ThreadLocal<Boolean> inBatch = new ThreadLocal<>();
    /**
     * A set, so a URI added many times during one write is notified once.
     */
    private Set<Uri> pendingNotifications;

    public abstract SQLiteOpenHelper createDatabaseHelper(Context context);

    public abstract int deleteInternal(Uri uri, String selection, String[] selectionArgs);

    public abstract Uri insertInternal(Uri uri, ContentValues values);

    public abstract int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    public boolean onCreate() {
        this.dbHelper = createDatabaseHelper(getContext());
        this.pendingNotifications = new HashSet<>();
        return true;
    }

    public Uri insert(Uri uri, ContentValues values) {
        // Inside applyBatch the batch already owns the transaction and sends notifications when it
        // ends.
        if (isInBatch()) {
            return insertInternal(uri, values);
        }
        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        Uri result;
        try {
            result = insertInternal(uri, values);
            // If insertInternal throws, this line is skipped, endTransaction rolls back, and
            // notification is skipped; any URIs added stay pending until the next write notifies
            // them.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        notifyPendingChanges();
        return result;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isInBatch()) {
            return deleteInternal(uri, selection, selectionArgs);
        }
        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        int count;
        try {
            count = deleteInternal(uri, selection, selectionArgs);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        notifyPendingChanges();
        return count;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isInBatch()) {
            return updateInternal(uri, values, selection, selectionArgs);
        }
        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        int count;
        try {
            count = updateInternal(uri, values, selection, selectionArgs);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        notifyPendingChanges();
        return count;
    }

    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Returns the number of rows given, not a count of successful inserts; an empty array
        // commits an empty transaction and returns 0.
        int limit = values.length;
        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        try {
            for (ContentValues cv : values) {
                insertInternal(uri, cv);
                // A yield commits the rows inserted so far, so a later failure rolls back only the
                // rows after the last yield.
                this.database.yieldIfContendedSafely();
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        notifyPendingChanges();
        return limit;
    }

    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        this.database = this.dbHelper.getWritableDatabase();
        this.database.beginTransaction();
        try {
            this.inBatch.set(true);
            int numOperations = operations.size();
            ContentProviderResult[] results = new ContentProviderResult[numOperations];
            int operationsSinceLastYield = 0;
            int numYields = 0;
            for (int i = 0; i < numOperations; i++) {
                operationsSinceLastYield++;
                // The counter rises before the check, so 499 operations with no yield point pass
                // and the 500th throws; the yield count is passed as the exception's number.
                if (operationsSinceLastYield >= 500) {
                    throw new OperationApplicationException("Too many content provider operations between yield points. The maximum number of operations per yield point is 500", numYields);
                }
                ContentProviderOperation operation = operations.get(i);
                // The first operation never yields, because the transaction has only just begun.
                if (i > 0 && operation.isYieldAllowed()) {
                    if (this.database.yieldIfContendedSafely(4000)) {
                        numYields++;
                    }
                    operationsSinceLastYield = 0;
                }
                // Earlier results are passed so an operation can use back references to them.
                results[i] = operation.apply(this, results, i);
            }
            this.database.setTransactionSuccessful();
            return results;
        } finally {
            // Runs on failure as well: the flag is cleared, endTransaction rolls back unless
            // marked successful, and pending URIs are still notified.
            this.inBatch.set(false);
            this.database.endTransaction();
            notifyPendingChanges();
        }
    }

    private boolean isInBatch() {
        return this.inBatch.get() != null && this.inBatch.get();
    }

    protected final void addPendingNotification(Uri uri) {
        synchronized (this.pendingNotifications) {
            this.pendingNotifications.add(uri);
        }
    }

    private void notifyPendingChanges() {
        Set<Uri> uris;
        synchronized (this.pendingNotifications) {
            // Copies and clears under the lock, then notifies outside it, so
            // addPendingNotification never waits on notifyChange.
            uris = new HashSet<>(this.pendingNotifications);
            this.pendingNotifications.clear();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        for (Uri uri : uris) {
            // The false argument asks for no sync to the network.
            contentResolver.notifyChange(uri, null, false);
        }
    }
}
