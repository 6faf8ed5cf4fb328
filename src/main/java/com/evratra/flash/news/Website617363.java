/*
 * Hosts one WebView screen that loads a bundled asset page, a restored session or a configured
 * start URL, and decides for each clicked link whether the WebView loads it or another app opens
 * it. onCreate sets up the view, then two inner clients take over. UrlWebViewClient sends special
 * schemes to Intents, tracks the last and current URLs, switches the refresh menu item between
 * loading and idle, and offers a retry when the current page fails. GeoChromeClient answers page
 * geolocation prompts and keeps the WebView callback in activity fields until
 * onRequestPermissionsResult settles it under request code 1. Lifecycle methods pause and resume
 * the WebView and cookie syncing, and save its history.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website617363 extends AndromoActivity {
    /**
     * Static, so all instances share it; isParentReachable asks it about this activity with the
     * "material" key.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    int initialIndex = -1;
    private int savedIndex = -1;
    /**
     * When true, links that are not web pages are converted and handed to outside apps, and sms
     * links skip the in-app sms handling; http(s) pages still load in the WebView.
     */
    private boolean openLinksExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it so a menu
     * built during a load still shows the refresh item as loading.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and GeoChromeClient's prompt
     * handling; while it is false every page prompt is denied without asking the user.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Together with pendingGeoOrigin, holds a WebView geolocation prompt while the runtime
     * permission request is open; onRequestPermissionsResult answers it and then clears both.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Requested together under request code 1; a prompt is allowed only when both are granted.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Looks up a public no-argument WebView method by name and calls it through reflection; if the
     * method does not exist or the call throws, nothing happens. A null webView, as left by
     * onRenderProcessGone, is skipped.
     */
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(this.webView);
            } catch (NoSuchMethodException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
        }
    }

    /**
     * An expanded refresh action view marks a page as loading, and onPageFinished collapses it;
     * refreshItem stays null until the options menu is built.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * Assigned in onCreate and set to null in onRenderProcessGone, so later callers check it for
     * null first.
     */
    WebView webView;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website617363_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Website617363_activity_title);

        // CookieSyncManager.getInstance throws unless createInstance ran first, so this must come
        // before onResume, onPause or onPageFinished use the instance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        // The chrome client has to be installed for geolocation prompts to reach GeoChromeClient
        // at all.
        webView.setWebChromeClient(new GeoChromeClient());
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new UrlWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name; for a package "a.b" it is
        // /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies exist only from Lollipop on, so older devices
        // skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // zoomEnabled drives four settings; built-in zoom with its on-screen controls hidden keeps
        // pinch zoom without showing zoom buttons.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);

        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is first offered, with its MIME type, to any app that handles ACTION_VIEW; if
        // none exists the bare URL is opened, and if that also fails a toast reports it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent); // Will start an activity if a download handler is found.
                    return;
                }
                catch (ActivityNotFoundException e) {
                    // No download handler installed; fall back to opening the URL.
                }

                try {
                    IntentUtils.openUrl(webView.getContext(), url);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        // getStringExtra returns null when the extra is absent, so null and empty are both treated
        // as no page.
        if (navigationPage != null && !navigationPage.equals("")) {
            final String fileToLoad = "file:///" + "android_asset/" + "Website617363" + navigationPage;
            webView.loadUrl(fileToLoad);
        } else if (savedInstanceState != null) {
            // Restore the webview's state.
            webView.restoreState(savedInstanceState);
        } else {
            // get URL and load in webview
            webView.loadUrl(getString(R.string.Website617363_webview_content));
        }

        findViewById(R.id.contentAdLayout);

        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // Kept so the page callbacks can expand or collapse it; if a load started before the menu
        // existed, it is shown as loading at once.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);

        AdLoader.load(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back walks the WebView's own history first; the default handling runs only when there is no
     * history or the view is gone.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True between onResume and onPause; the load error dialog is shown only while it is set.
     */
    private boolean resumed;
    /**
     * URL of the last page that started loading, other than about:blank; used by refresh, by the
     * retry button and to decide whether an error belongs to the current page.
     */
    private String currentUrl;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Loading currentUrl rather than calling reload matters after an error: the view then
        // shows about:blank, which reload would only reload, while currentUrl still names the page
        // that failed.
        if (itemId == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the WebView, stops cookie syncing and clears resumed, so error dialogs are not shown
     * while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Request code 1 with a pending prompt is settled here; any other code, or code 1 with nothing
     * pending, falls through to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (pendingGeoCallback != null && pendingGeoOrigin != null) {
                    // Allowed only when the result array is non-empty and every entry is granted;
                    // an empty array, as Android reports for an interrupted request, denies.
                    boolean allowed = true;
                    if (grantResults.length > 0) {
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                allowed = false;
                                break;
                            }
                        }
                    } else
                        allowed = false;
                    // Passing false for retain means the WebView asks again the next time this
                    // origin requests location.
                    pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
                    pendingGeoCallback = null;
                    pendingGeoOrigin = null;
                    return;
                }
                // fall through

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onPause: resumes the WebView through reflection, restarts cookie syncing and sets
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * The WebView's back and forward list goes into the bundle; onCreate restores it only when no
     * navigation-page extra is given.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save the state of the WebView.
        if (webView != null)
            webView.saveState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    MenuItem refreshItem;

    /**
     * Handles page storage quota requests and geolocation prompts for the WebView.
     */
    final class GeoChromeClient extends WebChromeClient {

        @Override
        public final void onExceededDatabaseQuota(String pageUrl, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the estimated size, e.g. 5 MB becomes 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2L); // Just bumping quota to 2x requested amount.
        }

        /**
         * Answers at once when geolocation is off or both location permissions are already
         * granted; otherwise it keeps the callback and asks the user, after a rationale dialog
         * when Android says one should be shown.
         */
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Check if geolocation permission was granted.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website617363.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website617363.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // We have permission.
                callback.invoke(origin, true, false);
                return;
            }

            // We don't have permission yet. Keep the callback until the permission request is answered.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(Website617363.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website617363.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {

                // Show an explanation to the user *asynchronously*; after the user sees the explanation,
                // try again to request the permission.
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    // Only the positive button goes on to onRequestPermissionsResult; the negative
                    // button answers the kept callback directly.
                    public void onClick(DialogInterface dlg, int whichButton) {
                        switch (whichButton) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Positive button; show the permission request.
                                ActivityCompat.requestPermissions(Website617363.this, locationPermissions, 1);
                                return;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // Negative button; deny without requesting permission.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                break;

                            default:
                                break;
                        }
                    }
                };
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website617363.this);
                final String message = getString(R.string.location_permission_request);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, onClickListener);
                builder.setNegativeButton(android.R.string.cancel, onClickListener);
                // Dismissing the dialog without a button, for example with Back, denies the prompt
                // just as Cancel does.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(DialogInterface dialogInterface) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                    }
                });
                builder.create().show();
            }
            else {
                // No explanation needed; request the permission.
                ActivityCompat.requestPermissions(Website617363.this, locationPermissions, 1);
            }
        }
    }

    /**
     * Routes each navigation, tracks the page state for the refresh item and cookies, and recovers
     * from load errors and from loss of the render process.
     */
    final class UrlWebViewClient extends WebViewClient {
        /**
         * Last URL either handed to another app or let through to the WebView; starts empty and is
         * what the about:blank handling goes back to.
         */
        String lastUrl = "";

        /**
         * Acts only when the failing URL is the current page, so failures of other resources with
         * other URLs are ignored. It then blanks the view and, while resumed and not finishing,
         * offers a retry that loads currentUrl again.
         */
        private void showLoadErrorDialog(final WebView webView, final String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                webView.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website617363.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            if (currentUrl != null)
                                webView.loadUrl(currentUrl);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI in lastUrl before launching so a later about:blank can repeat it. Any
         * exception shows the given message, unless the id is 0, and returns false.
         */
        private boolean launchIntent(String action, Uri uri, int errorStringResId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                if (errorStringResId != 0)
                    Toast.makeText(getApplicationContext(), errorStringResId, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Like launchIntent, but the Intent comes from IntentUtils.createIntent for the given
         * scheme and failures always show the generic message.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();

                return false;
            }
        }

        /**
         * Returns true when the URI was dealt with here and the WebView must not load it, false
         * when the WebView should load it. The checks run in order: app links, then tel, sms,
         * mailto, geo, market, vnd.youtube, then external mode, then the internal asset URL,
         * about:blank and the default.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            final String scheme = uri.getScheme();

            final String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website617363.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                lastUrl = uri.toString();
                return true;
            }

            // tel links always open the dialer with ACTION_DIAL, which shows the number without
            // placing the call; this happens even in external mode.
            if ("tel".equals(scheme)) {
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            }

            if (!openLinksExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            }

            // In external mode, web URLs still load in the WebView. Other URIs are converted by
            // IntentFactory.toExternalUri and opened; if no app opens them, only a toast shows and
            // the converted URL is still recorded.
            if (openLinksExternally) {
                String futureLastUrl = null;
                Uri fallbackUri = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        // Let the WebView load http(s) pages itself.
                        return false;
                    }
                    fallbackUri = IntentFactory.toExternalUri(uri);
                    futureLastUrl = fallbackUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), futureLastUrl);
                    }
                    catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = futureLastUrl;
                    return true;
                }
                catch (Exception e) {
                    if (UriUtils.isWebUrl(uri))
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    else if (fallbackUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.getDisplayUrl(fallbackUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = futureLastUrl;
                        return true;
                    }
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                                Toast.LENGTH_SHORT).show();
                    lastUrl = url;
                    return true;
                }
            }

            if ("file:///android_asset/webkit/".equals(url)) {
                // Leave this internal WebView URL to the WebView.
                return false;
            }

            // Instead of showing a blank page, the previous target is taken up again. For example,
            // after a mailto link lastUrl holds that mailto URI, so a following about:blank
            // launches the mail intent again; a plain page URL is loaded in the WebView.
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean restoreAfterAboutBlank = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    restoreAfterAboutBlank = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }

                // Instead of showing about:blank, handle the last URL again if it had a special scheme,
                // or load it in the WebView otherwise.
                if (restoreAfterAboutBlank)
                    handleUrlOverride(view, lastUri);
                else
                    view.loadUrl(lastUrl);
                return true;
            }

            lastUrl = url;
            return false;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Clears the loading flag, collapses the refresh item and flushes cookies to storage once
         * each page finishes.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if (refreshItem != null)
                MenuItemCompat.collapseActionView(refreshItem);
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // Don't try to return to "about:blank" page if we get a Back action.
                view.clearHistory();
            }
        }

        /**
         * about:blank is left out so that, after an error blanks the view, currentUrl still names
         * the failed page for refresh and retry.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!(url.equals("about:blank")))
                currentUrl = url;
            pageLoading = true;
            updateRefreshItem();
        }

        /**
         * Both onReceivedError versions pass the failing URL to showLoadErrorDialog, which ignores
         * URLs other than the current page.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String theFailingUrl) {
            showLoadErrorDialog(view, theFailingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                showLoadErrorDialog(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the system the app handled the lost renderer and should keep
         * running; the destroyed view is set to null so later null checks skip it.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Null or empty URLs are blocked and recorded as lastUrl; any other URL is parsed and
         * routed by handleUrlOverride.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrlOverride(view, uri);
            }
            else {
                lastUrl = url;
                return true; // Don't make any attempt to load a null or empty URL.
            }
        }

        /**
         * On Android N and later the request's Uri goes straight to handleUrlOverride, with no
         * empty-URL check.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl());
        }
    }
}
