/*
 * Turns one channel's parsed items into provider operations. begin must run first to load the
 * channel's stored ids by guid and by link; then for each item the parser calls startItem, put or
 * putImage, and endItem, which chooses insert or update; finish applies the list. The item field
 * holds the current item only between startItem and endItem.
 */
package com.evratra.flash.news;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.evratra.flash.news.FeedContract.Items;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes the parsed items of one channel into the feed provider: an item already stored for the
 * channel (same guid, else same link) is updated, any other is added. finish() writes them all in
 * one batch.
 */
public class FeedWriter {
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);
    private static final String[] FIELDS = {Items.TITLE, Items.LINK, Items.DESCRIPTION, Items.PUB_DATE, Items.GUID, Items.IMAGE};

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean addMedia;
    private final boolean isPinterest;
    /**
     * Maps a stored guid or link to its _id; when two stored rows share a value, the id read later
     * is kept.
     */
    private final Map<String, Long> idsByGuid = new HashMap<>();
    private final Map<String, Long> idsByLink = new HashMap<>();
    private final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
    private ContentValues item;

    public FeedWriter(ContentResolver resolver, long channelId, boolean addMedia, boolean isPinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.addMedia = addMedia;
        this.isPinterest = isPinterest;
    }

    /** Reads which items the channel has stored. */
    public void begin() {
        Cursor cursor = resolver.query(Items.CONTENT_URI, new String[]{Items._ID, Items.GUID, Items.LINK},
                Items.CHANNEL_ID + " = ?", new String[]{String.valueOf(channelId)}, null);
        while (cursor.moveToNext()) {
            if (!cursor.isNull(1)) {
                idsByGuid.put(cursor.getString(1), cursor.getLong(0));
            }
            if (!cursor.isNull(2)) {
                idsByLink.put(cursor.getString(2), cursor.getLong(0));
            }
        }
        cursor.close();
    }

    void startItem() {
        item = new ContentValues();
        for (String field : FIELDS) {
            // Each field starts as an explicit null, so an update also clears columns the new copy
            // of the item lacks rather than keeping old values.
            item.putNull(field);
        }
    }

    /** Sets a field of the current item; the first non-empty value wins. */
    void put(String column, String value) {
        // Example: title "" then "News" stores "News"; "A" then "B" keeps "A".
        if (!value.isEmpty() && item.getAsString(column) == null) {
            item.put(column, value);
        }
    }

    /** A media image of the current item, kept only with media support. */
    void putImage(String url) {
        if (addMedia && !isPinterest) {
            put(Items.IMAGE, url);
        }
    }

    void endItem() {
        // isPinterest channels take the first img src in the description, set directly rather than
        // through put, since putImage drops their media images.
        if (addMedia && isPinterest && item.getAsString(Items.DESCRIPTION) != null) {
            Matcher matcher = IMG_SRC.matcher(item.getAsString(Items.DESCRIPTION));
            if (matcher.find()) {
                item.put(Items.IMAGE, matcher.group(1));
            }
        }
        item.put(Items.CHANNEL_ID, channelId);
        // Stamped per item, so later items of one fetch carry later LAST_UPDATE values.
        item.put(Items.LAST_UPDATE, Clock.now());
        // A guid match wins; the link is tried only when the guid is missing or not stored for
        // this channel.
        Long id = item.getAsString(Items.GUID) == null ? null : idsByGuid.get(item.getAsString(Items.GUID));
        if (id == null && item.getAsString(Items.LINK) != null) {
            id = idsByLink.get(item.getAsString(Items.LINK));
        }
        ContentProviderOperation.Builder builder = id == null
                ? ContentProviderOperation.newInsert(Items.CONTENT_URI)
                : ContentProviderOperation.newUpdate(Items.CONTENT_URI).withSelection(Items._ID + " = ?", new String[]{String.valueOf(id)});
        // Yield points keep a long feed under the batch's limit of operations between them.
        operations.add(builder.withValues(item).withYieldAllowed(true).build());
        item = null;
    }

    /** Writes the items in one batch, so observers hear of the fetch once. */
    public void finish() {
        try {
            // Operations run in list order, so new rows get _id values in feed order; a failure is
            // rethrown unchecked as IllegalStateException.
            resolver.applyBatch(FeedContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            throw new IllegalStateException(e);
        }
    }
}
