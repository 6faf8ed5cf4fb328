package com.evratra.flash.news;

/**
 * How content ads are shown; 0 is the only type, as the app has no ad network.
 */
public final class AdConfig {
    public static int type = 0;

    private AdConfig() {
    }
}
