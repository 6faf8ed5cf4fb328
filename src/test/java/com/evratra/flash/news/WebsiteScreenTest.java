package com.evratra.flash.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteScreenTest {
    /**
     * The URL that the launcher intent for Website482394 makes the screen load first.
     */
    private static final String CONTENT = "https://example.com/website482394";

    private final ActivityController<Website482394> controller =
            Robolectric.buildActivity(Website482394.class, LauncherTest.open("Website482394")).setup();
    private final Website482394 screen = controller.get();
    private final WebView webView = screen.findViewById(R.id.webView1);
    /**
     * The client the screen installed on its WebView; tests call its callbacks directly instead of
     * loading real pages.
     */
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    @Test
    public void opensFromTheLauncherOnItsPage() {
        assertEquals(CONTENT, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void upLeadsBackToTheLauncher() {
        // Up must start MainActivity and also finish this screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshReloadsTheLastPageStarted() {
        client.onPageStarted(webView, "https://example.com/other", null);
        // Loading about:blank afterwards shows that refresh uses the URL recorded by
        // onPageStarted, not the WebView's last load.
        webView.loadUrl("about:blank");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals("https://example.com/other", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksTheWebViewHistoryFirst() {
        // With history present, the back key is consumed by a single goBack() and the screen stays
        // open.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void telLinkOpensTheDialerInsteadOfLoading() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:555-0100"));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dashes are stripped from the number, so tel:555-0100 dials tel:5550100, and the WebView
        // keeps its page.
        assertEquals("tel:5550100", dial.getDataString());
        assertEquals(CONTENT, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mailtoWithoutMailAppShowsToast() {
        // With activity checking on, no mail app resolves, so the link is still consumed but ends
        // in the no_email_clients_configured toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        assertEquals(screen.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinkOpensTheNamedScreenOnItsPage() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://Website482394/a.html"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        Website482394 opened = Robolectric.buildActivity(Website482394.class, next).setup().get();
        WebView openedView = opened.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Website482394/a.html", shadowOf(openedView).getLastLoadedUrl());
    }

    @Test
    public void appLinkNamingNoScreenShowsToast() {
        // A host that names no screen class starts nothing, and the toast gives the full link
        // through failed_to_open_url.
        assertTrue(client.shouldOverrideUrlLoading(webView, "andromo://NoSuchScreen/a.html"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.failed_to_open_url, "andromo://NoSuchScreen/a.html"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsRetryDialogOnlyWhileResumed() {
        client.onPageStarted(webView, CONTENT, null);
        // While the screen is paused a load error must show no dialog; after resume the same error
        // shows the retry dialog.
        controller.pause();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", CONTENT);
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", CONTENT);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        ((android.support.v7.app.AlertDialog) retry).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The main looper is run so that work posted by the button click finishes before the
        // check. Pressing retry loads CONTENT again, the URL last seen by onPageStarted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CONTENT, shadowOf(webView).getLastLoadedUrl());
    }
}
