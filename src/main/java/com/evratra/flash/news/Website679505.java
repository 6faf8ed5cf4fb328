/*
 * Runs one WebView screen that loads a page chosen by an intent extra, restored saved state, or a
 * default page from string resources, and configures it for JavaScript, storage, cookies and zoom.
 * NavigationClient vets every navigation through handleUrlLoading: web pages load in place, while
 * phone, SMS, mail, map, store and video links, and other non-web links when externalHandling is
 * set, are passed to other apps by intent, with lastUrl recording the latest target. currentUrl,
 * written in onPageStarted, is what the refresh item and the retry dialog reload. ChromeClient,
 * onRequestPermissionsResult and the geoCallback/geoOrigin fields together answer a page's
 * location request, possibly only after the runtime permission reply arrives. Pause and resume are
 * forwarded to the WebView by reflection, along with starting and stopping cookie syncing.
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
import android.support.v4.content.ContextCompat;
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

/**
 * Screen built on the shared base activity, whose overridden hooks below supply the layout,
 * toolbar choice, analytics labels and parent-navigation checks.
 */
public class Website679505 extends AndromoActivity {

    /**
     * Answers two WebView requests: storage quota growth, and a page's request for the device
     * location.
     */
    final class ChromeClient extends WebChromeClient {

        /**
         * @see android.webkit.WebChromeClient#onExceededDatabaseQuota(java.lang.String, java.lang.String,
         *                                                              long, long, long,
         *                                                              android.webkit.WebStorage.QuotaUpdater)
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the page's estimate, and the current and total usage are
            // ignored; an estimate of 4,000,000 bytes gives a quota of 8,000,000.
            quotaUpdater.updateQuota(estimatedSize * 2);

        }

        /**
         * @see android.webkit.WebChromeClient#onGeolocationPermissionsShowPrompt(java.lang.String,
         *                                                                        android.webkit.GeolocationPermissions.Callback)
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When the screen has geolocation off, the origin is denied at once, and retain=false
            // means the choice is not remembered, so a later request asks again.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // grant only when both location permissions are held
            if (ContextCompat.checkSelfPermission(Website679505.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website679505.this, Manifest
                    .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Both permissions are already held, so the origin is allowed straight away
                // without remembering the decision.
                callback.invoke(origin, true, false);
            } else {
                // The callback and origin are kept in fields so the dialog listeners or
                // onRequestPermissionsResult can answer later; a second request before that answer
                // overwrites them, so only the latest origin is answered.
                geoCallback = callback;
                geoOrigin = origin;

                // When no rationale is needed for either permission, the system prompt is shown
                // directly; request code 1 is the value onRequestPermissionsResult checks for.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        Website679505.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                        Website679505.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(Website679505.this, locationPermissions, 1);
                } else {
                    // One listener serves both dialog buttons: Cancel denies the stored origin,
                    // while OK goes on to the system permission prompt, whose reply arrives in
                    // onRequestPermissionsResult.
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website679505.this, locationPermissions, 1);
                                    break;
                            }
                        }
                    };

                    String message = getString(R.string.location_permission_request);

                    // Dismissing the dialog with back or an outside tap counts as a denial, so the
                    // page's request still gets an answer.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    };


                    // The rationale dialog uses the platform OK/Cancel labels and the same click
                    // listener for both buttons, which tells them apart by the which value.
                    new android.support.v7.app.AlertDialog.Builder(Website679505.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                }
            }
        }
    }

    /**
     * Simple client to handle navigation inside webview.
     */
    final class NavigationClient extends WebViewClient {

        /**
         * Last URL the client acted on, whether loaded in place or handed to another app; an
         * about:blank navigation replays it. It starts empty and may become null when a null URL
         * reaches the string overload.
         */
        String lastUrl = "";

        /**
         * Errors for any other URL, such as a failing image or script, are ignored because only a
         * failure of currentUrl passes the check; the failed page is then replaced by about:blank.
         */
        private void showRetryDialog(final WebView view, final String failedUrl) {
            // show retry dialog only when the current page failed
            if (currentUrl != null && currentUrl.equals(failedUrl)) {
                // block original URL loading
                view.loadUrl("about:blank");
                // The dialog is built only while the activity is in the foreground and not
                // closing, so no dialog is attached to a screen the user has left.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder
                            (Website679505.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    // Retry reloads currentUrl, which still holds the failed address because
                    // onPageStarted skips about:blank.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    android.support.v7.app.AlertDialog d = builder.create();
                    d.show();
                }
            }
        }

        /**
         * lastUrl is written before the attempt, so it changes even when no app can take the link;
         * any exception from building or starting the intent becomes a toast and a false result.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * An errorStringRes of 0 means the failure is silent: no toast, just a false result.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int errorStringRes) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorStringRes != 0) {
                    Toast.makeText(getApplicationContext(), errorStringRes, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Central routing decision shared by both shouldOverrideUrlLoading overloads: true means
         * the WebView must not load the URL itself, false lets it load. The checks run in order,
         * so app links win over scheme rules, the fixed schemes win over the externalHandling
         * branch, and the asset and about:blank special cases are only reached when
         * externalHandling is off.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // App links are always consumed, whether or not IntentUtils manages to open them; a
            // failure only adds a toast naming the display form of the link.
            if (UriUtils.isAppLink(uri)) {
                boolean launched = IntentUtils.openAppLink(Website679505.this, uri);
                if (!launched) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast
                            .LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Uri phoneNumber = UriUtils.toDialUri(uri);
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(phoneNumber, 5432), R.string.dialer_not_available);
                return true;

            } else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;

            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if (externalHandling) {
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
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUrl;
                    return true;

                } catch (Exception e) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast
                                .LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast
                                .LENGTH_SHORT).show();
                        lastUrl = intentUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast
                                .LENGTH_SHORT).show();
                    }
                }

                // Reached after a failure in the external branch that did not return earlier; the
                // original URL is recorded and the load is still blocked.
                lastUrl = url;
                return true;

            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;

            } else if ("about:blank".equalsIgnoreCase(url)) {
                uri = Uri.parse(lastUrl);
                if (uri != null) {
                    scheme = uri.getScheme();
                    boolean handled = "andromo".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme)
                            || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                    if (handled) {
                        handleUrlLoading(view, uri);
                        return true;
                    }
                }
                // The load is started by hand, so true is returned to stop the WebView also
                // loading the blank page.
                view.loadUrl(lastUrl);
                return true;

            } else {
                // Any remaining URL, such as an ordinary http page when externalHandling is off,
                // is recorded and loaded in place.
                lastUrl = url;
                return false;
            }
        }

        /**
         * @see android.webkit.WebViewClient#onLoadResource(android.webkit.WebView, java.lang.String)
         */
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Called when webview is finished loading
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag and collapses the refresh indicator that
            // showLoadingIndicator expanded, then flushes cookies to storage.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history on the blank placeholder leaves canGoBack false, so the back key in
            // onKeyDown leaves the screen instead of returning to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {

            // remember the page being loaded, ignoring blank pages
            if (!url.equals("about:blank")) {
                // Blank pages are skipped so that currentUrl keeps the address that failed, which
                // Retry and the refresh item load again.
                currentUrl = url;
            }

            loading = true;
            showLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback with only a URL string; like the request-based overload below,
            // it defers to showRetryDialog, whose currentUrl check filters out errors from other
            // resources.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * @param view      The WebView that is initiating the callback.
         * @param detail    the reason the render process gone.
         * @return          True if the host application handled the situation that process has exited, otherwise, application
         *                  will crash if render process crashed, or be killed if render process was killed by the system.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After the render process dies, the view is destroyed and the field cleared;
            // returning true keeps the app alive, and every later use of webView here checks for
            // null.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, java.lang.String)
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based overload used on newer platforms; both overloads route through
            // handleUrlLoading, so their behaviour matches.
            Uri uri = request.getUrl();
            return handleUrlLoading(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A null or empty URL is consumed without loading anything, and lastUrl takes that
            // value.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrlLoading(view, uri);

            } else {
                lastUrl = url;
                return true;
            }
        }
    }

    /**
     * Both location permissions, requested together from the direct request and from the rationale
     * dialog.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
            .ACCESS_COARSE_LOCATION};

    /**
     * Single static checker shared by every instance, used by isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * The WebView.
     */
    WebView webView;
    /**
     * Reference to the refresh menu item.
     */
    MenuItem refreshItem;

    /**
     * The window color.
     */
    int windowColor = -1;

    private int savedIndex = -1;

    /**
     * Whether non-web links are handed to external apps.
     */
    private boolean externalHandling = false;
    /**
     * Flag to denote whether the webview is loading something.
     */
    private boolean loading = false;
    /**
     * Geolocation enabled.
     */
    private boolean geolocationEnabled = false;
    /**
     * Is screen pinch/zoom enabled?
     */
    private boolean zoomEnabled = true;

    /**
     * Callback for geolocation
     */
    private GeolocationPermissions.Callback geoCallback = null;

    /**
     * Origin for geolocation
     */
    private String geoOrigin = null;

    /**
     * Current URL, only set by the page load callbacks.
     */
    private String currentUrl;

    /**
     * Is the activity resumed?
     */
    private boolean resumed;

    /**
     * Calls the public no-argument WebView method with the given name by reflection; missing
     * methods and reflection failures are ignored, and nothing happens once webView has been
     * cleared.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
                // method not available; ignore
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                // ignore
            }
        }
    }

    /**
     * Show loading indicator, if available.
     */
    protected final void showLoadingIndicator() {
        // Nothing is shown until onCreateOptionsMenu has set refreshItem; that method replays the
        // indicator if a load is already running.
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#getActivityTitleForAnalytics()
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website679505_activity_title);
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#getActivityTypeForAnalytics()
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#getHandleCustomWindowColor()
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#getParentClassNamesArray()
     */
    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from an array resource, so they can change without code
        // edits.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#isDetailActivity()
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#isParentReachable()
     */
    @Override
    protected boolean isParentReachable() {
        // Reachability is decided by the shared checker for this activity with the "material"
        // argument.
        return parentChecker.isReachable(this, "material");
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#isToolbarEnabled()
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        // -1 marks an unresolved color, so the theme color is looked up only when no value was set
        // beforehand.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website679505_activity_title);

        // set up the screen elements
        CookieSyncManager.createInstance(this);

        // The view comes from the layout that setContentView() below supplies, so that layout must
        // include webView1.
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // The WebView setting is enabled only together with the flag; ChromeClient checks the same
        // flag before answering location requests.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new NavigationClient());

        // grab the URL
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be missing, giving null, which the check before loading treats the
            // same as an empty string.
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // enable database
        webView.getSettings().setDatabaseEnabled(true);
        // Web database files go in the app's own databases directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        // enable DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        // allow cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // CookieManager is a process-wide singleton, so this returns the same instance configured
        // just above.
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptFileSchemeCookies(true);

        // allow mixed content and third-party cookies on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure content load on secure pages, and third-party
            // cookies are enabled for this view; both calls need Lollipop or later.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // enable plugins
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // Plugin support is turned on only for API levels above Eclair MR1.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled drives pinch zoom, overview mode and wide viewport together, while the
        // on-screen zoom buttons stay hidden in every case.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);

        // disable on-screen zoom buttons
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to an app that can view the MIME type; failing that the URL is
        // opened generally, and if that also fails a toast is shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        if (navigationPage != null && !navigationPage.equals("")) {
            // extract URL to be loaded
            String loadUrl = "file:///android_asset/Website679505".concat(navigationPage);

            webView.loadUrl(loadUrl);

        } else {
            // check for resume state
            if (savedInstanceBundle != null) {
                // Restores the history saved by onSaveInstanceState when the screen is recreated
                // without an explicit page.
                webView.restoreState(savedInstanceBundle);
            } else {
                // no previous state and no URL -- load default home page
                webView.loadUrl(getString(R.string.Website679505_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        // Ad loading starts here and is started again in onDelayedAdLoad.
        AdLoader.load(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The refresh item is known only once the menu exists; if a page began loading earlier,
        // its indicator is expanded now.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    /**
     * On destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history, and only leaves the screen when
        // there is none or the view has been destroyed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // currentUrl is loaded in preference to reload() because after the retry dialog
                // the view shows about:blank, and reloading that would not fetch the failed page
                // again.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * on Pause
     */
    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and cookie syncing stopped, and resumed is cleared so
        // showRetryDialog does not open dialogs while in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending location callback is handled here; anything else goes
        // to the base class.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean granted = false;
        // Permission counts as granted only when the results are non-empty and every one is
        // granted: [GRANTED, DENIED] gives false, and an empty array from an interrupted request
        // also denies.
        if (grantResults.length > 0) {
            granted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        geoCallback.invoke(geoOrigin, granted, false);
        // The pending callback and origin are cleared after answering, so a later result cannot
        // answer the same request twice.
        geoCallback = null;
        geoOrigin = null;
    }

    /**
     * on Resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // resume webview as necessary
        invokeWebViewMethod("onResume");
        // Cookie syncing resumes, and resumed is set so a failing page can show its retry dialog
        // again.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * Save state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // WebView history is saved into the same bundle that onCreate passes to restoreState.
            webView.saveState(outState);
        }
    }

    /**
     * on start
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * On Stop
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * @see com.evratra.flash.news.AndromoActivity#setContentView()
     */
    @Override
    protected void setContentView() {
        // Supplies the layout that holds webView1 and the ad container used in onCreate.
        setContentView(R.layout.webview_main);
    }
}
