/*
 * Stand-in for the ad service (not rebuilt here): there is no ad network, so nothing is loaded.
 */
package com.evratra.flash.news;

public final class AdLoader {
    private AdLoader() {
    }

    public static void load(boolean enabled) {
    }

    public static void onInterstitialDone() {
    }
}
