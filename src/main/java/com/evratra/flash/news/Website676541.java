/*
 * Hosts one WebView that shows a bundled asset page named in the launching intent, restored saved
 * state, or a configured start URL. ChromeClient answers storage-quota and geolocation prompts,
 * parking a pending geolocation callback in activity fields until onRequestPermissionsResult
 * delivers the answer. PageClient routes navigations by scheme: app links, dial, SMS, mail, map,
 * store and video schemes become intents, and other links load in place or, when openExternally is
 * set, go to outside apps. PageClient also records the last URL it dispatched so that a request
 * for about:blank can replay it. Page start and finish toggle the loading flag and the refresh
 * action view, and a load error on the current page swaps in a blank page and offers a retry
 * dialog. Lifecycle methods pause and resume the WebView and cookie syncing.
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

public class Website676541 extends AndromoActivity {

    /**
     * Chrome callbacks that read geolocationEnabled and write the activity's geoCallback and
     * geoOrigin, which carry a pending location request across the asynchronous permission
     * request.
     */
    final class ChromeClient extends WebChromeClient {

        private ChromeClient() {
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the page's estimate, for example an estimate of 5 MB is
            // answered with a 10 MB quota, whatever the current or total usage.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When geolocation is disabled, every prompt is denied at once and nothing is stored
            // for later.
            if (geolocationEnabled) {
                // The prompt is allowed only when both fine and coarse location are held; if
                // either is missing, the answer waits for the runtime permission flow.
                if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website676541.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        || (android.support.v4.content.ContextCompat.checkSelfPermission(Website676541.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    // we don't have the permission yet
                    geoCallback = callback;
                    // These are stored on the activity because the result arrives later in
                    // onRequestPermissionsResult, which reads them and then clears them.
                    geoOrigin = origin;
                    // If the system says a rationale is due, a dialog explains it first: OK
                    // triggers the same request as the direct path below, and Cancel or dismissal
                    // denies.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website676541.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Website676541.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // we should show a rationale
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 is the value onRequestPermissionsResult
                                        // matches to route the result back to geoCallback.
                                        ActivityCompat.requestPermissions(Website676541.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Denies without clearing geoCallback and geoOrigin, so
                                        // they stay set until the next prompt overwrites them.
                                        geoCallback.invoke(geoOrigin, false, false);
                                    default:
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with Back or an outside tap is treated the
                                // same as Cancel.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(
                                Website676541.this
                        ).setMessage(
                                getString(R.string.location_permission_request)
                        ).setPositiveButton(
                                android.R.string.ok, clickListener
                        ).setNegativeButton(
                                android.R.string.cancel, clickListener
                        ).setOnCancelListener(
                                cancelListener
                        ).create().show();
                    } else {
                        // request the permission
                        ActivityCompat.requestPermissions(Website676541.this, locationPermissions, 1);
                    }
                } else {
                    // Both permissions are already held, so the request is allowed with retain
                    // false, which means the WebView asks again on a later prompt.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Navigation callbacks; lastLoadedUrl is this client's record of the last URL it loaded or
     * sent to another app, and it is used to recover when about:blank is requested.
     */
    final class PageClient extends WebViewClient {

        String lastLoadedUrl = "";
        /**
         * Records the URI before trying, so it is remembered even when no app can open it; returns
         * true only if an activity was started and shows a toast otherwise.
         */
        private boolean launchExternalIntent(final Uri uri, final String scheme) {
            this.lastLoadedUrl = uri.toString();
            try {
                final Intent intent = IntentUtils.createIntent(uri, scheme);
                Website676541.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website676541.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URL itself. Order matters: app links
         * first, then the fixed schemes, then the openExternally branch, then the asset root and
         * about:blank, then everything else.
         */
        private boolean handleUrlOverride(final WebView view, final Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();

            // App links are consumed even when opening fails, so the WebView never tries to render
            // them.
            if (UriUtils.isAppLink(uri)) {
                final boolean ok = IntentUtils.openAppLink(Website676541.this, uri);
                if (!ok) {
                    Toast.makeText(Website676541.this.getApplicationContext(),
                            Website676541.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is converted with toDialUri and sent with ACTION_DIAL, which opens
                // the dialer with the number filled in rather than placing the call.
                launchIntentForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Website676541.this.openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // Mail, map, store and video links each become an ACTION_VIEW intent with their
                // own error message, and each returns true whether or not an app was found.
                launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Website676541.this.openExternally) {
                String urlToOpen = null;
                Uri uriToOpen = null;

                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }

                    uriToOpen = IntentFactory.toExternalUri(uri);
                    urlToOpen = uriToOpen.toString();

                    try {
                        // A missing handler is caught here and only toasts, so the branch still
                        // returns true; other exceptions from the conversion or the launch fall to
                        // the outer catch.
                        IntentUtils.openUrl(view.getContext(), urlToOpen);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Website676541.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = urlToOpen;
                    return true;
                } catch (Exception ex) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(Website676541.this.getApplicationContext(),
                                Website676541.this.getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (uriToOpen != null) {
                        Toast.makeText(Website676541.this.getApplicationContext(),
                                Website676541.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uriToOpen)), Toast.LENGTH_SHORT).show();
                        // Conversion had finished, so the converted URL is what gets recorded.
                        lastLoadedUrl = urlToOpen;
                        return true;
                    } else {
                        Toast.makeText(Website676541.this.getApplicationContext(),
                                Website676541.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                final Uri lastUri = Uri.parse(lastLoadedUrl);
                boolean lastWasProtocol = false;
                if (lastUri != null) {
                    final String lastUriScheme = lastUri.getScheme();
                    lastWasProtocol =
                            "andromo".equals(lastUriScheme)
                                    || "tel".equals(lastUriScheme)
                                    || "mailto".equals(lastUriScheme)
                                    || "geo".equals(lastUriScheme)
                                    || "market".equals(lastUriScheme)
                                    || "vnd.youtube".equals(lastUriScheme)
                                    || "sms".equals(lastUriScheme)
                                    || "smsto".equals(lastUriScheme);
                }

                if (lastWasProtocol) {
                    // None of the listed schemes is about, so this recursive call cannot re-enter
                    // the about:blank branch; its return value is ignored because this branch
                    // always returns true.
                    handleUrlOverride(view, lastUri);
                } else {
                    view.loadUrl(lastLoadedUrl);
                }

                return true;
            } else {
                // Anything unmatched loads in the WebView and becomes the URL to replay.
                lastLoadedUrl = url;
                return false;
            }

        }

        /**
         * Builds a plain intent with the given action and records the URI first; an errMsgResId of
         * 0 suppresses the toast. Every caller here passes a nonzero id and ignores the result.
         */
        private boolean launchIntentForUri(final String action, final Uri uri, final int errMsgResId) {
            lastLoadedUrl = uri.toString();
            try {
                final Intent intent = new Intent(action, uri);
                Website676541.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errMsgResId != 0) {
                    Toast.makeText(Website676541.this.getApplicationContext(), errMsgResId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            return;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag and collapses the refresh action view that
            // startRefreshAnimation expanded.
            Website676541.this.loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Pushes cookies from memory to storage after each page finishes.
            CookieSyncManager.getInstance().sync();


            // about:blank is the placeholder loaded by handleLoadError; clearing history here
            // makes canGoBack false, so Back in onKeyDown leaves the activity instead of returning
            // to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // currentUrl skips the placeholder, so Refresh and Retry target the real page rather
            // than the blank one.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            Website676541.this.loading = true;
            // Before the menu exists, refreshItem is null and nothing animates;
            // onCreateOptionsMenu checks loading to start the animation later.
            Website676541.this.startRefreshAnimation();
        }

        private void handleLoadError(final WebView view, final String url) {
            if ((Website676541.this.currentUrl != null) && Website676541.this.currentUrl.equals(url)) {
                // Loads the blank placeholder in place of the failed page; because onPageStarted
                // ignores about:blank, currentUrl still names the failed page, which is what Retry
                // reloads.
                view.loadUrl("about:blank");
                // The dialog is shown only between onResume and onPause and while the activity is
                // not finishing, so no dialog is built for a window that is leaving or in the
                // background.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                            Website676541.this
                    );
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Callback used on older API levels, which report errors by URL string.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API level N and above, errors also arrive for subresources, so the currentUrl
            // check in handleLoadError is what keeps images and scripts from triggering the
            // dialog.
            final String url = request.getUrl().toString();
            handleLoadError(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys and drops the dead WebView; returning true tells the system the app handled
            // the crash, so the app process is not killed. Other activity code null-checks webView
            // afterwards.
            if (Website676541.this.webView != null) {
                Website676541.this.webView.destroy();
                Website676541.this.webView = null;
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
            // On API level N and above, the request already carries a parsed Uri, so it goes
            // straight to the shared routing.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Null or empty URLs are swallowed and recorded as they are, without reaching
            // Uri.parse.
            if (url == null || url.equals("")) {
                this.lastLoadedUrl = url;
                return true;
            } else {
                return handleUrlOverride(view, Uri.parse(url));
            }
        }
    }

    /**
     * Shared by all instances; isParentReachable delegates to it.
     */
    private static AndromoActivity.ParentChecker parentHelper = new AndromoActivity.ParentChecker();
    int historyIndex = -1;


    WebView webView;
    MenuItem refreshItem;
    /**
     * The pair checked in onGeolocationPermissionsShowPrompt and requested together with code 1.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Last page started other than about:blank; read by handleLoadError, Retry and Refresh.
     */
    private String currentUrl;
    private int lastIndex = -1;
    /**
     * Switches handleUrlOverride between keeping non-web links in the app and handing them to
     * other apps.
     */
    private boolean openExternally = false;
    private boolean loading = false;
    /**
     * True between onResume and onPause; gates the load-error dialog.
     */
    private boolean resumed;
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation request, non-null only while a permission request is outstanding or
     * after a denial from the rationale dialog.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection; a missing method or
     * any failure inside it is silently ignored, and nothing happens once webView is null.
     */
    private void invokeWebViewMethod(final String method) {
        if (webView != null) {
            try {
                WebView.class.getMethod(method).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expands the refresh item's action view to show progress; onPageFinished collapses it.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website676541_activity_title);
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
        // Parent class names come from a string array resource rather than being fixed in code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The string "material" is passed to the shared checker as it stands.
        return parentHelper.isReachable(this, "material");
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
        setToolbarTitle(R.string.Website676541_activity_title);

        // Creates the CookieSyncManager instance that the getInstance calls in onPause, onResume
        // and onPageFinished depend on.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);

        // Both clients are installed before any URL is loaded, so the first navigation already
        // goes through the routing above.
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Web databases are kept under this app's package data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        // Static setting that applies to the whole process, not only this WebView.
        CookieManager.setAcceptFileSchemeCookies(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed http and https content uses the compatibility mode and
            // third-party cookies are accepted for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pages can be pinch-zoomed with on-screen buttons hidden, and use
        // a wide viewport zoomed out to fit.
        webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(this.zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        // Downloads go to other apps: first a view intent with the MIME type, then the bare URL
        // through openUrl, then a toast if neither finds an app.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(Website676541.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Website676541.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String startPage = "";
        final Intent intent = getIntent();
        if (intent != null) {
            startPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if ((startPage != null) && !startPage.equals("")) {
            final String contentUrl = "file:///android_asset/Website676541" + startPage;
            webView.loadUrl(contentUrl);
        } else {
            // Saved WebView state is restored only when no start page was requested; otherwise the
            // configured start URL loads.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website676541_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // The menu may be created after a page has already started loading, so the animation is
        // started here if loading is set.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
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

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back walks back through the WebView's history while it has any; after that, the
        // activity handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Refresh loads currentUrl rather than calling reload because after an error the WebView
        // shows about:blank, and reload would only reload the placeholder.
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }

                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView through reflection, then stops cookie syncing until onResume restarts
        // it.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or with no pending geolocation prompt, go to the base
        // class.
        if ((requestCode != 1) || (geoCallback == null) || (geoOrigin == null)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // we have a request for location permission

            boolean granted = false;
            // Granted only if the array is non-empty and every entry is granted: [GRANTED, DENIED]
            // gives false, and an empty array, as from an interrupted request, also counts as
            // denied.
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            // Answers the page, then clears the pending state so a later result with code 1 and
            // nothing pending goes to the base class.
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors onPause in reverse: resume the WebView, restart cookie syncing, then mark the
        // activity resumed so the error dialog can show.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebView state is saved only while the WebView exists, since it is nulled after the renderer
        // dies.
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
        // Supplies the layout that holds webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }
}
