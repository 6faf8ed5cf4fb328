/*
 * Runs RssService against a local HTTP server that serves fixed RSS 2.0, Atom and RDF documents,
 * then reads the stored rows back through the content provider. The tests cover each format,
 * updating on refetch, removal of items that left the feed, gzip bodies and bad XML. They also
 * cover the start and end broadcasts and the provider's batch rollback and notification timing.
 * Each test gets a fresh server on a free port, stopped afterwards.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Looper;

import com.evratra.flash.news.FeedContract.Items;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    /**
     * The first of two items has a CDATA description kept as raw HTML and a media:content image;
     * the second has neither, so its image column stays null.
     */
    private static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>C</title>"
            + "<item><title>One</title><link>https://example.com/1</link><description><![CDATA[<p>First</p>]]></description>"
            + "<pubDate>Mon, 06 Jan 2025 10:00:00 GMT</pubDate><guid>g1</guid><media:content url=\"https://example.com/1.jpg\" type=\"image/jpeg\"/></item>"
            + "<item><title>Two</title><link>https://example.com/2</link><description>Second</description>"
            + "<pubDate>Tue, 07 Jan 2025 10:00:00 GMT</pubDate><guid>g2</guid></item></channel></rss>";
    /**
     * The entry has a rel=self link before its plain link, and the stored link must be the plain
     * one.
     */
    private static final String ATOM = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>C</title>"
            + "<entry><title>A</title><link rel=\"self\" href=\"https://example.com/self\"/><link href=\"https://example.com/a\"/>"
            + "<id>urn:a</id><updated>2025-01-06T10:00:00Z</updated><summary>Atom entry</summary></entry></feed>";
    /**
     * This is RSS 1.0 in RDF form, with the item outside the channel element and a dc:date for its
     * date.
     */
    private static final String RDF = "<?xml version=\"1.0\"?><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
            + " xmlns=\"http://purl.org/rss/1.0/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel rdf:about=\"https://example.com/\"><title>C</title></channel>"
            + "<item rdf:about=\"https://example.com/r\"><title>R</title><link>https://example.com/r</link><description>RDF item</description>"
            + "<dc:date>2025-01-06T10:00:00Z</dc:date></item></rdf:RDF>";

    /**
     * The map is concurrent because the server's handler reads it on another thread while tests
     * replace feeds.
     */
    private final Map<String, String> feeds = new ConcurrentHashMap<>();
    private HttpServer server;
    private String url;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // "/gz/name" serves feed "/name" gzip-encoded.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean gzip = path.startsWith("/gz/");
            // For /gz/rss the first three characters are cut off, leaving /rss.
            byte[] body = feeds.get(gzip ? path.substring(3) : path).getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                    out.write(body);
                }
                body = bytes.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length sent is the byte count after any compression, so the client reads exactly
            // the whole body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        feeds.put("/rss", RSS);
        feeds.put("/atom", ATOM);
        feeds.put("/rdf", RDF);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void fetch(long channelId, String path, boolean removeOld) {
        Intent intent = new Intent(app, RssService.class).putExtra("CHANNEL_ID", channelId).putExtra("URL", url + path)
                .putExtra("MEDIA_SUPPORT", true).putExtra("REMOVE_ITEMS_NOT_IN_FEED", removeOld);
        // onHandleIntent is called directly on the test thread, so the fetch has finished when it
        // returns; idling the main looper then runs pending main-thread work such as toasts.
        Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** title|link|pub_date|description|image of each row of the channel, in feed order. */
    private List<String> rows(long channelId) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Items.CONTENT_URI,
                new String[]{Items.TITLE, Items.LINK, Items.PUB_DATE, Items.DESCRIPTION, Items.IMAGE},
                Items.CHANNEL_ID + " = ?", new String[]{String.valueOf(channelId)}, Items._ID)) {
            while (c.moveToNext()) {
                // A null column is concatenated as the text null, which is how a missing image
                // shows in the expected rows.
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4));
            }
        }
        return rows;
    }

    @Test
    public void rssAtomAndRdfItemsLandInTheirChannel() {
        fetch(1, "/rss", false);
        fetch(2, "/atom", false);
        fetch(3, "/rdf", false);
        // The publication date is stored as the feed's own text, in each format's own style.
        assertEquals(List.of("One|https://example.com/1|Mon, 06 Jan 2025 10:00:00 GMT|<p>First</p>|https://example.com/1.jpg",
                "Two|https://example.com/2|Tue, 07 Jan 2025 10:00:00 GMT|Second|null"), rows(1));
        assertEquals(List.of("A|https://example.com/a|2025-01-06T10:00:00Z|Atom entry|null"), rows(2));
        assertEquals(List.of("R|https://example.com/r|2025-01-06T10:00:00Z|RDF item|null"), rows(3));
    }

    @Test
    public void secondFetchUpdatesInsteadOfAdding() {
        fetch(1, "/rss", false);
        feeds.put("/rss", RSS.replace("<title>Two</title>", "<title>Two again</title>"));
        fetch(1, "/rss", false);
        // Two rows after two fetches means the refetched items replaced the stored ones rather
        // than being added again.
        assertEquals(2, rows(1).size());
        assertEquals("Two again", rows(1).get(1).split("\\|")[0]);
    }

    @Test
    public void itemThatLeftTheFeedIsRemoved() {
        fetch(1, "/rss", false);
        fetch(2, "/atom", false);
        // The greedy pattern runs from the second item's start to the last closing item tag, which
        // is that item's own end, leaving only One.
        feeds.put("/rss", RSS.replaceAll("<item><title>Two.*</item>", ""));
        fetch(1, "/rss", true);
        assertEquals(1, rows(1).size());
        assertTrue(rows(1).get(0).startsWith("One|"));
        // Channel 2 keeps its row, so removal touches only the fetched channel.
        assertEquals(1, rows(2).size());
    }

    @Test
    public void gzipResponseIsRead() {
        // The server compresses this body and sets Content-Encoding, and the same two rows are
        // still stored.
        fetch(1, "/gz/rss", false);
        assertEquals(2, rows(1).size());
    }

    @Test
    public void malformedCutOffOrEmptyXmlShowsAToastAndRemovesNoItem() {
        fetch(1, "/rss", false);
        feeds.put("/bad", "<rss><channel><item></channel></rss>");
        feeds.put("/cut", "<rss><channel><item><title>Half");
        feeds.put("/empty", "");
        for (String path : new String[]{"/bad", "/cut", "/empty"}) {
            // The toast is cleared for each path, so the one read belongs to this fetch; the path
            // serves as the assertion message to name the failing case.
            ShadowToast.reset();
            fetch(1, path, true);
            assertEquals(path, app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
        }
        // Removal was requested each time, yet both earlier rows survive, so a parse failure stops
        // before any row is deleted.
        assertEquals(2, rows(1).size());
    }

    @Test
    public void startAndEndOfAFetchAreBroadcast() {
        fetch(1, "/rss", false);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The starting broadcast is sent first and the processed one second, and the end broadcast
        // carries the fetched URL.
        assertEquals("com.evratra.flash.news.intent.action.FEED_STARTING", sent.get(0).getAction());
        assertEquals("com.evratra.flash.news.intent.action.FEED_PROCESSED", sent.get(1).getAction());
        assertEquals(url + "/rss", sent.get(1).getStringExtra("URL"));
    }

    @Test
    public void applyBatchRollsBackOnFailureAndNotifiesAfterCommit() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        int[] rowsSeenByObserver = {-1};
        // The observer records how many channel 7 rows it can see at the moment it is notified; -1
        // means it never ran.
        resolver.registerContentObserver(Items.CONTENT_URI, false, new ContentObserver(null) {
            public void onChange(boolean selfChange) {
                rowsSeenByObserver[0] = rows(7).size();
            }
        });
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(Items.CONTENT_URI).withValue(Items.CHANNEL_ID, 7).withValue(Items.TITLE, "T").build());
        // This assertion expects 5 rows and cannot match, so the whole batch fails.
        operations.add(ContentProviderOperation.newAssertQuery(Items.CONTENT_URI).withExpectedCount(5).build());
        assertThrows(OperationApplicationException.class, () -> resolver.applyBatch(FeedContract.AUTHORITY, operations));
        // No row means the insert made before the failed assertion was rolled back.
        assertEquals(0, rows(7).size());

        operations.remove(1);
        resolver.applyBatch(FeedContract.AUTHORITY, operations);
        // The observer saw the inserted row, so the notification came after the batch was
        // committed.
        assertEquals(1, rowsSeenByObserver[0]);
    }
}
