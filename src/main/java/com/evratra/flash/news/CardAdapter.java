/*
 * Adapts a Cursor of feed items to RecyclerView cards: swapCursor replaces the data,
 * onCreateViewHolder inflates the card layout and fixes each holder's image ratio and visibility
 * once, and onBindViewHolder moves the cursor to the row and hands it to the screen's
 * ItemBindingUtils. The cursor's position is shared by binding and clicks, so each moves it before
 * reading.
 */
package com.evratra.flash.news;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One card per row of the feed items cursor, bound through the screen's ItemBindingUtils.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    /** Told of a tapped card, with the cursor on its item. */
    public interface OnItemClickListener {
        void onItemClick(Cursor item);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final AspectRatioImageView image;
        final TextView title;
        final TextView date;
        final TextView description;

        CardHolder(View card) {
            super(card);
            image = card.findViewById(R.id.image);
            title = card.findViewById(R.id.title);
            date = card.findViewById(R.id.date);
            description = card.findViewById(R.id.description);
        }
    }

    private final Context context;
    private final RSSActivityBase activity;
    private final OnItemClickListener listener;
    private final int cardLayout;
    private final boolean showImages;
    private final int placeholderDrawable;
    private final float imageRatio;
    /**
     * Owned by the adapter once passed in: swapCursor closes it on replacement, and null means no
     * rows.
     */
    private Cursor cursor;

    // wideCards is laid out by the screen's grid (RSSActivityBase), where a wide card fills its row.
    public CardAdapter(Context context, RSSActivityBase activity, OnItemClickListener listener, int cardLayout,
                       boolean showImages, boolean wideCards, int placeholderDrawable, String aspectRatio) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.cardLayout = cardLayout;
        this.showImages = showImages;
        this.placeholderDrawable = placeholderDrawable;
        // "w:h" gives the image area's height as a share of its width.
        String[] sides = aspectRatio.split(":");
        // Example: "16:9" gives 9 / 16 = 0.5625, so a card 320 pixels wide has an image 180 high;
        // a string without a colon throws ArrayIndexOutOfBoundsException.
        this.imageRatio = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
    }

    /** Shows the rows of another cursor and closes the old one. */
    void swapCursor(Cursor newCursor) {
        if (cursor != null) {
            // Callers must not close or read a cursor after handing it over, since the next swap
            // closes it.
            cursor.close();
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CardHolder holder = new CardHolder(LayoutInflater.from(context).inflate(cardLayout, parent, false));
        holder.image.setAspectRatio(imageRatio);
        holder.image.setVisibility(showImages ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at creation, because the
            // holder is reused for other rows.
            cursor.moveToPosition(holder.getAdapterPosition());
            listener.onItemClick(cursor);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        cursor.moveToPosition(position);
        ItemBindingUtils bindings = activity.getItemBindingUtils();
        bindings.bindTitle(holder.title, cursor);
        bindings.bindDate(holder.date, cursor);
        bindings.bindDescription(holder.description, cursor);
        // With images off the view is already GONE, so no image load is started.
        if (showImages) {
            bindings.bindImage(holder.image, cursor, placeholderDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }
}
