/*
 * Classifies a Uri by its scheme and formats it for display or for dialling.
 */
package com.evratra.flash.news;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Tells the kinds of link a screen meets apart, and writes a link for a message.
 */
public final class UriUtils {
    private static final int MAX_DISPLAY_LENGTH = 60;

    private UriUtils() {
    }

    // The app's own link, andromo://<ScreenClassName>/<page>.
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    // A page the WebView shows itself.
    public static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        // The scheme comparison is case-sensitive, and a Uri with no scheme gives false.
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
    }

    public static String getDisplayUrl(Uri uri) {
        // Percent escapes are decoded, so %20 shows as a space.
        return Uri.decode(uri.toString());
    }

    public static String shortenForDisplay(String text) {
        // An 80-character text becomes its first 57 characters plus three dots, 60 in all; texts
        // of 60 or fewer pass unchanged.
        return text.length() <= MAX_DISPLAY_LENGTH ? text : text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    // tel: with the number's separators taken out, as the dialer takes it.
    public static Uri toDialUri(Uri uri) {
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }
}
