/*
 * Hosts one WebView screen that loads a bundled asset page named by an intent extra, a restored
 * session, or a start URL from string resources. Link navigations reach PageViewClient.handleUrl,
 * which sends phone, SMS, mail, map, store and video links to other apps through intents and lets
 * ordinary URLs load in place. lastPageUrl and currentUrl record where the WebView is, so refresh,
 * error retry and about:blank recovery can reload the right page. ChromeClient answers page
 * geolocation requests and parks the WebView callback in pendingGeoCallback and pendingGeoOrigin
 * until onRequestPermissionsResult settles it. The loading flag keeps the toolbar refresh item's
 * expanded state in step with page loads.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

public class Website_1584182599_c033346124 extends AndromoActivity {

    /**
     * Static, so one helper is shared by every instance; only isParentReachable uses it.
     */
    private static AndromoActivity.ParentChecker sharedHelper = new AndromoActivity.ParentChecker();

    /**
     * Both location permissions are requested together under request code 1, and
     * onRequestPermissionsResult grants access only if every entry comes back granted.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    WebView webView;
    MenuItem refreshMenuItem;
        /**
         * -1 means the color has not been resolved yet; onCreate replaces it with the theme color.
         */
        int customWindowColor = -1;

    /**
     * Last URL that started loading, other than about:blank, so after an error it still names the
     * real page for refresh and retry.
     */
    private String lastPageUrl;

    private int unusedRequestCode = -1;
    /**
     * Set in onResume and cleared in onPause; handleLoadError checks it so no dialog is shown
     * while the screen is in the background.
     */
    private boolean resumed;
    /**
     * While false, sms and smsto links go through launchExternalApp and the generic
     * external-scheme branch of handleUrl is not reached.
     */
    private boolean directSchemeHandling = false;
    /**
     * True between onPageStarted and onPageFinished, so a menu built during a load can start the
     * refresh animation at once.
     */
    private boolean loading = false;
    /**
     * While false, the WebView geolocation setting stays off and ChromeClient denies each prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Held only while a runtime permission request or rationale dialog is pending for a page's
     * geolocation prompt.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method, an access failure or an exception thrown inside the method is swallowed, so
     * the call becomes a no-op. A null webView, such as after the render process died, is skipped.
     */
    private void invokeWebViewMethod(String methodName) {
        if(webView != null) {
            try {
                Method webViewMethod = WebView.class.getMethod(methodName);
                webViewMethod.invoke(webView);
            }
            catch (NoSuchMethodException e) {}
            catch (IllegalAccessException e) {}
            catch (InvocationTargetException e) {}
        }
    }

    /**
     * The expanded action view of the refresh item serves as the loading indicator; onPageFinished
     * collapses it. Before the menu exists this does nothing.
     */
    protected final void startRefreshAnimation() {
        if(refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" key.
        return sharedHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        // The layout must supply the webView1 and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Website_1584182599_c033346124_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can expand and collapse the item later.
        refreshMenuItem = menu.findItem(R.id.refresh);
        // A page load can start before the menu is inflated, so the animation is started here if
        // one is already running.
        if(loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if(id == R.id.refresh) {
            if(webView != null) {
                if(lastPageUrl != null) {
                    webView.loadUrl(lastPageUrl);
                }
                else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only when there is no page to go back to does the
        // activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one ChromeClient uses; other codes, or a result with nothing
        // pending, go to the base class.
        if(requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean geoAccessGranted = false;
            // An empty result array, as from an interrupted request, leaves access denied.
            if(grantResults.length > 0) {
                boolean anyDenied = false;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        anyDenied = true;
                        break;
                    }
                }
                if(!anyDenied) {
                    geoAccessGranted = true;
                }
            }

            // Answers the page with retain set to false so the decision is not remembered, then
            // clears the pending pair so a later result cannot answer it twice.
            pendingGeoCallback.invoke(pendingGeoOrigin, geoAccessGranted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(webView != null) {
            // Stores the WebView back/forward state in the same bundle; onCreate restores it only
            // when no navigation page extra is present.
            webView.saveState(outState);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (customWindowColor == -1) {
            customWindowColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website_1584182599_c033346124_activity_title);

        // Creates the sync manager that onPause, onResume and onPageFinished later fetch with
        // getInstance, so this must run before those callbacks.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if(geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name, for example
        // "/data/data/com.evratra.flash.news/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some plain HTTP subresources; from
            // Lollipop third-party cookies need a per-WebView opt-in.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available without the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to an app that can view the URL with its MIME type; if none exists,
        // IntentUtils.openUrl is tried, and a toast is shown if that also finds no app.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType( Uri.parse(url), mimetype );
                try {
                    startActivity(intent);
                }
                catch (android.content.ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String navigationPage = "";
        Intent parentIntent = getIntent();
        if(parentIntent != null) {
            // getStringExtra returns null when the extra is absent, which the check below allows
            // for.
            navigationPage = parentIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if(navigationPage != null && !navigationPage.equals("")) {
            String pageUrl = "file:///android_asset/Website_1584182599_c033346124" + navigationPage;
            webView.loadUrl(pageUrl);
        }
        else {
            // A navigation page extra wins over saved state; the saved history is restored only
            // when no extra is given.
            if(savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            }
            else {
                webView.loadUrl(this.getString(R.string.Website_1584182599_c033346124_webview_content));
            }
        }

        // Ad Banner Load Code Start
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
        // Ad Banner Load Code End
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses WebView processing through reflection, then stops cookie syncing; resumed turns
        // false so error dialogs are held back.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors onPause: resumes the WebView, restarts cookie syncing and allows error dialogs
        // again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the ad load that onCreate performs when the base class asks for a delayed load.
        super.onDelayedAdLoad();

        // Ad Banner Load Code Start
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
        // Ad Banner Load Code End
    }

    /**
     * Answers page geolocation prompts against the runtime location permissions and grows Web SQL
     * database quotas.
     */
    final class ChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1584182599_c033346124.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website_1584182599_c033346124.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // Both permissions are already held, so the page is granted at once without
                    // asking the user.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored so onRequestPermissionsResult or the dialog listeners can answer the
                    // page later.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // If the user denied either permission before, a rationale dialog is shown
                    // first and the system request is made only after they press OK.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1584182599_c033346124.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website_1584182599_c033346124.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String permissionMsg = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener permClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK starts the permission request whose result arrives in
                                // onRequestPermissionsResult; Cancel denies the page.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1584182599_c033346124.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with back or an outside tap also denies
                                // the page.
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1584182599_c033346124.this).setMessage(permissionMsg).setPositiveButton(android.R.string.ok, permClickListener).setNegativeButton(android.R.string.cancel, permClickListener).setOnCancelListener(cancelListener).create().show();
                    } else {
                        // No rationale is needed, so the system permission dialog is requested
                        // directly.
                        ActivityCompat.requestPermissions(Website_1584182599_c033346124.this, locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation is turned off for this screen, so the page is denied.
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size each time the quota runs out; for example an
            // estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    };

    /**
     * Routes link navigations through handleUrl and keeps the loading state, cookie sync, error
     * handling and render-process loss in line with the activity.
     */
    final class PageViewClient extends WebViewClient {

        /**
         * Last URL handleUrl dealt with, including links handed to other apps; the about:blank
         * branch uses it to re-open or reload that target.
         */
        String currentUrl = "";

        /**
         * Acts only when the failing URL is the main page in lastPageUrl, so errors on
         * subresources with other URLs are ignored. The WebView error page is replaced with
         * about:blank, which onPageStarted does not record, so Retry still reloads the original
         * page. The dialog is shown only while the activity is resumed and not finishing.
         */
        private void handleLoadError(final WebView view, String failingUrl) {
            if(lastPageUrl != null && lastPageUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if(resumed && !Website_1584182599_c033346124.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1584182599_c033346124.this);
                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");
                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(lastPageUrl != null) {
                                view.loadUrl(lastPageUrl);
                            }
                        }
                    });
                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialogBuilder.create().show();
                }
            }
        }

        /**
         * Records the link as currentUrl before trying, then opens it through an intent built by
         * IntentUtils.createIntent; any exception shows a toast and returns false.
         */
        private boolean launchExternalApp(Uri linkUri, String intentScheme) {
            boolean handled = true;

            currentUrl = linkUri.toString();
            try {
                Intent openIntent = IntentUtils.createIntent(linkUri, intentScheme);
                startActivity(openIntent);
            }
            catch(Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                handled = false;
            }
            return handled;
        }

        /**
         * A zero errorMsgResId makes a failure silent; otherwise the given message is toasted. The
         * return value tells whether an activity was started.
         */
        private boolean startIntentAction(String intentAction, Uri linkUri, int errorMsgResId) {
            boolean handled = true;
            currentUrl = linkUri.toString();

            try {
                Intent intent = new Intent(intentAction, linkUri);
                startActivity(intent);
            }
            catch(Exception e) {
                handled = false;
                if(errorMsgResId != 0) {
                    Toast.makeText(getApplicationContext(), errorMsgResId, Toast.LENGTH_SHORT).show();
                }
            }

            return handled;
        }

        /**
         * Returns true when the WebView must not load the URL itself, which is what
         * shouldOverrideUrlLoading passes back. Checks run in order: app links, fixed schemes, the
         * direct-scheme branch, one asset URL, about:blank, and finally in-place loading.
         */
        private boolean handleUrl(WebView view, Uri linkUri) {
            boolean handled = true;

            String linkScheme = linkUri.getScheme();
            String linkUrl = linkUri.toString();

            // A failed app link only shows a toast; the result stays true, so the WebView does not
            // load it either.
            if(UriUtils.isAppLink(linkUri)) {
                if(!IntentUtils.openAppLink(Website_1584182599_c033346124.this, linkUri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(linkUri)), Toast.LENGTH_SHORT).show();
                }
                currentUrl = linkUri.toString();
            }

            // Website_1584182599_c033346124 Built-in Support for common schemes
                else  if("tel".equals(linkScheme)) {
                    // The link is turned into a dial URI; ACTION_DIAL opens the dialer with the
                    // number filled in, without placing the call.
                    startIntentAction(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(linkUri), 5432), R.string.dialer_not_available);
                }
                else if(!directSchemeHandling && ("sms".equals(linkScheme) || "smsto".equals(linkScheme))) {
                    Uri smsUri = IntentFactory.prepareUri(linkUri, 5432);
                    launchExternalApp(smsUri, linkScheme);
                }
                else if("mailto".equals(linkScheme)) {
                    startIntentAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(linkUri, 5418), R.string.no_email_clients_configured);
                }
                else if("geo".equals(linkScheme)) {
                    startIntentAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(linkUri, 5418), R.string.no_app_found_to_open_map_location);
                }
                else if("market".equals(linkScheme)) {
                    startIntentAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(linkUri, 5432), R.string.no_app_found_to_open_market_link);
                }
                else if("vnd.youtube".equals(linkScheme)) {
                    startIntentAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(linkUri, 5383), R.string.no_app_found_to_open_url);
                }
                else if(directSchemeHandling) {
                    Uri targetUri = null;
                    String targetUrl = null;
                    boolean failed = false;
                    try {
                        if(UriUtils.isWebUrl(linkUri)) {
                            handled = false;
                            currentUrl = linkUrl;
                        }
                        else {
                            targetUri = IntentFactory.toExternalUri(linkUri);
                            targetUrl = targetUri.toString();

                            try {
                                IntentUtils.openUrl(view.getContext(), targetUrl);
                            }
                            catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                            }
                            currentUrl = targetUrl;
                        }
                    }
                    catch(Exception e) {
                        failed = true;
                    }
                    if(failed) {
                        if(UriUtils.isWebUrl(linkUri)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(linkUri))), Toast.LENGTH_SHORT).show();
                            currentUrl = linkUrl;
                        }
                        else if(targetUri != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(targetUri)), Toast.LENGTH_SHORT).show();
                            currentUrl = targetUrl;
                        }
                        else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(linkUri)), Toast.LENGTH_SHORT).show();
                            currentUrl = linkUrl;
                        }
                        handled = true;
                    }
                }
                else if("file:///android_asset/webkit/".equals(linkUrl)) {
                    handled = false;
                }
                else if("about:blank".equalsIgnoreCase(linkUrl)) {
                    Uri savedUri = Uri.parse(currentUrl);
                    boolean specialScheme = false;
                    if(savedUri != null) {
                        String savedUrlScheme = savedUri.getScheme();
                        if(savedUrlScheme != null) {
                            specialScheme = "andromo".equals(savedUrlScheme) ||
                                    "tel".equals(savedUrlScheme) ||
                                    "mailto".equals(savedUrlScheme) ||
                                    "geo".equals(savedUrlScheme) ||
                                    "market".equals(savedUrlScheme) ||
                                    "vnd.youtube".equals(savedUrlScheme) ||
                                    "sms".equals(savedUrlScheme) ||
                                    "smsto".equals(savedUrlScheme);
                        }
                    }
                    if(specialScheme) {
                        handleUrl(view, savedUri);
                    }
                    else {
                        view.loadUrl(currentUrl);
                    }
                }
                else {
                    // Anything unmatched loads inside the WebView and becomes the new currentUrl.
                    handled = false;
                    currentUrl = linkUrl;
                }

            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            // about:blank is skipped so lastPageUrl keeps the real page behind the error
            // placeholder.
            if(!url.equals("about:blank")) {
                lastPageUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        /**
         * Stops the indicator and flushes cookies to storage once each page finishes.
         */
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if(refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }

        CookieSyncManager.getInstance().sync();
        // Clearing history on the blank placeholder makes canGoBack false, so the back key in
        // onKeyDown closes the screen instead of stepping back through it.
        if(url.equals("about:blank")) {
            view.clearHistory();
        }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
            // No response is produced here, so every request falls through to the default WebView
            // handling.
            WebResourceResponse retVal = null;

            return retVal == null ? super.shouldInterceptRequest(view, url) : retVal;
        }

        /**
         * From API 24 the WebView calls this overload, and the request's URL goes straight to
         * handleUrl.
         */
        @Override @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request) {
            boolean retVal = false;
            final Uri linkUri = request.getUrl();

            retVal = handleUrl(view, linkUri);

            return retVal;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean retVal = false;
            // A null or empty URL is consumed, so the WebView loads nothing for it.
            if(url == null || url.equals("")) {
                currentUrl = url;
                retVal = true;
            }
            else {
                final Uri linkUri = Uri.parse(url);
                retVal = handleUrl(view, linkUri);
            }

            return retVal;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older error callback reports main-frame failures; both overloads funnel into
            // handleLoadError.
            handleLoadError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The newer callback also fires for subresources, which the lastPageUrl comparison in
            // handleLoadError filters out.
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and the field nulled, so the null checks in refresh,
            // back, pause, resume and state saving skip it. Returning true tells the system the
            // app handled the loss and should not be killed.
            if ( webView!= null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
    };

}
