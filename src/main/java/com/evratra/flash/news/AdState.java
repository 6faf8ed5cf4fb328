/*
 * Integer codes for the point at which an interstitial runs its guarded action; the class only
 * holds constants and cannot be instantiated.
 */
package com.evratra.flash.news;

/**
 * When an interstitial runs the action it guards: before the ad, after it, or when its host
 * pauses (or is destroyed).
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_PAUSE = 2;
    public static final int ON_PAUSE_OR_DESTROY = 3;

    private AdState() {
    }
}
