package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @SuppressWarnings("unchecked")
    private static WebView start(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so whatever screen the launcher
        // picks is the one built; setup() runs create, start and resume before the WebView is
        // looked up.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.webView1);
    }

    @Test
    public void everyWebScreenOpensItsContentFromTheLauncher() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int screens = 0;
        for (String name : res.getStringArray(R.array.activity_000_classes)) {
            // getIdentifier gives 0 when no such string exists, which marks a screen without web
            // content to skip.
            int content = res.getIdentifier(name + "_webview_content", "string", RuntimeEnvironment.getApplication().getPackageName());
            if (content != 0) {
                assertEquals(name, res.getString(content), shadowOf(start(LauncherTest.open(name))).getLastLoadedUrl());
                screens++;
            }
        }
        // Exactly 50 listed screens have web content, so adding or removing one means updating
        // this count.
        assertEquals(50, screens);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyWebScreenSavesItsStateAndSurvivesANoAppDownloadAndALostRenderer() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // With activity checking on, the download intent below finds no app, so each screen must
        // fall back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String name : res.getStringArray(R.array.activity_000_classes)) {
            if (res.getIdentifier(name + "_webview_content", "string", RuntimeEnvironment.getApplication().getPackageName()) == 0) {
                continue;
            }
            // The class name is this package plus the listed name, so every listed screen must
            // live in com.evratra.flash.news.
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(getClass().getPackage().getName() + "." + name)).setup();
            Activity screen = controller.get();
            WebView webView = screen.findViewById(R.id.webView1);
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            // The key appears only when saving reaches Activity.onSaveInstanceState, which stores
            // the view hierarchy under it.
            assertTrue(name, state.containsKey("android:viewHierarchyState"));

            ShadowToast.reset();
            shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/file.bin", "", "", "application/x-unknown", 0);
            assertEquals(name, screen.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());

            // A null detail is passed, and the screen must handle the lost renderer and then a
            // back press without throwing.
            shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, null);
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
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
