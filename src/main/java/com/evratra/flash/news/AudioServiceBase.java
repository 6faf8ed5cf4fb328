/*
 * Holds the PlaybackState enum, whose only value is Paused.
 */
package com.evratra.flash.news;

/**
 * The audio player service's shared part: the playback states it broadcasts.
 */
public abstract class AudioServiceBase {
    public enum PlaybackState {
        Paused
    }
}
