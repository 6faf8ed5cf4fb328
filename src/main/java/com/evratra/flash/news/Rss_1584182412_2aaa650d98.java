/*
 * Configures one RSS list screen on top of RSSActivityBase. It supplies the feed URL and title
 * from string resources, a wide-card CardAdapter, grid sizing values, a theme and parent
 * navigation for the base class to read. onCreate connects the pull-to-refresh gesture to
 * refreshFeed(true). The two indicator overrides let the base class show or hide the spinner, and
 * they do nothing when the layout has no swipe_container.
 */
package com.evratra.flash.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1584182412_2aaa650d98 extends RSSActivityBase {
    /**
     * Static and made lazily on first request, so every instance of this screen shares one
     * ItemBindings.
     */
    private static ItemBindings itemBindingUtils = null;
    /**
     * One checker shared by all instances; isParentReachable queries it with this activity and
     * "material".
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Read both by isWideCards and by createAdapter, so both always agree.
     */
    private boolean wideCards = true;
    int viewType = RSSActivityBase.ViewTypes.DEFAULT;

    @Override
    protected final int getViewType() {
        return this.viewType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1584182412_2aaa650d98_rss_feed_url);
    }

    @Override
    protected final boolean isWideCards() {
        return this.wideCards;
    }

    protected RecyclerView.Adapter createAdapter() {
        // Builds the card adapter with this activity passed three times, the wide scrim card
        // layout, a wide default image and the "16:9" string.
        return new CardAdapter(this, this, this, R.layout.card_wide_scrim_title_date_desc_auto_01, true, this.wideCards, R.drawable.rss_feed_default_wide, "16:9");
    }

    @Override
    protected final String getFeedType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss_1584182412_2aaa650d98_activity_title);
    }

    @Override
    protected final void hideRefreshIndicator() {
        // Null when the layout lacks swipe_container; the indicator calls are then ignored.
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected final void showRefreshIndicator() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
    }

    protected float getDecorationSize() {
        return 4.0f;
    }

    protected int getDecorationType() {
        return 1;
    }

    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new ItemBindings();
        }
        return itemBindingUtils;
    }

    /**
     * Grid values read by the base class: 4 columns and at least 4 spans, at most 4 spans in
     * portrait and 5 in landscape, and a minimum span size of 180.
     */
    protected int getLayoutColumns() {
        return 4;
    }

    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    protected int getLayoutMinSpans() {
        return 4;
    }

    protected int getLayoutStyle() {
        return 0;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getClassicActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent createParentIntent() {
        // The parent intent is resolved for this exact class, not for the base class.
        return ThemeResolver.getParentIntent(this, Rss_1584182412_2aaa650d98.class);
    }

    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1584182412_2aaa650d98;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1584182412_2aaa650d98_activity_title);
        // The lookup follows super.onCreate, because the content view must already be set for
        // findViewById to find the view.
        this.swipeRefresh = findViewById(R.id.swipe_container);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // true is passed to refreshFeed for a user-started refresh.
                    Rss_1584182412_2aaa650d98.this.refreshFeed(true);
                }
            });
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated first, and the base class's result decides whether it is shown.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void setContentView() {
        // Hook that sets rss_main as the layout; that layout is where swipe_container is looked
        // up.
        setContentView(R.layout.rss_main);
    }
}
