/*
 * Shows one WebView screen, loading a page under the asset folder named by an intent extra, a
 * saved WebView state, or a default URL from resources. PageWebViewClient keeps the current page
 * in reloadUrl and the last handled link in lastUrl. It sends special schemes such as tel, mailto,
 * geo and market to other apps, and replaces a failed page with a blank one plus a retry dialog.
 * LocationChromeClient answers geolocation prompts, holding the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult gets the answer for
 * request code 1. onPause and onResume pause and resume the WebView and cookie syncing, and set
 * resumed, which the error dialog checks.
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
import android.support.v7.app.AlertDialog;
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

public class Website_1584182847_b90cde64bd extends AndromoActivity {
    /**
     * One checker shared by every instance of this activity; isParentReachable delegates to it.
     */
    private static ParentChecker parentChecker = new ParentChecker();
    /**
     * -1 means the color has not been resolved yet; onCreate fills it from the theme only while it
     * still holds -1.
     */
    int customWindowColor = -1;
    private int requestCode = -1;
    /**
     * While false, handleUrl handles sms and smsto links itself and skips the external-handler
     * branch, so ordinary web links load inside the WebView.
     */
    private boolean useExternalHandler = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created in the middle of a
     * load can still show the refresh indicator.
     */
    private boolean pageLoading = false;
    WebView webView;
    MenuItem refreshItem;
    /**
     * True only between onResume and onPause; the connection error dialog is shown only while it
     * is set.
     */
    private boolean resumed;
    /**
     * The page to reload after a failure; onPageStarted never sets it to "about:blank", so it
     * keeps the URL that failed.
     */
    private String reloadUrl;
    /**
     * While false, onCreate leaves WebView geolocation off and every geolocation prompt is denied.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Both permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions =
            new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Held between a geolocation prompt and the user's answer; a later prompt overwrites an
     * earlier one that is still waiting.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    private static boolean staysInAssetFolder(final String url) {
        final String path = Uri.parse(url).getPath();
        if (path == null) return false;
        for (final String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) return false;
        }
        return true;
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing method, an
     * access failure or an exception thrown by the method is caught and ignored. Nothing runs when
     * webView is null.
     */
    private void invokeWebViewMethod(final String methodName) {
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

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored refreshItem; that method calls this again
     * if a load is already running.
     */
    protected final void startRefreshIndicator() {
        if (refreshItem != null) android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Answers storage quota requests and geolocation prompts from the page, asking for Android
     * location permissions when they are missing.
     */
    final class LocationChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier,
                final long currentQuota, final long estimatedSize, final long totalQuota,
                final WebStorage.QuotaUpdater updater) {
            // Grants twice the estimated size, so a 5 MB estimate gets a 10 MB quota.
            updater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin,
                final GeolocationPermissions.Callback callback) {
            // The else branch below denies the origin at once whenever geolocation is disabled.
            if (geolocationEnabled) {
                // The origin is allowed only when both fine and coarse location are granted. The
                // third argument false means the WebView does not remember the decision.
                if (ContextCompat.checkSelfPermission(Website_1584182847_b90cde64bd.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(Website_1584182847_b90cde64bd.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // we already have location permission
                    callback.invoke(origin, true, false);
                } else {
                    // Stored first so the dialog listeners and onRequestPermissionsResult can
                    // answer the prompt later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // Shows an explanation before the system request if the user has denied either
                    // permission before.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            Website_1584182847_b90cde64bd.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                                Website_1584182847_b90cde64bd.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        final String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener selectListener =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        switch (which) {
                                            // OK starts the system request; the result arrives in
                                            // onRequestPermissionsResult with code 1.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(
                                                        Website_1584182847_b90cde64bd.this, locationPermissions, 1);
                                                break;
                                            // Cancel denies the origin directly, with no system
                                            // request.
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                        // Dismissing the dialog without a button, for example with Back, also
                        // denies the origin.
                        final DialogInterface.OnCancelListener cancelListener =
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public final void onCancel(final DialogInterface dialog) {
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    }
                                };
                        final AlertDialog.Builder builder = new AlertDialog.Builder(
                                Website_1584182847_b90cde64bd.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, selectListener)
                                .setNegativeButton(android.R.string.cancel, selectListener)
                                .setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // No explanation needed, so the system request is made straight away.
                        ActivityCompat.requestPermissions(Website_1584182847_b90cde64bd.this, locationPermissions, 1);
                    }
                }
            }
            else callback.invoke(origin, false, false);
        }
    }

    /**
     * Decides which URLs the WebView loads and which go to other apps, tracks loading state for
     * the refresh indicator, and turns failed page loads into a retry dialog.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * The last URL this client handled or opened. An "about:blank" navigation replays it. Its
         * empty start value means no link has been handled yet.
         */
        String lastUrl = "";

        /**
         * Newer overload; it passes the request URL to the same check that the older overload
         * below uses.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(final WebView view, final WebResourceRequest request,
                                          final WebResourceError error) {
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode, final String description,
                                          final String failingUrl) {
            showConnectionErrorDialog(view, failingUrl);
        }

        /**
         * Errors whose URL differs from reloadUrl, such as a failed image or script inside the
         * page, are ignored. Because onPageStarted skips "about:blank", reloadUrl still holds the
         * failed page after the blank page replaces it. The dialog is skipped while another screen
         * is in front or the activity is closing.
         */
        private void showConnectionErrorDialog(final WebView v, final String url) {
            // only react to errors of the page being loaded
            if (reloadUrl != null && reloadUrl.equals(url)) {
                // replace the failed page with a blank one
                v.loadUrl("about:blank");
                // display dialogue only if the activity is in resumed state
                if (resumed && !isFinishing()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(
                            Website_1584182847_b90cde64bd.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    // Reloads the failed page, which reloadUrl still holds.
                                    if (reloadUrl != null) v.loadUrl(reloadUrl);
                                }
                            });
                    builder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        }

        @Override
        public final void onPageFinished(final WebView view, final String url) {
            // Clears the loading flag, collapses the refresh indicator and syncs cookies to
            // storage. The history is cleared after the blank error page, so canGoBack becomes
            // false and Back in onKeyDown passes to the activity.
            pageLoading = false;
            if (refreshItem != null) android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            CookieSyncManager.getInstance().sync();
            // clear the history once the blank error page has been loaded
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // remember the page for reloading; "about:blank" is loaded after an error and is ignored so that the
            // page that failed to load can still be reloaded
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }
            // Set before the indicator starts, so a menu created during this load also shows it.
            pageLoading = true;
            startRefreshIndicator();
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            // Falls through to the default, which returns null, so the WebView fetches every
            // resource itself.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            // Destroys the WebView whose renderer died and drops the reference. The null checks in
            // onKeyDown, onOptionsItemSelected, onSaveInstanceState and invokeWebViewMethod then
            // skip their work. Returning true tells the system the crash was handled, so the app
            // process is kept.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final void onLoadResource(final WebView view, final String url) {}

        /**
         * Newer overload; it sends the request URL through the same routing as the string
         * overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // A null or empty URL is recorded and cancelled, so the WebView loads nothing.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            final Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }

        private boolean handleUrl(final WebView v, final Uri uri) {
            // Is the URL one assigned to this app?
            final String scheme = uri.getScheme();
            final String uriString = uri.toString();
            // App links are always consumed; a toast reports a failure to open one.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website_1584182847_b90cde64bd.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The number is converted by UriUtils.toDialUri, passed through
                // IntentFactory.prepareUri and shown in the dialer. A toast appears if no dialer
                // is found.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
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
            } else if (useExternalHandler) {
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = uriString;
                        return false;
                    }
                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        // Open in external browser
                        IntentUtils.openUrl(v.getContext(), externalUrl);
                    } catch (final ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = externalUrl;
                    return true;
                } catch (final Exception e) {
                    // report the failure below
                }
                // Reached only if the conversion or opening above threw an exception. The toast
                // names the shortened web URL, the converted URI if conversion succeeded, or the
                // original URI. The converted case records externalUrl and returns early; the
                // others record uriString.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if (externalUri != null) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uriString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                final Uri lastUri = Uri.parse(lastUrl);
                boolean handledScheme = false;
                if (lastUri != null) {
                    final String lastScheme = lastUri.getScheme();
                    handledScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme) || "geo".equals(lastScheme)
                            || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (handledScheme) {
                    handleUrl(v, lastUri);
                } else {
                    v.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Ordinary URLs are recorded and then loaded by the WebView.
                lastUrl = uriString;
            }
            return false;
        }

        /**
         * Records the URI, then starts the intent that IntentUtils builds for the scheme. Any
         * exception gives a toast and false; handleUrl returns true whatever this returns.
         */
        private boolean startIntentForUri(final Uri uri, final String scheme) {
            lastUrl = uri.toString();
            try {
                startActivity(IntentUtils.createIntent(uri, scheme));
                return true;
            } catch (final Exception e) {
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * An alertMessage of 0 suppresses the toast. Every exception from startActivity is caught,
         * so callers only see the boolean result.
         */
        private boolean launchIntentWithFallback(final String action, final Uri uri, final int alertMessage) {
            // remember the URL so that a following "about:blank" can return to it
            lastUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {}
            if (alertMessage != 0) {
                Toast.makeText(getApplicationContext(),
                        alertMessage,
                        Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1584182847_b90cde64bd_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the fixed argument "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Stored so the WebView client can expand and collapse its action view while pages load.
        refreshItem = menu.findItem(R.id.refresh);
        // The menu may be built after a load has started, so the indicator is started here too.
        if (pageLoading) startRefreshIndicator();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // After an error the WebView shows "about:blank". Loading reloadUrl brings
                    // back the failed page, where reload() would only reload the blank page.
                    if (reloadUrl != null) {
                        webView.loadUrl(reloadUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView, stops cookie syncing, and clears resumed so no error dialog appears
        // while paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String permissions[], final int[] grantResults) {
        // Only handles the answer to the location request while a geolocation prompt is waiting;
        // other requests go to the superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean grantedAll;
            // An empty result array counts as a denial, as does any single non-granted entry.
            // Example: [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                grantedAll = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        grantedAll = false;
                        break;
                    }
                }
            } else {
                grantedAll = false;
            }
            this.pendingGeoCallback.invoke(pendingGeoOrigin, grantedAll, false);
            // Cleared so a later permission result cannot call the same callback again.
            this.pendingGeoCallback = null;
            this.pendingGeoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved into the activity bundle; onCreate restores it only when no target page extra is
        // given.
        if (webView != null) webView.saveState(outState);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved from the theme only if no color has been set yet.
        if (customWindowColor == -1) {
            customWindowColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website_1584182847_b90cde64bd_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        // The layout set in setContentView must contain this view; every setting below uses it.
        webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new LocationChromeClient());
        // Geolocation in the WebView follows the same flag that LocationChromeClient checks.
        if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Path built from the package name, under the app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Enable cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Allow mixed-content (http content on https page)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // Plugins are enabled only on API levels above ECLAIR_MR1.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The one zoomEnabled flag drives zoom, overview mode and the wide viewport together.
        // On-screen zoom buttons stay hidden while pinch zoom still works.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is first offered to any app that can view its MIME type. If none exists, the
        // URL is opened in a browser. If that also fails, a toast is shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(final String url, final String userAgent,
                                        final String contentDisposition, final String mimetype,
                                        final long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (final ActivityNotFoundException e) {
                    // Open in external browser
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String targetPage = "";
        final Intent i = getIntent();
        if (i != null) {
            targetPage = i.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        final String targetUrl = targetPage != null && !targetPage.equals("")
                ? "file:///android_asset/Website_1584182847_b90cde64bd" + targetPage : null;
        if (targetUrl != null && staysInAssetFolder(targetUrl)) {
            webView.loadUrl(targetUrl);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1584182847_b90cde64bd_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back first steps through the WebView history and leaves the activity only when there is
        // no earlier page. Clearing the history after an error page makes that happen at once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
