/*
 * Checks under Robolectric how the launcher's store entries become intents. Details and developer
 * links open as ACTION_VIEW market: URIs, and the web store URL is used when only a browser can
 * take the link. IntentUtils builds Amazon app ids and custom-store links from the same sublinks.
 */
package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    @Test
    public void launcherOpensEachStoreLinkInTheStore() {
        Intent details = LauncherTest.open("Market37308");
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        assertEquals("market://details?id=com.example.news", details.getDataString());
        assertEquals("market://developer?id=Example+Developer", LauncherTest.open("Market66620").getDataString());
    }

    @Test
    public void withoutStoreAppFallsBackToTheWebStore() {
        String web = "http://play.google.com/store/apps/details?id=com.example.news";
        // With activity checking on, Robolectric rejects intents that no registered activity
        // resolves, so the market: intent finds no app. Only the http URL resolves, through the
        // browser entry added below, so the result shows the launcher fell back to the web store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, LauncherTest.open("Market37308").getDataString());
    }

    @Test
    public void amazonAppIdOnlyForADetailsLink() {
        assertEquals("android?p=com.example.news", IntentUtils.getAmazonAppId("details?id=com.example.news"));
        // A sublink that is not a details link gives an empty string, not null.
        assertEquals("", IntentUtils.getAmazonAppId("developer?id=Example+Developer"));
    }

    @Test
    public void customStoreLinkAddsTheSublinkToItsSetting() {
        assertEquals("https://store.example.com/apps/details?id=com.example.news",
                IntentUtils.getCustomStoreLink(RuntimeEnvironment.getApplication(), "details?id=com.example.news"));
    }
}
