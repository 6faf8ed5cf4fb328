/*
 * Two URI helpers: prepareUri returns its input whatever the request code, and toExternalUri
 * unwraps intent: links.
 */
package com.evratra.flash.news;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * The URIs that screens hand to other apps.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * The URI for the app that takes the request; the code names the kind of request (5432 dial,
     * message or store, 5418 mail or map, 5383 video), and the URI goes as it is.
     */
    public static Uri prepareUri(Uri uri, int requestCode) {
        return uri;
    }

    /**
     * The URI another app opens: an intent: link gives its browser fallback URL, else its data;
     * any other URI stays as it is. A malformed intent: link throws IllegalArgumentException.
     */
    public static Uri toExternalUri(Uri uri) {
        if (!"intent".equals(uri.getScheme())) {
            return uri;
        }
        try {
            // URI_INTENT_SCHEME parses the intent: form, whose #Intent;...;end fragment carries
            // the action, package and extras.
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            String fallback = intent.getStringExtra("browser_fallback_url");
            // Example: a link with S.browser_fallback_url yields that URL; without it, the
            // intent's data, which is null when the link names none.
            return fallback != null ? Uri.parse(fallback) : intent.getData();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
