/*
 * Shows a configured web page or a packaged asset page in a WebView and sends links the WebView
 * should not load to other apps. onCreate configures the WebView and installs two clients.
 * UrlLoadingWebViewClient decides for each navigation whether the WebView loads the URL or an
 * intent is launched. GeoChromeClient answers geolocation prompts. The clients share activity
 * fields: pageUrl holds the last real page for refresh and retry, isLoading and refreshMenuItem
 * drive the loading indicator, and pendingGeoCallback with pendingGeoOrigin carry a geolocation
 * request across the runtime permission dialog to onRequestPermissionsResult.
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

public class Website676926 extends AndromoActivity {

    /**
     * Request code passed to requestPermissions for the location pair; onRequestPermissionsResult
     * treats only results with this code as answers to a pending geolocation prompt.
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;

    /**
     * Both location permissions are requested together, and a prompt is allowed without asking
     * only when both are already granted.
     */
    private final static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                                                                Manifest.permission.ACCESS_COARSE_LOCATION };

    WebView webView;

    int pendingCode = -1;

    /**
     * Set in onResume and cleared in onPause; showNoConnectionDialog checks it so the retry dialog
     * is only built while the activity is in the foreground.
     */
    private boolean isResumed;

    private int lastRequestCode = -1;

    /**
     * When false, sms and smsto links go straight to an intent and the generic external-scheme
     * branch of handleUrl is skipped; when true, those links fall through to that branch, which
     * lets web URLs load and converts any other scheme to an external URI.
     */
    private boolean handleExternalSchemes = false;

    /**
     * True between onPageStarted and onPageFinished; lets onCreateOptionsMenu show the loading
     * indicator when a load began before the menu existed.
     */
    private boolean isLoading = false;

    /**
     * While false, onCreate leaves WebView geolocation off and GeoChromeClient denies every
     * geolocation prompt at once.
     */
    private boolean geolocationEnabled = false;

    /**
     * Read once in onCreate for pinch zoom, overview mode and wide viewport; changing it later
     * does not reconfigure an existing WebView.
     */
    private boolean zoomEnabled = true;

    MenuItem refreshMenuItem;

    /**
     * Set together by GeoChromeClient before asking for location permission and consumed by
     * onRequestPermissionsResult, which answers the WebView and clears both.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * URL of the last page that started loading, never about:blank; refresh and the Retry button
     * reload it, so after an error has replaced the page with about:blank they still return to the
     * failed address.
     */
    private String pageUrl;

    private static AndromoActivity.ParentChecker andromoHelper = new AndromoActivity.ParentChecker();

    @Override
    protected boolean isParentReachable() {
        return andromoHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /* Activity Life-cycle Methods */

    private static boolean isAssetPageUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"file".equals(uri.getScheme())) {
            return false;
        }
        for (String segment : uri.getPathSegments()) {
            for (String part : segment.split("[\\\\/]")) {
                if ("..".equals(part)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Calls a public no-argument WebView method by name through reflection for the pause and
     * resume hooks. Does nothing once webView is null, as after onRenderProcessGone discarded it,
     * and swallows lookup and invocation failures so the lifecycle callback still completes.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // ignore
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Website676926_activity_title);

        // The sync manager must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(Website676926.this);

        webView = findViewById(R.id.webView1);

        // Installed before any page loads so geolocation and database quota requests reach
        // GeoChromeClient.
        webView.setWebChromeClient(new GeoChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new UrlLoadingWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are kept under the app's own databases directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, such as
            // images, instead of blocking all mixed content.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Support zooming
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // On-screen zoom buttons stay hidden even when zoomEnabled turns on pinch zoom.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to other apps. First a viewer for the URL and its MIME type is
        // tried, then a generic URL open, and only if both find no activity is a toast shown; the
        // WebView itself does not save the file.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Create intent to view downloaded file
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                // Attempt intent and fall back to opening the URL if no viewer is found
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Load the navigation page from assets if one was passed,
        // otherwise restore saved state or load the configured content
        String page = "";
        // The navigation page extra takes precedence over saved state: when it is present a fresh
        // asset page loads and any saved WebView state is ignored.
        Intent i = getIntent();
        if (i != null) {
            page = i.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        // A missing or empty extra means the default content. Saved state restores the history
        // after recreation; otherwise the configured URL loads.
        if (page == null || page.equals("")) {
            page = getString(R.string.Website676926_webview_content);
            // If saved state is available, restore it
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(page);
            }
        } else {
            page = "file:///android_asset/Website676926" + page;
            // A result that is not a file URL or contains a ".." part is replaced by the
            // configured content instead of being loaded.
            if (!isAssetPageUrl(page)) {
                page = getString(R.string.Website676926_webview_content);
            }
            webView.loadUrl(page);
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can expand and collapse this item's action view while
        // loading.
        refreshMenuItem = menu.findItem(R.id.refresh);
        // onPageStarted can fire before the menu exists, so an already running load gets its
        // indicator here.
        if (isLoading) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handle item selection
        switch (menuItem.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // pageUrl is preferred over reload because after a connection error the
                    // WebView shows about:blank, and reload would only reload that blank page.
                    if (pageUrl != null) {
                        webView.loadUrl(pageUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView and stops cookie syncing; clearing isResumed keeps the
        // retry dialog from being shown while paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Any result other than a location request with a stored callback goes to the superclass,
        // so unrelated permission results are not consumed here.
        if (requestCode != PERMISSION_REQUEST_CODE_LOCATION || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // This block is after return from request for Location permission
            boolean granted = false;
            // If request is cancelled, the result arrays are empty
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            // The last argument false tells WebView not to remember the decision, so the origin is
            // asked again on its next request.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // With both fields cleared, a repeated result for this code falls through to the
            // superclass.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirror of onPause: resumes the WebView, restarts cookie syncing and allows error dialogs
        // again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.isResumed = true;
    }

    // Save state of Webview (if exists)
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebView state is saved too; onCreate restores it when no navigation page is passed.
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

    /* Protected and Private Methods */

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website676926_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Expanding the refresh item's action view is the loading indicator, and onPageFinished
     * collapses it. Does nothing before the options menu has been created.
     */
    protected final void updateRefreshItem() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /* Class extensions */

    final class UrlLoadingWebViewClient extends WebViewClient {

        /**
         * Last URL sent to the WebView or to another app. When navigation lands on about:blank,
         * handleUrl replays it: schemes it routes to other apps are launched again, and anything
         * else is loaded in the WebView.
         */
        String lastUrl = "";

        /**
         * Reacts only to errors for the main page; a failing subresource has a URL different from
         * pageUrl and is ignored. The page is replaced by about:blank even in the background, but
         * the dialog is only built while resumed and not finishing. Retry reloads pageUrl, which
         * onPageStarted kept from being overwritten by about:blank, and Cancel leaves the blank
         * page.
         */
        private void showNoConnectionDialog(final WebView view, String failingUrl) {
            if (pageUrl == null || (!pageUrl.equals(failingUrl))) {
                return;
            }
            view.loadUrl("about:blank");

            if (!isResumed || isFinishing()) {
                return;
            }

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website676926.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                    if (pageUrl != null) {
                        view.loadUrl(pageUrl);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * Records the URI as lastUrl before trying, builds an intent through IntentUtils for the
         * given scheme and starts it. Any exception while building or starting shows a toast and
         * returns false; handleUrl ignores this result and still reports the URL as handled.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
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
         * Decides one navigation: true means the URL was handled here or dropped and the WebView
         * must not load it, false lets the WebView load it. The checks run in a fixed order, so
         * app links come before every scheme test, and tel, mailto, geo, market and vnd.youtube go
         * to intents even when handleExternalSchemes is set. Example: a tel link opens the dialer
         * with ACTION_DIAL, while an ordinary https page with handleExternalSchemes false reaches
         * the last branch, is stored in lastUrl and returns false.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                lastUrl = uri.toString();
                if (!IntentUtils.openAppLink(Website676926.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
                    .show();
                }
                return true;
            } else if ("tel".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternalSchemes) {
                Uri intentUri = null;
                try {
                    // Web URLs are left to the WebView even when external schemes are handled.
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = uriString;
                        return false;
                    }
                    // Any other scheme is converted to an external URI and opened outside the
                    // WebView; a missing handler only shows a toast, and the URL still counts as
                    // handled.
                    intentUri = IntentFactory.toExternalUri(uri);
                    uriString = intentUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), uriString);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = uriString;
                    return true;
                } catch (Exception e) {
                    // Failures are reported with the best display form available, and every path
                    // through this handler returns true, so the WebView never loads the failing
                    // URL.
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                                Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils
                                        .getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils
                                        .getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                        return true;
                    }
                    lastUrl = uriString;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                // Returning to a blank page: replay the last handled URL
                Uri lastUri = Uri.parse(lastUrl);
                // Schemes that handleUrl routes to other apps are replayed through handleUrl, so
                // returning to a blank page after a mailto link reopens the mail intent; for any
                // other scheme lastUrl is loaded into the WebView again.
                String lastScheme = (lastUri == null) ? null : lastUri.getScheme();
                boolean handledScheme = (
                        ("andromo".equals(lastScheme)) ||
                        ("tel".equals(lastScheme)) ||
                        ("mailto".equals(lastScheme)) ||
                        ("geo".equals(lastScheme)) ||
                        ("market".equals(lastScheme)) ||
                        ("vnd.youtube".equals(lastScheme)) ||
                        ("sms".equals(lastScheme)) ||
                        ("smsto".equals(lastScheme))
                );
                if (handledScheme) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                // Returning true keeps the WebView from navigating to about:blank itself.
                return true;
            } else {
                // Let WebView handle it normally
                lastUrl = uriString;
                return false;
            }
        }

        /**
         * Stores the URI as lastUrl, then starts a plain intent for the action. If starting fails,
         * the given string resource is toasted, with 0 meaning no message, and false is returned.
         */
        private boolean launchActivityForAction(String action, Uri uri, int errorMessageRes) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageRes != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageRes, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded in lastUrl and the WebView is told not to load it.
            if ((url == null) || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Newer platforms call this variant; both variants end in handleUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading flag, collapses the indicator and flushes cookies to storage.
            isLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();

            // On the blank error page the history is cleared, so the back key leaves the activity
            // instead of stepping into earlier entries.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so pageUrl keeps the real address for Retry and refresh.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            isLoading = true;
            updateRefreshItem();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            // Both error callbacks go to showNoConnectionDialog, which filters out subresource
            // failures by comparing the URL with pageUrl.
            showNoConnectionDialog(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showNoConnectionDialog(view, request.getUrl().toString());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // WebView has crashed; discard it
            if (webView != null) {
                // The crashed WebView is destroyed and the field nulled; the null checks in
                // invokeWebViewMethod, onKeyDown, the refresh handler and onSaveInstanceState then
                // skip it. Returning true tells the system the crash was handled, so the app
                // process is not killed.
                webView.destroy();
                webView = null;
            }
            return true;
        }
    }

    /**
     * Handles WebView requests that need app-level decisions. It grants more Web SQL storage when
     * a database runs out of quota, and turns a page's geolocation prompt into Android runtime
     * permission requests. A prompt is answered here or later in onRequestPermissionsResult
     * through the pending callback fields.
     */
    final class GeoChromeClient extends WebChromeClient {

        /**
         * Always requests twice the estimated size; a database estimated at 5 MB gets a 10 MB
         * quota, leaving room before it runs out again.
         */
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                // With geolocation turned off, every origin is refused without asking.
                callback.invoke(origin, false, false);
                return;
            }

            // Both permissions must already be granted to allow access at once; if one is missing,
            // both are requested again.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website676926.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.ContextCompat.checkSelfPermission(Website676926.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // If permission is available we can return now
                callback.invoke(origin, true, false);
                return;
            }

            // Need to prompt the user; remember the callback for the permission result
            pendingGeoCallback = callback;
            // Stored before any dialog opens, so the answer can come from
            // onRequestPermissionsResult or from the rationale dialog's buttons.
            pendingGeoOrigin = origin;

            // If the system says an explanation is due for either permission, a rationale dialog
            // comes first: OK requests the permissions, while Cancel or dismissing the dialog
            // denies the origin.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    Website676926.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                    Website676926.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Explain the purpose of the permission

                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(
                                        Website676926.this,
                                        locationPermissions,
                                        PERMISSION_REQUEST_CODE_LOCATION);
                                return;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Denial goes straight to the stored callback without any
                                // permission request.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                return;
                        }
                    }
                };
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                    }
                };

                android.support.v7.app.AlertDialog.Builder permissionDialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website676926.this);
                permissionDialogBuilder.setMessage(message);
                permissionDialogBuilder.setPositiveButton(android.R.string.ok, onClickListener);
                permissionDialogBuilder.setNegativeButton(android.R.string.cancel, onClickListener);
                permissionDialogBuilder.setOnCancelListener(onCancelListener);
                android.support.v7.app.AlertDialog permissionDialog = permissionDialogBuilder.create();
                permissionDialog.show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                        Website676926.this,
                        locationPermissions,
                        PERMISSION_REQUEST_CODE_LOCATION);
            }
        }
    }
}
