package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @SuppressWarnings("unchecked")
    private static WebView start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webView1);
    }

    @Test
    public void everyWebScreenOpensItsContentFromTheLauncher() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int screens = 0;
        for (String name : res.getStringArray(R.array.activity_000_classes)) {
            int content = res.getIdentifier(name + "_webview_content", "string", RuntimeEnvironment.getApplication().getPackageName());
            if (content != 0) {
                assertEquals(name, res.getString(content), shadowOf(start(LauncherTest.open(name))).getLastLoadedUrl());
                screens++;
            }
        }
        assertEquals(50, screens);
    }

    @Test
    public void localPageFollowsAnAppLinkToTheOtherLocalPage() throws Exception {
        WebView page = start(LauncherTest.open("Html39444"));
        assertEquals("file:///android_asset/Html39444/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "andromo://Html101802/index.html"));
        Intent next = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals("file:///android_asset/Html101802/index.html", shadowOf(start(next)).getLastLoadedUrl());
    }
}
