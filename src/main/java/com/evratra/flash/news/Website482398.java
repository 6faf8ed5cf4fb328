/*
 * Shows web content in an in-app WebView and decides, link by link, whether a navigation loads in
 * place or goes to another app (dialer, SMS, mail, maps, store, video, app links, downloads).
 * PageViewClient records the last real page in currentUrl as loading starts, and the error dialog,
 * Retry button and refresh item reload that page. Its lastUrl lets a later about:blank navigation
 * replay the previous link. ChromeClient and onRequestPermissionsResult share geoCallback and
 * geoOrigin to carry a geolocation request across the system permission prompt. The lifecycle
 * methods pause, resume and save the WebView along with the activity.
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
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Website482398 extends AndromoActivity {

    /**
     * One static checker shared by all instances; isParentReachable asks it with the "material"
     * key.
     */
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
    WebView webView;
    MenuItem refreshItem;
    /**
     * Last non-blank URL whose load started, set in onPageStarted; the error dialog matches
     * failures against it, and Retry and refresh reload it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the error dialog is only shown while this holds.
     */
    private boolean resumed;
    /**
     * Only assigned at its declaration here, so with false the external-opening branch in
     * handleUrl is skipped and sms/smsto links go through launchIntent.
     */
    private boolean openExternally = false;
    /**
     * Set when a page starts and cleared when it finishes, so a menu created mid-load can still
     * show the indicator.
     */
    private boolean loading = false;
    /**
     * While false, every geolocation prompt is denied at once and onCreate leaves WebView
     * geolocation off.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation request kept while the system permission dialog is up;
     * onRequestPermissionsResult answers and clears it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @SuppressWarnings({"UnusedDeclaration"})
    int pageIndex = -1;

    private int pendingId = -1;

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier,
                                            long currentQuota,
                                            long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants double the estimate, e.g. an estimated 5 MB database gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            final Website482398 theActivity = Website482398.this;
            if (!theActivity.geolocationEnabled) {
                // The last false means the answer is not retained, so the page can ask again
                // later.
                callback.invoke(origin, false, false);
                return;
            }

            // We support Geolocation API, but check for permission first.
            // If permission was previously granted, go straight to geolocation API.
            if (ContextCompat.checkSelfPermission(theActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(theActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                // Both location permissions are already held, so access is allowed without asking;
                // the decision is again not retained.
                callback.invoke(origin, true, false);
                return;
            }

            // Permission not granted yet: remember the request, then show our own dialog if a rationale is needed
            theActivity.geoCallback = callback;
            theActivity.geoOrigin = origin;
            if (ActivityCompat.shouldShowRequestPermissionRationale(theActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(theActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = theActivity.getString(R.string.location_permission_request);

                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (whichButton) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Request code 1 is the one onRequestPermissionsResult checks;
                                // returning here leaves the callback pending until that result
                                // arrives.
                                ActivityCompat.requestPermissions(theActivity, locationPermissions, 1);
                                return;
                            case DialogInterface.BUTTON_NEGATIVE:
                                theActivity.geoCallback.invoke(theActivity.geoOrigin, false, false);
                                break;
                            default:
                                break;
                        }
                    }
                };

                // Dismissing the dialog by back or outside tap denies access like Cancel, so the
                // page is not left waiting for an answer.
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        theActivity.geoCallback.invoke(theActivity.geoOrigin, false, false);
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(theActivity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener)
                        .setOnCancelListener(cancelListener)
                        .create().show();
            } else {
                // Request permission directly when no rationale is needed
                ActivityCompat.requestPermissions(theActivity, Website482398.locationPermissions, 1);
            }
        }

    }

    /**
     * Handles page lifecycle, load errors and link routing for the WebView; its lastUrl is the
     * only state it keeps of its own.
     */
    final class PageViewClient extends WebViewClient {
        /**
         * Last URL passed on or launched by handleUrl and the launch helpers; an about:blank
         * navigation replays it.
         */
        String lastUrl = "";

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            // Callback used before API 24; it reports main-page failures only.
            showErrorDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based callback also fires for subresources, so showErrorDialog filters
            // by URL.
            String failingUrl = request.getUrl().toString();
            showErrorDialog(view, failingUrl);
        }

        private void showErrorDialog(final WebView view, String failingUrl) {
            // Only a failure of the page in currentUrl counts; a failed image or script on that
            // page has a different URL and is ignored. The blank page replaces the browser's error
            // page, and onPageStarted leaves currentUrl pointing at the failed page.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                // When the activity is paused or finishing, no dialog is shown and the blank page
                // simply stays.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website482398.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                // currentUrl still holds the failed page because about:blank is
                                // never stored, so Retry reloads the real page.
                                view.loadUrl(currentUrl);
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
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            // Collapsing the refresh item's action view ends the loading indicator that
            // startLoadingIndicator expanded.
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Writes cookies set by the page to storage once each page finishes.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // clearHistory drops the entire back list, so after an error the back key in
                // onKeyDown cannot step into the blank page, and earlier pages are dropped with
                // it.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps the last real page, which Retry and
            // refresh then reload.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            startLoadingIndicator();
        }

        /**
         * Records the URI as lastUrl before starting, so an about:blank replay can relaunch it. An
         * errorId of 0 suppresses the toast. Callers ignore the boolean result.
         */
        private boolean launchActivity(String action, Uri uri, @StringRes int errorId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorId != 0) {
                    Toast.makeText(getApplicationContext(),
                            errorId,
                            Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchActivity, but IntentUtils builds the intent from the scheme, and a failure
         * always shows the generic no-app toast.
         */
        private boolean launchIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based variant for API 24 and later; both variants share handleUrl.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed (true), so the WebView loads nothing.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Returns true when the navigation is handled here and the WebView must not load it, false
         * to let the WebView load it. Checks run in a fixed order: app links, then per-scheme
         * launches, then the external branch, then the asset and about:blank cases, then the
         * default. A scheme caught early never reaches the later checks.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();
            // App links are always consumed, even when opening them fails, so the WebView never
            // tries to render them.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website482398.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                launchActivity(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // sms/smsto are only launched here while openExternally is false; otherwise they fall
            // to the external branch below.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // In external mode, web URLs still load in the WebView. Any other URI is converted and
            // handed to another app, and the WebView is always told not to load it.
            if (openExternally) {
                Uri normalized = null;
                String normalizedString = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = urlString;
                        return false;
                    }
                    normalized = IntentFactory.toExternalUri(uri);
                    normalizedString = normalized.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), normalizedString);
                    } catch (ActivityNotFoundException e ) {
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = normalizedString;
                    return true;
                } catch (Exception e) {
                    // Failed. Show "could not open" message if it looks like a URL
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                                Toast.LENGTH_SHORT).show();
                    } else if (normalized != null) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(normalized)),
                                Toast.LENGTH_SHORT).show();
                        lastUrl = normalizedString;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                lastUrl = urlString;
                return true;
            }
            // This asset URL is always loaded by the WebView itself.
            if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            }
            // A page jumping to about:blank replays lastUrl. For example, after a tel: link,
            // lastUrl holds the tel URI, so the dialer is reopened; an http lastUrl is reloaded in
            // the WebView.
            if ("about:blank".equalsIgnoreCase(urlString)) {
                boolean handledScheme;
                Uri lastUri = Uri.parse(lastUrl);
                String lastScheme = (lastUri == null) ? null : lastUri.getScheme();
                if ("andromo".equals(lastScheme) ||
                        "tel".equals(lastScheme) ||
                        "mailto".equals(lastScheme) ||
                        "geo".equals(lastScheme) ||
                        "market".equals(lastScheme) ||
                        "vnd.youtube".equals(lastScheme) ||
                        "sms".equals(lastScheme) ||
                        "smsto".equals(lastScheme)) {
                    handledScheme = true;
                } else handledScheme = false;

                if (handledScheme) {
                    // lastScheme is one of the listed schemes, none of them about, so the
                    // recursive call cannot re-enter this branch.
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }
            // Default case: remember the URL and let the WebView load it.
            lastUrl = urlString;
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the system the crash was handled, so the app process keeps
            // running. The WebView is dead, so it is destroyed and set to null; the null checks in
            // onKeyDown, refresh, the lifecycle helper and onSaveInstanceState exist for this
            // case.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

    }

    /**
     * Both location permissions, requested together by the rationale dialog and the direct
     * request.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers request code 1 while a geolocation request is pending; anything else goes
        // to the parent class.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            // We asked geolocation permission at onGeolocationPermissionsShowPrompt
            boolean granted = true;
            // Every result must be granted, and an empty array (an interrupted request) counts as
            // denied. E.g. fine granted and coarse denied gives false.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else granted = false;

            geoCallback.invoke(geoOrigin, granted, false);
            // Cleared so a later permission result cannot answer an old request.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website482398_activity_title);

        // Must exist before onPageFinished, onPause and onResume call getInstance.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are kept in the app's own databases directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies use APIs present only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Downloads are offered to any app that views the URL with its MIME type; failing that,
        // the URL is opened generically, and if that fails too a toast is shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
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

        String webviewUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
            webviewUrl = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        // With no extra, a recreated activity restores its saved WebView history; a fresh start
        // loads the configured URL.
        if (webviewUrl == null || webviewUrl.equals("")) {

            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website482398_webview_content));
            }
        } else {
            webviewUrl = "file:///android_asset/Website482398" + webviewUrl;

            webView.loadUrl(webviewUrl);
        }
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can expand and collapse the indicator; it is null until the
        // menu exists.
        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu was created has already skipped the indicator, so it
        // is started here.
        if (loading) {
            startLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and only leaves the activity when none is left
        // or the WebView is gone.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The refresh item's expanded action view serves as the loading indicator; onPageFinished
     * collapses it.
     */
    final protected void startLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            // The WebView is null after a render-process crash, and then the item does nothing but
            // is still consumed.
            if (webView != null) {
                // After an error the WebView shows about:blank, so reload() would reload the blank
                // page. Loading currentUrl reloads the real page instead.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView with the activity; the cookie sync stops and the error dialog is
        // disabled until onResume.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing or failing
     * method is ignored, so the lifecycle callback always completes.
     */
    private void callWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(this.webView);
            } catch (NoSuchMethodException e) {
                // do nothing
            } catch (IllegalAccessException e) {
                // do nothing
            } catch (InvocationTargetException e) {
                // do nothing
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resumes the WebView and cookie sync, then enables the error dialog
        // again.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the back/forward list, which onCreate restores when no navigation extra is
            // given.
            webView.saveState(outState);
        }
    }


    /**
     * The layout must provide the webView1 and contentAdLayout ids that onCreate looks up.
     */
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482398_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Candidate parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" key.
        return helper.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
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
