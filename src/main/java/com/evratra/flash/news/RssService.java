/*
 * Downloads one feed per intent on the IntentService worker thread, parses it with a StreamParser
 * into a FeedWriter bound to a channel, and broadcasts start and finish actions around the work.
 * onCreate makes a Handler on the main thread, and showToast posts error messages to it from the
 * worker. onHandleIntent stores the refresh time in shared preferences and picks one of two
 * download paths by the FLICKR_ACTIVITY extra. It then calls finish on the writer and, only after
 * a complete parse and when asked, deletes that channel's rows older than this refresh. The static
 * feedParser is shared with onDestroy, which clears its running flag.
 */
package com.evratra.flash.news;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.xml.parser.StreamParser;
import com.xml.parser.XmlParseException;
import com.xml.parser.rules.ElementRule;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {
    /**
     * Raised at the start of each handled intent and lowered after its writer finishes;
     * FEED_PROCESSED is broadcast only when it is back at zero.
     */
    private static int activeFeedCount = 0;
    /**
     * Static so onDestroy can reach the parser built in onHandleIntent; it is set to null again at
     * the end of each intent.
     */
    private static StreamParser<FeedWriter> feedParser = null;
    private long channelId = -1;
    private FeedParsers feedParsers = new FeedParsers();
    /**
     * showToast reads the handler through this reference.
     */
    private WeakReference<Handler> handlerRef = null;
    // Keeps the handler that handlerRef names: nothing else holds it, so it could be collected before a toast.
    private Handler handler = null;
    /**
     * Reset to "" for every intent, then replaced by the URL extra, which Bundle.getString returns
     * as null when absent.
     */
    private String feedUrl = "";
    private FeedWriter feedWriter = null;

    /**
     * Posted to the main-thread handler, because a Toast is shown from a thread with a looper and
     * onHandleIntent runs on a worker.
     */
    final class ToastRunnable implements Runnable {
        String message;

        public ToastRunnable(String message) {
            this.message = message;
        }

        public final void run() {
            Toast.makeText(RssService.this, this.message, Toast.LENGTH_SHORT).show();
        }
    }

    // Falls back to reading single bytes when the wrapped stream skips nothing.
    static final class SkipInputStream extends FilterInputStream {
        public SkipInputStream(InputStream in) {
            super(in);
        }

        /**
         * Loops until n bytes are passed or the stream ends, and returns the count actually
         * skipped. For example, with n = 3, a first in.skip returning 0 makes read consume one
         * byte (pos 1), and a second call skipping 2 brings pos to 3.
         */
        public final long skip(long n) throws IOException {
            long pos = 0;
            while (pos < n) {
                long skipped = this.in.skip(n - pos);
                if (skipped == 0) {
                    if (read() < 0) {
                        break;
                    }
                    skipped = 1;
                }
                pos += skipped;
            }
            return pos;
        }
    }

    public RssService() {
        // Names the worker thread that runs onHandleIntent.
        super("RssService");
    }

    /**
     * Toasts are posted to the handler made in onCreate because onHandleIntent runs off the main
     * thread.
     */
    private void showToast(String message) {
        // The message is dropped if onCreate has not run yet or the handler is gone.
        if (this.handlerRef != null) {
            Handler handler = this.handlerRef.get();
            if (handler != null) {
                handler.post(new ToastRunnable(message));
            }
        }
    }

    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        this.handler = new Handler();
        this.handlerRef = new WeakReference<>(this.handler);
    }

    public void onDestroy() {
        // Clears the running flag of any parser still in the static field and drops the reference
        // before the base class stops.
        if (feedParser != null) {
            feedParser.running = false;
            feedParser = null;
        }
        super.onDestroy();
    }

    protected void onHandleIntent(Intent i) {
        Bundle bundle = i.getExtras();
        this.feedUrl = "";
        // Without extras nothing happens: no broadcasts, no counter change and no writer.
        if (bundle != null) {
            this.channelId = bundle.getLong("CHANNEL_ID");
            this.feedUrl = bundle.getString("URL");
            boolean addMedia = bundle.getBoolean("MEDIA_SUPPORT");
            boolean isFlickr = bundle.getBoolean("FLICKR_ACTIVITY", false);
            Intent intent = new Intent();
            // STARTING true marks this broadcast apart from the FEED_PROCESSED one sent later with
            // false; both carry the feed URL.
            intent.setAction("com.evratra.flash.news.intent.action.FEED_STARTING");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("URL", this.feedUrl);
            intent.putExtra("STARTING", true);
            sendBroadcast(intent);
            activeFeedCount++;
            // The same timestamp is saved under the channel id and later used as the cutoff in the
            // delete query on last_update.
            String updatedDate = Clock.now();
            // Set once a feed was parsed to its end; only then are the rows it left out removed.
            boolean parsed = false;
            String feedChannelId = String.valueOf(this.channelId);
            SharedPreferences sharedPref = getSharedPreferences("com.evratra.flash.news.RssRefreshDates", MODE_PRIVATE);
            if (sharedPref != null) {
                SharedPreferences.Editor sharedPreferencesEdit = sharedPref.edit();
                if (sharedPreferencesEdit != null) {
                    sharedPreferencesEdit.putString(feedChannelId, updatedDate);
                    // commit writes synchronously, so the date is stored before the download
                    // starts.
                    sharedPreferencesEdit.commit();
                }
            }
            // This path builds its writer with fixed flags (true, false) whatever the
            // MEDIA_SUPPORT extra says, turns redirects off, and registers only the RSS rules.
            if (isFlickr) {
                this.feedWriter = new FeedWriter(getContentResolver(), this.channelId, true, false);
                this.feedWriter.begin();
                System.setProperty("httpclient.useragent", "com.evratra.flash.news");
                HttpClient httpclient = new DefaultHttpClient();
                HttpParams httpParams = httpclient.getParams();
                try {
                    HttpGet httpGet = new HttpGet(this.feedUrl);
                    // Ten-second socket timeout, so a stalled server ends in an IOException toast.
                    httpParams.setParameter("http.socket.timeout", 10000);
                    HttpClientParams.setRedirecting(httpParams, false);
                    HttpResponse response = httpclient.execute(httpGet);
                    // An error page is no feed: its status line goes to the IOException toast below.
                    if (response.getStatusLine().getStatusCode() >= 400) {
                        throw new IOException(response.getStatusLine().toString());
                    }
                    InputStream inputStream = response.getEntity().getContent();
                    Header firstHeader = response.getFirstHeader("Content-Encoding");
                    // Only a gzip Content-Encoding is decompressed; any other encoding is passed
                    // to the parser as is.
                    if (firstHeader != null && firstHeader.getValue().equalsIgnoreCase("gzip")) {
                        inputStream = new GZIPInputStream(inputStream);
                    }
                    PushbackInputStream pushbackInputStream = null;
                    try {
                        pushbackInputStream = new PushbackInputStream(inputStream, 1024);
                        ArrayList<ElementRule<FeedWriter>> ruleList = new ArrayList<>();
                        feedParsers.addRules(ruleList, new FeedParsers.RssRules(true), true, false);
                        ElementRule[] rules = ruleList.toArray(new ElementRule[ruleList.size()]);
                        feedParser = new StreamParser<>(rules);
                        feedParser.parse(pushbackInputStream, this.feedWriter);
                        // Reached only when parse returns normally; every exception leaves parsed
                        // false, which keeps the old rows.
                        parsed = true;
                    } catch (XmlParseException e) {
                        showToast(getString(R.string.error_parsing_xml));
                    } catch (Exception e) {
                        // other processing failures are ignored
                    } finally {
                        if (pushbackInputStream != null) {
                            pushbackInputStream.close();
                        }
                        inputStream.close();
                    }
                } catch (UnknownHostException e) {
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    // Also receives the status-line text thrown above for HTTP 400 and higher.
                    showToast(e.getMessage());
                } catch (IllegalArgumentException e) {
                    // HttpGet throws IllegalArgumentException for a URL that is not a valid URI.
                    showToast(e.getMessage());
                } catch (IllegalStateException e) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                }
            } else {
                boolean isPinterest;
                ContentResolver contentResolver = getContentResolver();
                // A null or empty URL counts as not Pinterest; otherwise any URL containing the
                // host text does.
                if (this.feedUrl == null || this.feedUrl.equals("") || !this.feedUrl.contains("www.pinterest.com")) {
                    isPinterest = false;
                } else {
                    isPinterest = true;
                }
                this.feedWriter = new FeedWriter(contentResolver, this.channelId, addMedia, isPinterest);
                this.feedWriter.begin();
                // The user agent is set both as a system property and as a client parameter below.
                System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.evratra.flash.news)");
                HttpClient httpclient = new DefaultHttpClient();
                HttpParams httpParams = httpclient.getParams();
                try {
                    HttpGet httpGet = new HttpGet(this.feedUrl);
                    httpParams.setParameter("http.socket.timeout", 10000);
                    httpParams.setParameter("http.useragent", "Mozilla/5.0 (com.evratra.flash.news)");
                    // Redirects are followed here, unlike the Flickr path.
                    HttpClientParams.setRedirecting(httpParams, true);
                    HttpResponse response = httpclient.execute(httpGet);
                    // An error page is no feed: its status line goes to the IOException toast below.
                    if (response.getStatusLine().getStatusCode() >= 400) {
                        throw new IOException(response.getStatusLine().toString());
                    }
                    InputStream inputStream = response.getEntity().getContent();
                    Header firstHeader = response.getFirstHeader("Content-Encoding");
                    if (firstHeader != null && firstHeader.getValue().equalsIgnoreCase("gzip")) {
                        inputStream = new GZIPInputStream(inputStream);
                    }
                    PushbackInputStream pushbackInputStream = null;
                    try {
                        // SkipInputStream sits under the pushback buffer so a skip that returns
                        // zero still advances.
                        pushbackInputStream = new PushbackInputStream(new SkipInputStream(inputStream), 1024);
                        // Peek at the start of the document to pick the rule sets to register.
                        byte[] peek = new byte[1024];
                        // A single read may return fewer than 1024 bytes, or -1 on an empty body;
                        // the unused tail of peek stays zero.
                        int count = pushbackInputStream.read(peek);
                        String signature = new String(peek);
                        // The tags are searched only in the bytes of that first read, decoded with
                        // the default charset, so a tag past them is not seen.
                        boolean processRdf = signature.contains("<rdf:RDF");
                        boolean processAtom = signature.contains("<feed");
                        boolean processRss2 = signature.contains("<rss");
                        if (count > 0) {
                            // Puts the peeked bytes back so the parser starts at the first byte;
                            // the 1024-byte pushback buffer holds the whole peek.
                            pushbackInputStream.unread(peek, 0, count);
                        }
                        // If no signature matched, both RSS 2 and Atom rules are registered, but
                        // not RDF.
                        if (!processRdf && !processAtom && !processRss2) {
                            processRss2 = true;
                            processAtom = true;
                        }
                        ArrayList<ElementRule<FeedWriter>> ruleList = new ArrayList<>();
                        // More than one rule set can be registered: a peek containing both "<rss"
                        // and "<feed" adds the RSS rules, then the Atom rules.
                        if (processRdf) {
                            feedParsers.addRules(ruleList, new FeedParsers.RdfRules(), addMedia, true);
                            feedParsers.addRules(ruleList, new FeedParsers.RdfExtraRules(), addMedia, true);
                        }
                        if (processRss2) {
                            feedParsers.addRules(ruleList, new FeedParsers.RssRules(addMedia), addMedia, true);
                        }
                        if (processAtom) {
                            feedParsers.addRules(ruleList, new FeedParsers.AtomRules(), addMedia, true);
                        }
                        ElementRule[] rules = ruleList.toArray(new ElementRule[ruleList.size()]);
                        feedParser = new StreamParser<>(rules);
                        feedParser.parse(pushbackInputStream, this.feedWriter);
                        parsed = true;
                    } catch (XmlParseException e) {
                        showToast(getString(R.string.error_parsing_xml));
                    } catch (Exception e) {
                        // other processing failures are ignored
                    } finally {
                        if (pushbackInputStream != null) {
                            pushbackInputStream.close();
                        }
                        inputStream.close();
                    }
                } catch (UnknownHostException e) {
                    showToast(getString(R.string.unable_to_resolve_host));
                } catch (IOException e) {
                    showToast(e.getMessage());
                } catch (IllegalArgumentException e) {
                    showToast(e.getMessage());
                } catch (IllegalStateException e) {
                    showToast(getString(R.string.invalid_url_unable_to_process_data));
                }
            }
            // Runs after either path, whether parsing finished or a caught error produced a toast.
            this.feedWriter.finish();
            activeFeedCount--;
            // Deleting only after a complete parse keeps a failed download from emptying the
            // channel.
            if (parsed && bundle.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false)) {
                getContentResolver().delete(FeedContract.Items.CONTENT_URI, "channel_id= ? AND last_update < ?", new String[]{String.valueOf(this.channelId), updatedDate});
            }
            if (activeFeedCount == 0) {
                Intent processedIntent = new Intent();
                processedIntent.setAction("com.evratra.flash.news.intent.action.FEED_PROCESSED");
                processedIntent.addCategory(Intent.CATEGORY_DEFAULT);
                processedIntent.putExtra("URL", this.feedUrl);
                processedIntent.putExtra("STARTING", false);
                sendBroadcast(processedIntent);
            }
            // Dropping the static reference leaves onDestroy nothing to stop once this intent is
            // done.
            if (feedParser != null) {
                feedParser = null;
            }
        }
    }
}
