/*
 * Shows one web page or bundled asset in an embedded WebView and passes links, downloads, load
 * errors and location prompts to the platform or to other apps. onCreate configures the WebView
 * and picks what to load: an asset path from an intent extra, the saved WebView state, or a URL
 * from a string resource. WebPageClient.handleUrl decides for each navigation whether the WebView
 * loads it (false) or the link is consumed and sent elsewhere (true), and records it in currentUrl
 * so that a later about:blank navigation can replay it. lastLoadedUrl, set in onPageStarted,
 * drives both the refresh menu item and the retry dialog. ChromeClient and
 * onRequestPermissionsResult share geoCallback and geoOrigin across the runtime location request,
 * which uses request code 1.
 */
package com.evratra.flash.news;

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

/**
 * Activity that hosts the WebView. Its lifecycle methods forward pause and resume to the WebView
 * and start or stop cookie syncing.
 */
public class Website482395 extends AndromoActivity {
    WebView webView;
    MenuItem refreshItem;
    private String lastLoadedUrl;
    private boolean resumed;
    int lastRequestCode = -1;
    private int pendingIndex = -1;
    /**
     * Private and never reassigned, so handleUrl always takes its sms branch and never reaches its
     * external-handler branch.
     */
    private boolean useExternalHandler = false;
    /**
     * Set true in onPageStarted and false in onPageFinished. onCreateOptionsMenu reads it so that
     * a menu built in the middle of a load still shows the refresh item expanded.
     */
    private boolean pageLoading = false;
    /**
     * Private and never set true, so onCreate leaves WebView geolocation off and ChromeClient
     * answers every prompt with a denial.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * The pending geolocation prompt, held from ChromeClient until a dialog button or
     * onRequestPermissionsResult answers it. onRequestPermissionsResult then clears it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Fine and coarse location are requested together, and onRequestPermissionsResult allows the
     * origin only if every entry is granted.
     */
    private static String[] locationPermissions = { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION };

    private static AndromoActivity.ParentChecker parentChecker = new ParentChecker();

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method or a failed call is ignored, and nothing runs once webView is null, for
     * example after onRenderProcessGone.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignore
            }
        }
    }

    /**
     * Answers geolocation prompts from pages and grows the web database quota when a page needs
     * more.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Three outcomes: the feature is off, so deny; permissions are already granted, so
            // allow; otherwise ask the user and answer the callback later.
            if (geolocationEnabled) {
                // Either permission missing is enough to start a request.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website482395.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website482395.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Stored so the dialog listeners and onRequestPermissionsResult can answer the
                    // same prompt later.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // Show an explanation with a dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website482395.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website482395.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                switch (id) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies. The last argument false means the
                                        // decision is not retained, so the page can prompt again.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 must match the check at the top of
                                        // onRequestPermissionsResult, or the result goes to the
                                        // superclass and the callback is never invoked.
                                        ActivityCompat.requestPermissions(Website482395.this, locationPermissions, 1);
                                        break;
                                }
                            }
                        };

                        // Dismissing the dialog with Back or a touch outside counts as a denial,
                        // so the WebView is not left waiting for an answer.
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website482395.this);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, onClickListener);
                        builder.setNegativeButton(android.R.string.cancel, onClickListener);
                        builder.setOnCancelListener(onCancelListener);
                        builder.create().show();
                    } else {
                        // No rationale is needed, so the system permission dialog is shown
                        // directly.
                        ActivityCompat.requestPermissions(Website482395.this, locationPermissions, 1);
                    }
                } else {
                    // Already granted, so allow without retaining the decision.
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page asked for. For example, an estimated 5,000,000 bytes
            // gives a quota of 10,000,000.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }
    }

    /**
     * Routes navigations, tracks the loading state for the menu, and turns main-page load errors
     * into a retry dialog.
     */
    private class WebPageClient extends WebViewClient {
        /**
         * The last URL handleUrl dealt with, including links sent to other apps. It starts empty,
         * and the about:blank branch replays or reloads it.
         */
        String currentUrl = "";

        /**
         * Acts only when the failing URL equals lastLoadedUrl, so errors for subresources such as
         * images are ignored. It blanks the page, then offers to load lastLoadedUrl again.
         */
        private void showRetryDialog(final WebView view, final String url) {
            if (lastLoadedUrl == null || !lastLoadedUrl.equals(url)) {
                return;
            }

            // Loading about:blank does not change lastLoadedUrl, because onPageStarted skips it.
            // onPageFinished then clears the history.
            view.loadUrl("about:blank");

            // Skipped while the activity is paused or finishing. The page then stays blank until
            // the user presses refresh.
            if (resumed && !isFinishing()) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website482395.this);
                builder.setTitle( "No Internet connection");
                builder.setMessage( "Please check your connection and try again.");
                builder.setPositiveButton( "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (lastLoadedUrl != null) {
                            view.loadUrl(lastLoadedUrl);
                        }
                    }
                });
                builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }

        /**
         * Records the URI first, so currentUrl changes even when the launch fails. It builds the
         * intent through IntentUtils from the URI and scheme; any exception shows a toast and
         * returns false.
         */
        private boolean launchUri(Uri uri, String scheme) {
            currentUrl = uri.toString();

            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);

                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Starts a plain intent for the action and URI. An errorResId of 0 suppresses the toast
         * when no activity can handle it.
         */
        private boolean launchIntent(final String action, final Uri uri, final int errorResId) {
            currentUrl = uri.toString();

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


        /**
         * Returns true when the link is consumed and false when the WebView should load it. App
         * links are checked first, then the fixed schemes, then the external-handler branch, then
         * the special URLs.
         */
        private boolean handleUrl(WebView view, Uri uri) {

            final String scheme = uri.getScheme();
            String url = uri.toString();

            // An app link is consumed even when it cannot be opened; the user sees a toast
            // instead.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website482395.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                currentUrl = uri.toString();
                return true;
            }

            // Handle tel links
            else if ("tel".equals(scheme)) {
                // Tel links are consumed whatever useExternalHandler is, and whatever launchIntent
                // returns.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

                // Handle sms links
            else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Reached only while useExternalHandler is false; otherwise sms links go to the
                // external-handler branch below.
                launchUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

                // Handle mailto links
            else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

                // Handle geo links
            else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

                // Handle market links
            else if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

                // Handle YouTube links
            else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

                // Hand various other actions to another app
            else if (useExternalHandler) {
                // Web URLs fall back to the WebView. Any other URI is converted by
                // IntentFactory.toExternalUri and opened in another app.
                Uri convertedUri = null;
                String convertedUrl = null;

                try {
                    if (UriUtils.isWebUrl(uri)) {
                        currentUrl = url;
                        return false;
                    }

                    // An exception from the conversion, or from openUrl other than
                    // ActivityNotFoundException, skips to the catch and the toasts below.
                    convertedUri = IntentFactory.toExternalUri(uri);
                    convertedUrl = convertedUri.toString();

                    try {
                        IntentUtils.openUrl(view.getContext(), convertedUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    currentUrl = convertedUrl;

                    return true;
                } catch (Exception ex) {
                    // Fall through to the error message below
                }

                // After a failure the link is still consumed. currentUrl becomes the converted URL
                // if conversion succeeded, and the original URL otherwise.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                }
                else if (convertedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(convertedUri)), Toast.LENGTH_SHORT).show();
                    currentUrl = convertedUrl;
                    return true;
                }
                else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                currentUrl = url;
                return true;
            }

            // Let the WebView load assets/webkit/ URLs itself
            if ("file:///android_asset/webkit/".equals(url))
                return false;

            // On about:blank, handle the last URL again or reload it
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri blankUri = Uri.parse(currentUrl);
                boolean blankHandled = false;
                if (blankUri != null) {
                    final String blankScheme = blankUri.getScheme();

                    final String[] handledSchemes = new String[]{
                            "andromo",
                            "tel", "mailto", "geo", "market", "vnd.youtube", "sms", "smsto"
                    };
                    for (String handledScheme : handledSchemes) {
                        if (handledScheme.equals(blankScheme)) {
                            blankHandled = true;
                            break;
                        }
                    }
                }

                if (blankHandled)
                    handleUrl(view, blankUri);
                else
                    // Reload current URL
                    view.loadUrl(currentUrl);
                return true;
            }


            // An ordinary URL: record it and let the WebView load it.
            currentUrl = url;
            return false;
        }

        @SuppressWarnings("TargetApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading, and currentUrl takes that value.
            if (url != null && !url.equals(""))
                return handleUrl(view, Uri.parse(url));
            else {
                currentUrl = url;
                return true;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24 and later overload; it routes through the same handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded so that refresh and retry keep pointing at the last real
            // page.
            if (!url.equals("about:blank"))
                lastLoadedUrl = url;

            // Expands the refresh item's action view for the length of the load.
            pageLoading = true;
            updateRefreshMenu();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            // Collapses the action view expanded in onPageStarted. refreshItem is null until the
            // options menu is created.
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Flushes cookies to storage after each finished page. CookieSyncManager was created
            // in onCreate.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // Drops the back history, so onKeyDown finds canGoBack false and Back leaves the
                // activity instead of returning to the failed page.
                view.clearHistory();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            // Older overload, which gives the failing URL directly.
            showRetryDialog(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
            // The request may be for a subresource; showRetryDialog filters it out by comparing
            // against lastLoadedUrl.
            showRetryDialog(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the platform the app handled the renderer loss, so the app
            // keeps running. After webView is set to null, the null checks in the refresh, Back,
            // pause, resume and save paths skip the WebView.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String data) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String data) {
            // Defers to the default behaviour, so no request is intercepted.
            return super.shouldInterceptRequest(view, data);
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482395_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Website482395_activity_title);

        // Must run before any CookieSyncManager.getInstance call, which onResume and
        // onPageFinished make.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);

        // Both clients are set before the first loadUrl, so the first navigation is already routed
        // and tracked.
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebPageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Web databases go under the app's private data directory, built from the package name.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, mixed content is allowed in compatibility mode and third-party
            // cookies are accepted for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works but the on-screen zoom buttons stay hidden by
        // the next setting.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        //noinspection deprecation
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Tries to view the download URL with its MIME type in another app. If no activity
        // matches, it opens the plain URL through IntentUtils, and if that fails too it shows a
        // toast.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                }
                catch (android.content.ActivityNotFoundException ex) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra can return null, which the check below treats the same as empty.
        String navigationPage = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        String siteUri;
        if (navigationPage != null && !navigationPage.equals("")) {
            siteUri = "file:///android_asset/Website482395" + navigationPage;
            webView.loadUrl(siteUri);
        } else if (savedInstanceState != null) {
            // Restores the back and forward list saved in onSaveInstanceState, instead of loading
            // the start URL again.
            webView.restoreState(savedInstanceState);
        } else {
            // A fresh start loads the URL held in the string resource.
            siteUri = getString(R.string.Website482395_webview_content);
            webView.loadUrl(siteUri);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // The menu can be built after onPageStarted has already run, so the loading state is
        // applied here.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading)
            updateRefreshMenu();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    /**
     * Expands the refresh item's action view. It does nothing until onCreateOptionsMenu has stored
     * the item.
     */
    protected final void updateRefreshMenu() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. With no history, or once the WebView is
        // gone, the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh: {
                if (webView != null) {
                    // Loads lastLoadedUrl rather than calling reload, because after an error the
                    // current page is about:blank. reload is used only before any page has started
                    // loading.
                    if (lastLoadedUrl != null)
                        webView.loadUrl(lastLoadedUrl);
                    else
                        webView.reload();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView and cookie syncing. Clearing resumed stops showRetryDialog from
        // showing a dialog until onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or arriving with no pending prompt, go to the
        // superclass.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as when the request is interrupted, counts as a denial. For
        // example, [GRANTED, DENIED] gives false, and [GRANTED, GRANTED] gives true.
        boolean allGranted = false;
        if (grantResults.length > 0) {
            allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }

        geoCallback.invoke(geoOrigin, allGranted, false);
        // Cleared so that a later result with code 1 and no new prompt goes to the superclass.
        geoCallback = null;
        geoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Undoes each step of onPause.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the WebView history for onCreate's restoreState. It is skipped when the WebView
        // was destroyed after a renderer loss.
        if (webView != null) {
            webView.saveState(savedInstanceState);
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
}
