/*
 * Names shared by the provider, FeedWriter and the card bindings: the authority, the single items
 * uri and the items table's columns.
 */
package com.evratra.flash.news;

import android.net.Uri;

/** The feed provider's authority, uri and columns. */
public final class FeedContract {
    /**
     * FeedWriter.finish sends its batch to this authority, and CONTENT_URI is built from it.
     */
    public static final String AUTHORITY = "com.evratra.flash.news.feed";

    private FeedContract() {
    }

    /** The items of all channels, one row per feed item; _id follows feed order. */
    public static final class Items {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/items");
        public static final String _ID = "_id";
        /**
         * FeedWriter matches stored items only among rows with the same channel_id.
         */
        public static final String CHANNEL_ID = "channel_id";
        public static final String TITLE = "title";
        public static final String LINK = "link";
        public static final String DESCRIPTION = "description";
        /** The item's date text as the feed gives it. */
        public static final String PUB_DATE = "pub_date";
        public static final String GUID = "guid";
        /** Media image URL, or null. */
        public static final String IMAGE = "image";
        /** Clock.now() of the fetch that last wrote the item. */
        public static final String LAST_UPDATE = "last_update";

        private Items() {
        }
    }
}
