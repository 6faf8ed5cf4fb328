/*
 * Reads the current theme's primary colour and builds the intent that goes back to the launcher.
 */
package com.evratra.flash.news;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;

/**
 * The app theme's colour and the way back to the launcher.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    // The theme's primary colour, which the toolbar shows.
    public static int resolveThemeColor(Context context) {
        // The colour is resolved against the context's theme; an unset colour gives 0, and the
        // array is recycled only after the value is read.
        TypedArray attrs = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int color = attrs.getColor(0, 0);
        attrs.recycle();
        return color;
    }

    // Every screen's parent is the launcher; an instance of it already running is brought back.
    public static Intent getParentIntent(Context context, Class<?> screen) {
        // CLEAR_TOP finishes every activity above the launcher in the task.
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
