/*
 * Hosts one WebView screen that loads a bundled asset page named in the launch intent, a restored
 * state, or a configured start URL, and routes each link either into the page or out to another
 * app. NavigationClient decides per link whether the WebView loads it or an Intent is launched,
 * and records that decision in lastLoadedUrl so a later about:blank navigation can replay it.
 * LocationChromeClient answers page geolocation prompts, parking the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult or a dialog button
 * settles it. Lifecycle methods pause and resume the WebView and cookie syncing, while the loading
 * flag and refreshItem keep the toolbar refresh item expanded during page loads.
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

public class Website628356 extends AndromoActivity {

    /**
     * Static, so one checker is shared by every instance of this activity; only isParentReachable
     * reads it.
     */
    static private AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Both location permissions are always requested together under request code 1, the code
     * onRequestPermissionsResult matches on.
     */
    private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Assigned in onCreate and set to null by onRenderProcessGone after it is destroyed, which is
     * why the back key, refresh, saveState and reflection calls check it for null.
     */
    WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so showLoading and onPageFinished check it before
     * touching the action view.
     */
    MenuItem refreshItem;
    int unusedIndex = -1;
    private int unusedOffset = -1;

    /**
     * When true, sms links skip launchExternalUri, web links stay in the WebView and every other
     * unmatched link is converted and handed to another app.
     */
    private boolean openExternally = false;
    /**
     * True from onPageStarted until onPageFinished; lets onCreateOptionsMenu expand the refresh
     * item if the menu is built while a page is still loading.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and whether page prompts get a
     * permission flow or an immediate denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch drives all five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Last page URL other than about:blank; refresh, the Retry button and the failing-URL match in
     * handleLoadError all rely on it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause, so the error dialog is only shown while the activity is
     * in the foreground.
     */
    private boolean resumed;

    /**
     * Held only while a permission request or rationale dialog is outstanding;
     * onRequestPermissionsResult answers through it and then clears both fields.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    final class LocationChromeClient extends WebChromeClient {

        /**
         * Grants twice the estimated size, so a 5 MB estimate yields a 10 MB quota.
         */
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Three outcomes: geolocation disabled denies at once, both permissions held grants at
         * once, otherwise the answer is deferred to a permission request; retain is always false,
         * so the page is asked again on its next prompt.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website628356.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website628356.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored before asking so the dialog buttons or onRequestPermissionsResult can
                    // answer the page later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // The system reports a rationale is due when the user declined before, so an
                    // explanation dialog is shown before asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website628356.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website628356.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                switch (id) {
                                    case DialogInterface.BUTTON_POSITIVE: {
                                        // The grant result arrives asynchronously in
                                        // onRequestPermissionsResult, which invokes the stored
                                        // callback.
                                        ActivityCompat.requestPermissions(Website628356.this, locationPermissions, 1);
                                        break;
                                    }
                                    case DialogInterface.BUTTON_NEGATIVE: {
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    }
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Website628356.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, buttonListener)
                            .setNegativeButton(android.R.string.cancel, buttonListener)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                }
                            }).create().show();
                    } else {
                        ActivityCompat.requestPermissions(Website628356.this, locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

    }

    final class NavigationClient extends WebViewClient {

        /**
         * Holds the last URL handled, whether loaded in the page or handed to another app; an
         * about:blank navigation replays it.
         */
        String lastLoadedUrl = "";

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // A null or empty URL is consumed so the WebView loads nothing, and that value becomes
            // lastLoadedUrl.
            if (url == null || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }

        /**
         * API 24 and later call this overload; both overloads end in handleUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Returns true when it consumed the link (intent launched, toast shown or replay done) and
         * false to let the WebView load it. Checks run in order: app links, fixed schemes, the
         * openExternally branch, then special URLs.
         */
        private boolean handleUrl(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website628356.this, uri)) {
                    Toast.makeText(Website628356.this.getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // With openExternally set, sms links fall through to the openExternally branch
            // instead.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            // These scheme branches return true whatever launchIntent reports, so the WebView
            // never tries to load the scheme itself.
            if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // Web URLs stay in the WebView; any other link is converted by toExternalUri and
            // opened externally, and a missing handler only shows a toast while still returning
            // true.
            if (openExternally) {
                Uri externalUri = null;
                try {
                    // these links stay in the WebView
                    if (UriUtils.isWebUrl(uri) ) {
                        lastLoadedUrl = urlString;
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);

                    try {
                        IntentUtils.openUrl(view.getContext(), externalUri.toString());
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastLoadedUrl = externalUri.toString();
                    return true;
                } catch (Exception e) {
                    // ignore exceptions
                }

                // Reached only when an exception other than ActivityNotFoundException escaped
                // above; the toast names the shortened web URL, the converted URI if conversion
                // succeeded, or the original URI.
                if (UriUtils.isWebUrl(uri) ) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = urlString;
                    return true;
                } else if (externalUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = externalUri.toString();
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    lastLoadedUrl = urlString;
                    return true;
                }
            }

            // This asset page loads as is and leaves lastLoadedUrl untouched.
            if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            }

            // Replays the previous link: if its scheme is one handled above, handleUrl runs on it
            // again, so after tapping a mailto link a navigation to about:blank reopens the mail
            // app; otherwise the previous URL reloads in the WebView.
            if ("about:blank".equalsIgnoreCase(urlString)) {
                Uri previousUri = Uri.parse(lastLoadedUrl);
                boolean special = false;
                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();
                    special = "andromo".equals(previousScheme) ||
                              "tel".equals(previousScheme) ||
                              "mailto".equals(previousScheme) ||
                              "geo".equals(previousScheme) ||
                              "market".equals(previousScheme) ||
                              "vnd.youtube".equals(previousScheme) ||
                              "sms".equals(previousScheme) ||
                              "smsto".equals(previousScheme);
                }
                if (special) {
                    handleUrl(view, previousUri);
                } else {
                    view.loadUrl(lastLoadedUrl);
                }
                return true;
            }

            // Ordinary links are recorded and loaded by the WebView itself.
            lastLoadedUrl = urlString;
            return false;
        }

        /**
         * Records the URI before trying, so an about:blank replay retries even a failed launch; an
         * errorMessage of 0 suppresses the toast.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessage) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Builds the intent through IntentUtils.createIntent using the scheme; any exception ends
         * in the generic no-app toast.
         */
        private boolean launchExternalUri(Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * about:blank is not recorded, so after an error blanks the view, refresh and Retry still
         * target the real page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            showLoading();
        }

        /**
         * Collapses the refresh item and flushes cookies to storage; clearing history once the
         * blank page finishes leaves onKeyDown nothing to go back to, so the back key falls
         * through to the activity.
         */
        @Override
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
         * Both error overloads funnel into handleLoadError, which ignores failures of anything but
         * the current page.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the system the app handled the crash so its process keeps running;
         * the destroyed view is dropped and later uses skip it through their null checks.
         */
        @Override
        public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * Only a failure of the main page (failingUrl equal to currentUrl) blanks the view;
         * subresource errors are ignored.
         */
        private void handleLoadError(final WebView view, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // this just blanks out the view
                view.loadUrl("about:blank");

                // No dialog is raised over an activity that is backgrounded or closing.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628356.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Website628356_activity_title);

        // Must run before any CookieSyncManager.getInstance call in onPageFinished, onResume or
        // onPause.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new LocationChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new NavigationClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data directory built from its package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies are set only on API 21 and later, where those
        // methods exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Tries a viewer for the URL and MIME type first, falls back to IntentUtils.openUrl, and
        // shows a toast only if both find no activity.
        DownloadListener downloadListener = new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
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
        };

        webView.setDownloadListener(downloadListener);

        String url = "";

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (url != null && !url.equals("")) {
            webView.loadUrl("file:///android_asset/Website628356" + url);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website628356_webview_content));
            }
        }

        // Ad Support
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; reflection failures
     * are swallowed, and nothing happens when webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history first and only reaches the activity once no page is
        // left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
    
        return super.onKeyDown(keyCode, event);
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView and cookie syncing before marking the activity resumed, so error
        // dialogs are allowed again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume, and clearing resumed stops handleLoadError from showing dialogs while
        // paused.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Captured for showLoading and onPageFinished; if a load started before the menu existed,
        // the item is expanded now.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showLoading();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Loading currentUrl rather than reloading means a view blanked by an error returns to
            // the failed page instead of reloading about:blank.
            case R.id.refresh: {
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Expanding the refresh item's action view marks a load in progress; onPageFinished collapses
     * it again.
     */
    protected final void showLoading() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Only request code 1 with a pending callback is handled here. Location is granted only if
     * every result is granted, so [GRANTED, DENIED] gives false, and an empty array from an
     * interrupted request also counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean allGranted = true;
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        } else {
            allGranted = false;
        }

        pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Ad Support
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" argument.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string-array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website628356_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed type label reported to analytics alongside the activity title.
        return "Website";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves WebView history into the bundle so onCreate can restore it when no page extra is
     * present.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

}
