/*
 * Shows web content in one WebView screen. onCreate sets up the view (JavaScript, storage,
 * cookies, zoom, downloads) and loads one of three things: an asset page named by an intent extra,
 * the saved state, or a default URL from resources. WebViewClientImpl decides which links load in
 * the view and which go to other apps through intents. It records lastUri so a blank page can
 * replay the last link, runs the refresh spinner and offers a retry dialog when a load fails.
 * WebChromeClientImpl enlarges the database quota and handles geolocation prompts by keeping the
 * callback and origin in fields, which onRequestPermissionsResult answers later. The lifecycle
 * methods pause and resume the WebView and cookie sync, and save the WebView state.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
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
import java.util.List;

public class Website_1609873020_ab7afe977c extends AndromoActivity {
    /**
     * Set in onCreate and set to null by onRenderProcessGone, which is why the back key, refresh,
     * pause, resume and save paths check it for null.
     */
    WebView webView;
    MenuItem refreshItem;
    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds this value.
     */
    int themeColor = -1;

    private int lastId = -1;

    /**
     * When false, sms/smsto links go to launchUri, and web links reach the final branch of
     * handleUrl, which loads them in the view.
     */
    private boolean openExternally = false;

    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to start the
     * spinner if the menu is built while a page is already loading.
     */
    private boolean isLoading = false;

    private static ParentChecker parentChecker = new ParentChecker();

    /**
     * With false, onCreate leaves WebView geolocation off and every page prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag that drives four zoom and viewport settings in onCreate.
     */
    private boolean zoomSupported = true;

    /**
     * Both permissions are requested together with request code 1, the code that
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Set together with pendingGeoOrigin while a location permission request is open;
     * onRequestPermissionsResult answers the page through it and then clears both.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * The last page started other than about:blank; refresh, retry and the error filter in
     * showRetryDialog all use it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; showRetryDialog shows no dialog while it is false.
     */
    private boolean isResumed;

    // Invokes a no-argument WebView method by name, ignoring failures.
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds public methods, inherited ones included; if the name does not
                // exist on the running platform, the exception is swallowed and the call does
                // nothing.
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    // Accepts only file URLs without host whose path has no dot or separator segments.
    private static boolean isAssetPageUri(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String authority = uri.getAuthority();
        if (authority != null && authority.length() > 0) {
            return false;
        }
        // getPathSegments returns decoded segments, so an encoded separator is caught too; for
        // example "..%2Fx" decodes to the segment "../x", which contains "/" and is rejected.
        List<String> segments = uri.getPathSegments();
        for (String segment : segments) {
            if (".".equals(segment) || "..".equals(segment)
                    || segment.contains("/") || segment.contains("\\")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Expands the refresh item's action view; before the menu exists refreshItem is null and
     * nothing happens. onPageFinished collapses it again.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources resources = getResources();
        // The parent class names come from a string-array resource, not from code.
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Uses the one static checker that all instances share, with the key "material".
        return parentChecker.isReachable(this, "material");
    }

    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1609873020_ab7afe977c_activity_title);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website_1609873020_ab7afe977c_activity_title);

        // CookieSyncManager.getInstance throws unless createInstance ran first, so this must come
        // before onResume, onPause and onPageFinished use it.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        // The chrome client handles the quota and geolocation prompts; the view client set below
        // handles navigation, errors and the loading state.
        webView.setWebChromeClient(new WebChromeClientImpl());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebViewClientImpl());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name; with package com.evratra.flash.news it is
        // "/data/data/com.evratra.flash.news/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookie settings only exist from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Pinch zoom follows zoomSupported, while the next line always hides the on-screen zoom
        // buttons.
        webView.getSettings().setBuiltInZoomControls(zoomSupported);

        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomSupported);

        webView.getSettings().setLoadWithOverviewMode(zoomSupported);
        webView.getSettings().setUseWideViewPort(zoomSupported);

        // A download is first offered to any app that views this URL and MIME type. If none
        // exists, it falls back to IntentUtils.openUrl, and if that also finds no app, a toast is
        // shown.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String initialPage = "";

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent; the check below treats null
            // and "" the same.
            initialPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        String initialUrl = null;
        if (initialPage != null && !initialPage.equals("")) {
            // The extra is appended to the asset folder name. For example "/page.html" gives
            // segments android_asset, the folder and page.html, which is accepted, while "/../x"
            // produces a ".." segment and is rejected.
            String url = "file:///android_asset/Website_1609873020_ab7afe977c" + initialPage;
            if (isAssetPageUri(Uri.parse(url))) {
                initialUrl = url;
            }
        }

        // A valid asset page takes priority over saved state; the default content URL is used only
        // when there is neither.
        if (initialUrl != null) {
            webView.loadUrl(initialUrl);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1609873020_ab7afe977c_webview_content));
            }
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    /**
     * Caches the refresh item for the spinner; if onPageStarted ran before the menu existed, the
     * spinner is started here instead.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (isLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Back walks the WebView history first and only falls through to the activity when there is no
     * history or the view has been destroyed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refresh loads currentUrl instead of calling reload() because after an error the view shows
     * about:blank, which currentUrl never holds; reload() is used only before any page has
     * started.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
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
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the WebView by reflection and stops cookie syncing; clearing isResumed stops retry
     * dialogs while the activity is in the background.
     */
    public void onPause() {
        super.onPause();

        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a pending callback is handled here; any other result goes to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // An empty result array, as when the request is interrupted, counts as denied; so does
            // any single denial, e.g. [GRANTED, DENIED] gives false.
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            // The last argument false asks the WebView not to remember the decision for this
            // origin.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // Clearing both fields means each stored prompt is answered only once.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        super.onResume();

        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    /**
     * onCreate restores this state only when the intent names no valid asset page.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * lastUri holds the last link this client handled or let through; the about:blank branch of
     * handleUrl replays it.
     */
    final class WebViewClientImpl extends WebViewClient {

        String lastUri = "";

        private WebViewClientImpl() {
        }

        /**
         * Returns true when the link is handled here and the WebView must not load it, false to
         * let the WebView load it. Checks run in this order: app links, specific schemes,
         * openExternally, the webkit asset URL, about:blank, then everything else.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String externalUrl = null;
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            boolean handledScheme = false;

            // An app link is consumed even when it fails to open; only a toast reports the
            // failure.
            if (UriUtils.isAppLink(uri)) {
                boolean navHandled = IntentUtils.openAppLink(Website_1609873020_ab7afe977c.this, uri);
                if (!navHandled) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUri = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // A tel link is turned into a dial URI and opened with ACTION_DIAL, so the dialer
                // opens without placing the call.
                Uri telUri = UriUtils.toDialUri(uri);
                Uri dialUri = IntentFactory.prepareUri(telUri, 5432);
                launchIntent(Intent.ACTION_DIAL, dialUri, R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentFactory.prepareUri(uri, 5432);
                launchUri(smsUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri mailUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri geoUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri marketUri = IntentFactory.prepareUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri youtubeUri = IntentFactory.prepareUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternally) {
                Uri externalUri = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUri = uriString;
                        return false;
                    } else {
                        externalUri = IntentFactory.toExternalUri(uri);
                        externalUrl = externalUri.toString();
                        try {
                            IntentUtils.openUrl(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUri = externalUrl;
                        return true;
                    }

                } catch (Exception ex) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (externalUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUri = externalUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUri = uriString;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                // Replay the last URL that led to the blank page
                Uri lastUriObj = Uri.parse(lastUri);
                if (lastUriObj != null) {
                    String lastScheme = lastUriObj.getScheme();
                    handledScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme);
                }
                if (handledScheme) {
                    handleUrl(view, lastUriObj);
                } else {
                    view.loadUrl(lastUri);
                }
                return true;
            } else {
                lastUri = uriString;
                return false;
            }
        }

        /**
         * lastUri is recorded before the attempt so a later about:blank can replay it. A messageId
         * of 0 shows no toast, and the result tells whether an activity was started.
         */
        private boolean launchIntent(String action, Uri uri, int messageId) {
            lastUri = uri.toString();
            try {
                Intent newintent = new Intent(action, uri);
                startActivity(newintent);
                return true;
            } catch (Exception ex) {
                if (messageId != 0) {
                    Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Unlike launchIntent, the intent comes from IntentUtils.createIntent using the scheme,
         * and the failure message is always the generic one.
         */
        private boolean launchUri(Uri uri, String protocol) {
            lastUri = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, protocol);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        private void showRetryDialog(final WebView view, String url) {
            // Errors for any URL other than the current page, such as sub-resources, are ignored.
            if (currentUrl == null || !currentUrl.equals(url)) {
                return;
            }

            // Replaces the error page with a blank one; onPageStarted does not store about:blank,
            // so currentUrl still names the page that Retry reloads.
            view.loadUrl("about:blank");

            // The blank page is still loaded when the activity is paused or finishing; only the
            // dialog is skipped.
            if (!isResumed) {
                return;
            }
            if (isFinishing()) {
                return;
            }

            android.support.v7.app.AlertDialog.Builder dlg = new android.support.v7.app.AlertDialog.Builder(Website_1609873020_ab7afe977c.this);
            dlg.setTitle("No Internet connection");
            dlg.setMessage("Please check your connection and try again.");

            dlg.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int whichButton) {
                    if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                }
            });

            dlg.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int whichButton) {
                    dialogInterface.dismiss();
                }
            });

            dlg.create().show();
        }

        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Stops the spinner and flushes cookies. After about:blank it clears history, so Back no
         * longer leads to earlier pages or the blank one and falls through to the activity.
         */
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Skipping about:blank keeps currentUrl on the real page for refresh and retry.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            isLoading = true;
            startRefreshAnimation();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The older error callback passes only the failing URL string; it shares the same
            // filter in showRetryDialog.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // The request form also fires for sub-resources; the currentUrl check in
            // showRetryDialog filters those out.
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the platform the loss was handled, so the app process is not
            // killed; the destroyed view is dropped and later null checks skip it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer platforms call this overload; both overloads go through handleUrl.
            return handleUrl(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed and never loaded.
            if (url == null || url.equals("")) {
                lastUri = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }
    }

    final class WebChromeClientImpl extends WebChromeClient {
        private WebChromeClientImpl() {
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size and ignores the current quota, e.g. an estimate of 5
            // MB gives a 10 MB quota.
            long newQuota = estimatedSize * 2;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When geolocation is off, the page is refused without asking the user.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // If both location permissions are already held, the page is allowed at once and the
            // decision is not remembered.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1609873020_ab7afe977c.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website_1609873020_ab7afe977c.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;

            // When no rationale is needed for either permission, the system dialog is shown
            // directly. The result comes back through onRequestPermissionsResult with code 1.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1609873020_ab7afe977c.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(Website_1609873020_ab7afe977c.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(Website_1609873020_ab7afe977c.this, locationPermissions, 1);
                return;
            }

            // Otherwise an explanation comes first: OK starts the same permission request and
            // Cancel denies the page.
            String msg = getString(R.string.location_permission_request);

            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Website_1609873020_ab7afe977c.this, locationPermissions, 1);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            break;
                    }
                }
            };

            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Dismissing the dialog with Back or a tap outside also denies the page.
                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                }
            };

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1609873020_ab7afe977c.this);
            builder.setMessage(msg).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).setOnCancelListener(onCancelListener).create().show();
        }
    }
}
