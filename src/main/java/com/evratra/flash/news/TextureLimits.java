/*
 * Keeps the largest bitmap width and height, in pixels, as mutable static fields shared by the
 * whole process.
 */
package com.evratra.flash.news;

/**
 * The largest bitmap the canvas can draw, read by MaxTextureSizeLinearLayout. 2048 is the size
 * every device supports, kept until a hardware canvas reports its own.
 */
public final class TextureLimits {
    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;

    private TextureLimits() {
    }
}
