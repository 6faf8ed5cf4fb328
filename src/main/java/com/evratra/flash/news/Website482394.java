/*
 * Shows a website or bundled asset page in a WebView inside a toolbar activity, and sends links
 * with special schemes to other apps through intents. onCreate configures the WebView and installs
 * ChromeClient for database quota and geolocation prompts and PageClient for navigation. It then
 * picks the first page from a navigation extra, from saved state or from a string resource.
 * PageClient records the last started page in lastUrl, which the refresh item and the connection
 * error dialog reload, and tracks lastLoadedUrl so an about:blank navigation can replay the
 * previous target. A pending geolocation answer is parked in geoCallback and geoOrigin until the
 * location permission result arrives.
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

public class Website482394 extends AndromoActivity {

    /**
     * Both permissions are requested together under request code 1, the only code
     * onRequestPermissionsResult answers itself.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * One instance is shared by every instance of the activity; isParentReachable passes it this
     * activity and the key "material".
     */
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
    WebView webView;
    MenuItem refreshItem;
    int requestCode = -1;
    /**
     * Last URL whose load started, excluding about:blank. Refresh and the error dialog's Retry
     * reload it, and showErrorDialog only reacts to errors for this URL.
     */
    private String lastUrl;
    /**
     * True between onResume and onPause; the error dialog is only shown while this is true.
     */
    private boolean resumed;
    private int scrollState = -1;
    /**
     * Starts false, so handleUrl lets the WebView load ordinary links and sends sms/smsto links to
     * launchIntent. When true, non-web links go to other apps instead.
     */
    private boolean externalHandling = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can show the
     * indicator for a load that began before the menu existed.
     */
    private boolean pageLoading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and every geolocation prompt;
     * while false, ChromeClient denies each origin at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * The WebView's pending geolocation answer and its origin are held here while the permission
     * request runs; onRequestPermissionsResult invokes the callback and clears both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    // Calls a no-argument WebView method by reflection, ignoring any failure.
    private void invokeWebView(String methodName) {
        // Reflection reaches the WebView methods by their names ("onPause", "onResume"). A missing
        // method, an access failure or an exception thrown inside the call is swallowed, so these
        // failures do not propagate into the lifecycle callbacks.
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    // Returns true if the URL names a file inside the app's asset folder.
    private static boolean isAssetUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme()) || path == null) {
            return false;
        }
        // Backslashes become slashes first, so a "..\" segment is split out and rejected like
        // "../".
        path = path.replace('\\', '/');
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return path.startsWith("/android_asset/");
    }

    protected final void showLoadingIndicator() {
        // refreshItem stays null until the menu is built, so an early call does nothing;
        // onCreateOptionsMenu rechecks pageLoading for that case.
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482394_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * The parent activity class names come from an array resource.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website482394_activity_title);
        // CookieSyncManager needs an instance before getInstance is used in onPause, onResume and
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // The setting is only applied when the flag is already true at this point.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies exist only from Lollipop (API 21) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // One flag drives pinch zoom, zoom support, overview mode and wide viewport.
        // setDisplayZoomControls(false) hides the on-screen zoom buttons either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads go to an app that can view the URL with its MIME type. If none exists,
        // IntentUtils.openUrl is tried, and a toast reports when that also finds no activity.
        webView.setDownloadListener(new DownloadListener() {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
        });

        // getStringExtra returns null when the extra is absent; null and empty both mean no asset
        // page.
        String navigationPage = "";
        final Intent launchIntent = getIntent();
        if (launchIntent != null) {
            navigationPage = launchIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        String assetUrl = null;
        if (navigationPage != null && !navigationPage.equals("")) {
            assetUrl = "file:///android_asset/Website482394" + navigationPage;
            if (!isAssetUrl(assetUrl)) {
                assetUrl = null;
            }
        }
        // Order of precedence: a valid asset page from the intent, then the history saved by
        // onSaveInstanceState, then the default page from the string resource.
        if (assetUrl != null) {
            webView.loadUrl(assetUrl);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website482394_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is kept so showLoadingIndicator and onPageFinished can expand and collapse it.
        // A load already in progress shows the indicator immediately.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        // Repeats the ad load that onCreate performs.
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks WebView history first, then falls through to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null && webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // lastUrl is preferred over reload() because after a failed load the WebView shows
                // about:blank, while lastUrl still holds the page that failed.
                if (lastUrl != null) {
                    webView.loadUrl(lastUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        // Pauses the WebView with the activity and stops cookie syncing. Clearing resumed keeps
        // the error dialog from opening while paused.
        invokeWebView("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a parked callback and origin is handled here; other results go
        // to the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean allow = true;
            // Location is allowed only if every returned result is granted. For example, fine
            // granted and coarse denied gives false. An empty array, as from an interrupted
            // request, counts as denial.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }
                }
            } else {
                allow = false;
            }

            // The third argument false tells the WebView not to retain the decision, so the origin
            // is asked again next time.
            geoCallback.invoke(geoOrigin, allow, false);
            // Clearing both prevents a later result from invoking an answered callback.
            geoCallback = null;
            geoOrigin = null;
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        invokeWebView("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView history into the bundle that onCreate passes to restoreState.
            webView.saveState(outState);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Answers WebView requests for more database space and for geolocation on behalf of the
     * activity.
     */
    final class ChromeClient extends WebChromeClient {

        private ChromeClient() {
        }

        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each quota request is granted twice the estimated size, regardless of the current
            // quota. For example, an estimate of 5,000,000 bytes grants 10,000,000.
            quotaUpdater.updateQuota(2L * estimatedSize);
        }

        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // The answer is immediate only when both fine and coarse location are already
                // granted. Otherwise the callback is parked, and either a rationale dialog or the
                // system request follows.
                if (ContextCompat.checkSelfPermission(Website482394.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(Website482394.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    geoCallback = callback;
                    geoOrigin = origin;
                    // A rationale is shown when the system reports that either permission was
                    // denied before.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website482394.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website482394.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);

                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK requests both permissions under code 1, which
                                        // onRequestPermissionsResult matches.
                                        ActivityCompat.requestPermissions(Website482394.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel, like dismissing the dialog below, denies the
                                        // origin without retaining the decision.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website482394.this).
                                setMessage(message).
                                setPositiveButton(android.R.string.ok, listener).
                                setNegativeButton(android.R.string.cancel, listener).
                                setOnCancelListener(onCancelListener).
                                create().show();
                    } else {
                        ActivityCompat.requestPermissions(Website482394.this, locationPermissions, 1);
                    }
                } else {
                    // Permissions are already granted, so the origin is allowed at once.
                    callback.invoke(origin, true, false);
                }
            } else {
                // Geolocation is disabled, so every origin is denied.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Handles navigation, load progress and errors. Its lastLoadedUrl is the last target a link
     * resolved to, including links handed to other apps. The activity's lastUrl only tracks pages
     * the WebView started loading.
     */
    final class PageClient extends WebViewClient {
        String lastLoadedUrl = "";

        private void showErrorDialog(final WebView view, final String url) {
            // Only errors for the page whose load started last are handled, so failing
            // subresources with other URLs are ignored. The page is replaced by about:blank, whose
            // history onPageFinished clears.
            if (lastUrl != null && lastUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is only shown while the activity is resumed and not finishing.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website482394.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (lastUrl != null) {
                                // Retry reloads lastUrl, which still names the failed page because
                                // onPageStarted skips about:blank.
                                view.loadUrl(lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        private boolean launchIntent(Uri uri, String scheme) {
            // Recorded before launching, so a later about:blank navigation can replay this link
            // through handleUrl.
            lastLoadedUrl = uri.toString();
            try {
                // Any exception from building or starting the intent ends in the toast and a false
                // result.
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Decides how a URL is handled; returns false only when the WebView should load it itself.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String urlStr = uri.toString();
            // App links are opened through IntentUtils.openAppLink and are never loaded in the
            // WebView, even when opening fails.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website482394.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            }
            // Each special scheme is rewritten by IntentFactory.prepareUri and launched through
            // launchAction. tel links use ACTION_DIAL, which opens the dialer rather than placing
            // the call.
            if ("tel".equals(scheme)) {
                launchAction(android.content.Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchAction(android.content.Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchAction(android.content.Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchAction(android.content.Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchAction(android.content.Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else {
                // Web URLs still load in the WebView. Other URLs are converted by
                // IntentFactory.toExternalUri and opened with IntentUtils.openUrl. If an exception
                // other than ActivityNotFoundException escapes, the toasts below report the best
                // URL available. Every path after the catch returns true, so the WebView does not
                // load the link.
                if (externalHandling) {
                    Uri fallback = null;
                    String fallbackStr = null;
                    try {
                        if (UriUtils.isWebUrl(uri)) {
                            lastLoadedUrl = urlStr;
                            return false;
                        }
                        fallback = IntentFactory.toExternalUri(uri);
                        fallbackStr = fallback.toString();
                        try {
                            IntentUtils.openUrl(view.getContext(), fallbackStr);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastLoadedUrl = fallbackStr;
                        return true;
                    } catch (Exception ignored) {
                    }

                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (fallback != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fallback)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = fallbackStr;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = urlStr;
                    return true;
                }
                // The WebView's own webkit asset URL is left for the WebView to load.
                if ("file:///android_asset/webkit/".equals(urlStr)) {
                    return false;
                }
                // An about:blank navigation is never loaded; lastLoadedUrl is replayed instead. If
                // that URL used one of the listed schemes, it goes through handleUrl again;
                // otherwise the WebView loads it. For example, after a mailto link opened a mail
                // app, about:blank relaunches that mailto intent.
                if ("about:blank".equalsIgnoreCase(urlStr)) {
                    boolean handled = false;
                    Uri lastUri = Uri.parse(lastLoadedUrl);
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        handled = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                    }
                    if (handled) {
                        handleUrl(view, lastUri);
                    } else {
                        view.loadUrl(lastLoadedUrl);
                    }
                    return true;
                }
                // Ordinary URLs are recorded, and false lets the WebView load them itself.
                lastLoadedUrl = urlStr;
                return false;
            }
        }

        private boolean launchAction(String action, Uri uri, int errorText) {
            // Recorded for the same about:blank replay as in launchIntent. An errorText of 0
            // suppresses the failure toast.
            lastLoadedUrl = uri.toString();
            try {
                Intent actionIntent = new Intent(action, uri);
                startActivity(actionIntent);
                return true;
            } catch (Exception e) {
                if (errorText != 0) {
                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        public final void onLoadResource(WebView view, String url) {
        }

        public final void onPageFinished(WebView view, String url) {
            // Clears the loading state and indicator, and syncs cookies to storage after each
            // page.
            pageLoading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Once about:blank finishes, the whole back history is cleared, so Back leaves the
            // activity instead of returning to the failed page.
            if (url.equals("about:blank"))
                view.clearHistory();

        }

        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped, so lastUrl keeps the real page for refresh and retry.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            pageLoading = true;
            showLoadingIndicator();
        }

        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older callback and the request-based overload below both route to
            // showErrorDialog with the failing URL.
            showErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }

        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The WebView cannot be used after its renderer is gone, so it is destroyed and the
            // field is set to null. The null checks in invokeWebView, onKeyDown,
            // onOptionsItemSelected and onSaveInstanceState keep later calls from touching it.
            // Returning true reports the crash as handled.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A true result from handleUrl cancels the WebView's own load; false lets it proceed.
            return handleUrl(view, request.getUrl());
        }

        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are consumed without loading. Every other URL goes through the
            // same handleUrl as the request-based overload.
            if ((url == null) || (url.equals(""))) {
                lastLoadedUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }
    }
}
