/*
 * Hosts one WebView screen that loads either a sub-page from the bundled asset folder named by an
 * intent extra, a restored view state, or a default URL resource, and configures scripting,
 * storage, cookies and zoom first. PageClient decides for each navigation whether the WebView
 * loads it or it becomes an external intent. It records the last handled URL in its lastUrl field
 * to recover from about:blank, and records the main page URL in the activity's currentUrl field,
 * which the refresh menu and the connection-error dialog reload. ChromeClient answers geolocation
 * prompts and parks the pending callback and origin in activity fields that
 * onRequestPermissionsResult later consumes. Lifecycle methods pause and resume the WebView and
 * cookie syncing, and set the resumed flag that decides whether an error dialog may appear.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website645479 extends AndromoActivity {
    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable asks
     * it with the "material" key.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    WebView webView;
    MenuItem refreshItem;
    private String currentUrl;
    private boolean resumed;
    /**
     * -1 means the colour is not resolved yet, so onCreate resolves it once from the theme.
     */
    int themeColor = -1;
    private int pendingIndex = -1;
    final static String NAVIGATION_PAGE = "com.evratra.flash.news.NAVIGATION_PAGE";
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it because the menu
     * can be built after a load has already begun.
     */
    private boolean loading = false;

    /**
     * Reads the parent class names from a string-array resource.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /*
     * Properties of this activity.
     */
    private boolean geolocationEnabled = false; /* Enable geolocation */
    /**
     * One switch drives the built-in zoom, zoom support, overview mode and wide viewport settings
     * in onCreate.
     */
    private boolean zoomEnabled = true; /* Enable zoom controls */

    /*
     * Activity lifecycle code.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website645479_activity_title);

        // The sync manager must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
        // The id comes from the webview_main layout set in setContentView() below; if the view is
        // absent, webView is null and the settings calls that follow throw.
        webView = findViewById(R.id.webView1);

        // Configure WebView settings
        webView.setWebChromeClient(new ChromeClient());
        // Only turned on when the flag is set; ChromeClient checks the same flag again before
        // granting any prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        // Both clients are installed before any loadUrl call, so the very first navigation already
        // passes through PageClient.
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points web databases at the app's own databases directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies exist only from API 21, hence the version
        // guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            // Enable plugin support
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays on when zoomEnabled is true, but the on-screen zoom buttons stay
        // hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Handle file downloads
        webView.setDownloadListener(new DownloadListener() {
            // Downloads are never saved by the WebView; the URL and MIME type go to a view intent,
            // then to IntentUtils.openUrl if no app matches, and only then to a toast.
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException ex) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (android.content.ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Load URL from NAVIGATION_PAGE, if defined
        String navPage = "";
        // getStringExtra returns null when the extra is absent, which is why the check below tests
        // both null and empty.
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            navPage = launchIntent.getStringExtra(NAVIGATION_PAGE);
        }

        // Order of choice: a non-empty extra wins, then a saved state, then the default URL
        // resource.
        if (navPage == null || navPage.equals("")) {
            // Restore webView state, if available
            if (savedInstanceState != null) {
                // Works only because onSaveInstanceState wrote the WebView state into this same
                // bundle.
                webView.restoreState(savedInstanceState);
            } else {
                // Nothing to restore, load from the default URL
                webView.loadUrl(getString(R.string.Website645479_webview_content));
            }
        } else {
            //  Load specified sub-page from Assets
            String url = "file:///android_asset/Website645479" + navPage;
            // Guards against extras that climb out of the folder, e.g. "/../other.html" normalizes
            // to "/android_asset/other.html", fails the check, and the default URL loads instead.
            if (isInsideAssetFolder(url)) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(getString(R.string.Website645479_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    /**
     * Supplies the layout holding webView1 and contentAdLayout, which onCreate looks up.
     */
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Reduces the URL to its path, turns backslashes into slashes, removes "." and ".." segments
     * with java.net.URI.normalize, and then requires the result to be exactly the base folder or
     * to start with the base plus "/". A null path or an unparsable path gives false.
     */
    private static boolean isInsideAssetFolder(String url) {
        String base = "/android_asset/Website645479";
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        try {
            String normalized = new java.net.URI(null, null, path.replace('\\', '/'), null).normalize().getPath();
            // The trailing "/" keeps a sibling such as "/android_asset/Website645479Extra" from
            // passing as a prefix match.
            return normalized != null && (normalized.equals(base) || normalized.startsWith(base + "/"));
        } catch (java.net.URISyntaxException ex) {
            return false;
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Repeats the ad layout lookup and ad load done at the end of onCreate.
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause is looked up by name; a null webView, a missing method or a failed call
        // is silently skipped.
        callWebViewMethod("onPause");
        // Paired with startSync in onResume, so cookies sync only while the screen is in the
        // foreground.
        CookieSyncManager.getInstance().stopSync();
        // Read by handleLoadError, which shows no dialog while the activity is paused.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // webView can be null here after onRenderProcessGone has destroyed it.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back first walks the WebView history; only when there is nothing to go back to does the
        // activity handle the key.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * Chrome client, handles database quota requests and geolocation permission prompts.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String dbName,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, e.g. an estimate of 5 MB gives a 10 MB quota; the
            // current and total quotas are not used.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Three outcomes: the feature is off so access is denied, both location permissions
            // are held so access is allowed, or the prompt is parked and a runtime request starts.
            // The final false passed to invoke means the answer is not remembered.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(Website645479.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website645479.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            } else {
                // Kept in activity fields so onRequestPermissionsResult can answer later; a second
                // prompt before then replaces the first.
                geoCallback = callback;
                geoOrigin = origin;
            }
            // A rationale dialog appears only when the system asks for one; OK starts the request,
            // Cancel or dismissing the dialog denies the origin.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Website645479.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Website645479.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = getString(R.string.location_permission_request);

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Request code 1 must match the check in
                                // onRequestPermissionsResult or the parked callback is never
                                // answered.
                                ActivityCompat.requestPermissions(Website645479.this, locationPermissions, 1);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                geoCallback.invoke(geoOrigin, false, false);
                                break;
                        }
                    }
                };
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        geoCallback.invoke(geoOrigin, false, false);
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(Website645479.this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .setOnCancelListener(onCancelListener)
                        .create()
                        .show();
            } else {
                ActivityCompat.requestPermissions(Website645479.this, locationPermissions, 1);
            }
        }
    }

    /*
     * WebView client, manages links that launch external apps and handles special
     * URI schemes to create various kinds of intents.
     */
    final class PageClient extends WebViewClient {
        /**
         * The most recent URL this client handled or let load; the about:blank branch uses it to
         * redo or reload that navigation.
         */
        String lastUrl = "";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            // Overload used on API levels below 24; both overloads end in shouldOverrideUri.
            return shouldOverrideUri(view, Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUri(view, request.getUrl());
        }

        /**
         * Returns true when the navigation is handled here so the WebView does not load it, false
         * to let it load. Checks run in order: app links, the scheme table, the openExternally
         * branch, the internal asset URL, about:blank, and finally a plain page load.
         */
        private boolean shouldOverrideUri(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // Check for links that start this or another app so they can be handled natively.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website645479.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }


            // The URI is turned into a dial URI and sent with ACTION_DIAL, which opens the dialer
            // without placing the call.
            if ("tel".equals(scheme)) {
                startIntentSafely(
                        Intent.ACTION_DIAL,
                        IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available
                );
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentSafely(
                        Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured
                );
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentSafely(
                        Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location
                );
                return true;
            } else if ("market".equals(scheme)) {
                startIntentSafely(
                        Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link
                );
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentSafely(
                        Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5383),
                        R.string.no_app_found_to_open_url
                );
                return true;
            } else if (openExternally) {
                Uri intentUri = null;
                String intentUrl = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    intentUri = IntentFactory.toExternalUri(uri);
                    intentUrl = intentUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), intentUrl);
                    } catch (android.content.ActivityNotFoundException ex) {
                        // Toast that an app to open the URL was not found.
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUrl;
                    return true;
                } catch (Exception ex) {
                    // On failure the toast names the original URI, or the converted one if
                    // conversion succeeded, and the navigation is still consumed.
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                                Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = intentUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.getDisplayUrl(uri)),
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            }

            // Ignore internal Android references (can occur from URL parsing)
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }

            // Discard internal URIs and restore the last url
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean isKnownScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    isKnownScheme =
                            ("andromo".equals(lastScheme) ||
                                    "tel".equals(lastScheme) ||
                                    "mailto".equals(lastScheme) ||
                                    "geo".equals(lastScheme) ||
                                    "market".equals(lastScheme) ||
                                    "vnd.youtube".equals(lastScheme) ||
                                    "sms".equals(lastScheme) ||
                                    "smsto".equals(lastScheme)
                            );
                }
                if (isKnownScheme) {
                    shouldOverrideUri(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // Do not handle the URL internally
            lastUrl = url;
            return false;
        }

        /**
         * Sets lastUrl before launching so a later about:blank recovery re-dispatches the SMS
         * link; any launch failure ends in a generic toast.
         */
        private boolean openExternalUri(Uri uri, String schemeForToastMessage) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, schemeForToastMessage);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                // Toast that an app to open the URL was not found.
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Records the target URI in lastUrl, then starts the intent; a message id of 0 suppresses
         * the toast. Callers ignore the returned result.
         */
        private boolean startIntentSafely(String intentAction, Uri intentUri, int errorMessageResourceId) {
            lastUrl = intentUri.toString();
            try {
                Intent intent = new Intent(intentAction, intentUri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                // Toast that an app to open the URL was not found
                if (errorMessageResourceId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        /**
         * Reacts only when the failing URL is the main page in currentUrl, so failed sub-resources
         * are ignored. It swaps in about:blank to hide the error page, and shows the dialog only
         * while resumed and not finishing; Retry loads currentUrl again.
         */
        private void handleLoadError(final WebView view, String url) {
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website645479.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    }
                    );
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }
                    );
                    android.support.v7.app.AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set current page url so we know what to reload
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            updateRefreshItem();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                // Collapsing the action view ends the progress display that updateRefreshItem
                // began.
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Flushes cookies after every completed page.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clears the back stack once the blank page is shown, so the back key does not
                // step back into the failed page.
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * While false, SMS links open directly and the generic external branch of shouldOverrideUri
     * never runs.
     */
    private boolean openExternally = false;

    /**
     * The same pair is requested from both the rationale dialog and the direct request path.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private android.webkit.GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Access is granted only if results are non-empty and every one is granted; an empty
        // array, as from an interrupted request, denies it. The parked callback is answered once
        // and then cleared.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean granted = false;
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);

        // A load may have started before the menu existed, so the progress display is applied
        // late.
        if (loading) {
            updateRefreshItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Expanding the refresh item's action view shows loading progress until onPageFinished
     * collapses it.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Loads currentUrl instead of reloading, so after an error has left the view on
        // about:blank, Refresh returns to the real page; reload is used only when no page has
        // started yet.
        if (id == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls a no-argument WebView method by name through reflection and swallows lookup and
     * invocation failures.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                final Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // Reports the same title string resource that onCreate puts on the toolbar.
        return getString(R.string.Website645479_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }
}
