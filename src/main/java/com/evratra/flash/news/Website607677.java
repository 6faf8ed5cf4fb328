/*
 * Hosts one WebView screen that shows either a bundled asset page named by an intent extra, a
 * restored saved state, or a default address from resources, and sends non-web links out to other
 * apps. onCreate configures the WebView and attaches a ChromeClient, which answers geolocation
 * prompts, and a WebClient, which decides for each URL whether the WebView loads it or an intent
 * is launched. Shared fields tie these together: loading and refreshItem drive the toolbar
 * spinner, reloadUrl holds the last real page for refresh and the retry dialog, and resumed gates
 * that dialog. While a runtime permission request is outstanding, the geolocation callback and
 * origin are stored and later answered in onRequestPermissionsResult.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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

public class Website607677 extends AndromoActivity {

    /**
     * Expands the refresh item's action view as a busy indicator. It does nothing until
     * onCreateOptionsMenu has set refreshItem, so onCreateOptionsMenu calls it again if a load is
     * already running.
     */
    protected final void showLoadingIndicator() {
        if(refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection, such as "onPause" or
     * "onResume". A missing method or a thrown exception is swallowed, so the lifecycle callback
     * carries on. It does nothing while webView is null, as it is after the render process has
     * gone.
     */
    private void invokeWebViewMethod(String name){
        if(webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website607677_activity_title);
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

    /**
     * Delegates to the shared static ParentChecker with the tag "material" to decide whether the
     * parent screen can be reached.
     */
    @Override
    protected boolean isParentReachable() {
        return helper.isReachable(this,"material");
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
        final Activity activity = this;
        
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website607677_activity_title);
        // CookieSyncManager.getInstance is called later in onPageFinished, onPause and onResume,
        // and this createInstance call provides that instance.
        CookieSyncManager.createInstance(activity);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // The WebView's own geolocation switch follows geolocationEnabled. ChromeClient checks the
        // same flag and denies every prompt when it is false.
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data directory, with the path built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed-content mode and per-WebView third-party cookie acceptance exist only from API 21,
        // which is why this version guard is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives all four zoom-related settings together. The on-screen zoom buttons
        // stay hidden either way, so only gesture zoom is offered.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                // The download is handed to another app rather than saved. It first tries an
                // ACTION_VIEW intent typed with the server's MIME type. If no app claims that
                // type, it falls back to IntentUtils.openUrl with the bare URL, and shows a short
                // toast only if that also finds no app.
                Intent dIntent = new Intent(Intent.ACTION_VIEW);
                dIntent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(dIntent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(Website607677.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Website607677.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra returns null when the extra is absent, so both null and "" count as no
        // page below.
        String navigationPage = "";
        Intent intent = getIntent();
        if(intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if(navigationPage != null && !navigationPage.equals("")) {
            String baseUrl = "file:///android_asset/Website607677";
            String url = baseUrl.concat(navigationPage);
            webView.loadUrl(url);
        } else if(savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            // On a fresh start with no navigation page, the address stored in the string resource
            // is loaded.
            webView.loadUrl(getResources().getString(R.string.Website607677_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        // Requests an ad load at creation. onDelayedAdLoad repeats the same call.
        AdLoader.load(true);
    }

    /**
     * Raises web storage quota on demand and connects page geolocation requests to Android runtime
     * location permissions.
     */
    final class ChromeClient extends WebChromeClient {
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates; for example, an estimate of 5 MB is
            // granted 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation off, each prompt is denied at once. The answer is not retained
            // (third argument false), so the page may ask again.
            if(!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return ;
            }

            // The prompt is allowed straight away only if both fine and coarse location are
            // already granted. If either is missing, the request path runs.
            if(android.support.v4.content.ContextCompat.checkSelfPermission(Website607677.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.content.ContextCompat.checkSelfPermission(Website607677.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Stored because the answer arrives later, from onRequestPermissionsResult or a
                // dialog button. A new prompt that comes before that overwrites the earlier pair.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // When the system advises no rationale for either permission, the request goes out
                // directly. Otherwise an explanation dialog is shown first.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(
                        Website607677.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                                Website607677.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(Website607677.this, locationPermissions,
                            Website607677.LOCATION_PERMISSION_REQUEST_CODE);

                } else {
                    // OK re-issues the permission request. Cancel, or dismissing the dialog,
                    // denies the pending origin without retaining the answer.
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch(which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website607677.this,
                                            locationPermissions, Website607677.LOCATION_PERMISSION_REQUEST_CODE);
                                    break;
                            }
                        }
                    };

                    DialogInterface.OnCancelListener ocl2 = new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website607677.this);
                    builder.setMessage(message);
                    builder.setPositiveButton(android.R.string.ok, ocl);
                    builder.setNegativeButton(android.R.string.cancel, ocl);

                    builder.setOnCancelListener(ocl2);
                    builder.create().show();
                }

            } else {
                // The permissions are already held, so this origin is allowed without retaining
                // the answer.
                callback.invoke(origin, true, false);
            }
        }
    }

    /**
     * Static, so a single checker is shared by all instances of this activity.
     */
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
    /**
     * Set in onCreate and set to null after the render process dies, which is why the later uses
     * check it for null.
     */
    WebView webView;
    int unusedCounter = -1;
    private int unusedIndex = -1;
    /**
     * When true, non-web links are converted by IntentFactory.toExternalUri and passed to another
     * app, and sms links skip their dedicated branch. It starts false.
     */
    private boolean openExternally = false;
    /**
     * True from onPageStarted until onPageFinished. This lets onCreateOptionsMenu restart the
     * spinner if the menu is built mid-load.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Last URL other than about:blank seen in onPageStarted. Refresh uses it, and so does the
     * connection-error check and its retry.
     */
    private String reloadUrl;
    /**
     * True from onResume until onPause. The error dialog is shown only while this is true.
     */
    private boolean resumed;
    /**
     * Null until the options menu has been created.
     */
    MenuItem refreshItem;

    /**
     * Chooses, for each URL, between loading it in the WebView and launching an intent. It also
     * drives the loading spinner and turns main-page load failures into a retry dialog.
     */
    final class WebClient extends WebViewClient {
        /**
         * Last URL this client handled or launched. It is used to recover when the WebView falls
         * through to about:blank after a link was sent to another app.
         */
        String currentUrl = "";

        /**
         * currentUrl is recorded before the launch, so it is set whether or not the launch
         * succeeds. Any exception gives false and shows the given message, unless errorResId is 0.
         */
        private boolean launchActionIntent(final String action, final Uri uri, int errorResId) {
            currentUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorResId != 0) {
                    Toast.makeText(Website607677.this.getApplicationContext(),
                            errorResId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Works like launchActionIntent, but builds the intent with IntentUtils.createIntent for
         * the scheme and always shows the generic no-app message on failure.
         */
        private boolean launchUriIntent(final Uri uri, String uriScheme) {
            currentUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, uriScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Website607677.this.getApplicationContext(),
                        R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the URL was dealt with here and false to let the WebView load it. The
         * checks run in a fixed order: app links first, then the tel, sms/smsto, mailto, geo,
         * market and vnd.youtube schemes, then the openExternally split. Each scheme branch
         * returns true even when no app could be launched.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();

            // App links are tried before any scheme check. A failure shows a toast with the
            // display form of the URL but still keeps the WebView from loading it.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website607677.this, uri)) {
                    Toast.makeText(Website607677.this.getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                currentUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // Open the dialer with the number
                Uri phone = UriUtils.toDialUri(uri);
                // The URI goes through UriUtils.toDialUri and then IntentFactory.prepareUri before
                // ACTION_DIAL.
                Uri dialUri = IntentFactory.prepareUri(phone, 5432);
                launchActionIntent(Intent.ACTION_DIAL, dialUri,
                        R.string.dialer_not_available);
                return true;
            }

            // With openExternally set, sms links skip this branch and reach the external branch
            // below.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // Load a SMS messaging service
                launchUriIntent(
                        IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                // Load e-mail activity on Mail
                launchActionIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                // Open the location in a maps app
                launchActionIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                // Load Google Play Store activity on Market
                launchActionIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                launchActionIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri,
                                5383),
                        R.string.no_app_found_to_open_url);
                return true;
            }
            // In external mode, web URLs still load in the WebView, while anything else is
            // converted and passed out.
            if (openExternally) {
                Uri externalUri = null;
                String externalUrl = null;
                try {
                    // Returning false here loads the web URL in the WebView and keeps currentUrl
                    // in step with the page.
                    if (UriUtils.isWebUrl(uri)) {
                        currentUrl = url;
                        return false;
                    }
                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    // A missing handler is caught here and only shown as a toast. The method then
                    // still returns true, with currentUrl set to the converted form.
                    try {
                        IntentUtils.openUrl(view.getContext(), externalUrl);
                    } catch (final ActivityNotFoundException e) {
                        Toast.makeText(Website607677.this.getApplicationContext(),
                                R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (final Exception e) {
                    // Any other failure lands here, including one in toExternalUri. The toast
                    // names the shortened web URL, the converted URI if conversion succeeded, or
                    // else the raw URI. Every path returns true, so the WebView never tries to
                    // load it.
                    if(UriUtils.isWebUrl(uri)) {
                        Toast.makeText(
                                Website607677.this.getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                                Toast.LENGTH_SHORT).show();
                    } else if(externalUri != null) {
                        Toast.makeText(
                                Website607677.this.getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.getDisplayUrl(externalUri)),
                                Toast.LENGTH_SHORT).show();
                        currentUrl = externalUrl;
                        return true;
                    } else {
                        Toast.makeText(
                                Website607677.this.getApplicationContext(),
                                getString(R.string.failed_to_open_url,
                                        UriUtils.getDisplayUrl(uri)),
                                Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = url;
                    return true;
                }
                currentUrl = externalUrl;
                return true;
            } else {
                // The WebView's internal asset base URL is always let through unchanged.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                }

                // A navigation to about:blank is replaced. If the last handled URL used one of the
                // listed schemes, that URL is routed again; otherwise currentUrl is reloaded in
                // the WebView. For example, after tapping mailto:a@b, currentUrl is that mailto
                // URI, so the following about:blank relaunches the mail intent instead of showing
                // a blank page.
                if ("about:blank".equalsIgnoreCase(url)) {
                    Uri currentUri = Uri.parse(currentUrl);
                    boolean recoverCurrentUrl = false;
                    if (currentUri != null) {
                        final String currentScheme = currentUri.getScheme();
                        if ("andromo".equals(currentScheme) ||
                                "tel".equals(currentScheme) ||
                                "mailto".equals(currentScheme) ||
                                "geo".equals(currentScheme) ||
                                "market".equals(currentScheme) ||
                                "vnd.youtube".equals(currentScheme) ||
                                "sms".equals(currentScheme) || "smsto".equals(currentScheme)) {
                            recoverCurrentUrl = true;
                        }
                    }

                    // Replay the last handled URL instead of the blank page
                    if (recoverCurrentUrl) {
                        handleUrlLoading(view, currentUri);
                    } else {
                        view.loadUrl(currentUrl);
                    }
                    return true;
                }
                // For an ordinary link, the URL is remembered and the WebView loads it.
                currentUrl = url;
                return false;
            }
        }

        /**
         * Acts only when the failing URL equals reloadUrl, the page last started, so failed
         * sub-resources are ignored. The page is replaced with about:blank; onPageStarted does not
         * let that overwrite reloadUrl, so Retry reloads the real page. The dialog is skipped
         * while the activity is paused or finishing.
         */
        private void showConnectionError(final WebView view, final String url) {
            if (reloadUrl != null && reloadUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                            Website607677.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (reloadUrl != null) {
                                view.loadUrl(reloadUrl);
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

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the crash as handled, so the app keeps running. The dead
            // WebView is destroyed and the field nulled, and the null checks in refresh, back,
            // save and pause/resume handling then skip it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished page stops the spinner and syncs cookies to storage.
            loading = false;
            if(refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            // Clearing history on the blank error page removes the back entries, so Back then
            // leaves the activity instead of returning to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // about:blank is skipped so that the error page never replaces the address used by
            // refresh and Retry.
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }
            loading = true;
            showLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            showConnectionError(view, url);
        }

        /**
         * This request-based callback also reports failing sub-resources. showConnectionError
         * filters those out by comparing against reloadUrl.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * The request-based form of the callback uses the same routing as the string form below.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed without loading anything, and currentUrl takes that
            // value.
            if (url == null || url.equals("")) {
                currentUrl = url;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(url));
        }
    }

    /**
     * After inflating the menu, picks up the refresh item and restarts the spinner if a page is
     * loading. Any earlier showLoadingIndicator call had no item to expand.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if(loading) {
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
        // Back first steps through WebView history, and only uses the default behaviour when there
        // is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Refresh loads reloadUrl rather than the current entry, so after an error the real page
        // returns instead of about:blank. reload() is used only before any page has started.
        if (itemId == R.id.refresh) {
            if (webView != null) {
                if (reloadUrl != null) {
                    webView.loadUrl(reloadUrl);
                } else {
                    webView.reload();
                }
            }
            return true;

        }
         else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie sync, and clears resumed so no error dialog appears while
        // the activity is in the background.
        invokeWebViewMethod("onPause");

        final CookieSyncManager cooMan = CookieSyncManager.getInstance();
        cooMan.stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Handles only the location request made by ChromeClient, and only while a prompt is
        // pending. Any other result goes to the superclass.
        if(requestCode == Website607677.LOCATION_PERMISSION_REQUEST_CODE && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // The result counts as granted only if there is at least one entry and every entry is
            // PERMISSION_GRANTED. An empty array counts as denied, and results {GRANTED, DENIED}
            // also give false.
            if(grantResults.length > 0) {
                granted = true;

                for(int result : grantResults) {
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            // Answers the page once, without retaining the answer, then clears the pending pair so
            // a later result is passed to the superclass.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: it resumes the WebView, restarts cookie sync and marks the activity as
        // resumed.
        invokeWebViewMethod("onResume");

        final CookieSyncManager cooMan = CookieSyncManager.getInstance();
        cooMan.startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView's history into the bundle that onCreate restores when no
            // navigation page is given.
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
        // Supplies the layout containing webView1, which onCreate looks up.
        setContentView(R.layout.webview_main);

    }

    /**
     * Both permissions are requested together, matching ChromeClient's check that needs both
     * granted.
     */
    private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Identifies this activity's location request when the result arrives in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 0x00000001;
    /**
     * Set when a prompt needs a permission request, and cleared once onRequestPermissionsResult
     * answers it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

}
