/*
 * Shows a web page inside an activity and sends links the page should not load itself to other
 * apps. onCreate sets up the WebView (JavaScript, storage, cookies, zoom, downloads) and picks
 * what to load: an asset page named by an intent extra, saved state, or a URL from resources.
 * WebPageClient sends every navigation through shouldOverrideUri, which hands app links and the
 * tel, sms, mailto, geo, market and vnd.youtube schemes to other apps. It also records
 * lastLoadedUrl so that a later about:blank request can replay it. Page start and finish events
 * toggle the loading flag and the refresh item's action view, while currentUrl keeps the last
 * non-blank page for refresh and error retry. ChromeClient answers geolocation prompts, parking
 * the callback and origin in fields until onRequestPermissionsResult sees request code 1.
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
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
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

/**
 * The overrides below return fixed values or resources, and the lifecycle methods pair WebView
 * pause and resume with cookie sync stop and start.
 */
public class Website482389 extends AndromoActivity {

    /**
     * Both permissions are requested together under request code 1, and onRequestPermissionsResult
     * counts the answer as granted only if every entry was granted.
     */
    private static final String[] locationPermissions =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The onRequestPermissionsResult parameter of the same name shadows this field, so that method
     * compares its argument, not this field, with 1.
     */
    int requestCode = -1;
    WebView webView;
    private int lastErrorCode = -1;
    /**
     * When true, shouldOverrideUri keeps web URLs in the WebView and sends other URLs out through
     * IntentFactory.toExternalUri. sms and smsto links then skip their own branch and take that
     * general path.
     */
    private boolean openExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it so that a
     * menu built during a load still shows the indicator.
     */
    private boolean loading = false;
    /**
     * Null until onCreateOptionsMenu runs, which is why every use checks it first.
     */
    MenuItem refreshItem;
    /**
     * While false, ChromeClient denies every geolocation prompt without asking, and onCreate
     * leaves WebView geolocation off.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * Set together with pendingGeoOrigin only when a system permission request or rationale dialog
     * is pending. onRequestPermissionsResult invokes it and then clears both.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * The last non-blank URL whose load started. Refresh and the error dialog's Retry reload it,
     * and showConnectionError reacts only to failures of this URL.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the connection error dialog is shown only while it is
     * true.
     */
    private boolean resumed;

    private static final ParentChecker helper = new ParentChecker();

    /**
     * Looks up a public no-argument WebView method by name and invokes it. Lookup, access and
     * invocation failures are swallowed, and the call is a no-op once webView is null after
     * onRenderProcessGone.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method webViewMethod = WebView.class.getMethod(name);
                webViewMethod.invoke(webView);
            } catch (NoSuchMethodException ne) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException ite) {
            }
        }
    }

    /**
     * Expands the refresh item's action view as the loading indicator. Before the menu exists this
     * does nothing, and onCreateOptionsMenu catches up using the loading flag.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482389_activity_title);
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
        // Reachability is left to the shared static helper with the "material" argument.
        return helper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Calls only the base behaviour; stepping back through WebView history is handled earlier in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website482389_activity_title);

        // Must run before the CookieSyncManager.getInstance() calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        // onRenderProcessGone may later set this to null, so methods outside onCreate check it
        // before use.
        webView = this.findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());
        // ChromeClient checks the same flag again, so pages get location only when both agree.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebPageClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Enable touchscreen tap to click
        webView.getSettings().setLightTouchEnabled(true);
        // Enable database
        webView.getSettings().setDatabaseEnabled(true);
        // For example, with package "com.evratra.flash.news" this gives
        // "/data/data/com.evratra.flash.news/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        // Enable dom storage
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies exist only from Lollipop on, so older devices
        // skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // ECLAIR_MR1 is API 7, so plugin state is set from API 8 upward.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Default setting for this is off
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons while pinch zoom stays available whenever zoomEnabled
        // is true.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads first go to any app that can view the URL with the reported MIME type. If none
        // exists, IntentUtils.openUrl is tried, and a toast appears if that also finds no
        // activity.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                }
                catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // getStringExtra returns null when the extra is absent, hence the null check below.
        String navPage = "";

        Intent intent = getIntent();

        if (intent != null) {
            navPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (navPage != null && !navPage.equals("")) {
            String urlPath = "file:///android_asset/Website482389" + navPage;
            webView.loadUrl(urlPath);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Website482389_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        // The same two calls are repeated in onDelayedAdLoad.
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);

        // If a page started loading before the menu existed, showLoadingIndicator did nothing
        // then, so it is called again here.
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
        // Back steps through WebView history and consumes the key; with no history, or no WebView,
        // the activity handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Reloads currentUrl rather than calling reload() because after an error the WebView shows
        // about:blank, which onPageStarted never stores in currentUrl. reload() is used only when
        // no page has started yet.
        if (id == R.id.refresh) {
            if (webView != null) {
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                }
                else {
                    webView.reload();
                }
            }
            // The item counts as consumed even when webView is null.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        callWebViewMethod("onPause");
        // Cookie syncing stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with both pending values set is answered here; anything else goes to
        // the base class.
        if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Granted only when every requested permission was granted
        boolean permissionGranted = false;
        // Empty results count as denied. For example, {GRANTED, DENIED} ends the loop with false
        // at the second entry.
        if (grantResults.length > 0) {
            permissionGranted = true;
            for (int i = 0, l = grantResults.length; i < l; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
        }
        // The last argument false asks the WebView not to retain the decision. Clearing the
        // pending pair afterwards makes a later code 1 result fall through to the base class.
        pendingGeoCallback.invoke(pendingGeoOrigin, permissionGranted, false);
        pendingGeoCallback = null;
        pendingGeoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (webView != null) {
            // Writes the WebView history into the bundle that onCreate later passes to
            // restoreState when no navigation extra is given.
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

    @Override
    protected void setContentView() {
        // This layout must contain webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    // Chrome Client
    final class ChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB
            // quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off, the page is refused without any prompt.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // When both permissions are already held, the page is allowed at once and the choice
            // is not retained.
            if (ContextCompat.checkSelfPermission(Website482389.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Website482389.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                // We know that we have the permission, so no need to pass it the callback
                callback.invoke(origin, true, false);
            }
            else {
                // Stored before either path below, because the answer arrives later from the
                // dialog buttons or onRequestPermissionsResult.
                Website482389.this.pendingGeoCallback = callback;
                Website482389.this.pendingGeoOrigin = origin;

                // We don't have the permission, so check if we should show a rationale before requesting it
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website482389.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website482389.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // show rationale
                    String rationale = getString(R.string.location_permission_request);
                    // OK starts the system request whose result arrives in
                    // onRequestPermissionsResult under code 1. Cancel denies the page directly.
                    DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Here we request the permission that we need.
                                    ActivityCompat.requestPermissions(Website482389.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // In this case we already know that we do not have the permission,
                                    // so we just pass it further.
                                    Website482389.this.pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    // Dismissing the dialog by back press or outside touch also denies the page.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // If the dialog is cancelled, just pass false to the callback.
                            Website482389.this.pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    } ;
                    // The rationale text comes from resources, and both buttons share one listener
                    // that switches on the button id.
                    new AlertDialog.Builder(Website482389.this)
                            .setMessage(rationale)
                            .setPositiveButton(android.R.string.ok, buttonListener)
                            .setNegativeButton(android.R.string.cancel, buttonListener)
                            .setOnCancelListener(cancelListener)
                            .create()
                            .show();
                }
                else {
                    // We don't have the permission and we are not supposed to show the rationale,
                    // so we should just request the permission.
                    ActivityCompat.requestPermissions(Website482389.this, locationPermissions, 1);
                }
            }
        }

	}

    // Web Client
    final class WebPageClient extends WebViewClient {

		/**
		 * The last URL routed by this client, including ones handed to other apps; the about:blank
		 * branch of shouldOverrideUri replays it.
		 */
		String lastLoadedUrl = "";

        /**
         * Failures of other URLs, such as images or scripts on the page, are ignored; only a
         * failure of currentUrl replaces the page.
         */
        private void showConnectionError(WebView view, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // onPageStarted does not store about:blank as currentUrl, and onPageFinished
                // clears history after it, so Retry and refresh still target the failed page.
                view.loadUrl("about:blank");
                // No dialog is attempted while the activity is paused or finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(Website482389.this);
                    errorDialogBuilder.setTitle("No Internet connection");
                    errorDialogBuilder.setMessage("Please check your connection and try again.");
                    errorDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                // Retry reads currentUrl when tapped, not when the dialog was
                                // built.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    errorDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog errorDialog = errorDialogBuilder.create();
                    errorDialog.show();
                }
            }
        }

        /**
         * Records the URI before launching. Returns true when the activity starts and false after
         * any exception, showing a toast only for a nonzero message id. Callers in this file
         * ignore the result.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessageId) {
            lastLoadedUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
				if (errorMessageId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
        }

        /**
         * Like launchIntent, but builds the intent with IntentUtils.createIntent from the URI and
         * scheme and always shows the same toast on failure.
         */
        private boolean openInExternalApp(Uri uri, String scheme) {
            lastLoadedUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * True means the WebView must not load the URI, and false lets it load. The order is app
         * links, special schemes, the openExternally path, the asset base URL, about:blank replay,
         * then a normal load.
         */
        private boolean shouldOverrideUri(WebView view, Uri uri) {
            String urlScheme = uri.getScheme();
            String url = uri.toString();

            // App links are consumed whether or not opening succeeded, with a toast on failure.
            if (UriUtils.isAppLink(uri)) {
                boolean linkHandled = IntentUtils.openAppLink(Website482389.this, uri);
                if (!linkHandled) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastLoadedUrl = uri.toString();
                return true;
            }

            // ACTION_DIAL opens the dialer with the number filled in without placing a call.
            if ("tel".equals(urlScheme)) {
                // Open call intent
                Uri phoneNumber = UriUtils.toDialUri(uri);
                Uri intentUri = IntentFactory.prepareUri(phoneNumber, 5432);
                launchIntent(Intent.ACTION_DIAL, intentUri, R.string.dialer_not_available);
                return true;
            }
            else if (!openExternally && ("sms".equals(urlScheme) || "smsto".equals(urlScheme))) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);
                openInExternalApp(intentUri, urlScheme);
                return true;
            }
            else if ("mailto".equals(urlScheme)) {
                // Open email intent
                Uri intentUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(urlScheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(urlScheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(urlScheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_url);
                return true;
            }
            else if (openExternally) {
                // Open in other app
                Uri intentUri = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastLoadedUrl = url;
                        return false;
                    }
                    intentUri = IntentFactory.toExternalUri(uri);
                    String intentUrl = intentUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), intentUrl);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = intentUrl;
                    return true;    // Either way we have handled the URL when configured to open all links in a separate app
                }
                catch (Exception e) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        lastLoadedUrl = intentUri.toString();
                        return true;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastLoadedUrl = url;
                    return true;
                }
            }

            // Let the WebView load its local asset base URL itself
            else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(url)) {
                // Replay the last URL, handing app-specific schemes back to this method
                boolean handledScheme = false;
                // Replays the previous navigation. If its scheme is one of the listed app-specific
                // ones, it goes through this method again to be handed off; any other scheme, such
                // as https, is loaded in the WebView.
                Uri lastLoadedUri = Uri.parse(lastLoadedUrl);
                if (lastLoadedUri != null) {
                    String lastScheme = lastLoadedUri.getScheme();
                    if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        handledScheme = true;
                    }
                    if (handledScheme) {
                        shouldOverrideUri(view, lastLoadedUri);
                        return true;
                    }
                }
                view.loadUrl(lastLoadedUrl);
                return true;
            }

            // Any other URI is recorded and left for the WebView to load.
            lastLoadedUrl = url;
            return false;
        }

        @Override
		public final void onLoadResource(WebView view, String url) {

        }

		@Override
		public final void onPageFinished(WebView view, String url) {
            // Clears the loading state and collapses the indicator, then flushes cookies to
            // storage.
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            // Discard the blank page from the history
            if (url.equals("about:blank")) {
                // clearHistory drops the whole back stack, so after an error page the back key
                // falls through to the activity.
                view.clearHistory();
            }
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only non-blank pages are stored; the loading indicator is shown for every page,
            // blank included.
            if (!url.equals("about:blank")) {
                // The blank page is not retained as the current URL
                currentUrl = url;
            }
            loading = true;
            showLoadingIndicator();
		}

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks pass the failing URL string to showConnectionError.
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the crash as handled so the app keeps running. Later null
            // checks on webView turn refresh, back and lifecycle calls into no-ops.
            if (webView != null) {
                // The WebView is in a problematic state,
                // so destroy and ignore until it gets recreated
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
            Uri uri = request.getUrl();
            return shouldOverrideUri(view, uri);
        }

        @Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return shouldOverrideUri(view, uri);
            }
            lastLoadedUrl = url;
            return true;
		}

	}
}
