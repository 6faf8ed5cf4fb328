/*
 * Hosts a WebView that shows either a configured web page or a bundled asset page, sends non-web
 * links to other apps, and offers a retry dialog when the main page fails to load. onCreate
 * configures the WebView and picks the first page: an asset path from the intent extra, else saved
 * state, else the configured URL. WebClient decides for each navigation whether the WebView loads
 * the URL or an intent is fired, and records that decision in handledUrl. Its page callbacks keep
 * lastUrl and the loading flag, which drive the refresh menu item. ChromeClient and
 * onRequestPermissionsResult share geoCallback and geoOrigin across a runtime location permission
 * request made with request code 1.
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

public class Website628360 extends AndromoActivity {
    /**
     * Requested together under request code 1; onRequestPermissionsResult grants geolocation only
     * if every entry comes back granted.
     */
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Static, so one instance serves every activity of this class; isParentReachable asks it about
     * the "material" parent.
     */
    private static ParentChecker navigationHelper = new ParentChecker();
    WebView webView;
    /**
     * Assigned in onCreateOptionsMenu and null until the menu exists, so each use checks it first.
     */
    MenuItem refreshItem;
    int defaultCode = -1;
    /**
     * URL of the most recent page start other than about:blank. Refresh and the error dialog's
     * Retry reload it, and showErrorDialog reacts only to failures of this URL.
     */
    private String lastUrl;
    private int pendingCode = -1;
    /**
     * When true, sms links skip openExternalUri, and any non-web URI that no scheme check claimed
     * is converted and handed to another app in handleUrl.
     */
    private boolean externalHandling = false;
    /**
     * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it so that a menu
     * created during a load still shows the refresh item expanded.
     */
    private boolean loading = false;
    /**
     * True between onResume and onPause; showErrorDialog shows its dialog only while this is set.
     */
    private boolean resumed;
    /**
     * Read in onCreate to enable geolocation in the WebView settings, and by ChromeClient to
     * refuse every prompt at once when false.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives zoom support, the built-in zoom gestures, overview mode and the wide
     * viewport together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * The pending WebView geolocation answer and its origin are held while a dialog or permission
     * request is outstanding; onRequestPermissionsResult answers and clears both.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    // Calls a no-argument WebView method by name, if it exists.
    private void callWebViewMethod(String methodName) {
        // Calls made before onCreate assigns the view, or after onRenderProcessGone clears it, do
        // nothing.
        if (webView == null) {
            return;
        }

        try {
            // getMethod finds only public methods. A missing method, an access failure or an
            // exception thrown inside the call is swallowed, so lifecycle forwarding does not
            // interrupt the activity's own lifecycle.
            WebView.class.getMethod(methodName).invoke(webView);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e1) {
            // ignored
        }
    }

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website628360_activity_title);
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
        // Parent activity class names come from a string array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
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
        setToolbarTitle(R.string.Website628360_activity_title);
        // The sync manager must exist before getInstance is used in onResume, onPause and
        // onPageFinished, so it is created before the WebView starts loading.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web database files go under the app's private data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and the third-party cookie switch exist only from Lollipop; older
        // versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays available through the built-in zoom while the on-screen zoom buttons
        // stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // The WebView does not fetch downloads itself. The URL goes to another app as a VIEW
        // intent with the reported MIME type, then as a plain URL, and a toast appears if neither
        // finds an app.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Website628360.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(Website628360.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Website628360.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra returns null when the extra is absent, so both null and "" below mean
        // that no asset page was requested.
        String navigation = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigation = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        // Saved state takes precedence over the configured URL, so a recreated activity returns to
        // the page it was showing, with its back history.
        if (navigation == null || navigation.equals("")) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website628360_webview_content));
            }
        } else {
            String url = "file:///android_asset/" + "Website628360" + navigation;
            webView.loadUrl(url);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A page that started before the menu existed could not expand a null item, so the
        // expanded state is applied here.
        if (loading) {
            updateRefreshItem();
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
        // Back steps through WebView history while there is any; otherwise the key goes to the
        // activity's normal handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || webView == null || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }

        // After a failure the WebView shows about:blank, which onPageStarted does not record, so
        // loading lastUrl retries the failed page where reload() would only reload the blank page.
        if (webView != null) {
            if (lastUrl != null) {
                webView.loadUrl(lastUrl);
            } else {
                webView.reload();
            }
        }
        // The refresh selection is consumed even when there is no WebView to reload.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing; clearing resumed keeps error dialogs from
        // appearing while the activity is in the background.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a prompt still waiting is answered here; any other result goes to the
        // base activity.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {

            // An empty result array, which Android delivers when the request is interrupted,
            // counts as denied. Otherwise every entry must be granted, so {GRANTED, DENIED} gives
            // false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            // The final false asks the WebView not to retain the decision, so the page's next
            // request prompts again.
            geoCallback.invoke(geoOrigin, granted, false);
            // Once both fields are cleared, a later code 1 result that arrives without a new
            // prompt goes to the base class.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        // Restarts the cookie syncing that onPause stopped.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes the WebView history into the same bundle that onCreate restores from when no
            // navigation extra is given.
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
        // The layout must contain webView1, which onCreate looks up right after this runs.
        setContentView(R.layout.webview_main);
    }

    /**
     * Answers WebView requests for more database storage and handles geolocation prompts, checking
     * runtime location permission and asking for it, with an explanation dialog first when Android
     * says one should be shown.
     */
    final class ChromeClient extends WebChromeClient {

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each overflow grants twice the estimated size, so an estimate of 5 MB raises the
            // quota to 10 MB.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off, every origin is refused at once and no Android permission is
            // checked.
            if (!Website628360.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // The prompt is answered without asking only when both fine and coarse location are
            // already held.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(
                    Website628360.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(
                            Website628360.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // permissions already granted
                callback.invoke(origin, true, false);
                return;
            }

            // Stored before asking, so the dialog buttons or onRequestPermissionsResult can answer
            // this prompt later; a newer prompt replaces one that was not answered.
            Website628360.this.geoCallback = callback;
            Website628360.this.geoOrigin = origin;

            // When a rationale should be shown for either permission, the explanation dialog comes
            // first and its OK button makes the request; otherwise the request is made directly
            // below.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    Website628360.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            Website628360.this, Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Both permissions are requested; the answer comes back through
                                // onRequestPermissionsResult with code 1.
                                ActivityCompat.requestPermissions(
                                        Website628360.this,
                                        locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                Website628360.this.geoCallback.invoke(Website628360.this.geoOrigin, false, false);
                                break;
                            default:
                                break;
                        }
                    }
                };

                // Dismissing the dialog without a button, for example with back, denies the
                // location request just as Cancel does.
                new android.support.v7.app.AlertDialog.Builder(Website628360.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Website628360.this.geoCallback.invoke(Website628360.this.geoOrigin, false, false);
                            }
                        })
                        .create().show();
                return;
            }

            // No rationale is needed, so the system request is made at once; the result arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    Website628360.this,
                    locationPermissions, 1);
        }
    }

    /**
     * Routes each navigation into the WebView or to another app, shows a retry dialog when the
     * page being loaded fails, and tracks load progress. handledUrl stores the last URL it acted
     * on, so that an about:blank navigation can replay it.
     */
    final class WebClient extends WebViewClient {
        /**
         * Set by every branch of handleUrl that decides a URL, and by openExternalUri and
         * startIntent to the URI they tried.
         */
        String handledUrl = "";

        private void showErrorDialog(final WebView webView, String url) {
            // Errors for subresources or earlier pages are ignored; only a failure of the page
            // last started blanks the view.
            if (Website628360.this.lastUrl == null || !Website628360.this.lastUrl.equals(url)) {
                return;
            }

            // replace the failed page before offering a retry
            webView.loadUrl("about:blank");

            // The page is blanked in any case, but the dialog appears only while the activity is
            // resumed and not finishing.
            if (Website628360.this.resumed && !Website628360.this.isFinishing()) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628360.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // lastUrl is read when the button is clicked; because about:blank is never
                        // recorded, it still holds the failed URL.
                        if (Website628360.this.lastUrl != null) {
                            webView.loadUrl(Website628360.this.lastUrl);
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

        private boolean openExternalUri(Uri uri, String scheme) {
            // The URI is recorded before launching, so a later about:blank navigation can send it
            // again.
            handledUrl = uri.toString();

            try {
                // Any exception from building or starting the intent leads to the toast and a
                // false result.
                Intent intent = IntentUtils.createIntent(uri, scheme);
                Website628360.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // reported below
            }

            Toast.makeText(
                    Website628360.this.getApplicationContext(),
                    R.string.no_app_found_to_open_url,
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        /**
         * Returns true when the WebView must not load the URI itself. The checks run in a fixed
         * order: app links, tel, sms or smsto unless externalHandling is set, mailto, geo, market
         * and vnd.youtube, then the externalHandling mapping, the webkit asset page, the
         * about:blank replay, and finally ordinary loading.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // App links are always consumed, whether or not opening them succeeded.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website628360.this, uri)) {
                    Toast.makeText(
                            Website628360.this.getApplicationContext(),
                            Website628360.this.getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                handledUrl = uri.toString();
                return true;
            }

            // A dial intent only fills in the dialer, so no call permission is involved.
            if ("tel".equals(scheme)) {
                startIntent(Intent.ACTION_DIAL,
                        IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            }

            if (!Website628360.this.externalHandling) {
                if ("sms".equals(scheme) || "smsto".equals(scheme)) {
                    openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
                    return true;
                }
            }

            // This scheme and the three after it each go out as a VIEW intent with their own
            // failure message, and the WebView never loads them even when no app accepts them.
            if ("mailto".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW,
                        IntentFactory.prepareUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            }

            if (Website628360.this.externalHandling) {
                String mappedUrl = null;
                Uri mappedUri = null;
                try {
                    // Web URLs stay in the WebView even when externalHandling is set.
                    if (UriUtils.isWebUrl(uri)) {
                        handledUrl = url;
                        return false;
                    }

                    // Other URIs are converted and opened by another app; a missing app gives a
                    // toast but still counts as handled.
                    mappedUri = IntentFactory.toExternalUri(uri);
                    mappedUrl = mappedUri.toString();

                    try {
                        IntentUtils.openUrl(webView.getContext(), mappedUrl);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(Website628360.this.getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }

                    handledUrl = mappedUrl;
                    return true;
                } catch (Exception e) {
                    // reported below
                }

                // Reached only after an exception in the block above. The toast names the web URL,
                // the mapped URI if conversion got that far, or else the original URI, and every
                // case returns true.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(Website628360.this.getApplicationContext(),
                            Website628360.this.getString(
                                    R.string.failed_to_open_url,
                                    UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                            Toast.LENGTH_SHORT).show();
                    handledUrl = url;
                    return true;
                }

                if (mappedUri != null) {
                    Toast.makeText(Website628360.this.getApplicationContext(),
                            Website628360.this.getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayUrl(mappedUri)),
                            Toast.LENGTH_SHORT).show();
                    handledUrl = mappedUrl;
                    return true;
                }

                Toast.makeText(Website628360.this.getApplicationContext(),
                        Website628360.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                        Toast.LENGTH_SHORT).show();
                handledUrl = url;
                return true;
            }

            // The WebView's own webkit asset page loads normally.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }

            // about:blank is replaced by replaying handledUrl. A listed non-web scheme goes back
            // through handleUrl and anything else is loaded, so after a tel: link the dialer opens
            // again instead of a blank page appearing.
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(handledUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    boolean shouldHandle =
                            "andromo".equals(lastScheme) ||
                            "tel".equals(lastScheme) ||
                            "mailto".equals(lastScheme) ||
                            "geo".equals(lastScheme) ||
                            "market".equals(lastScheme) ||
                            "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) ||
                            "smsto".equals(lastScheme);
                    if (shouldHandle) {
                        handleUrl(webView, lastUri);
                    } else {
                        webView.loadUrl(handledUrl);
                    }
                } else {
                    webView.loadUrl(handledUrl);
                }
                return true;
            }

            // Ordinary URLs are recorded and then loaded by the WebView itself.
            handledUrl = url;
            return false;
        }

        /**
         * Fires an intent with the given action and URI and shows failureMessageId if starting
         * fails, while 0 shows no toast. Returns whether the start succeeded.
         */
        private boolean startIntent(String action, Uri uri, int failureMessageId) {
            handledUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Website628360.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // reported below
            }

            if (failureMessageId != 0) {
                Toast.makeText(
                        Website628360.this.getApplicationContext(),
                        failureMessageId,
                        Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the loading state, collapses the refresh action view and flushes cookies
            // after each page.
            Website628360.this.loading = false;
            if (Website628360.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website628360.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // When the blank page that replaces a failed load finishes, the back list is emptied,
            // so back cannot step into earlier pages from there.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that lastUrl keeps the real page for Refresh and Retry.
            if (!url.equals("about:blank")) {
                Website628360.this.lastUrl = url;
            }

            Website628360.this.loading = true;
            Website628360.this.updateRefreshItem();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Error callbacks for every resource land here; showErrorDialog keeps only those that
            // match lastUrl.
            showErrorDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // This is the activity's field, not the view parameter. Clearing it makes
            // callWebViewMethod, back handling and refresh skip the WebView, and returning true
            // tells the system the crash was handled.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // From API N the request carries a parsed URI, which goes straight into the shared
            // routing.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are consumed without loading anything.
            if (url == null || url.equals("")) {
                handledUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }
    }
}
