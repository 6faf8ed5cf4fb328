/*
 * Shows one web page in a WebView and decides, link by link, whether the WebView loads it or
 * another app opens it. The inner WebClient routes each navigation, records the last handled
 * address in lastUrl and the latest non-blank page in homeUrl, and drives the refresh menu item
 * and the error dialog. The inner ChromeClient grows storage quotas and answers location prompts,
 * parking the WebView's callback in pendingLocationCallback and pendingLocationOrigin until a
 * dialog or onRequestPermissionsResult answers it. The lifecycle overrides pause and resume the
 * WebView and cookie syncing, and save and restore its history.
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
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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

public class Website676927 extends AndromoActivity
{
    @SuppressWarnings("UnusedDeclaration")
    int lastRequestCode = -1;

    WebView webView;

    MenuItem refreshItem;

    private int lastErrorCode = -1;

    /**
     * Address of the most recent non-blank page start. Refresh reloads it, and only a load error
     * on this exact address shows the retry dialog.
     */
    private String homeUrl;
    /**
     * While this is false, handleUrl dispatches sms and smsto links itself and skips its
     * external-link branch. When true, every non-web scheme not matched earlier goes to
     * IntentFactory.toExternalUri.
     */
    private boolean opensLinksExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can expand the
     * refresh item if the menu is built while a page is loading.
     */
    private boolean isLoading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and ChromeClient's prompt
     * handling; while false, every location prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide-viewport settings together in
     * onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Set only while a location permission request is outstanding; onRequestPermissionsResult
     * answers and clears it, and ignores results when it or the origin is null.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection. Lookup and call
     * failures are swallowed, leaving the WebView untouched, and nothing happens once webView is
     * null, for example after the render process was lost.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Switches the refresh menu item into its loading state.
     */
    protected final void startRefreshing() {
        // refreshItem stays null until onCreateOptionsMenu runs, so a load that starts earlier is
        // caught up there through isLoading.
        if (refreshItem!= null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website676927_activity_title);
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
        // Delegates to the shared static parentResolver with the "material" key.
        return parentResolver.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    final class ChromeClient extends WebChromeClient{
        /**
         * The quota is set to twice the page's estimate and ignores the current and total usage: a
         * 5 MB estimate gets 10 MB.
         */
        @Override
        public void onExceededDatabaseQuota(final String url, final String databaseIdentifier, long currentQuota, final long estimatedSize, long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
            // Dynamically extend the permitted database size
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both fine and coarse location must already be granted; the origin is then
                // allowed for this prompt only, since the retain flag is false.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website676927.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website676927.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }

                // Stored before any asking so the dialog and the permission result can answer it
                // later; a second prompt that arrives first replaces the earlier pending one.
                pendingLocationCallback = callback;
                pendingLocationOrigin = origin;

                // With no rationale needed for either permission, the system request goes out
                // directly with request code 1, the code onRequestPermissionsResult checks.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(Website676927.this, locationPermissions[0]) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Website676927.this, locationPermissions[1])) {
                    ActivityCompat.requestPermissions(Website676927.this, locationPermissions, 1);
                    return;
                }

                String message = getString(R.string.location_permission_request);

                // OK asks the system for the permissions; Cancel denies the pending origin.
                final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Website676927.this, locationPermissions, 1);
                                break;
                        }
                    }
                };

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website676927.this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button also denies, so the page
                                // is always answered.
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                            }
                        })
                        .create().show();
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes each navigation through handleUrl and tracks page start, finish and errors for the
     * refresh item and the error dialog.
     */
    final class WebClient extends WebViewClient {
        /**
         * Last address this client handled or let load; the about:blank branch of handleUrl
         * returns to it.
         */
        String lastUrl = "";

        /**
         * Records the URI in lastUrl before trying, so even a failed launch is what about:blank
         * returns to. The scheme is passed as the intent action, and any exception shows a toast
         * and returns false.
         */
        private boolean launchExternalIntent(Uri uri, String action) {
            String url = uri.toString();
            lastUrl = url;
            try {
                Intent intent = IntentUtils.createIntent(uri, action);
                startActivity(intent);
                return true;
            }
            catch (Exception ignored) {
            }

            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }

        /**
         * Returns true when the WebView must not load the URI (it was opened elsewhere or handled
         * here) and false to let the WebView load it. Branches are tested in order, so app links
         * and the tel, mailto, geo, market and YouTube schemes are dispatched even when links open
         * externally, while sms and smsto fall through to the external branch in that mode.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // A failed app-link launch only shows a toast; true is still returned so the WebView
            // never loads it.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website676927.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links are converted by UriUtils.toDialUri and opened with ACTION_DIAL, so
                // the dialer shows the number without calling.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!opensLinksExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (opensLinksExternally) {
                // open link externally
                Uri attemptUri = null;
                try {
                    // Web URLs still load inside the WebView in external mode: an https link sets
                    // lastUrl and returns false.
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    // An ActivityNotFoundException from openUrl only toasts, but any other
                    // exception here skips to the fallback toasts below, with attemptUri set if
                    // the conversion succeeded.
                    attemptUri = IntentFactory.toExternalUri(uri);
                    String intentUrl = attemptUri.toString();

                    try {
                        IntentUtils.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException ignored) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = intentUrl;
                    return true;
                } catch (Exception ignored) {
                }

                // Every fallback returns true so the WebView does not load the link; lastUrl
                // becomes the converted URI when there is one, otherwise the original.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else if (attemptUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(attemptUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = attemptUri.toString();
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // let the WebView load this URL itself
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // go back to the last URL, dispatching it again if it used an app scheme
                Uri lastUri = Uri.parse(lastUrl);
                // Schemes in this list are sent back through handleUrl so their app opens again;
                // anything else is reloaded in the WebView with loadUrl.
                boolean handledScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    handledScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (handledScheme) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Plain URLs are recorded and left to the WebView.
                lastUrl = url;
                return false;
            }
        }

        /**
         * Records the URI before launching, like launchExternalIntent. A zero failureMessage
         * suppresses the toast; the callers in handleUrl ignore the result and return true either
         * way.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, @StringRes int failureMessage) {
            String url = uri.toString();
            lastUrl = url;
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception ignored) {
            }

            if (failureMessage != 0) {
                Toast.makeText(getApplicationContext(), failureMessage, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Errors for other URLs, such as page sub-resources, are ignored by the homeUrl
         * comparison. Loading about:blank does not change homeUrl, because onPageStarted skips
         * blank pages, so Retry reloads the failing address.
         */
        private void handleLoadError(final WebView view, String url) {
            // redirect to about blank
            if (homeUrl != null && homeUrl.equals(url)) {
                view.loadUrl("about:blank");

                // The dialog is built only between onResume and onPause and while the activity is
                // not finishing.
                if (isResumed && !isFinishing()) {
                    // display error dialog to the user
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website676927.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (homeUrl != null) {
                                        view.loadUrl(homeUrl);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag and collapses the refresh item that onPageStarted expanded.
            isLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Pushes cookies from this page to storage right away instead of waiting for the next
            // periodic sync.
            CookieSyncManager.getInstance().sync();

            // Clearing history on the blank error page makes canGoBack false, so the back key in
            // onKeyDown leaves the activity instead of returning to the failed page.
            if (url.equals("about:blank")) view.clearHistory();

        }

        /**
         * homeUrl follows every non-blank page start, including later navigations, so refresh
         * reloads the current page rather than the first one.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // reset home url if not blank
            if (!url.equals("about:blank")) homeUrl = url;
            isLoading = true;
            startRefreshing();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older WebView callback used before API 23; it reports the failing URL as a string.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // This callback also fires for sub-resource requests; handleLoadError's homeUrl check
            // filters those out.
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true keeps the app process alive after the renderer dies; the WebView is
         * destroyed and nulled, and the later null checks skip it.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (null != webView) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24+ entry point; the request's URL goes through the same routing as the string
            // variant.
            Uri uri = request.getUrl();
            boolean result = handleUrl(view, uri);
            return result;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }
    }

    /**
     * True between onResume and onPause; handleLoadError reads it before showing its dialog.
     */
    private boolean isResumed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website676927_activity_title);

        // Creates the sync manager that onPageFinished, onPause and onResume later fetch with
        // getInstance.
        CookieSyncManager.createInstance(this);
        webView = findViewById(com.evratra.flash.news.R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases go under the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // allow mixed HTTP/HTTPS content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the WebView allows some HTTP content on HTTPS pages and accepts
            // third-party cookies; earlier levels keep their defaults.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // enable plugins if the API level is above 7
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            //noinspection deprecation
            webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
        }

        // hide the on-screen zoom controls
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        // enable zoom
        webView.getSettings().setSupportZoom(zoomEnabled);

        // use a wide viewport and fit the page on load
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an app that views the URL and MIME type; if none exists,
        // IntentUtils.openUrl is tried, and a toast appears when that fails too.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ignored) {
                    try {
                        IntentUtils.openUrl(webView.getContext(),url);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        Intent intent = getIntent();
        String navigationPage = "";
        if (intent != null) navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        if (navigationPage != null && !navigationPage.equals("")) {
            String navigationUrl = "file:///android_asset/Website676927" + navigationPage;
            webView.loadUrl(navigationUrl);
        }
        else {
            // check state first
            if (savedInstanceState != null) {
                // Restores the history saved by onSaveInstanceState; only a first launch loads the
                // start URL from string resources.
                webView.restoreState(savedInstanceState);
            }
            else {
                webView.loadUrl(getString(R.string.Website676927_webview_content));
            }
        }

        findViewById(com.evratra.flash.news.R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.evratra.flash.news.R.menu.webview_options_menu, menu);
        // If a page began loading before the menu existed, its refresh item is expanded here.
        refreshItem = menu.findItem(com.evratra.flash.news.R.id.refresh);
        if (isLoading) {
            startRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(com.evratra.flash.news.R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first and only reaches the activity when
        // there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == com.evratra.flash.news.R.id.refresh) {
            if (webView != null) {
                // Refresh loads homeUrl, the latest non-blank page; reload is used only before any
                // page has started.
                if (homeUrl != null) {
                    webView.loadUrl(homeUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView by reflection and stops cookie syncing; clearing isResumed stops
        // handleLoadError from showing dialogs in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or arriving when no location prompt is pending, go to
        // the superclass.
        if (requestCode != 1 ||
            pendingLocationCallback == null || pendingLocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Granted only if the result is non-empty and every entry is granted: [GRANTED, DENIED]
        // gives false, and an empty result from an interrupted request also gives false.
        boolean hasPermission = grantResults.length > 0;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }

        pendingLocationCallback.invoke(pendingLocationOrigin, hasPermission, false);

        // Cleared so a later result cannot answer the same prompt twice.
        pendingLocationCallback = null;
        pendingLocationOrigin = null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved WebView history is what onCreate restores when no navigation page is given.
        if (webView != null) {
            webView.saveState(outState);
        }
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

    /**
     * Index 0 is fine and index 1 coarse location; ChromeClient checks both and requests them
     * together.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private static AndromoActivity.ParentChecker parentResolver = new AndromoActivity.ParentChecker();
}
