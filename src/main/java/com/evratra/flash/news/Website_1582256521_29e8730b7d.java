/*
 * Hosts one WebView screen that opens a bundled asset page, a restored session or a start URL from
 * resources, and keeps a toolbar refresh item expanded while pages load. The activity holds state
 * that its two inner clients read and write: the current URL, a loading flag, a resumed flag, and
 * a pending geolocation callback with its origin. NavigationWebViewClient records URLs and loading
 * state and sends non-web schemes to other apps, while ChromeClient answers storage-quota and
 * geolocation prompts. A geolocation prompt that needs a runtime permission parks its callback in
 * the activity, and onRequestPermissionsResult completes it under request code 1. Lifecycle
 * methods pause and resume the WebView and cookie syncing, and save its history across recreation.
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

public class Website_1582256521_29e8730b7d extends AndromoActivity {
    /**
     * Both location permissions are requested together under request code 1, and the result
     * handler allows the page only if every entry comes back granted.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    WebView webView;
    MenuItem refreshMenuItem;
    /**
     * -1 marks the color as not yet resolved, so onCreate looks it up only when nothing has set it
     * before.
     */
    int themeColor = -1;
    /**
     * Last non-blank URL a page started loading. Refresh and Retry reload it, and the error
     * handler matches failures against it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. The connection error dialog is shown only while this is
     * true.
     */
    private boolean resumed;
    private int pendingCode = -1;
    private boolean externalSchemesEnabled = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu built during a load can start
     * the indicator late.
     */
    private boolean pageLoading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Held from the geolocation prompt until the permission result arrives. The result is
     * forwarded only when both this and the origin are non-null.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    // Calls a no-argument WebView method by name, ignoring it when unavailable.
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                // getMethod finds only public methods. An exception thrown inside the WebView call
                // arrives wrapped in InvocationTargetException and is dropped, so the caller
                // cannot tell whether the call took effect.
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e2) {
            } catch (InvocationTargetException e3) {
            }
        }
    }

    /**
     * onPageFinished collapses this action view again. Before the menu is inflated the item is
     * null and nothing happens, which is why onCreateOptionsMenu checks pageLoading to catch up.
     */
    protected final void startRefreshIndicator() {
        if (this.refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves a color that was already set untouched; only the -1 sentinel triggers the lookup.
        if (this.themeColor == -1) {
            this.themeColor = ThemeResolver.resolveThemeColor(this);
        }
        setToolbarTitle(R.string.Website_1582256521_29e8730b7d_activity_title);
        // createInstance must run before the getInstance calls in onResume, onPause and
        // onPageFinished, since CookieSyncManager.getInstance throws IllegalStateException until
        // an instance exists.
        CookieSyncManager.createInstance(this);
        this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new NavigationWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name; for a package "a.b" it is
        // "/data/data/a.b/databases/".
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Both calls need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        // Plugin state is set only above API level 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // One flag drives all five zoom settings together. Display controls stay off, so zoom
        // works by gesture without on-screen buttons.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download goes through three fallbacks: an ACTION_VIEW intent with the reported MIME
        // type, then the bare URL through IntentUtils.openUrl, then a toast when neither finds an
        // app.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(downloadUrl), mimetype);
                try {
                    Website_1582256521_29e8730b7d.this.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    try {
                        IntentUtils.openUrl(Website_1582256521_29e8730b7d.this.webView.getContext(), downloadUrl);
                    } catch (ActivityNotFoundException e3) {
                        Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Picks the first page in priority order: a non-empty navigation-page extra, then saved
        // WebView state, then the default content string.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            String baseUrl = "file:///android_asset/Website_1582256521_29e8730b7d" + navigationPage;
            this.webView.loadUrl(baseUrl);
        } else if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(getString(R.string.Website_1582256521_29e8730b7d_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Keeps the refresh item so that the WebView client callbacks can expand and collapse it.
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        if (this.pageLoading) {
            startRefreshIndicator();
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
        // Back steps through the WebView history first and only
        // reaches the activity when there is nothing to go back to.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Loads currentUrl rather than calling reload, so after an error has replaced the page
        // with about:blank, Refresh returns to the page that failed. Plain reload is used only
        // when no page has started yet.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing, then clears resumed, so later load errors do not
        // open a dialog on a paused screen.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the requestPermissions calls in ChromeClient. Any other code, or a result
        // with no parked callback, goes to the superclass.
        if (requestCode == 1 && this.geolocationCallback != null && this.geolocationOrigin != null) {
            // An empty result array, for example from an interrupted request, counts as a denial.
            if (grantResults.length > 0) {
                boolean allGranted = true;
                int length = grantResults.length;
                int i = 0;
                // Stops at the first entry that is not granted. For [GRANTED, DENIED] the loop
                // sets allGranted to false at i = 1.
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    } else {
                        i++;
                    }
                }
                // The last argument false tells the WebView not to remember the decision, so the
                // page is asked again next time.
                this.geolocationCallback.invoke(this.geolocationOrigin, allGranted, false);
                // Clearing both fields makes a later permission result fall through to the
                // superclass instead of reusing this callback.
                this.geolocationCallback = null;
                this.geolocationOrigin = null;
                return;
            }
            this.geolocationCallback.invoke(this.geolocationOrigin, false, false);
            this.geolocationCallback = null;
            this.geolocationOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView and cookie syncing and sets resumed, mirroring onPause in reverse.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // Pairs with restoreState in onCreate, which is used only when no navigation-page
            // extra is present.
            this.webView.saveState(outState);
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

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1582256521_29e8730b7d_activity_title);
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Chrome-side callbacks. The geolocation path writes the activity's pending callback fields.
     */
    final class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates; a request estimated at 1,000,000 bytes
            // gets a quota of 2,000,000.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // While geolocationEnabled is false, every origin is denied at once.
            if (Website_1582256521_29e8730b7d.this.geolocationEnabled) {
                // If either permission is missing, the callback is parked and a request starts.
                // Only when both are already granted is the origin allowed directly.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1582256521_29e8730b7d.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || android.support.v4.content.ContextCompat.checkSelfPermission(Website_1582256521_29e8730b7d.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Website_1582256521_29e8730b7d.this.geolocationCallback = callback;
                    Website_1582256521_29e8730b7d.this.geolocationOrigin = origin;
                    boolean showFineRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website_1582256521_29e8730b7d.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean showCoarseRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website_1582256521_29e8730b7d.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // When the system says a rationale should be shown for either permission, a
                    // dialog comes first, and the permission request starts only from its OK
                    // button.
                    if (showFineRationale || showCoarseRationale) {
                        String rationaleMessage = Website_1582256521_29e8730b7d.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The negative button denies the page. The positive button
                                // starts the system request, whose answer
                                // arrives in onRequestPermissionsResult.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Website_1582256521_29e8730b7d.this.geolocationCallback.invoke(Website_1582256521_29e8730b7d.this.geolocationOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1582256521_29e8730b7d.this, Website_1582256521_29e8730b7d.locationPermissions, 1);
                                        return;
                                    default:
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with Back or an outside touch denies the origin,
                        // just as Cancel does.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                Website_1582256521_29e8730b7d.this.geolocationCallback.invoke(Website_1582256521_29e8730b7d.this.geolocationOrigin, false, false);
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1582256521_29e8730b7d.this);
                        builder.setMessage(rationaleMessage).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                        return;
                    }
                    // No rationale is needed, so the system prompt starts at once and its answer
                    // arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Website_1582256521_29e8730b7d.this, Website_1582256521_29e8730b7d.locationPermissions, 1);
                    return;
                }
                callback.invoke(origin, true, false);
                return;
            }
            callback.invoke(origin, false, false);
        }
    }

    /**
     * Routes navigation. lastUrl remembers the last URL that was handled or handed to another app,
     * so a following blank page can be turned back into that request.
     */
    final class NavigationWebViewClient extends WebViewClient {
        String lastUrl;

        private NavigationWebViewClient() {
            this.lastUrl = "";
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the loading flag and collapses the refresh item, undoing what onPageStarted
            // set.
            Website_1582256521_29e8730b7d.this.pageLoading = false;
            if (Website_1582256521_29e8730b7d.this.refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website_1582256521_29e8730b7d.this.refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            // The error handler loads about:blank. Clearing history here keeps Back from landing
            // on the blank page, though it also drops every earlier entry.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // currentUrl is not overwritten by about:blank, so Retry and Refresh still target the
            // page that failed.
            if (!url.equals("about:blank")) {
                Website_1582256521_29e8730b7d.this.currentUrl = url;
            }
            Website_1582256521_29e8730b7d.this.pageLoading = true;
            Website_1582256521_29e8730b7d.this.startRefreshIndicator();
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Legacy error callback; the API 23 request variant below feeds the same dialog.
            showConnectionErrorDialog(view, failingUrl);
        }

        /**
         * Builds the intent through IntentUtils for the given scheme. Any failure shows a toast
         * and returns false instead of throwing.
         */
        private boolean openExternalIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            try {
                Intent activityIntent = IntentUtils.createIntent(uri, scheme);
                Website_1582256521_29e8730b7d.this.startActivity(activityIntent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Starts a plain intent with the given action. Any exception returns false, with a toast
         * unless errorText is 0.
         */
        private boolean startIntentForUri(String action, Uri uri, int errorText) {
            this.lastUrl = uri.toString();
            try {
                Intent activityIntent = new Intent(action, uri);
                Website_1582256521_29e8730b7d.this.startActivity(activityIntent);
                return true;
            } catch (Exception e) {
                // An errorText of 0 means the failure is silent.
                if (errorText != 0) {
                    Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
            }
        }

        /**
         * Returns true when the URL has been consumed and the WebView must not load it, and false
         * to let the WebView load it itself. Checks run in order, so app links win over scheme
         * matches, and sms/smsto are caught here only while external schemes are disabled.
         */
        private boolean handleUrlScheme(WebView visibleWebView, Uri uri) {
            boolean handledScheme;
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website_1582256521_29e8730b7d.this, uri)) {
                    Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), Website_1582256521_29e8730b7d.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is converted to a dial URI before being prepared, and ACTION_DIAL
                // opens the dialer without placing the call.
                startIntentForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Website_1582256521_29e8730b7d.this.externalSchemesEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Website_1582256521_29e8730b7d.this.externalSchemesEnabled) {
                Uri fallbackUri = null;
                String intentUrl = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    fallbackUri = IntentFactory.toExternalUri(uri);
                    intentUrl = fallbackUri.toString();
                    try {
                        IntentUtils.openUrl(visibleWebView.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = intentUrl;
                    return true;
                } catch (Exception e3) {
                    if (!UriUtils.isWebUrl(uri)) {
                        if (fallbackUri != null) {
                            Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), Website_1582256521_29e8730b7d.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fallbackUri)), Toast.LENGTH_SHORT).show();
                            this.lastUrl = intentUrl;
                            return true;
                        }
                        Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), Website_1582256521_29e8730b7d.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        this.lastUrl = url;
                        return true;
                    }
                    Toast.makeText(Website_1582256521_29e8730b7d.this.getApplicationContext(), Website_1582256521_29e8730b7d.this.getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    this.lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else {
                // A blank page after an external link: repeat the last request instead of showing it.
                if ("about:blank".equalsIgnoreCase(url)) {
                    Uri lastUri = Uri.parse(this.lastUrl);
                    boolean redispatch = false;
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        // These are the schemes this method hands to other apps, plus one extra,
                        // so a blank page that follows one of them repeats the same request.
                        if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                            handledScheme = true;
                        } else {
                            handledScheme = false;
                        }
                        if (handledScheme) {
                            redispatch = true;
                        }
                    }
                    if (redispatch) {
                        // Recurses with the remembered URI. Because its scheme is not about:blank,
                        // the recursion ends after one level.
                        handleUrlScheme(visibleWebView, lastUri);
                    } else {
                        visibleWebView.loadUrl(this.lastUrl);
                    }
                    return true;
                }
                // Ordinary URLs are recorded and returned false, so the WebView loads them itself.
                this.lastUrl = url;
                return false;
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrlScheme(view, Uri.parse(url));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionErrorDialog(view, request.getUrl().toString());
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The API 24 request variant sends its URL through the same scheme handling.
            return handleUrlScheme(view, request.getUrl());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the WebView and drops the reference. Returning true reports the crash as
            // handled, so the app process is not killed. The other methods null-check webView
            // afterwards.
            if (Website_1582256521_29e8730b7d.this.webView != null) {
                Website_1582256521_29e8730b7d.this.webView.destroy();
                Website_1582256521_29e8730b7d.this.webView = null;
                return true;
            }
            return true;
        }

        private void showConnectionErrorDialog(final WebView view, String url) {
            // Only a failure of the main page, matched against currentUrl, replaces the page and
            // may show the dialog. Failing subresources with other URLs are ignored.
            if (Website_1582256521_29e8730b7d.this.currentUrl != null && Website_1582256521_29e8730b7d.this.currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog is built only while the activity is resumed and not finishing, since
                // showing a dialog on a finishing activity can fail.
                if (Website_1582256521_29e8730b7d.this.resumed && !Website_1582256521_29e8730b7d.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1582256521_29e8730b7d.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Retry reloads currentUrl rather than the about:blank page now shown.
                            if (Website_1582256521_29e8730b7d.this.currentUrl != null) {
                                view.loadUrl(Website_1582256521_29e8730b7d.this.currentUrl);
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
    }
}
