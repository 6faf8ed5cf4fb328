/*
 * CardAdapter calls these with the cursor already on the card's row, so each should read that row
 * and leave the position alone.
 */
package com.evratra.flash.news;

import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

/** Fills a card's views from the feed item the cursor is on. */
public interface ItemBindingUtils {
    void bindTitle(TextView view, Cursor item);

    void bindDate(TextView view, Cursor item);

    void bindDescription(TextView view, Cursor item);

    /** The item's image, or placeholderDrawable when it has none or it can't be loaded. */
    void bindImage(ImageView view, Cursor item, int placeholderDrawable);
}
