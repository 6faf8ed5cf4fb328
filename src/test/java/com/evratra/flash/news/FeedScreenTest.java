/*
 * Robolectric tests for a feed screen opened through the launcher, with rows written straight into
 * the provider under the screen's channel id. They check card order and filtering, a service start
 * on first open only, the indicator broadcasts and pull to refresh. They also cover live updates,
 * the item screen and its link, the grid's span count and image sampling.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evratra.flash.news.FeedContract.Items;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
    private static final String SCREEN = "Rss_1584182412_2aaa650d98";
    private final Application app = RuntimeEnvironment.getApplication();
    private final String url = app.getString(R.string.Rss_1584182412_2aaa650d98_rss_feed_url);
    /**
     * This is the same hash the screen uses, so rows inserted here are the ones it queries.
     */
    private final long channel = RSSActivityBase.channelId(url);

    private void insert(long channelId, String title) {
        ContentValues values = new ContentValues();
        values.put(Items.CHANNEL_ID, channelId);
        values.put(Items.TITLE, title);
        values.put(Items.DESCRIPTION, "<p>About <b>" + title + "</b></p>");
        values.put(Items.LINK, "https://example.com/" + title);
        // An already open screen learns of this row only through the provider's change
        // notification, which newRowAppearsWithoutReopening relies on.
        app.getContentResolver().insert(Items.CONTENT_URI, values);
    }

    private ActivityController<Rss_1584182412_2aaa650d98> open() {
        return Robolectric.buildActivity(Rss_1584182412_2aaa650d98.class, LauncherTest.open(SCREEN)).setup();
    }

    /** The titles of the cards the list shows, top to bottom. */
    private static List<String> cardTitles(Rss_1584182412_2aaa650d98 screen) {
        // Idling the main looper delivers pending observer callbacks and lays out the list; only
        // attached children are read, so cards beyond the visible area would be missed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void opensFromTheLauncherWithOneCardPerItemOfItsChannelInFeedOrder() {
        insert(channel, "First");
        // channel + 1 stands for another feed, so its row must not show, and _ID order keeps First
        // before Second.
        insert(channel + 1, "Other feed");
        insert(channel, "Second");
        assertEquals(List.of("First", "Second"), cardTitles(open().get()));
    }

    @Test
    public void openingFetchesItsFeedOnceButNotAgainOnRotation() {
        ActivityController<Rss_1584182412_2aaa650d98> controller = open();
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(RssService.class.getName(), fetch.getComponent().getClassName());
        assertEquals(url, fetch.getStringExtra("URL"));
        assertEquals(channel, fetch.getLongExtra("CHANNEL_ID", 0));
        controller.recreate();
        // recreate passes saved state to the new instance, so its onCreate skips the fetch and no
        // service is queued.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void feedBroadcastsShowAndHideTheRefreshIndicatorEvenWhileAway() {
        ActivityController<Rss_1584182412_2aaa650d98> controller = open();
        SwipeRefreshLayout swipe = controller.get().findViewById(R.id.swipe_container);
        // The category matches the one the screen's filter declares.
        app.sendBroadcast(new Intent("com.evratra.flash.news.intent.action.FEED_STARTING").addCategory(Intent.CATEGORY_DEFAULT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());
        // FEED_PROCESSED arrives while the screen is paused; the receiver stays registered until
        // destroy, so the indicator is already down on resume.
        controller.pause();
        app.sendBroadcast(new Intent("com.evratra.flash.news.intent.action.FEED_PROCESSED").addCategory(Intent.CATEGORY_DEFAULT));
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshFetchesTheFeedAgain() {
        SwipeRefreshLayout swipe = open().get().findViewById(R.id.swipe_container);
        // This drops the service started on open, so the next start can only come from the
        // refresh.
        shadowOf(app).clearStartedServices();
        // SwipeRefreshLayout offers no public way to fire its listener, so the private field is
        // read by reflection and depends on the library's field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(url, shadowOf(app).getNextStartedService().getStringExtra("URL"));
    }

    @Test
    public void newRowAppearsWithoutReopening() {
        insert(channel, "First");
        Rss_1584182412_2aaa650d98 screen = open().get();
        // The row is written after the screen opened, so it can only appear through the content
        // observer.
        insert(channel, "Fresh");
        assertEquals(List.of("First", "Fresh"), cardTitles(screen));
    }

    @Test
    public void tappingACardOpensItsItemWhoseButtonOpensTheLink() {
        insert(channel, "First");
        insert(channel, "Second");
        Rss_1584182412_2aaa650d98 screen = open().get();
        // Lays out the cards so that child 1, the Second card, exists to be clicked.
        cardTitles(screen);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        RSSClassicContentActivity item = Robolectric.buildActivity(RSSClassicContentActivity.class, next).setup().get();
        assertEquals("Second", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // The text is trimmed because the paragraph tag leaves trailing line breaks in the
        // rendered text.
        assertEquals("About Second", ((TextView) item.findViewById(R.id.description)).getText().toString().trim());
        item.findViewById(R.id.open_link).performClick();
        Intent view = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/Second", view.getDataString());
    }

    @Test
    public void spanCountIsClampedBetweenTheScreensMinimumAndItsMaximumForTheOrientation() {
        RecyclerView list = open().get().findViewById(R.id.recycler_view);
        // Default qualifiers give 4 columns, and a 1280dp-wide landscape screen gives 5.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Qualifiers apply only to activities created afterwards, so the list is read again from a
        // newly opened screen.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land");
        list = open().get().findViewById(R.id.recycler_view);
        assertEquals(5, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void imagePastTheTextureLimitIsSampledDownByPowersOfTwo() {
        assertEquals(1, ItemBindings.sampleSize(2048, 1024));
        // The results agree with halving until the larger side fits the 2048 default: 5000 halved
        // once is 2500, still too big, and halved twice is 1250, so 4; a 2048 side already fits,
        // so 1.
        assertEquals(4, ItemBindings.sampleSize(1000, 5000));
    }
}
