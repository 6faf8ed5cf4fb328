/*
 * Shared setup for screens: onCreate calls the subclass's setContentView first, then tints the
 * status bar, installs the Toolbar as action bar and reports its text and theme colours, and last
 * posts onDelayedAdLoad. Subclasses adjust this only through the protected hooks. Home/Up finishes
 * the screen, first starting the intent from createParentIntent unless it is a detail screen.
 */
package com.evratra.flash.news;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: the subclass sets its content, the Toolbar becomes the action bar, and Up
 * leads to the launcher.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * A screen can reach its parent when the parent (the launcher) lists it.
     */
    public static class ParentChecker {
        /**
         * True only when this screen's simple class name is exactly one of the entries of
         * getParentClassNamesArray.
         */
        public boolean isReachable(AndromoActivity activity, String mode) {
            return Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getSimpleName());
        }
    }

    protected abstract void setContentView();

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        return false;
    }

    // A detail screen goes back to the screen that opened it instead of the launcher.
    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    public void onDelayedAdLoad() {
    }

    protected void onToolbarSwatchReady(int foregroundColor, int backgroundColor) {
    }

    protected Intent createParentIntent() {
        return ThemeResolver.getParentIntent(this, getClass());
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content has to be in place before findViewById below, or the Toolbar lookup returns null
        // and the whole action bar setup is skipped.
        setContentView();
        int themeColor = ThemeResolver.resolveThemeColor(this);
        // setStatusBarColor exists only from Lollipop, so older devices keep their default status
        // bar even when the hook asks for the theme colour.
        if (getHandleCustomWindowColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(themeColor);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && isToolbarEnabled()) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
            // Reads textColorPrimary from the toolbar's own themed context, so a toolbar theme
            // overlay decides the foreground; getColor falls back to 0 when the attribute is
            // unset, and the array is recycled once read.
            TypedArray attrs = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            int foregroundColor = attrs.getColor(0, 0);
            attrs.recycle();
            onToolbarSwatchReady(foregroundColor, themeColor);
        }
        // Runs once the subclass's onCreate has finished.
        getWindow().getDecorView().post(this::onDelayedAdLoad);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!isDetailActivity()) {
                startActivity(createParentIntent());
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
