/*
 * Builds a grid of cards from the provider rows of one feed channel and keeps it current. A
 * ContentObserver re-queries whenever rows change. A broadcast receiver turns the service's start
 * and end broadcasts into showing and hiding the refresh indicator. The feed is fetched by
 * starting RssService on first creation and from the refresh menu item. Subclasses supply the feed
 * URL, theme, adapter, span limits and indicator handling. Their adapter must be a CardAdapter,
 * and card taps come back through onItemClick.
 */
package com.evratra.flash.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.evratra.flash.news.FeedContract.Items;

/**
 * A feed screen: the items of its channel as cards in a grid, fetched through RssService. The
 * subclass gives the feed, theme, adapter and grid layout.
 */
public abstract class RSSActivityBase extends AndromoActivity implements CardAdapter.OnItemClickListener {
    private static final String FEED_STARTING = "com.evratra.flash.news.intent.action.FEED_STARTING";
    private static final String FEED_PROCESSED = "com.evratra.flash.news.intent.action.FEED_PROCESSED";

    public static class ViewTypes {
        public static final int DEFAULT = 0;
    }

    private CardAdapter adapter;
    private ContentObserver itemsObserver;
    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these two actions are in the filter, so anything other than FEED_STARTING is
            // FEED_PROCESSED and hides the indicator.
            if (FEED_STARTING.equals(intent.getAction())) {
                showRefreshIndicator();
            } else {
                hideRefreshIndicator();
            }
        }
    };

    protected abstract int getViewType();

    protected abstract String getFeedUrl();

    protected abstract boolean isWideCards();

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract String getFeedType();

    protected abstract String getActivityTitle();

    protected abstract void hideRefreshIndicator();

    protected abstract void showRefreshIndicator();

    protected abstract Class<?> getClassicActivityClass();

    // Public, as ContextThemeWrapper.getThemeResId() is in android-all (hidden in the SDK).
    public abstract int getThemeResId();

    public abstract ItemBindingUtils getItemBindingUtils();

    protected abstract float getDecorationSize();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    // The channel the service stores the feed's items under: the same for the same URL.
    static long channelId(String feedUrl) {
        // This is String.hashCode widened to long, so the value always lies in the int range;
        // FeedScreenTest computes the same value to seed rows.
        return feedUrl.hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so the layout inflated there, which findViewById
        // reads right after, takes the subclass theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.recycler_view);
        Configuration config = getResources().getConfiguration();
        int maxSpans = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        // Takes how many minimum-width spans fit the width, caps that at the orientation's
        // maximum, then raises it to the minimum, which wins on conflict; for example 411dp over
        // 150dp truncates to 2, and with limits 1 and 3 it stays 2.
        final int spans = Math.max(getLayoutMinSpans(), Math.min(maxSpans, (int) (config.screenWidthDp / getLayoutMinSpanSize())));
        GridLayoutManager layout = new GridLayoutManager(this, spans);
        if (isWideCards()) {
            // A wide card fills its row.
            layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spans;
                }
            });
        }
        list.setLayoutManager(layout);
        // The size is in dp, converted to pixels and rounded, and is applied on all four sides, so
        // neighbours sit twice as far apart: 4dp at density 2 gives 8px per side and 16px between
        // cards.
        final int space = Math.round(getDecorationSize() * getResources().getDisplayMetrics().density);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space, space, space, space);
            }
        });
        // The cast throws ClassCastException if createAdapter returns any other adapter type.
        adapter = (CardAdapter) createAdapter();
        adapter.swapCursor(queryItems());
        list.setAdapter(adapter);
        // Rows the service writes show up at once.
        itemsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                adapter.swapCursor(queryItems());
            }
        };
        // With notifyForDescendants false, only notifications for Items.CONTENT_URI itself reach
        // the observer.
        getContentResolver().registerContentObserver(Items.CONTENT_URI, false, itemsObserver);
        // Heard from create to destroy, so a fetch that ends while the screen is away still lowers the indicator.
        IntentFilter filter = new IntentFilter(FEED_STARTING);
        filter.addAction(FEED_PROCESSED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // From Android 13 a receiver must say whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(feedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(feedReceiver, filter);
        }
        // Saved state means a recreation such as rotation, and then the fetch is skipped.
        if (savedInstanceState == null) {
            refreshFeed(false);
        }
    }

    private Cursor queryItems() {
        // Returns rows of this channel only, ordered by _ID, which the tests rely on to keep the
        // order the service stored the items in.
        return getContentResolver().query(Items.CONTENT_URI, null, Items.CHANNEL_ID + " = ?",
                new String[]{String.valueOf(channelId(getFeedUrl()))}, Items._ID);
    }

    /** Fetches the feed again; showIndicator shows the refresh indicator before the service starts. */
    protected void refreshFeed(boolean showIndicator) {
        // Without the flag, the indicator waits for the service's FEED_STARTING broadcast.
        if (showIndicator) {
            showRefreshIndicator();
        }
        // REMOVE_ITEMS_NOT_IN_FEED makes the service delete this channel's rows that the new fetch
        // no longer lists, as RssServiceTest shows; FLICKR_ACTIVITY is true only for that exact
        // feed type string.
        startService(new Intent(this, RssService.class)
                .putExtra("CHANNEL_ID", channelId(getFeedUrl()))
                .putExtra("URL", getFeedUrl())
                .putExtra("MEDIA_SUPPORT", true)
                .putExtra("FLICKR_ACTIVITY", "Flickr".equals(getFeedType()))
                .putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
    }

    @Override
    public void onItemClick(Cursor item) {
        Intent intent = new Intent(this, getClassicActivityClass());
        // Each value is stored under its column name, the keys RSSClassicContentActivity reads
        // back; getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a
        // column.
        for (String column : new String[]{Items.TITLE, Items.PUB_DATE, Items.DESCRIPTION, Items.LINK}) {
            intent.putExtra(column, item.getString(item.getColumnIndexOrThrow(column)));
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both are unregistered before the cursor is cleared, so no late onChange can put a fresh
        // cursor into a destroyed screen's adapter.
        unregisterReceiver(feedReceiver);
        getContentResolver().unregisterContentObserver(itemsObserver);
        adapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            refreshFeed(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
