/*
 * Hosts one WebView screen that loads, in order of preference, a bundled asset page named by the
 * launching intent, the state saved before recreation, or a default URL from resources.
 * UrlWebViewClient decides for each navigation whether the WebView loads a link itself or hands it
 * to another app by scheme. It also records the last real page started in currentUrl and replaces
 * failed loads with a blank page and a retry dialog. ChromeClient answers database quota requests
 * and routes geolocation prompts through the runtime location permission flow, holding the
 * callback in locationCallback and locationOrigin until onRequestPermissionsResult answers it.
 * Lifecycle methods pause and resume the WebView and cookie syncing and keep the resumed flag that
 * decides whether dialogs may be shown.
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
import android.support.v7.app.AlertDialog;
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

public class Website482387 extends AndromoActivity {
    /**
     * Both location permissions, requested together with request code 1, which
     * onRequestPermissionsResult matches on.
     */
    private static String[] locationPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Shared by all instances of this activity and consulted only through isParentReachable.
     */
    private static ParentChecker parentChecker = new ParentChecker();
    /**
     * Set to null by onRenderProcessGone after the renderer dies, which is why the lifecycle, key,
     * menu and save-state methods check it for null first.
     */
    WebView webView;
    /**
     * Set in onCreateOptionsMenu and null until then, so updateRefreshItem and onPageFinished must
     * tolerate a missing item.
     */
    MenuItem refreshItem;
    /**
     * URL of the last page started other than about:blank. The refresh item and the error dialog's
     * Retry button reload it, and handleLoadError compares failing URLs against it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
     */
    private boolean resumed;
    int pendingValue = -1;

    private int cachedIndex = -1;
    private boolean externalHandling = false;
    /**
     * True from onPageStarted until onPageFinished, so a menu created mid-load can still expand
     * the refresh item.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and whether ChromeClient grants
     * location at all.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings at once in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation answer, parked while the runtime permission request is outstanding; it
     * is paired with locationOrigin and both are cleared once answered.
     */
    private GeolocationPermissions.Callback locationCallback = null;
    private String locationOrigin = null;


    // Invokes a no-argument WebView method by name, ignoring failures.
    private void callWebViewMethod(String methodName) {
        // No-op when the WebView is missing, for example after the render process has gone.
        if (webView != null) {
            try {
                // Looks up a public no-argument method and invokes it reflectively; a missing
                // method or an exception it throws is swallowed, so the caller always continues.
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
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
        return getString(R.string.Website482387_activity_title);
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
        // Delegates to the shared checker with the fixed key "material".
        return parentChecker.isReachable(this, "material");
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

        setToolbarTitle(R.string.Website482387_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onPause, onResume and
        // onPageFinished, which depend on the instance created here.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // The geolocation setting is turned on only when the flag is set; otherwise ChromeClient
        // also denies every prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Keeps web databases under the app's private data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies only exist from Lollipop on, so older devices
        // skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works and pages are laid out on a wide viewport scaled
        // to fit; the on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are not saved by the WebView. Each one is handed to another app, first as a
        // typed view intent, then through IntentUtils.openUrl, and a toast appears only if both
        // fail.
        webView.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(Website482387.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The extra may be absent, in which case getStringExtra yields null and the null check
        // below covers it.
        String urlFragment = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            urlFragment = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (urlFragment != null && !urlFragment.equals("")) {
            urlFragment = "file:///android_asset/Website482387" + urlFragment;
            webView.loadUrl(urlFragment);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website482387_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a page has already started loading, so the current loading
        // flag is applied to the new item here.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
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
        // Back first walks the WebView's own history; only when there is nothing to go back to
        // does the key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item is left to the base activity.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }

        if (this.webView != null) {
            // Reloading currentUrl rather than the WebView's current page matters after an error,
            // when the WebView is showing about:blank and reload would just reload the blank page.
            if (this.currentUrl != null) {
                this.webView.loadUrl(currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request made by ChromeClient, and only while a prompt is pending, is
        // handled here; anything else goes to the base class.
        if (requestCode != 1 || this.locationCallback == null || this.locationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Location is granted only if every entry is PERMISSION_GRANTED. For example, [GRANTED,
        // DENIED] stops at index 1 with false, and an empty array, which can come from an
        // interrupted request, also counts as denied.
        boolean granted = true;
        if (grantResults.length > 0) {
            int resultLength = grantResults.length;
            int index = 0;
            while (true) {
                if (index >= resultLength) {
                    break;
                } else if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                } else {
                    index++;
                }
            }
        } else {
            granted = false;
        }

        // The final false means the page's origin is not remembered, so the WebView asks again on
        // a later prompt.
        this.locationCallback.invoke(this.locationOrigin, granted, false);
        // Clearing both fields means a stray later result with code 1 falls through to the base
        // class instead of answering a stale callback.
        this.locationCallback = null;
        this.locationOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Restored in onCreate, but only when no navigation extra is present.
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

    final class UrlWebViewClient extends WebViewClient {

        /**
         * Last link this client handled or let load. The about:blank branch of handleUrl replays
         * it, so it is updated before each external launch, even one that fails.
         */
        String lastUri = "";

        /**
         * Reacts only when the failing URL is the page currently being shown; failures for other
         * URLs, such as subresources, are ignored.
         */
        private void handleLoadError(final WebView webView, String url) {
            if (Website482387.this.currentUrl != null && Website482387.this.currentUrl.equals(url)) {
                // Replaces the browser error page; onPageStarted leaves currentUrl unchanged for
                // about:blank, so Retry and the refresh item still target the failed page.
                webView.loadUrl("about:blank");

                // A dialog is not shown on a paused or finishing activity, though the blank page
                // is still loaded.
                if (Website482387.this.resumed && !Website482387.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website482387.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Website482387.this.currentUrl != null) {
                                webView.loadUrl(Website482387.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog errorDialog = builder.create();
                    errorDialog.show();
                }
            }
        }

        /**
         * Returns true when the link was consumed here and false when the WebView should load it
         * itself. Checks run in a fixed order: app links, tel, sms and smsto (only without
         * external handling), mailto, geo, market, vnd.youtube, then external handling, then the
         * special asset and blank cases.
         */
        private boolean handleUrl(WebView view, Uri uri) {

            String protocol = uri.getScheme();
            String uriString = uri.toString();
            // App links are always consumed, even when they cannot be opened; the toast names the
            // URL in display form.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website482387.this, uri)) {
                    Toast.makeText(Website482387.this.getApplicationContext(),
                            Website482387.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                this.lastUri = uri.toString();
                return true;

            } else if ("tel".equals(protocol)) {
                // For example, tel:123 opens the dialer with the dial form of the URI from
                // UriUtils.toDialUri and is never loaded in the page.
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;

            } else if (!Website482387.this.externalHandling && ("sms".equals(protocol) || "smsto".equals(protocol))) {
                launchUriIntent(IntentFactory.prepareUri(uri, 5432), protocol);
                return true;

            } else if ("mailto".equals(protocol)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(protocol)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(protocol)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(protocol)) {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if (Website482387.this.externalHandling) {

                Uri intentUri = null;
                String intentUrl = null;

                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUri = uriString;
                        return false;
                    }

                    // Any exception thrown here or while checking the URL skips to the fallback
                    // toasts below, with intentUri still null if conversion never finished.
                    intentUri = IntentFactory.toExternalUri(uri);
                    intentUrl = intentUri.toString();

                    try {
                        IntentUtils.openUrl(view.getContext(), intentUrl);
                    }
                    catch(ActivityNotFoundException e) {
                        Toast.makeText(Website482387.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUri = intentUrl;
                    return true;
                } catch (Exception ex) {
                }

                // Each fallback shows a toast and consumes the link; lastUri becomes the converted
                // URL when conversion succeeded, otherwise the original one.
                if (UriUtils.isWebUrl(uri)) {
                    Toast.makeText(Website482387.this.getApplicationContext(),
                            Website482387.this.getString(R.string.failed_to_open_url,
                                    UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if(intentUri != null) {
                    Toast.makeText(Website482387.this.getApplicationContext(),
                            Website482387.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUri = intentUrl;
                    return true;

                }
                else {
                    Toast.makeText(Website482387.this.getApplicationContext(),
                            Website482387.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUri = uriString;
                return true;

            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;

            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                // Re-dispatch the previous special-scheme link, otherwise reload the previous page.
                Uri lastUri = Uri.parse(this.lastUri);
                boolean handledScheme = false;
                if (lastUri != null) {
                    protocol = lastUri.getScheme();
                    handledScheme = "andromo".equals(protocol) || "tel".equals(protocol) || "mailto".equals(protocol)
                            || "geo".equals(protocol) || "market".equals(protocol) || "vnd.youtube".equals(protocol)
                            || "sms".equals(protocol) || "smsto".equals(protocol);
                }
                if (handledScheme) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(this.lastUri);
                }
                // The blank page itself is never loaded through this path.
                return true;

            } else {
                // Ordinary links load in the WebView and become the replay target for about:blank.
                lastUri = uriString;
                return false;
            }
        }

        private boolean launchIntent(String action, Uri uri, int failMessageResId) {
            // Recorded before the attempt so that a later about:blank replays this link even if no
            // app could open it.
            lastUri = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Website482387.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // A resource id of 0 suppresses the toast.
                if (failMessageResId != 0) {
                    Toast.makeText(Website482387.this.getApplicationContext(), failMessageResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        private boolean launchUriIntent(Uri intentUri, String protocol) {
            lastUri = intentUri.toString();
            try {
                // IntentUtils builds the intent from the URI together with its scheme.
                Intent intent = IntentUtils.createIntent(intentUri, protocol);
                Website482387.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Any failure, not only a missing app, ends with the same toast.
                Toast.makeText(Website482387.this.getApplicationContext(),
                        R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        public void onLoadResource(WebView view, String url) {
        }

        public void onPageFinished(WebView view, String url) {
            loading = false;
            if(refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Writes cookies gathered during the page load to storage.
            CookieSyncManager.getInstance().sync();

            // After a failed load shows the blank page, history is cleared so the back key in
            // onKeyDown cannot step back onto the blank page or the broken one.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is not recorded, so currentUrl keeps pointing at the real page after an
            // error.
            if (!url.equals("about:blank")) {
                Website482387.this.currentUrl = url;
            }
            loading = true;
            updateRefreshItem();
        }

        /**
         * Older callback for main-page errors; it goes through the same URL check as the newer
         * one.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        /**
         * The newer callback also reports subresource failures, which handleLoadError ignores
         * unless their URL equals currentUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            String url = request.getUrl().toString();

            handleLoadError(webView, url);
        }

        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView cannot be reused, so it is destroyed and released. Every later
            // access in the activity goes through a null check.
            if (Website482387.this.webView != null) {
                Website482387.this.webView.destroy();
                Website482387.this.webView = null;
            }
            // Returning true tells the system the crash was handled, so the app process is not
            // killed along with the renderer.
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * Null or empty URLs are consumed without loading anything and become the recorded link.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.equals("")) {
                lastUri = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }
    }

    final class ChromeClient extends WebChromeClient {
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example an estimate of 5,000,000 bytes yields a
            // 10,000,000-byte quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Denies at once when geolocation is off, and grants at once when both location
         * permissions are already held. Otherwise it parks the callback and asks the user, with an
         * explanation dialog first when the system suggests one.
         */
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (Website482387.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website482387.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website482387.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    // The final false means the grant is not remembered for this origin.
                    callback.invoke(origin, true, false);

                } else {
                    // Kept until onRequestPermissionsResult answers it for request code 1.
                    Website482387.this.locationCallback = callback;
                    Website482387.this.locationOrigin = origin;

                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website482387.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Website482387.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String message = Website482387.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Negative denies the page right away, and positive starts the
                                // system request, whose answer arrives in
                                // onRequestPermissionsResult.
                                switch (i) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Website482387.this.locationCallback.invoke(Website482387.this.locationOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website482387.this,
                                                locationPermissions,
                                                1);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Dismissing the dialog without choosing a button also denies the
                                // page.
                                Website482387.this.locationCallback.invoke(Website482387.this.locationOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Website482387.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .setOnCancelListener(cancelListener).create().show();
                    } else {
                        // No explanation is needed here, so the system request is made directly
                        // with the same request code.
                        ActivityCompat.requestPermissions(Website482387.this,
                                locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation is switched off for this screen, so every origin is refused without
                // asking the user.
                callback.invoke(origin, false, false);
            }
        }
    }
}
