/*
 * Hosts one WebView page inside the app's toolbar activity and decides, for each navigation,
 * whether the page loads in place or is handed to another app. The chrome handler answers page
 * geolocation prompts, asking for the runtime permission when needed. It parks the prompt's
 * callback and origin in fields that onRequestPermissionsResult later answers and clears. The view
 * client records the last started URL and the loading flag, which drive the refresh item's
 * animation, the Refresh action and the connection-error dialog. Lifecycle callbacks pause and
 * resume the WebView and cookie syncing, and save the WebView state for the next onCreate.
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

public class Website628359 extends AndromoActivity {
    /**
     * Static, so every instance of this activity shares one checker; isParentReachable queries it
     * with the "material" key.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    WebView webView;
    MenuItem refreshMenuItem;
    // Runtime location permissions
    private static final int REQUEST_LOCATION = 1;
    /**
     * The order matters: the rationale check in the chrome handler reads index 0 and index 1
     * directly.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The callback and origin are stored together by the chrome handler just before it asks for
     * permission, and are answered and set back to null only in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback pendingGeoCallback;
    private String pendingGeoOrigin;
    /**
     * The last non-blank URL whose load started; Refresh, the Retry button and the error check all
     * compare against or reload it.
     */
    private String lastUrl;
    /**
     * True between onPageStarted and onPageFinished, so a menu created partway through a load can
     * still start the refresh animation.
     */
    private boolean isLoading;
    /**
     * Kept by onResume and onPause so the connection-error dialog is shown only while the activity
     * is in the foreground.
     */
    private boolean isResumed;
    /**
     * When true, sms links skip their own branch in handleUrl and every non-web URL is converted
     * and opened outside the WebView.
     */
    private boolean useExternalHandling = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    int pendingIndex = -1;
    private int lastRequestIndex = -1;

    /**
     * Looks up a public no-argument WebView method by name and calls it reflectively. A missing
     * method, an access failure or an exception thrown inside it are all swallowed, so the call
     * becomes a no-op. A null webView, as after a render-process crash, also returns at once.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView == null) {
            return;
        }
        try {
            Method method = WebView.class.getMethod(methodName);
            method.invoke(webView);
        } catch (NoSuchMethodException e) {
            // Unsupported
        } catch (IllegalAccessException e) {
            // Unsupported
        } catch (InvocationTargetException e) {
            // Unsupported
        }
    }

    /**
     * Expanding the refresh item's action view serves as the loading indicator; before the menu
     * exists this does nothing, and onCreateOptionsMenu catches up later.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshMenuItem = menu.findItem(R.id.refresh);
        // The menu can be built after a load has already begun, so the current loading state is
        // applied here.
        if (isLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Reloads lastUrl rather than calling reload(), because after a connection
                    // error the view shows about:blank and reload() would only reload that blank
                    // page.
                    if (lastUrl != null) {
                        webView.loadUrl(lastUrl);
                    } else {
                        webView.reload();
                    }
                }
                // Consumed even when the WebView is gone, so the item never falls through to the
                // superclass.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Repeats the ad load that onCreate performs, for when the superclass triggers a delayed load.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website628359_activity_title);
    }
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Answers page geolocation prompts. It denies when geolocation is off and grants when both
     * location permissions are held. Otherwise it asks for them, either at once or after an
     * explanatory dialog. The third invoke argument is false every time, so WebView never retains
     * the decision and a later prompt asks again.
     */
    final class WebChromeHandler extends WebChromeClient {
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }
            boolean hasLocationPermission = true;
            // Both permissions must be granted; the first missing one makes the result false.
            for (String permission : locationPermissions) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website628359.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasLocationPermission = false;
                    break;
                }
            }
            if (hasLocationPermission) {
                callback.invoke(origin, true, false);
                return;
            }
            // Stored before any request so the answer can reach the page later, from
            // onRequestPermissionsResult or from the dialog's negative and cancel paths.
            pendingGeoCallback = callback;
            pendingGeoOrigin = origin;
            // If neither permission needs a rationale, the system request is shown directly.
            // Otherwise the dialog explains first: OK requests the permissions, while Cancel or
            // dismissing denies through the stored callback.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Website628359.this, locationPermissions[0]) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(Website628359.this, locationPermissions[1])) {
                ActivityCompat.requestPermissions(Website628359.this, locationPermissions, REQUEST_LOCATION);
                return;
            }

            final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // Request permission
                            ActivityCompat.requestPermissions(Website628359.this, locationPermissions, REQUEST_LOCATION);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            break;
                    }
                }
            };
            final DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                }
            };
            String message = getString(R.string.location_permission_request);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628359.this);
            builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).setOnCancelListener(dialogCancelListener).create().show();
        }

        /**
         * Grants twice the estimated size the site asks for, ignoring the quota passed in and the
         * total. For example, an estimate of 5 MB yields a quota of 10 MB.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }
    }

    /**
     * Routes each navigation by scheme. currentUrl holds the last URL this client let load,
     * blocked or handed to another app, starting as an empty string. The about:blank branch of
     * handleUrl replays it.
     */
    final class UrlHandlingWebViewClient extends WebViewClient {
        String currentUrl = "";

        /**
         * Records the URI before launching so a later about:blank navigation can replay it. Any
         * exception counts as not handled, and a zero message id suppresses the toast. The callers
         * in handleUrl ignore the returned flag and report the URL as handled either way.
         */
        private boolean launchIntentForAction(String action, Uri uri, int notFoundMessageId) {
            currentUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // Uri could not be handled
                if (notFoundMessageId != 0) {
                    Toast.makeText(getApplicationContext(), notFoundMessageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Works like launchIntentForAction, but the intent is built from the URI and its scheme,
         * and a failure always shows the same fixed message.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            currentUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Acts only when the failing URL equals lastUrl, that is, the page whose load started;
         * errors for other URLs are ignored. Loading about:blank hides the WebView's error page.
         * Since onPageStarted never records about:blank, lastUrl still holds the failed URL for
         * Retry.
         */
        private void handleConnectionError(final WebView view, final String url) {
            if (lastUrl != null && lastUrl.equals(url)) {
                view.loadUrl("about:blank");
                // A dialog needs a live window, so it is skipped when the activity is paused or
                // finishing; the blank page is still loaded.
                if (isResumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628359.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Reads lastUrl when the button is clicked, not when the dialog was
                            // built, so it retries whatever page started last.
                            if (lastUrl != null) {
                                view.loadUrl(lastUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Stops the refresh animation and flushes cookies to storage. When the blank placeholder
         * finishes, all back history is cleared, so canGoBack is false and the Back key falls
         * through to the activity instead of returning to the failed page.
         */
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps the error placeholder from overwriting lastUrl, which Refresh and Retry depend
            // on.
            if (!url.equals("about:blank")) {
                lastUrl = url;
            }
            isLoading = true;
            startRefreshAnimation();
        }

        /**
         * This form and the WebResourceRequest form below both send the failing URL to
         * handleConnectionError.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleConnectionError(view, request.getUrl().toString());
        }

        /**
         * Destroys and nulls the crashed WebView. Returning true tells the system the crash was
         * handled, so the app process is not killed. The null checks elsewhere rely on this state.
         */
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and blocked by returning true, so WebView never
            // tries to load it.
            if (url == null || url.equals("")) {
                currentUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Returns true when the URL is consumed, either opened elsewhere or answered with a toast,
         * and false to let the WebView load it. The checks run in order, so app links win over
         * every scheme test. For example, "tel:123" dials and returns true, while an https URL
         * with external handling off reaches the final branch and returns false.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // currentUrl is set even when opening fails, so an about:blank replay targets the app
            // link again.
            if (UriUtils.isAppLink(uri)) {
                boolean launchedIntent = IntentUtils.openAppLink(Website628359.this, uri);
                if (!launchedIntent) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                currentUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The dial URI is built first, then passed through prepareUri with the same
                // argument the sms and market branches use.
                launchIntentForAction(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.prepareUri(uri, 5432),
                        scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalHandling) {
                Uri newUri = null;
                String newUrl = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        // Let the WebView load it itself
                        currentUrl = url;
                        return false;
                    }
                    newUri = IntentFactory.toExternalUri(uri);
                    newUrl = newUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), newUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = newUrl;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        currentUrl = url;
                        return true;
                    } else if (newUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
                        currentUrl = newUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        currentUrl = url;
                        return true;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(currentUrl);
                // Re-handle the previous URL when its scheme is opened outside the WebView
                boolean handledScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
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
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(currentUrl);
                }
                return true;
            } else {
                // Everything else, such as ordinary http or https links, loads in the WebView and
                // becomes the replay target.
                currentUrl = url;
                return false;
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back first steps through the WebView's own history; only when it can't go back, or the view
     * was destroyed, does the activity handle the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The clients and settings are applied before the first loadUrl so the first page already uses
     * them. The database path is built from the package name. Every zoom setting follows
     * zoomEnabled, and the on-screen zoom buttons stay hidden.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website628359_activity_title);
        CookieSyncManager.createInstance(this);
        this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new WebChromeHandler());
        if (geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new UrlHandlingWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies are set only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download first tries a view intent with the server's MIME type. If no activity takes
        // it, the plain URL is opened, and a toast reports that both attempts failed.
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String urlSuffix = "";
        Intent intent = getIntent();
        if (intent != null) {
            urlSuffix = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if (urlSuffix != null && !urlSuffix.equals("")) {
            String url = "file:///android_asset/Website628359".concat(urlSuffix);
            this.webView.loadUrl(url);
        } else if (savedInstanceState != null){
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(getString(R.string.Website628359_webview_content));
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    /**
     * A location result answers the parked geolocation callback: access is granted only if the
     * results are non-empty and every entry is granted. An empty array, as from an interrupted
     * request, denies. The pending fields are cleared afterwards so a later result cannot answer
     * the same prompt twice.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION: {
                // With no prompt parked, the result is passed to the superclass unchanged.
                if (pendingGeoCallback == null || pendingGeoOrigin == null) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
                boolean isGranted = true;
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            isGranted = false;
                            break;
                        }
                    }
                } else {
                    isGranted = false;
                }
                pendingGeoCallback.invoke(pendingGeoOrigin, isGranted, false);
                pendingGeoCallback = null;
                pendingGeoOrigin = null;
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses the WebView through reflection and stops cookie syncing; clearing isResumed
     * suppresses the error dialog while the activity is in the background.
     */
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    /**
     * Mirrors onPause so that the WebView, cookie syncing and error dialogs are active again.
     */
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    /**
     * Writes the WebView's state into the same bundle that onCreate passes to restoreState when
     * there is no navigation suffix.
     */
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (webView != null) {
            webView.saveState(state);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
