/*
 * Shows one web page inside the app. onCreate configures a WebView's JavaScript, storage, cookie,
 * zoom and download settings. It then loads an asset page named by an intent extra, restores saved
 * WebView state, or loads the URL from a string resource. PageWebViewClient sends links to other
 * apps by scheme or lets the WebView load them, keeps lastUrl and the loading flag for the refresh
 * item, and shows a retry dialog on errors. ChromeWebClient answers geolocation prompts, holding
 * the WebView callback in geoCallback and geoOrigin until onRequestPermissionsResult resolves it.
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

public class Website628357 extends AndromoActivity
{

    int pendingCode = -1;
    private int pendingIndex = -1;
    /**
     * When true, sms and smsto links skip their own branch in handleUrlScheme, and every remaining
     * non-web link goes to an external app. When false, links that no branch claims load in the
     * WebView.
     */
    private boolean externalSchemes = false;
    /**
     * The last URL whose load started, excluding about:blank. Refresh and Retry load it, and
     * showConnectionError compares it with each failing URL.
     */
    private String lastUrl;
    /**
     * True from onPageStarted to onPageFinished. onCreateOptionsMenu reads it so a menu built
     * during a load still shows the refresh item as busy.
     */
    private boolean loading = false;
    MenuItem refreshItem;
    /**
     * Set in onResume and cleared in onPause. The connection-error dialog is shown only while it
     * is true.
     */
    private boolean resumed;
    WebView webView;
    /**
     * While false, onCreate leaves WebView geolocation off and ChromeWebClient denies each prompt
     * without asking the user.
     */
    private boolean geolocationEnabled = false;
    /**
     * Both location permissions are requested together under request code 1, the code
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private boolean zoomEnabled = true;
    /**
     * The pending geolocation prompt. These two fields are stored together when permissions must
     * be requested, and cleared once the result has been passed to the callback.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    private static ParentChecker parentChecker = new ParentChecker();

    /**
     * Rejects paths that would climb out of the asset folder. The path is appended to the asset
     * base URL and parsed, backslashes become slashes, and any ".." segment fails the check. For
     * example "/page.html" passes, but "/../x.html" yields the segment ".." and returns false. A
     * null parsed path also returns false.
     */
    private static boolean isAssetPagePath(String navigationPath) {
        String path = Uri.parse("file:///android_asset/Website628357" + navigationPath).getPath();
        if (path == null) {
            return false;
        }
        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls a public no-argument WebView method through reflection. It does nothing when webView
     * is null, as after onRenderProcessGone, and ignores lookup, access and invocation failures.
     */
    private void invokeWebViewMethod(String name) {
        if (this.webView != null) {
            try {
                WebView.class.getMethod(name).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    /**
     * Expands the refresh item's action view to show a load in progress, and onPageFinished
     * collapses it again. Before the menu exists it does nothing, so onCreateOptionsMenu repeats
     * the call when a load is already running.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website628357_activity_title);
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
        setToolbarTitle(R.string.Website628357_activity_title);
        // The CookieSyncManager instance must exist before onPause, onResume and onPageFinished
        // fetch it with getInstance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        // Both clients are attached before any load, so the first page already goes through
        // PageWebViewClient's routing and callbacks.
        webView.setWebChromeClient(new ChromeWebClient());
        if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // A single flag sets pinch zoom, overview fitting and the wide viewport together, and the
        // on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(this.zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Each download is handed to another app. The code first tries ACTION_VIEW with the URL
        // and MIME type, then IntentUtils.openUrl with the bare URL, and shows a toast if neither
        // finds an activity.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Website628357.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String navigationPath = "";
        Intent parentIntent = getIntent();
        if (parentIntent != null) {
            navigationPath = parentIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if (navigationPath == null || navigationPath.equals("") || !isAssetPagePath(navigationPath)) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website628357_webview_content));
            }
        } else {
            webView.loadUrl("file:///android_asset/Website628357" + navigationPath);
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // Covers a load that started before the menu was built, which would otherwise show an idle
        // refresh item.
        if (loading) {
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
        // Back moves through the WebView history first and leaves the
        // activity only when there is nothing to go back to.
        if (keyCode != KeyEvent.KEYCODE_BACK || webView == null || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        // Refresh loads lastUrl rather than the current page, so after an error has swapped in
        // about:blank it retries the failed page. reload() is used only before any page has
        // started.
        if (webView != null) {
            if (this.lastUrl != null) {
                webView.loadUrl(this.lastUrl);
            } else {
                webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // Cookie syncing stops while paused and restarts in onResume, following the WebView's
        // pause and resume.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a prompt still pending is handled here. All other results go to
        // the superclass.
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean allowed = false;
            // An empty result array, as from an interrupted request, counts as denied. Every entry
            // must be PERMISSION_GRANTED for access to be allowed.
            if (grantResults.length > 0) {
                allowed = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                    }
                }
            }
            // The final false means the choice is not remembered, so the next prompt from this
            // origin asks again. Clearing both fields stops a later result from reusing this
            // callback.
            this.geoCallback.invoke(this.geoOrigin, allowed, false);
            this.geoCallback = null;
            this.geoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved history is what onCreate passes to restoreState when no asset path is given.
        super.onSaveInstanceState(outState);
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

    final class ChromeWebClient extends WebChromeClient
    {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the quota is exceeded, the new quota is twice the estimated size. An
            // estimate of 5 MB raises it to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * There are three outcomes. Geolocation off denies at once, and both permissions already
         * held grants at once. Otherwise the callback and origin are stored and the permissions
         * are requested, with an explanation dialog first if the system says a rationale should be
         * shown.
         */
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!Website628357.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(Website628357.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website628357.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                Website628357.this.geoCallback = callback;
                Website628357.this.geoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website628357.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website628357.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = Website628357.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Negative denies, and positive goes on to the system permission
                            // request.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Website628357.this.geoCallback.invoke(Website628357.this.geoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website628357.this, Website628357.locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            // Closing the dialog without pressing a button counts as a denial.
                            Website628357.this.geoCallback.invoke(Website628357.this.geoOrigin, false, false);
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(Website628357.this).setMessage(message).setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener).setOnCancelListener(cancelListener).create().show();
                    return;
                }
                // When no rationale is needed the system request starts at once, and
                // onRequestPermissionsResult completes the prompt.
                ActivityCompat.requestPermissions(Website628357.this, Website628357.locationPermissions, 1);
            }
        }
    }

    final class PageWebViewClient extends WebViewClient
    {
        /**
         * The last URL routed by handleUrlScheme or its helpers, including links opened outside
         * the WebView. When the WebView reaches about:blank, this URL is handled again or
         * reloaded.
         */
        String lastHandledUrl = "";

        /**
         * Acts only when the failing URL is the current main page in lastUrl, so errors for other
         * resources are ignored. The page is replaced by about:blank, and the Retry/Cancel dialog
         * is shown only while the activity is resumed and not finishing.
         */
        private void showConnectionError(final WebView view, String failingUrl) {
            if (Website628357.this.lastUrl != null && Website628357.this.lastUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (Website628357.this.resumed && !Website628357.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628357.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Website628357.this.lastUrl != null) {
                                view.loadUrl(Website628357.this.lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI, then starts the intent built by IntentUtils.createIntent. Any
         * exception, including a missing handler, shows a toast and returns false.
         */
        private boolean openExternalIntent(Uri uri, String scheme) {
            this.lastHandledUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website628357.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the link has been handled here and the WebView must not load it, and
         * false to let the WebView load it. The checks run in order: app links, tel, sms or smsto
         * while externalSchemes is off, then mailto, geo, market and vnd.youtube. Next, with
         * externalSchemes on, non-web links go to another app. Otherwise the WebView loads the
         * link, except about:blank, which replays lastHandledUrl.
         */
        private boolean handleUrlScheme(WebView view, Uri uri) {
            boolean tryExternalIntent = true;
            String scheme = uri.getScheme();
            String url = uri.toString();
            String appUrl;
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website628357.this, uri)) {
                    Toast.makeText(Website628357.this.getApplicationContext(), Website628357.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastHandledUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                startIntentOrToast(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Website628357.this.externalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Website628357.this.externalSchemes) {
                appUrl = null;
                Uri appUri = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        this.lastHandledUrl = url;
                        return false;
                    }
                    appUri = IntentFactory.toExternalUri(uri);
                    appUrl = appUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), appUrl);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Website628357.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastHandledUrl = appUrl;
                    return true;
                } catch (Exception e) {
                    // falls through to the error message below
                }
                // Reached only after an exception above. The toast names the first of these that
                // applies: the web URL, then the converted app URI, then the original URI.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(Website628357.this.getApplicationContext(), Website628357.this.getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    this.lastHandledUrl = url;
                    return true;
                } else if (appUri != null) {
                    Toast.makeText(Website628357.this.getApplicationContext(), Website628357.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(appUri)), Toast.LENGTH_SHORT).show();
                    this.lastHandledUrl = appUrl;
                    return true;
                } else {
                    Toast.makeText(Website628357.this.getApplicationContext(), Website628357.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    this.lastHandledUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else {
                // A blank page replays the last handled URL. If its scheme is one of those listed
                // it goes through handleUrlScheme again, so a tel link dials again, and otherwise
                // the WebView loads it, as with an https page. about:blank itself is never stored
                // in lastHandledUrl.
                if ("about:blank".equalsIgnoreCase(url)) {
                    // Back on the blank page: re-handle the last link if it was one opened outside the WebView
                    Uri storedUri = Uri.parse(this.lastHandledUrl);
                    if (storedUri != null) {
                        String lastScheme = storedUri.getScheme();
                        if (!"andromo".equals(lastScheme) && !"tel".equals(lastScheme) && !"mailto".equals(lastScheme) && !"geo".equals(lastScheme) && !"market".equals(lastScheme) && !"vnd.youtube".equals(lastScheme) && !"sms".equals(lastScheme) && !"smsto".equals(lastScheme)) {
                            tryExternalIntent = false;
                        }
                        if (tryExternalIntent) {
                            handleUrlScheme(view, storedUri);
                            return true;
                        }
                    }
                    view.loadUrl(this.lastHandledUrl);
                    return true;
                }
                // Ordinary links are recorded and left for the WebView to load.
                this.lastHandledUrl = url;
                return false;
            }
        }

        /**
         * Records the URI, then starts the given action with it. A failure shows failMsg unless it
         * is 0 and returns false. The branches that call this method ignore the result and report
         * the link as handled either way.
         */
        private boolean startIntentOrToast(String action, Uri dataUri, int failMsg) {
            this.lastHandledUrl = dataUri.toString();
            try {
                Intent intent = new Intent(action, dataUri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (failMsg != 0) {
                    Toast.makeText(Website628357.this.getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        /**
         * Ends the loading state set in onPageStarted and writes cookies to storage. History is
         * cleared on about:blank, so canGoBack is false there and Back leaves the activity instead
         * of stepping through earlier pages.
         */
        @Override
        public final void onPageFinished(WebView view, String pageUrl) {
            Website628357.this.loading = false;
            if (Website628357.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website628357.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (pageUrl.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            // about:blank is never stored in lastUrl, so refresh and Retry keep aiming at the page
            // that failed.
            if (!pageUrl.equals("about:blank")) {
                Website628357.this.lastUrl = pageUrl;
            }
            Website628357.this.loading = true;
            Website628357.this.updateRefreshItem();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks pass the failing URL to showConnectionError, which ignores any
            // URL other than lastUrl.
            showConnectionError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String failingUrl = request.getUrl().toString();
            showConnectionError(view, failingUrl);
        }

        /**
         * Returning true tells the system the lost renderer has been dealt with, so the app
         * process keeps running. The WebView is destroyed and the field set to null, which the
         * null checks in key, menu, pause and save handling account for.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Website628357.this.webView != null) {
                Website628357.this.webView.destroy();
                Website628357.this.webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request's URI goes straight to handleUrlScheme, whose return value decides
            // whether the WebView loads it.
            return handleUrlScheme(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and blocked from loading.
            if (url == null || url.equals("")) {
                this.lastHandledUrl = url;
                return true;
            }
            return handleUrlScheme(view, Uri.parse(url));
        }
    }
}
