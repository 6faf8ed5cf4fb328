/*
 * Hosts one WebView that opens either a bundled asset page, a restored state or a configured start
 * URL, then routes each link: web pages load in place, while tel, mailto, geo, market, sms,
 * app-link and similar URIs are handed to other activities. The lifecycle methods pause and resume
 * the WebView and cookie syncing. AppWebViewClient records the page being loaded in currentUrl and
 * the loading flag; the refresh menu item and the retry dialog read both. AppWebChromeClient
 * answers geolocation prompts, parking the WebView callback in the pending fields until
 * onRequestPermissionsResult settles it under request code 1. refreshItem exists only after the
 * options menu is built, so indicator calls made earlier do nothing and onCreateOptionsMenu
 * replays the loading state.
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
import java.lang.reflect.Method;

public class Website482381 extends AndromoActivity {

    /**
     * Both location permissions are requested together, and onRequestPermissionsResult treats the
     * request as granted only if every one of them is granted.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    WebView webView;
    MenuItem refreshItem;
    /**
     * Holds the last URL reported to onPageStarted other than about:blank. Refresh,
     * showRetryDialog and the Retry button all read it, so it keeps pointing at the real page
     * after an error blanks the view.
     */
    private String currentUrl;

    int lastIndex = -1;
    private int currentIndex = -1;
    private static ParentChecker parentChecker = new ParentChecker();

    /**
     * When true, non-web links are opened outside the app and the sms/smsto branch of handleUrl is
     * skipped, so those schemes reach the external-link branch instead.
     */
    private boolean externalLinks = false;
    /**
     * Set true in onPageStarted and false in onPageFinished. onCreateOptionsMenu reads it so that
     * a load begun before the menu existed still shows the indicator.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling in
     * AppWebChromeClient; when false, every origin is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch that drives the built-in zoom, zoom support, overview mode and wide viewport
     * settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * True only between onResume and onPause; showRetryDialog shows its dialog only while this is
     * set.
     */
    private boolean resumed;

    /**
     * Callback and origin of a geolocation prompt that is waiting on the runtime permission
     * request; onRequestPermissionsResult answers the callback and resets both to null.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. Lookup
     * and invocation failures are swallowed, and nothing happens when webView is null, as it is
     * after onRenderProcessGone.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }
    /**
     * Expanding the refresh item's action view is how loading is shown; onPageFinished collapses
     * it again.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482381_activity_title);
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
        setToolbarTitle(R.string.Website482381_activity_title);

        // The CookieSyncManager instance must exist before onResume, onPause and onPageFinished
        // call getInstance() on it.
        CookieSyncManager.createInstance(this);
        
        webView = findViewById(R.id.webView1);
        
        // Both clients are attached before any loadUrl, so even the first navigation passes
        // through handleUrl and the page callbacks.
        webView.setWebChromeClient(new AppWebChromeClient());

        if (geolocationEnabled) 
            webView.getSettings().setGeolocationEnabled(true);
        
        webView.setWebViewClient(new AppWebViewClient());
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database directory is built from the package name, giving the app's own databases
        // folder.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        
        // Mixed-content mode and the third-party cookie setting are applied only from Lollipop on,
        // the API level that added them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) 
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app: first an ACTION_VIEW with the URL and MIME type,
        // then IntentUtils.openUrl with the bare URL, and only if both find no activity a short
        // toast.
        webView.setDownloadListener(new DownloadListener() {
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
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Website482381" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Website482381_webview_content));
        }


        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // refreshItem is captured here. If a page began loading before the menu was built, the
        // earlier showLoadingIndicator call did nothing, so the indicator is shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) 
            showLoadingIndicator();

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
        // Back first walks the WebView's history. Only when there is none, or the WebView was
        // destroyed, does the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null && webView.canGoBack())) {
            webView.goBack();
            return true;
        } 
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.refresh:
                // showRetryDialog swaps the page for about:blank and currentUrl never records
                // about:blank, so loading currentUrl restores the failed page where reload() would
                // reload the blank one.
                if (webView != null) {
                    // Reload the last started page rather than the current one
                    if (currentUrl != null) 
                        webView.loadUrl(currentUrl);
                    else
                        webView.reload();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    } 

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing, and clears resumed so no retry dialog is shown
        // while the activity is not in the foreground.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, 
            String permissions[], int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here; everything else goes to
        // super. An empty grant array, as when the request is interrupted, counts as denied. The
        // final false tells the WebView not to remember the answer, so the origin is asked again
        // next time.
        if (requestCode == 1 && pendingLocationCallback != null && pendingLocationOrigin != null) {
            boolean granted = false;
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
            pendingLocationCallback = null;
            pendingLocationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Writes the WebView's back/forward list into the same bundle that onCreate passes to
        // restoreState when no navigation extra is given.
        if (webView != null) 
            webView.saveState(bundle);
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

    /**
     * lastUrl holds the URL most recently loaded or handed off. The about:blank branch of
     * handleUrl uses it to redo that navigation instead of showing a blank page.
     */
    final class AppWebViewClient extends WebViewClient {
        String lastUrl = "";
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based form, used from API 24, and the string form both go through
            // handleUrl, so they route the same way.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed by returning true, so the WebView navigates nowhere.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Returns false to let the WebView load the URI itself and true when the URI was handled
         * here. Checks run in order, so app links win over scheme checks, and sms/smsto are caught
         * here only when externalLinks is false. For "tel:123", toDialUri feeds an ACTION_DIAL
         * intent and true is returned whether or not a dialer opened.
         */
        private boolean handleUrl(WebView view, final Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            
            if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website482381.this, uri)) {
                    Toast.makeText(
                            getApplicationContext(), 
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), 
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalApp(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent(
                        Intent.ACTION_VIEW, 
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent(
                        Intent.ACTION_VIEW, 
                        IntentFactory.prepareUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            }else if ("market".equals(scheme)) {
                launchIntent(
                        Intent.ACTION_VIEW, 
                        IntentFactory.prepareUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            }else if ("vnd.youtube".equals(scheme)) {
                launchIntent(
                        Intent.ACTION_VIEW, 
                        IntentFactory.prepareUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks) {
                Uri externalUri = null;
                String externalUrl = null;
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;        
                        return false; // let the WebView load it
                    }

                    // Open the link outside the app
                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentUtils.openUrl(view.getContext(), externalUrl);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(
                                getApplicationContext(), 
                                R.string.no_app_found_to_open_url, 
                                Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                }
                
                if (UriUtils.isWebUrl(uri)) 
                    Toast.makeText(
                            getApplicationContext(), 
                            getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), 
                            Toast.LENGTH_SHORT).show();
                else if (externalUri != null) {
                    Toast.makeText(
                            getApplicationContext(), 
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                }
                else 
                    Toast.makeText(
                            getApplicationContext(), 
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Re-handle or reload the last URL instead of showing a blank page
                Uri lastUri = Uri.parse(lastUrl);
                boolean handledScheme = false;
                if (lastUri != null) {
                    scheme = lastUri.getScheme();
                    handledScheme = ("andromo".equals(scheme) || 
                            "tel".equals(scheme) || 
                            "mailto".equals(scheme) ||
                            "geo".equals(scheme) ||
                            "market".equals(scheme) ||
                            "vnd.youtube".equals(scheme) ||
                            "sms".equals(scheme) || 
                            "smsto".equals(scheme));
                }
                if (handledScheme)
                    handleUrl(view, lastUri);
                else
                    view.loadUrl(lastUrl);
                return true;
            } else {
                // Any other URL loads in the WebView and is remembered for the about:blank case.
                lastUrl = url;
                return false;
            }
        }

        /**
         * lastUrl is set before starting the activity, so a failed launch is still remembered. The
         * boolean result is ignored by handleUrl, which returns true either way.
         */
        private boolean launchIntent(String action, Uri uri,int failMessageId) {
            lastUrl = uri.toString();

            try {
                startActivity(new Intent(action, uri));
            } catch (Exception e) {
                // A failMessageId of 0 means fail silently with no toast.
                if (failMessageId != 0) {
                    Toast.makeText(
                            getApplicationContext(), 
                            failMessageId, 
                            Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            return true;
        }

        /**
         * Builds the intent through IntentUtils.createIntent. Any failure, in building or in
         * starting it, gives the generic no-app toast and returns false.
         */
        private boolean openExternalApp(Uri url, String scheme) {
            lastUrl = url.toString();
            try {
                Intent intent = IntentUtils.createIntent(url, scheme);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        getApplicationContext(), 
                        R.string.no_app_found_to_open_url, 
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } 

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the loading state and collapses the indicator, then pushes cookies to
            // storage. When the blank error page finishes, the history is cleared so the back key
            // has no earlier entries to step into.
            loading = false;
            if (refreshItem != null) 
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

            // Sync Cookie Manager
            CookieSyncManager.getInstance().sync();
            
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is kept out of currentUrl so that refresh and Retry target the page that
            // actually failed.
            loading = true;
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            showLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            // The legacy error callback and the request-based one below both funnel into
            // showRetryDialog with the failing URL.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based callback fires for sub-resources too; showRetryDialog ignores
            // every URL other than currentUrl, so only a failed main page reacts.
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys and drops the activity's WebView; returning true reports the crash as
            // handled, so the app is not killed. Later key, menu and lifecycle paths check webView
            // for null.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        private void showRetryDialog(final WebView view, String url) {
            // Acts only when the failing URL is the page being shown: it loads about:blank, then
            // offers the dialog only while resumed and not finishing. Retry reloads currentUrl,
            // which the about:blank load left unchanged.
            if (currentUrl != null && currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website482381.this);

                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) 
                                view.loadUrl(currentUrl);
                        }
                    });
                    builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    final class AppWebChromeClient extends WebChromeClient{
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {

                // With both permissions already held, the origin is allowed at once. Otherwise the
                // prompt is parked in the pending fields, and either a rationale dialog or a
                // direct request with code 1 follows. OK in the dialog starts that request; Cancel
                // or dismissing the dialog denies the origin.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website482381.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(Website482381.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website482381.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            ||  ActivityCompat.shouldShowRequestPermissionRationale(Website482381.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website482381.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website482381.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(Website482381.this, locationPermissions, 1);
                    }

                }
            } else {
                // With geolocation off, every origin is denied, and the final false means the
                // answer is not retained.
                callback.invoke(origin, false, false);
            }
        }


    }
}
