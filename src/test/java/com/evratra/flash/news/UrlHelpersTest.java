/*
 * Pins down the URL helpers of the web screens. It checks which URIs count as web and stay in the
 * WebView, how long text is shortened for display, how intent: links turn into an external URI,
 * and which action an SMS link gets.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlHelpersTest {

    @Test
    public void webUrlsStayInTheWebView() {
        assertTrue(UriUtils.isWebUrl(Uri.parse("https://example.com/")));
        // file: counts as web too, so bundled asset pages load in place; an intent: link does not.
        assertTrue(UriUtils.isWebUrl(Uri.parse("file:///android_asset/a.html")));
        assertFalse(UriUtils.isWebUrl(Uri.parse("intent://scan/#Intent;scheme=zxing;end")));
    }

    @Test
    public void onlyLongTextIsShortened() {
        String longUrl = "https://example.com/" + "a".repeat(100);
        // The URL is 20 + 100 = 120 characters and comes back as 60 characters, the trailing "..."
        // included, while the 20-character URL below is returned unchanged.
        assertEquals(60, UriUtils.shortenForDisplay(longUrl).length());
        assertTrue(UriUtils.shortenForDisplay(longUrl).endsWith("..."));
        assertEquals("https://example.com/", UriUtils.shortenForDisplay("https://example.com/"));
    }

    @Test
    public void intentLinkOpensItsFallbackOrData() {
        assertEquals("https://example.com/app", IntentFactory.toExternalUri(Uri.parse(
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fapp;end")).toString());
        assertEquals("zxing://scan/", IntentFactory.toExternalUri(Uri.parse("intent://scan/#Intent;scheme=zxing;end")).toString());
        assertEquals("https://example.com/", IntentFactory.toExternalUri(Uri.parse("https://example.com/")).toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedIntentLinkThrows() {
        // An extra with no value, such as S.broken, leaves the fragment unparseable, so the call
        // throws rather than returning a URI.
        IntentFactory.toExternalUri(Uri.parse("intent:#Intent;S.broken;end"));
    }

    @Test
    public void smstoSendsAndSmsViews() {
        // The action comes from the scheme string passed second: smsto gives ACTION_SENDTO and sms
        // gives ACTION_VIEW.
        assertEquals(Intent.ACTION_SENDTO, IntentUtils.createIntent(Uri.parse("smsto:5550100"), "smsto").getAction());
        assertEquals(Intent.ACTION_VIEW, IntentUtils.createIntent(Uri.parse("sms:5550100"), "sms").getAction());
    }
}
