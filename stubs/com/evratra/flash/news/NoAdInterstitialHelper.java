/*
 * Stand-in for the ad network's interstitial (not rebuilt here): no ad is ever loaded or ready,
 * so InterstitialHelperBase.show runs its action at once.
 */
package com.evratra.flash.news;

import android.app.Activity;

public class NoAdInterstitialHelper extends InterstitialHelperBase {
    protected boolean canShow() {
        return false;
    }

    protected boolean isReady() {
        return false;
    }

    protected int getState() {
        return AdState.AFTER_SHOW;
    }

    protected boolean isShowing() {
        return false;
    }

    protected void load() {
    }

    protected boolean showAd(Activity activity) {
        return false;
    }
}
