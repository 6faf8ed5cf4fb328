/*
 * Hosts one WebView screen that opens a bundled asset page named by an intent extra, else the
 * saved WebView state, else a start URL from resources, and decides where each link goes. The
 * inner WebClient records the page being loaded in currentUrl, expands the refresh menu item's
 * action view while loading, and when the current page fails it loads about:blank and offers a
 * Retry dialog that reloads currentUrl. Its handleUrl method sends several URL schemes to other
 * apps through intents and keeps the last routed link in lastUrl so a later about:blank navigation
 * can replay it. The ChromeClient answers page geolocation prompts, requesting runtime location
 * permission with request code 1 and finishing the stored callback in onRequestPermissionsResult.
 * Lifecycle callbacks pause and resume the WebView and cookie syncing, and save its history into
 * the instance state.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Website628358 extends AndromoActivity {

    /**
     * Both permissions are requested together; the prompt handler checks index 0 and index 1, and
     * onRequestPermissionsResult grants only if every returned result is granted.
     */
    private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Static, so one checker is shared by every instance of this screen.
     */
    private static ParentChecker parentChecker = new ParentChecker();

    /**
     * Set in onCreateOptionsMenu and null before that; its action view is expanded while a page
     * loads and collapsed when the page finishes.
     */
    MenuItem refreshItem;
    /**
     * Set to null after the renderer process dies, which is why later callbacks check it before
     * use.
     */
    WebView webView;

    /**
     * Last URL that started loading, other than about:blank; Refresh and Retry reload it and
     * showRetryDialog compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * True only between onResume and onPause; the retry dialog is shown only while it is true.
     */
    private boolean resumed;

    int pendingRequestCode = -1;
    private int lastErrorCode = -1;
    /**
     * When false, sms and smsto links go to openWithIntent and the generic external branch of
     * handleUrl is skipped; when true, sms links fall through to that branch instead.
     */
    private boolean handleExternally = false;

    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created after loading began
     * can still expand the refresh item.
     */
    private boolean loading = false;

    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handler; while false
     * every page prompt is answered with a denial.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Together with geoOrigin, holds one pending page prompt across the runtime permission
     * request; both are cleared once onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name and calls it through reflection; a
     * missing method or any invocation failure is ignored, and nothing happens when webView is
     * null.
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null) {
            // invoked by reflection, failures are ignored
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Does nothing until the options menu has been created and refreshItem is set.
     */
    protected final void updateRefreshIcon() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website628358_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Passes the fixed string "material" to the shared checker along with this activity.
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both clients are attached before any URL is loaded, so the first page already goes through
     * WebClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Website628358_activity_title);

        // The manager instance must exist before onResume, onPause and onPageFinished call
        // CookieSyncManager.getInstance, which fails if createInstance was never called.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the running package name, so it follows the app's
        // private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies are set only on Lollipop and later, where
        // these WebView APIs exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // The single zoomEnabled flag drives zoom support, overview mode and wide viewport
        // together, while the on-screen zoom buttons stay hidden, leaving pinch zoom only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {
            // Tries a VIEW intent carrying both the URL and its MIME type, then a plain URL open,
            // and shows a toast only when both find no app.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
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
        if (intent != null)
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");

        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Website628358" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website628358_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // If a load began before the menu was inflated, the item is expanded here to catch up.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none, or the WebView is gone,
        // does the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // Loading currentUrl avoids reloading the about:blank placeholder after an error;
                // reload is used only before any page has started.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        // Pauses the WebView, stops cookie syncing and clears resumed, so error dialogs are not
        // shown while paused.
        super.onPause();
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; other results go to the
        // superclass. An empty result array counts as denied, and a result of granted plus denied
        // gives false. The last argument false asks the WebView not to remember the decision, and
        // clearing the fields ignores any later duplicate result.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean granted = (grantResults.length > 0);
            if (granted) {
                // all permissions must be granted
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        // Mirrors onPause: resumes the WebView, restarts cookie syncing and allows error dialogs
        // again.
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Writes the WebView history into the bundle that onCreate restores when no navigation
        // extra is present.
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Supplies database quota and geolocation decisions for pages in the WebView.
     */
    final class ChromeClient extends WebChromeClient {
        /**
         * Grants twice the page's estimated size, so an estimate of 5 MB yields a 10 MB quota,
         * regardless of the requested and total quota.
         */
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // return 2X the estimated size
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                boolean hasLocationPermission =
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website628358.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(Website628358.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED;

                if (hasLocationPermission) {
                    callback.invoke(origin, true, false);
                } else {
                    geoCallback = callback;
                    geoOrigin = origin;

                    // When the system suggests a rationale, a dialog comes first: OK starts the
                    // runtime request, while Cancel or dismissing the dialog answers the stored
                    // callback with a denial.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website628358.this, locationPermissions[0])
                            || ActivityCompat.shouldShowRequestPermissionRationale(Website628358.this, locationPermissions[1])) {
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website628358.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628358.this);
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // No rationale needed, so the runtime request starts directly and its
                        // result arrives in onRequestPermissionsResult with code 1.
                        ActivityCompat.requestPermissions(Website628358.this, locationPermissions, 1);
                    }
                }
            }
            else
                callback.invoke(origin, false, false);
        }
    }

    /**
     * Tracks loading state, turns load errors for the current page into a retry dialog, and routes
     * each link through handleUrl.
     */
    final class WebClient extends WebViewClient {
        /**
         * Last link routed by handleUrl or its helpers; starts empty and is replayed when the
         * WebView is sent to about:blank.
         */
        String lastUrl = "";
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Pushes the cookies from the finished page to storage.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl keeps the real page after the error placeholder
            // loads. Refresh and Retry then reload that page, not the blank one.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            updateRefreshIcon();
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {

            // This callback also fires for subresources, but showRetryDialog acts only when the
            // URL matches the current page.
            final String failingUrl = request.getUrl().toString();
            showRetryDialog(view, failingUrl);
        }

        /**
         * Destroys and drops the WebView after its renderer dies; returning true reports that the
         * crash was handled so the app keeps running, and the null checks elsewhere then turn
         * refresh, back and lifecycle calls into no-ops.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        /**
         * Only a failure of the page in currentUrl counts: with currentUrl at a page and a failing
         * image under it, nothing happens. The placeholder is loaded first, and the dialog is
         * skipped when the activity is paused or finishing.
         */
        private void showRetryDialog(final WebView view, final String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628358.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl is read when the button is pressed, not when the dialog
                            // was built, so it is the latest page that started loading.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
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
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is never loaded; it is recorded in lastUrl and the navigation is
            // cancelled.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            } else {
                lastUrl = url;
                return true;
            }
        }

        /**
         * Returns true when the WebView must not load the URL itself and false to let it load. The
         * checks run in order: app links, fixed schemes, the external branch, the asset webkit
         * page, about:blank replay, then everything else in the WebView; a tel:123 link, for
         * example, stops at the tel branch.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website628358.this, uri)) {
                    Toast.makeText(getApplicationContext(), Website628358.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The number is turned into a dial URI and sent with ACTION_DIAL, which opens the
                // dialer without placing a call.
                Uri telUri = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 0x1538);
                startIntentWithFallback(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
                return true;
            } else if (!handleExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri smsUri = IntentFactory.prepareUri(uri, 0x1538);
                openWithIntent(smsUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri mailUri = IntentFactory.prepareUri(uri, 0x152a);
                startIntentWithFallback(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri geoUri = IntentFactory.prepareUri(uri, 0x152a);
                startIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri marketUri = IntentFactory.prepareUri(uri, 0x1538);
                startIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri youtubeUri = IntentFactory.prepareUri(uri, 0x1507);
                startIntentWithFallback(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternally) {
                Uri resolvedUri = null;
                String resolvedUrl = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
                    } else {
                        resolvedUri = IntentFactory.toExternalUri(uri);
                        resolvedUrl = resolvedUri.toString();
                    }
                    try {
                        IntentUtils.openUrl(view.getContext(), resolvedUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = resolvedUrl;
                    return true;
                } catch (Exception e) {
                }
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else if (resolvedUri != null) {
                    Toast.makeText(getApplicationContext(), Website628358.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(resolvedUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = resolvedUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), Website628358.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url;
                return true;
            }
            else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(url)) {
                // Navigating to about:blank replays the previous link: with lastUrl tel:123 it
                // goes back through handleUrl to the dialer, while any scheme outside the list is
                // loaded in the WebView. The blank page itself is then cancelled.
                Uri lastUri = Uri.parse(lastUrl);
                boolean lastUriHandled = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if (("andromo".equals(lastScheme)) ||
                        ("tel".equals(lastScheme)) ||
                        ("mailto".equals(lastScheme)) ||
                        ("geo".equals(lastScheme)) ||
                        ("market".equals(lastScheme)) ||
                        ("vnd.youtube".equals(lastScheme)) ||
                        ("sms".equals(lastScheme)) ||
                        ("smsto".equals(lastScheme))) {
                        lastUriHandled = true;
                    }
                }

                if (lastUriHandled) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
            } else {
                // Any other URL is recorded and left for the WebView to load.
                lastUrl = url;
                return false;
            }
            return true;
        }

        /**
         * Records the URI before trying, so lastUrl moves on even when no app opens it; any
         * failure shows a toast and returns false.
         */
        private boolean openWithIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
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
         * Sends the action with the URI and records it first; on any failure the given message is
         * shown, and a message id of 0 shows nothing.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int failMessageResourceId) {
            lastUrl = uri.toString();
            try {
                Intent actionIntent = new Intent(action, uri);
                startActivity(actionIntent);
                return true;
            } catch (Exception e) {
                if (failMessageResourceId != 0) {
                    Toast.makeText(getApplicationContext(), failMessageResourceId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }
    }
}
