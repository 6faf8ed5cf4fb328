/*
 * Hosts one WebView that opens a bundled asset page named by an intent extra, a saved session, or
 * a default URL from resources, and sends each link tap through a scheme-based dispatcher.
 * ContentWebViewClient.handleUrl decides for each URL whether the WebView loads it or another app
 * gets it, and records lastUrl so a later about:blank navigation can replay that target.
 * onPageStarted stores pageUrl, which the refresh item and the offline dialog reuse.
 * ContentChromeClient turns WebView geolocation prompts into runtime permission requests, keeping
 * the callback and origin in fields until onRequestPermissionsResult answers them under request
 * code 1.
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

public class Website_1584183529_4d1eeac13e  extends AndromoActivity {

    /**
     * Created in onCreate and set to null once the render process is gone, which is why later
     * callers check it for null.
     */
    WebView webView;

    /**
     * Assigned when the options menu is inflated, so it can still be null when the first page
     * starts loading.
     */
    MenuItem refreshMenuItem;

    /**
     * Requested together under request code 1, and location is allowed only if every entry comes
     * back granted.
     */
    private static String[] locationPermissions = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * Last URL other than about:blank that a page load started with; refresh reloads it, and
     * errors count as main-page failures only when their URL matches it.
     */
    private String pageUrl;
    /**
     * True between onResume and onPause; the offline dialog is shown only while this holds.
     */
    private boolean resumed;
    /**
     * -1 marks the colour as not yet resolved, so onCreate reads it from the theme once.
     */
    int windowColor = -1;
    private int pendingIndex = -1;
    
    private static AndromoActivity.ParentChecker andromoHelper = new AndromoActivity.ParentChecker();
    
    /**
     * When true, handleUrl skips the sms branch and sends every link that is not a web URL out
     * through IntentFactory.toExternalUri.
     */
    private boolean externalLinkMode = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created mid-load can still
     * show the loading state.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting and prompt handling; while false, every prompt is
     * denied.
     */
    private boolean geolocationEnabled = false;
	/**
	 * One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
	 */
	private boolean zoomEnabled = true;
    
    /**
     * Filled only while a permission request is pending; onRequestPermissionsResult answers the
     * prompt and then clears both fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    
    // Returns true if the page path does not step out of the activity's asset folder
    private static boolean isWithinAssetFolder(String page) {
        // Percent escapes are decoded and backslashes turned into slashes before splitting, so
        // "/x/%2E%2E/y" becomes "/x/../y", yields a ".." segment and returns false.
        String decoded = Uri.decode(page).replace('\\', '/');
        for (String segment : decoded.split("/")) {
            // Trimming means a segment such as " .. " is rejected too.
            if (segment.trim().equals("..")) {
                return false;
            }
        }
        return true;
    }

    // Calls a no-argument WebView method by name, ignoring any failure
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds only public methods with no parameters, so the names passed by
                // onPause and onResume resolve to WebView's own lifecycle calls.
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expands the refresh item's action view to show loading; onPageFinished collapses it again.
     */
    protected final void updateMenuItem() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1584183529_4d1eeac13e_activity_title);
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
        return andromoHelper.isReachable(this, "material");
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
        
        // Resolved only while still at its -1 start value.
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website_1584183529_4d1eeac13e_activity_title);

        // The sync manager instance must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(this);
        
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ContentChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
		}
        webView.setWebViewClient(new ContentWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are kept under the app's own data folder, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies exist only from Lollipop on, so older
        // versions skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available as set above, but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);


        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download goes to another app: first ACTION_VIEW with the URL and MIME type, then
		// IntentUtils.openUrl, and a toast only if neither finds an activity.
		webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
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

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("") && isWithinAssetFolder(navigationPage)) {
            String url = "file:///android_asset/Website_1584183529_4d1eeac13e" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website_1584183529_4d1eeac13e_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        // The same ad load runs again from onDelayedAdLoad.
        AdLoader.load(true);
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
   		inflater.inflate(R.menu.webview_options_menu, menu);
        // If onPageStarted ran before the menu existed, pageLoading is already true and the
        // loading state is applied here.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateMenuItem();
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
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back steps through WebView history first and falls back to the default handling only
        // when there is no history or the WebView has been destroyed.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
		final int itemId = item.getItemId();
        if (itemId == R.id.refresh) {
            if (webView != null) {
                // Loading pageUrl, not reload(), fetches the real page again even after an error
                // has replaced it with about:blank; reload() is used only when no page has started
                // yet.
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
        // Pauses WebView work and cookie syncing; clearing resumed stops the offline dialog from
        // appearing while the activity is in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a pending prompt is handled here; anything else goes to the superclass.
        // An empty grantResults counts as a denial, and {GRANTED, DENIED} gives allowed false
        // because one denial is enough. The last argument, false, tells WebView not to remember
        // the decision.
        if ((requestCode == 1) && (geoCallback != null) && (geoOrigin != null)) {
            boolean allowed = false;
            if (grantResults.length > 0) {
                allowed = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, allowed, false);
            // Clearing both means a later code-1 result with no pending prompt falls through to
            // the superclass.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: WebView and cookie syncing restart, and resumed re-enables the offline
        // dialog.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Pairs with restoreState in onCreate, which is used when no asset page is requested.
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

    final class ContentChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time the quota is exceeded it becomes twice the estimated size, so an estimate
            // of 5 MB grants 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // If both location permissions are already held, the prompt is allowed at once;
            // otherwise the callback is parked and a permission request follows, either straight
            // away or after a rationale dialog.
            if (geolocationEnabled) {
                if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website_1584183529_4d1eeac13e.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) &&
                    (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1584183529_4d1eeac13e.this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED)) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored so onRequestPermissionsResult can answer this prompt once the system
                    // replies.
                    geoCallback = callback;
                    geoOrigin = origin;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1584183529_4d1eeac13e.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Website_1584183529_4d1eeac13e.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(Website_1584183529_4d1eeac13e.this, locationPermissions, 1);
                    } else {
                        // Reached when the system says a rationale should be shown for either
                        // permission; OK requests the permissions, while Cancel or dismissing the
                        // dialog denies the prompt.
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1584183529_4d1eeac13e.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1584183529_4d1eeac13e.this).setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();
                    }
                }
            } else {
                // With geolocation turned off, the page is denied without asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Decides where each navigation goes, tracks loading state for the refresh item, and turns
     * main-page load errors into an offline dialog.
     */
    final class ContentWebViewClient extends WebViewClient {

        /**
         * The most recent navigation target handled or passed to the WebView; an about:blank
         * navigation replays it.
         */
        String lastUrl = "";

        private void showOfflineDialog(final WebView view, String failingUrl) {
            // Only failures of the main page, matched against pageUrl, are handled. The page is
            // swapped for about:blank, whose onPageFinished clears history, and the dialog appears
            // only while the activity is resumed and not finishing.
            if ((pageUrl != null) && pageUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1584183529_4d1eeac13e.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                // Retry loads the current pageUrl, which may have changed since
                                // the dialog was built.
                                view.loadUrl(pageUrl);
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

        /**
         * lastUrl is recorded before the attempt; any exception, not only a missing activity,
         * produces the toast and false.
         */
        private boolean launchExternalUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent i = IntentUtils.createIntent(uri, scheme);
                startActivity(i);
                return true;
            } catch (Exception e) {
                // No app available
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returning true keeps the WebView from loading the URL; false lets it load. Checks run in
         * a fixed order: app links, then tel, sms/smsto (only outside externalLinkMode), mailto,
         * geo, market and vnd.youtube, then externalLinkMode, then the special asset and blank
         * URLs.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website_1584183529_4d1eeac13e.this, uri)) {
                    String failedUrl = UriUtils.getDisplayUrl(uri);
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, failedUrl), Toast.LENGTH_SHORT).show();
                }
                // Set even when opening fails, so an about:blank replay retries the same app link.
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The number is converted with UriUtils.toDialUri and sent with ACTION_DIAL, which
                // opens the dialer without placing the call.
                startIntentForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalLinkMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalUri(IntentFactory.prepareUri(uri, 5432),scheme);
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
            } else if (externalLinkMode) {
				Uri newUri = null;
				String newUrl = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    
                    newUri = IntentFactory.toExternalUri(uri);
                    newUrl = newUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), newUrl);
                    } catch (final ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = newUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isWebUrl(uri)) {
                        String failedUrl = UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri));
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, failedUrl), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    } else if (newUri != null) {
                        String failedUrl = UriUtils.getDisplayUrl(newUri);
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, failedUrl), Toast.LENGTH_SHORT).show();
                        lastUrl = newUrl;
                        return true;
                    } else {
                        String failedUrl = UriUtils.getDisplayUrl(uri);
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, failedUrl), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // about:blank is never loaded itself: if the last target used one of the
                // app-launching schemes it is dispatched again, so a last "mailto:x" reopens the
                // mail app; any other last URL is loaded into the WebView.
                Uri lastUri = Uri.parse(lastUrl);
                boolean canUseAppUriLaunching = false;
                if (lastUri != null) {
                    String lastUrlScheme = lastUri.getScheme();
                    canUseAppUriLaunching =
                            "andromo".equals(lastUrlScheme) ||
                            "tel".equals(lastUrlScheme) ||
                            "mailto".equals(lastUrlScheme) ||
                            "geo".equals(lastUrlScheme) ||
                            "market".equals(lastUrlScheme) ||
                            "vnd.youtube".equals(lastUrlScheme) ||
                            "sms".equals(lastUrlScheme) ||
                            "smsto".equals(lastUrlScheme);
                }
                if (canUseAppUriLaunching) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Ordinary links are recorded and left for the WebView to load.
                lastUrl = url;
                return false;
            }
        }

        /**
         * Records lastUrl, then starts the intent; on any exception a toast appears unless
         * errorMessageId is 0. Callers in handleUrl return true whatever this returns.
         */
        private boolean startIntentForUri(String action, Uri uri, int errorMessageId) {
            lastUrl = uri.toString();
            try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0) {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading state, flushes cookies, and, for the blank page left by an error,
            // clears history so Back cannot step into it.
            pageLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not stored, so refresh and Retry still target the real page.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            pageLoading = true;
            updateMenuItem();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            showOfflineDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            // This newer overload also fires for subresources, and showOfflineDialog drops those
            // because their URL differs from pageUrl.
            showOfflineDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The crashed WebView is destroyed and set to null, which the null checks in back
            // handling, refresh, saving and lifecycle calls depend on; returning true reports that
            // the app handled the loss, so the app keeps running.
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
            // Both shouldOverrideUrlLoading overloads send their URL into handleUrl.
            return handleUrl(view, request.getUrl());
        }
        
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed by returning true and is stored as lastUrl.
            if ((url != null) && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            } else {
                lastUrl = url;
                return true;
            }
        }
    }
}
