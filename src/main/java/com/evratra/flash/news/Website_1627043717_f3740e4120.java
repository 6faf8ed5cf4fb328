/*
 * Hosts one WebView that shows a bundled asset page, a restored session or a configured start URL,
 * and routes each link either into the view or out to another app. onCreate configures the view
 * and attaches the two inner client classes. Those clients write shared fields (pageUrl, loading,
 * lastUrl, the pending geolocation callback) that the menu, lifecycle and permission-result
 * handlers read. The refresh menu item doubles as a loading indicator: it is expanded when a page
 * starts and collapsed when it finishes. Geolocation prompts are answered either at once or after
 * a runtime permission request with code 1, whose answer arrives in onRequestPermissionsResult.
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
import java.lang.reflect.Method;

public class Website_1627043717_f3740e4120 extends AndromoActivity {
    /**
     * -1 marks the colour as not yet resolved, so onCreate resolves it at most once per instance.
     */
    int themeColor = -1;

    /**
     * Static, so one checker is shared by every instance; isParentReachable queries it with the
     * "material" key.
     */
    private static AndromoActivity.ParentChecker reachabilityHelper = new AndromoActivity.ParentChecker();
    /**
     * Both permissions are requested together, and a prompt is only granted when every one of them
     * is granted.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    WebView webView;
    MenuItem refreshItem;
    private int requestCode = -1;
    /**
     * Holds the last non-blank URL that started loading; refresh and the error dialog's Retry
     * reload it.
     */
    private String pageUrl;
    /**
     * True only between onResume and onPause; the load-error dialog is shown only while this is
     * set.
     */
    private boolean resumed;
    /**
     * When true, sms links skip their dedicated branch, and any non-web URL is converted and
     * opened outside the view.
     */
    private boolean openExternally = false;
    private boolean loading = false;

    /**
     * While false, every page geolocation prompt is denied at once without asking the user.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Kept across the asynchronous permission request so the page's prompt can be answered once
     * the result arrives.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    // Calls a no-argument WebView method by reflection, ignoring failures
    private void invokeWebViewMethod(String methodName) {
        // The null check matters because onRenderProcessGone destroys the view and clears this
        // field; getMethod only finds public methods, and any lookup or call failure leaves the
        // view untouched.
        if (webView != null) {
            try {
                final Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expanding the refresh item's action view acts as the progress indicator; before the menu
     * exists this does nothing, and onCreateOptionsMenu catches up instead.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1627043717_f3740e4120_activity_title);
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
        return reachabilityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only defers to the superclass; stepping back through page history happens earlier, in
        // onKeyDown.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website_1627043717_f3740e4120_activity_title);

        // The sync manager must exist before getInstance is called in onPause, onResume and
        // onPageFinished, which otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(this);

        // The layout set in setContentView must contain webView1; otherwise this is null and the
        // settings calls below throw.
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new AppWebChromeClient());
        // Applied only at creation, so the WebView setting stays as first set even though the
        // prompt handler rereads the field each time.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new AppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // For a package a.b the path is /data/data/a.b/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie control exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Built-in zoom with the on-screen controls hidden leaves pinch zoom as the only way to
        // zoom.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app by URL and MIME type; if none accepts, the URL is
        // opened generically, and if that fails too, a toast reports it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent,
                                              String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String startingPage = "";

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, hence the null check below.
            startingPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (startingPage != null && !startingPage.equals("")) {
            String startUrl = "file:///android_asset/Website_1627043717_f3740e4120" + startingPage;
            webView.loadUrl(startUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1627043717_f3740e4120_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // Stored so the web client can toggle the indicator; if a page is already loading when the
        // menu is built, the indicator is shown now.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After the render process is gone the field is null, so back falls through to the
            // superclass.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            if (webView != null) {
                // Reloading pageUrl rather than the current page means that after a failure
                // replaced the page with about:blank, refresh retries the failed URL.
                if (pageUrl != null) {
                    webView.loadUrl(pageUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // Cleared so load errors that arrive while in the background show no dialog.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a pending prompt is handled here; every other result goes to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // An empty result array, as from an interrupted request, counts as denied; otherwise
            // every entry must be granted.
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            // The last argument false keeps the WebView from remembering the answer, so the page
            // is asked again next time; clearing the fields stops a later result from reusing this
            // callback.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the back/forward history, which onCreate restores only when no starting page
            // was passed in.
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

    final class AppWebChromeClient extends WebChromeClient {
        /**
         * Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
         */
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Increase quota
            quotaUpdater.updateQuota(2L * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Denied without retention, so the page may prompt again.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            int permissionCheck = PackageManager.PERMISSION_DENIED;
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1627043717_f3740e4120.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.ContextCompat.checkSelfPermission(Website_1627043717_f3740e4120.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permissionCheck = PackageManager.PERMISSION_GRANTED;
            }
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // A rationale is shown if either permission asks for one.
                boolean showRationale = false;
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(
                        Website_1627043717_f3740e4120.this, Manifest.permission.ACCESS_FINE_LOCATION);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(
                        Website_1627043717_f3740e4120.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!showRationale) {
                    // Stored before the request because the answer comes back asynchronously
                    // through onRequestPermissionsResult.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    ActivityCompat.requestPermissions(
                            Website_1627043717_f3740e4120.this,
                            LOCATION_PERMISSIONS,
                            1);
                } else {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    String message = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // OK hands over to the system permission request; Cancel denies the
                            // page directly.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(
                                        Website_1627043717_f3740e4120.this,
                                        LOCATION_PERMISSIONS,
                                        1);
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        }
                    };

                    DialogInterface.OnCancelListener dialogOnCancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog by back or outside tap also denies, so the
                            // page is not left waiting.
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };

                    new android.support.v7.app.AlertDialog.Builder(Website_1627043717_f3740e4120.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, dialogOnClickListener)
                            .setNegativeButton(android.R.string.cancel, dialogOnClickListener)
                            .setOnCancelListener(dialogOnCancelListener)
                            .create()
                            .show();
                }
            }
        }
    }

    /**
     * lastUrl records the last URL this client handled or launched; a later about:blank navigation
     * replays it.
     */
    final class AppWebViewClient extends WebViewClient {
        String lastUrl = "";

        /**
         * Acts only when the failing URL is the current page, so failed subresources are ignored;
         * the page is replaced with about:blank, and the dialog appears only in the foreground
         * while the activity is not finishing.
         */
        private void handleLoadError(final WebView view, String url) {
            if (pageUrl != null && pageUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1627043717_f3740e4120.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                // pageUrl still holds the failed URL because onPageStarted skips
                                // about:blank.
                                view.loadUrl(pageUrl);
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
         * Returns true when the URL was handled here and the WebView must not load it, false to
         * let it load in place; checks run in order: app links, then each special scheme, then the
         * openExternally catch-all, then the asset and blank-page cases.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriStr = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website_1627043717_f3740e4120.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The dial action only opens the dialer with the number; it does not place the
                // call.
                Uri newUri = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
                launchAction(Intent.ACTION_DIAL, newUri, R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri newUri = IntentFactory.prepareUri(uri, 5432);
                launchIntent(newUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri newUri = IntentFactory.prepareUri(uri, 5418);
                launchAction(Intent.ACTION_VIEW, newUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri newUri = IntentFactory.prepareUri(uri, 5418);
                launchAction(Intent.ACTION_VIEW, newUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri newUri = IntentFactory.prepareUri(uri, 5432);
                launchAction(Intent.ACTION_VIEW, newUri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri newUri = IntentFactory.prepareUri(uri, 5383);
                launchAction(Intent.ACTION_VIEW, newUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternally) {
                Uri newUri = null;

                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = uriStr;
                        return false;
                    }

                    newUri = IntentFactory.toExternalUri(uri);
                    uriStr = newUri.toString();

                    try {
                        IntentUtils.openUrl(view.getContext(), uriStr);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = uriStr;

                    return true;
                } catch (Exception e) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (newUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriStr;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = uriStr;

                    return true;
                }
            }

            // Returning false lets the WebView load this asset URL itself.
            if ("file:///android_asset/webkit/".equals(uriStr)) {
                return false;
            }

            // A blank page goes back to the last URL, or re-handles it if it had a special scheme
            if ("about:blank".equalsIgnoreCase(uriStr)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean handledScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    // These schemes match the branches above, so replaying them through
                    // handleUrlLoading launches the external app again instead of loading the URL
                    // in the view.
                    handledScheme = "andromo".equals(lastScheme) ||
                            "tel".equals(lastScheme) ||
                            "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) ||
                            "market".equals(lastScheme) ||
                            "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) ||
                            "smsto".equals(lastScheme);
                }

                if (handledScheme) {
                    handleUrlLoading(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // Any other URL is recorded and left to the WebView.
            lastUrl = uriStr;

            return false;
        }

        private boolean launchAction(String action, Uri uri, int errorResId) {
            // Recorded before launching so an about:blank navigation can replay it even if the
            // launch fails; an errorResId of 0 suppresses the toast.
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorResId != 0) {
                    Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        private boolean launchIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                // The intent is built from both the URI and its scheme; any failure to build or
                // start it becomes one generic toast.
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the loading state set in onPageStarted, so a menu built later shows no
            // indicator; cookies are synced so they persist.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website_1627043717_f3740e4120.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history once the blank page finishes leaves nothing behind it for the
                // back key to return to.
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so pageUrl keeps the page that failed, for Retry and refresh.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            loading = true;
            showLoadingIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads funnel into handleLoadError, which filters out subresource
            // failures.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String url = request.getUrl().toString();
            handleLoadError(view, url);
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the crash as handled so the app process is not killed; the
            // field is cleared so other methods' null checks skip the dead view.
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

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request already carries a parsed Uri, so it goes straight to handleUrlLoading.
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything, and lastUrl takes that
            // value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrlLoading(view, uri);
        }
    }
}
