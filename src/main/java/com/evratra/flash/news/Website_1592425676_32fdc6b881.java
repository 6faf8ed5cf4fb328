/*
 * Hosts a single WebView screen that loads either a bundled asset page named by an intent extra,
 * the state saved before recreation, or a configured start URL, and reacts to its navigation,
 * errors, downloads and location prompts. onCreate configures the WebView and installs
 * WebViewClientHandler and WebChromeClientHandler, whose callbacks write back into the activity's
 * fields. onPageStarted records pageUrl and the loading flag, and refresh, the error dialog and
 * the retry button all read pageUrl later. handleUrl decides for each navigation whether the
 * WebView loads it or another app is started. A location prompt parks its callback in geoCallback
 * and geoOrigin until the request code 1 result answers it in onRequestPermissionsResult.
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

public class Website_1592425676_32fdc6b881 extends AndromoActivity {

    WebView webView;
    MenuItem refreshItem;
    /**
     * Holds -1 until onCreate resolves the theme color, and onCreate resolves it only while it is
     * still -1.
     */
    int themeColor = -1;

    /**
     * The last URL passed to onPageStarted other than about:blank; refresh, handleLoadError's URL
     * filter and the Retry button all reload or compare against it, and it stays null until a
     * first page starts.
     */
    private String pageUrl;
    private int lastCode = -1;
    /**
     * When true, sms and smsto links skip their own branch, and handleUrl lets web URLs load in
     * place while converting every other unmatched URI for another app.
     */
    private boolean externalHandling = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu built in the middle of a load
     * can show the refresh item as busy at once.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling in
     * WebChromeClientHandler; while false every location prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate; the on-screen zoom buttons stay
     * hidden either way.
     */
    private boolean zoomEnabled = true;

    /**
     * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
     */
    private boolean resumed;
    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
    /**
     * geoCallback and geoOrigin hold a location prompt that is waiting for the system permission
     * answer; onRequestPermissionsResult invokes the callback with the origin and then clears
     * both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1592425676_32fdc6b881_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    /**
     * Parses the URL, splits its path on both slash kinds and rejects it if any segment is "..",
     * or if it has no path at all. For example "/news.html" passes, while "/a/../b.html" yields
     * the segments "", "a", "..", "b.html" and is rejected.
     */
    private static boolean isPathWithinAssetBase(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it through reflection; a
     * missing method or a failing call is swallowed, and nothing happens once webView is null
     * after onRenderProcessGone.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException |
                    IllegalAccessException |
                    InvocationTargetException ignored) {
            }
        }
    }

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again, and nothing happens before the menu exists.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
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
        return helper.isReachable(this, "material");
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

        // Skips the lookup when a value is already set, so only the -1 default triggers
        // ThemeResolver.
        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website_1592425676_32fdc6b881_activity_title);

        // Setup cookie settings
        CookieSyncManager.createInstance(this);

        // The view comes from the layout set in setContentView(), so webview_main must contain
        // webView1.
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeClientHandler());
        // Only the enabling call is made; with the flag off the WebView keeps its default setting
        // and WebChromeClientHandler denies prompts anyway.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebViewClientHandler());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points WebSQL storage at the app's own databases directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // From Lollipop on, mixed http and https content is allowed in compatibility mode and
        // third-party cookies are accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag switches pinch zoom, zoom support, overview mode and wide viewport together.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are not saved by the WebView; the URL and MIME type go to an ACTION_VIEW
        // intent, and if no app takes that, IntentUtils.openUrl is tried before a toast reports
        // that nothing can open it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {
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
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")
                && isPathWithinAssetBase("file:///android_asset/Website_1592425676_32fdc6b881" + navigationPage)) {
            String url = "file:///android_asset/Website_1592425676_32fdc6b881" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Restores the history that onSaveInstanceState stored with saveState, so a recreated
            // activity returns to its last page instead of the start URL.
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1592425676_32fdc6b881_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can expand and collapse it; if a page already started before
        // the menu was built, the busy state is applied here.
        refreshItem = menu.findItem(R.id.refresh);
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
        // The back key steps through WebView history first and leaves the activity only when there
        // is nothing to go back to or the WebView is gone.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Refresh reloads pageUrl, the last non-blank page started, rather than the current page.
        // It falls back to reload() only when no page has started yet.
        if (itemId == R.id.refresh) {
            // After the render process is lost webView is null, so the item is still consumed but
            // does nothing.
            if (webView != null) {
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
        // Pauses the WebView through reflection, stops cookie syncing and clears resumed, so error
        // dialogs are suppressed until onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Only answers a pending location prompt raised with request code 1; any other result goes
        // to the superclass.
        if (requestCode == 1 &&
                geoCallback != null &&
                geoOrigin != null) {

            boolean granted = true;
            // Every requested permission must be granted; an empty result array, as when the
            // request is interrupted, counts as a denial.
            if (grantResults.length > 0) {
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else {
                granted = false;
            }

            // The final false means the WebView does not remember this answer, so the origin is
            // asked again next time; the fields are then cleared so a later result cannot reuse
            // them.
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // Mirrors onPause in reverse: WebView resumed, cookie syncing restarted, error dialogs
        // allowed again.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes WebView history into the bundle that onCreate passes to restoreState.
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

    final class WebViewClientHandler extends WebViewClient {

        /**
         * The last URL handleUrl or an open helper dealt with, even when another app took it; the
         * about:blank branch of handleUrl re-dispatches it, and it starts empty.
         */
        String lastUrl = "";

        /**
         * Reacts only when the failing URL is pageUrl, the page last started. Errors for other
         * URLs are ignored. Loading about:blank hides the WebView's error page. The dialog is
         * shown only while the activity is resumed and not finishing, so it never attaches to a
         * window that is going away.
         */
        private void handleLoadError(final WebView view, final String url) {
            if (pageUrl != null && pageUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1592425676_32fdc6b881.this)
                            .setTitle("No Internet connection")
                            .setMessage("Please check your connection and try again.")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // pageUrl still points at the failed page here, because
                                    // onPageStarted never stores about:blank.
                                    if (pageUrl != null) {
                                        view.loadUrl(pageUrl);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        }

        /**
         * Records the URI as lastUrl before trying, so the about:blank branch can repeat it; any
         * exception from building or starting the intent becomes a toast and a false result.
         */
        private boolean openExternalUri(Uri uri, String uriScheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentUtils.createIntent(uri, uriScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Returns true when the app has dealt with the URI itself so the WebView must not load it,
         * and false to let the WebView load it. App links are checked first, then the fixed
         * schemes, then the externalHandling rules, then the two special URLs; anything else is
         * recorded in lastUrl and loaded.
         */
        private boolean handleUrl(final WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website_1592425676_32fdc6b881.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                // Returns true even when opening failed, so the WebView never tries to render an
                // app link itself.
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // tel URIs are turned into dial URIs and open the dialer, with its own message
                // when no dialer exists.
                openIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (("sms".equals(scheme) || "smsto".equals(scheme)) && (!externalHandling)) {
                openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                openIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalHandling) {
                String externalUrl = null;
                Uri externalUri = null;

                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = uriString;
                        return false;
                    } else {
                        externalUri = IntentFactory.toExternalUri(uri);
                        externalUrl = externalUri.toString();
                        try {
                            IntentUtils.openUrl(webView.getContext(), externalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = externalUrl;
                        return true;
                    }
                } catch (Exception ignored) {
                }

                // if we made it this far, Uri was not properly handled
                String message;
                if (UriUtils.isWebUrl(uri)) {
                    message = getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri)));
                } else if (externalUri != null) {
                    message = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri));
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                } else {
                    message = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri));
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                lastUrl = uriString;
                return true;
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean knownScheme = false;
                if (lastUri != null) {
                    scheme = lastUri.getScheme();
                    if ("andromo".equals(scheme) ||
                            "tel".equals(scheme) ||
                            "mailto".equals(scheme) ||
                            "geo".equals(scheme) ||
                            "market".equals(scheme) ||
                            "vnd.youtube".equals(scheme) ||
                            "sms".equals(scheme) ||
                            "smsto".equals(scheme)) {
                        knownScheme = true;
                    }
                }
                if (knownScheme) {
                    handleUrl(webView, lastUri);
                } else {
                    webView.loadUrl(lastUrl);
                }
                return true;
            } else {
                lastUrl = uriString;
            }

            return false;
        }

        /**
         * Same pattern as openExternalUri with a plain intent of the given action; an errorMessage
         * of 0 suppresses the toast.
         */
        private boolean openIntent(String action, Uri uri, int errorMessage) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Ends the busy state, flushes cookies to storage and, after a blank page, clears history
         * so onKeyDown finds nothing to go back to.
         */
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * about:blank is not stored, so pageUrl keeps pointing at the real page that
         * handleLoadError blanked out.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            loading = true;
            updateRefreshItem();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Older error callback; handleLoadError ignores it unless failingUrl equals pageUrl.
            handleLoadError(view, failingUrl);
        }

        /**
         * This overload also fires for subresources. handleLoadError filters them out by comparing
         * against pageUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Destroys and drops the WebView after its renderer dies; returning true reports the crash
         * as handled so the app process is not killed, and later code checks webView for null.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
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
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded in lastUrl and the load is cancelled by returning
            // true.
            if (url == null || url.equals("")) {
                lastUrl = url;
            } else {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            }
            return true;
        }
    }

    final class WebChromeClientHandler extends WebChromeClient {
        /**
         * Grants twice the size the page estimates it needs; an estimate of 5 MB yields a 10 MB
         * quota.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Answers a location prompt in one of three ways: denied when the feature is off, granted
         * when both location permissions are already held, or parked in geoCallback and geoOrigin
         * while the system permission is requested.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (android.support.v4.content.ContextCompat
                    .checkSelfPermission(Website_1592425676_32fdc6b881.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat
                            .checkSelfPermission(Website_1592425676_32fdc6b881.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                geoCallback = callback;
                geoOrigin = origin;
                // When no rationale is due for either permission the system dialog is shown
                // directly; otherwise an explanation dialog comes first and only its OK button
                // requests the permissions.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                Website_1592425676_32fdc6b881.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(
                                        Website_1592425676_32fdc6b881.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(
                            Website_1592425676_32fdc6b881.this,
                            LOCATION_PERMISSIONS,
                            1);
                } else {
                    String message = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener onClickListener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // OK requests the permissions, whose result reaches
                                    // onRequestPermissionsResult; Cancel denies the parked prompt
                                    // at once.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(
                                                    Website_1592425676_32fdc6b881.this,
                                                    LOCATION_PERMISSIONS,
                                                    1);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            geoCallback.invoke(geoOrigin, false, false);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };

                    DialogInterface.OnCancelListener onCancelListener =
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Dismissing the dialog with back or a tap outside denies the
                                    // parked prompt the same way Cancel does.
                                    geoCallback.invoke(geoOrigin, false, false);
                                }
                            };

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1592425676_32fdc6b881.this);
                    builder.setMessage(message)
                            .setPositiveButton(android.R.string.ok, onClickListener)
                            .setNegativeButton(android.R.string.cancel, onClickListener)
                            .setOnCancelListener(onCancelListener);
                    builder.create().show();
                }
            }
        }
    }
}
