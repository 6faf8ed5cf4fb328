/*
 * Hosts one WebView that shows either a remote page or a bundled asset page, and decides for each
 * navigation whether the page loads in the view or is handed to another app. onCreate configures
 * the view and attaches two clients: AppWebViewClient handles navigation, loading and error
 * callbacks, and GeolocationChromeClient handles location prompts. It then picks the start URL
 * from an intent extra, saved state or a string resource. The clients share activity fields:
 * retryUrl holds the page being shown, loading and refreshMenuItem drive the refresh animation,
 * and resumed gates the retry dialog. When a location prompt needs a runtime permission, its
 * callback and origin wait in fields until onRequestPermissionsResult answers them.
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
import android.support.v4.view.MenuItemCompat;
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

public class Website_1584183372_3a97bfa09a extends AndromoActivity {
    /**
     * Holds the last URL passed to onPageStarted other than about:blank. It survives the blank
     * page loaded after an error, so Retry and the refresh menu item reload the real page.
     */
    private String retryUrl;
    /**
     * Is true from onPageStarted until onPageFinished, so a menu built in the middle of a load can
     * still start the animation.
     */
    private boolean loading = false;
    private int statusCode = -1;
    /**
     * Is set to null by onRenderProcessGone, so the lifecycle, key and menu methods below check it
     * before use.
     */
    WebView webView;
    MenuItem refreshMenuItem;
    /**
     * Is true only between onResume and onPause; showRetryDialog shows no dialog while it is
     * false.
     */
    private boolean resumed;
    /**
     * -1 means the color is not yet resolved; onCreate fills it in from the theme.
     */
    int themeColor = -1;
    /**
     * When false, sms and smsto links go through startIntentForUri. When true, handleUrlLoading
     * keeps web URLs in the view and sends other URLs to outside apps.
     */
    private boolean externalLinks = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static ParentChecker reachabilityChecker = new ParentChecker();
    /**
     * This and geolocationOrigin hold a location prompt while a permission request or rationale
     * dialog is open; onRequestPermissionsResult answers the prompt and clears both.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    // Calls a no-argument WebView method by name, ignoring any failure.
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }
        }
    }

    /**
     * The expanded action view of the refresh item serves as the loading indicator, and
     * onPageFinished collapses it. The item is null until the options menu exists.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    final class AppWebViewClient extends WebViewClient {
        /**
         * Holds the last URL that was navigated to or handed off. The about:blank branch of
         * handleUrlLoading uses it to replay or reload that URL. It starts empty.
         */
        String lastUrl = "";

        private AppWebViewClient() {
        }

        /**
         * Acts only when the failing URL equals retryUrl, so errors on other URLs are ignored. It
         * swaps the error page for about:blank in every case, but builds the dialog only while the
         * activity is resumed and not finishing.
         */
        private void showRetryDialog(final WebView webView, String url) {
            if (retryUrl == null || !retryUrl.equals(url)) {
                return;
            }
            // onPageStarted skips about:blank, so retryUrl still names the failed page.
            // onPageFinished clears history for this page.
            webView.loadUrl("about:blank");
            if (!resumed || isFinishing()) {
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1584183372_3a97bfa09a.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Retry reads retryUrl when clicked, so it loads whatever page most recently
                    // started.
                    if (retryUrl != null) {
                        webView.loadUrl(retryUrl);
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * Records the URI in lastUrl before launching. It returns true if the activity starts and
         * false on any exception; an errorStringId of 0 shows no toast. The callers in
         * handleUrlLoading ignore the result.
         */
        private boolean startActionForUri(String intentString, Uri uri, int errorStringId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(intentString, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if (errorStringId != 0) {
                    Toast.makeText(getApplicationContext(), errorStringId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Works like startActionForUri, but builds the intent with IntentUtils.createIntent from
         * the scheme and always shows a toast on failure.
         */
        private boolean startIntentForUri(Uri intentUri, String scheme) {
            lastUrl = intentUri.toString();
            try {
                Intent intent = IntentUtils.createIntent(intentUri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        private boolean handleUrlLoading(WebView view, Uri uri) {
            boolean returnVal = true;
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            // A failed app link shows a toast but still returns true, so the view never loads it.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website_1584183372_3a97bfa09a.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
            } else if ("tel".equals(scheme)) {
                // The URI goes through UriUtils.toDialUri and then ACTION_DIAL, which opens the
                // dialer with the number filled in but does not place the call.
                startActionForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
            } else if ("mailto".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
            } else if ("geo".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
            } else if ("market".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
            } else if ("vnd.youtube".equals(scheme)) {
                startActionForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
            } else if (externalLinks) {
                Uri intentUri = null;
                String intentUriString = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = uriString;
                        return false;
                    }
                    // If the conversion throws, intentUri stays null, which the catch uses to
                    // choose which URL to show.
                    intentUri = IntentFactory.toExternalUri(uri);
                    intentUriString = intentUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), intentUriString);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUriString;
                } catch (Exception ex) {
                    if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = intentUriString;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(uriString)) {
                returnVal = false;
            } else if ("about:blank".equalsIgnoreCase(uriString)) {
                returnVal = true;
                Uri prevUri = Uri.parse(lastUrl);
                boolean handledScheme = false;
                if (prevUri != null) {
                    String lastScheme = prevUri.getScheme();
                    // Lists the schemes sent to other apps above, plus one custom scheme.
                    if ("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        handledScheme = true;
                    }
                }
                if (handledScheme) {
                    // The recursive result is ignored, so returnVal stays true.
                    handleUrlLoading(view, prevUri);
                } else {
                    view.loadUrl(lastUrl);
                }
            } else {
                returnVal = false;
                lastUrl = uriString;
            }
            return returnVal;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the loading flag and stops the refresh animation that onPageStarted started.
            loading = false;
            if (refreshMenuItem != null) {
                MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            // Writes the cookies from this page load to storage; CookieSyncManager was created in
            // onCreate.
            CookieSyncManager.getInstance().sync();
            // After an error page is replaced by about:blank, history is wiped. canGoBack then
            // returns false and the back key falls through to the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps retryUrl pointing at the page that failed.
            if (!url.equals("about:blank")) {
                retryUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback receives failures without a request object and hands the failing
            // URL straight to showRetryDialog.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload can also report failures for subresources; their URLs differ from
            // retryUrl, so showRetryDialog ignores them.
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the dead view and drops the reference, so later null checks skip it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            // Returning true tells the system the crash was handled, so the app process is not
            // killed.
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes straight to the default behavior, so requests are not intercepted.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer overload routes through the same handler as the string version.
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // A null or empty URL is blocked without routing and is recorded as lastUrl.
            if (urlString == null || "".equals(urlString)) {
                lastUrl = urlString;
                return true;
            }
            return handleUrlLoading(view, Uri.parse(urlString));
        }
    }

    final class GeolocationChromeClient extends WebChromeClient {
        private GeolocationChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time storage quota runs out, it grants twice the estimated size; for example,
            // an estimated 5 MB becomes a 10 MB quota.
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When geolocation is off, every prompt is refused, and the last argument false means
            // the answer is not remembered.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1584183372_3a97bfa09a.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1584183372_3a97bfa09a.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // If both permissions are already granted, location is allowed for this origin
                // without remembering it.
                callback.invoke(origin, true, false);
            } else {
                // Stores the prompt so it can be answered after the asynchronous permission flow.
                geolocationCallback = callback;
                geolocationOrigin = origin;
                // If either permission needs a rationale, a dialog explains it first: OK requests
                // both permissions, while Cancel or dismissing the dialog refuses the prompt at
                // once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1584183372_3a97bfa09a.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Website_1584183372_3a97bfa09a.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int id) {
                            switch (id) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // This path answers the prompt but leaves the stored fields
                                    // set.
                                    geolocationCallback.invoke(geolocationOrigin, false, false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The result arrives in onRequestPermissionsResult under
                                    // request code 1.
                                    ActivityCompat.requestPermissions(Website_1584183372_3a97bfa09a.this, locationPermissions, 1);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialogInterface) {
                            // Dismissing the dialog without a button counts as a refusal.
                            geolocationCallback.invoke(geolocationOrigin, false, false);
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(Website_1584183372_3a97bfa09a.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                } else {
                    ActivityCompat.requestPermissions(Website_1584183372_3a97bfa09a.this, locationPermissions, 1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the theme color only while it still holds the -1 sentinel.
        if (themeColor == -1) {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }
        setToolbarTitle(R.string.Website_1584183372_3a97bfa09a_activity_title);
        // Must run before any CookieSyncManager.getInstance call in onResume, onPause or
        // onPageFinished.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        GeolocationChromeClient client = new GeolocationChromeClient();
        webView.setWebChromeClient(client);
        // Location is only switched on when the flag is set; the chrome client also refuses
        // prompts when it is off.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new AppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points the web database storage at the app's private databases directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies are API 21 settings, so they are guarded by
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // The plugin setting is only applied above API 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The one zoom flag drives zoom support, the overview layout and the wide viewport.
        // Display controls stay hidden, so pinch zoom works without on-screen buttons.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to any app that can view its URL and MIME type. If none exists,
        // IntentUtils.openUrl tries again, and if that also finds no app, a toast is shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pairs the URL with the server-reported MIME type so the intent resolves to a
                // matching viewer.
                intent.setDataAndType(Uri.parse(url), mimetype);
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
        });
        // The start URL comes from the first source that applies: the NAVIGATION_PAGE extra, then
        // the saved WebView state, then the string resource.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        // getStringExtra returns null when the extra is absent, so both null and empty fall back
        // to saved state or the resource.
        if (url == null || "".equals(url)) {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website_1584183372_3a97bfa09a_webview_content));
            }
        } else {
            url = "file:///android_asset/Website_1584183372_3a97bfa09a" + url;
            webView.loadUrl(url);
        }
        findViewById(R.id.contentAdLayout);
        // Ads are requested here at creation and again from onDelayedAdLoad.
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be created after onPageStarted already ran with a null item, so the
        // animation is restarted if a load is in progress.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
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
        // The back key goes back in WebView history when it can; otherwise, or once the view is
        // gone, default handling applies.
        if (keyCode != KeyEvent.KEYCODE_BACK || webView == null || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than refresh goes to the superclass.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (webView != null) {
            // retryUrl is preferred over reload because after an error the view shows about:blank,
            // and reload would only reload the blank page.
            if (retryUrl != null) {
                webView.loadUrl(retryUrl);
            } else {
                webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection alongside the activity; onResume makes the
        // matching call.
        invokeWebViewMethod("onPause");
        // Cookie syncing stops while paused and restarts in onResume.
        CookieSyncManager.getInstance().stopSync();
        // From here until onResume, showRetryDialog loads the blank page without showing a dialog.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 with a stored prompt is handled here; anything else goes to the
        // superclass.
        if (requestCode == 1 && geolocationCallback != null && geolocationOrigin != null) {
            boolean permissionGranted = false;
            // Location counts as granted only if the results array is non-empty and every entry is
            // granted; an empty array counts as a refusal.
            if (grantResults.length > 0) {
                permissionGranted = true;
                for (int gr : grantResults) {
                    if (gr != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
            }
            // The stored prompt is answered once and then cleared, so a later result with the same
            // code falls through to the superclass.
            geolocationCallback.invoke(geolocationOrigin, permissionGranted, false);
            geolocationCallback = null;
            geolocationOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView timers and rendering paused in onPause.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // webView can be null after the render process is gone, and then no WebView state is saved.
        if (webView != null) {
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
	protected String getActivityTypeForAnalytics() {
		// Fixed category label this activity reports for analytics; the title below comes from the
		// same string resource as the toolbar.
		return "Website";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1584183372_3a97bfa09a_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isParentReachable() {
        // The checker is static, so all instances share it; the "material" argument is passed
        // through unchanged.
        return reachabilityChecker.isReachable(this, "material");

    }

    @Override
    public String[] getParentClassNamesArray() {
        // The candidate parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
