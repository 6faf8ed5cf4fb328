/*
 * A WebView screen that opens one page and routes the links tapped in it. The start page comes
 * from a navigation extra resolved under the bundled assets, from saved instance state, or from a
 * string resource. Each navigation passes through WebViewClientImpl.handleUrl, which sends dial,
 * messaging, mail, map, store, video and app-link URIs to other apps and lets ordinary pages load
 * in place. The last started page is kept in currentUrl so that refresh and the error dialog's
 * Retry can reload it. A geolocation prompt stores its callback and origin until a runtime
 * permission answer arrives in onRequestPermissionsResult. Lifecycle hooks pause and resume the
 * WebView and cookie syncing.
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

public class Website482390 extends AndromoActivity {
	/**
	 * Both location permissions are requested together under request code 1, the code that
	 * onRequestPermissionsResult matches to answer a pending geolocation prompt.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Shared across instances and used only by isParentReachable.
     */
    private static AndromoActivity.ParentChecker activityHelper = new AndromoActivity.ParentChecker();
	WebView webView;
	int defaultIndex = -1;
	private int savedIndex = -1;
    /**
     * While false, sms and smsto links go through launchUriIntent; while true they skip that
     * branch and reach the catch-all external branch of handleUrl.
     */
    private boolean externalAppMode = false;
	/**
	 * Set on page start and cleared on page finish; onCreateOptionsMenu reads it so a menu built
	 * mid-load still shows the loading state.
	 */
	private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * This field and geoOrigin hold one pending geolocation request between the prompt and the
     * permission answer, and are reset to null once it is answered.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    MenuItem refreshMenuItem;
    /**
     * The last page URL started other than about:blank, used to match load errors, to retry after
     * one and to refresh.
     */
    private String currentUrl;

    /**
     * True only between onResume and onPause; it gates the connection error dialog.
     */
    private boolean resumed;
	
    /**
     * Answers the WebView's storage quota and geolocation prompts on behalf of the activity.
     */
    private final class ChromeClientImpl extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                            long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the page's estimated size; an estimate of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation off, the origin is refused at once and nothing is stored.
            if (geolocationEnabled) {
                // Permission is granted straight away only if both location permissions are
                // already held; retain is false, so the WebView asks again on a later prompt.
                if (ContextCompat.checkSelfPermission(Website482390.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Website482390.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Kept so the dialog listeners and onRequestPermissionsResult can answer this
                    // request later.
                    geoCallback = callback;
                    geoOrigin = origin;

                    // A rationale dialog is shown first when the system reports that either
                    // permission needs an explanation.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website482390.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website482390.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String msg = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK starts the runtime request, whose answer comes back through
                                // onRequestPermissionsResult; Cancel refuses the origin directly.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website482390.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog without a button also refuses, so the stored
                        // request is still answered.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Website482390.this)
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, buttonListener)
                                .setNegativeButton(android.R.string.cancel, buttonListener)
                                .setOnCancelListener(cancelListener);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(Website482390.this, locationPermissions, 1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Handles page events and navigation; lastUrl records the most recent URL it routed so that a
     * later about:blank navigation can be replayed.
     */
    final class WebViewClientImpl extends WebViewClient {
        String lastUrl = "";

        /**
         * Only a failure of the main page URL counts: a failed subresource has a different URL and
         * is ignored. The page is replaced by about:blank, which onPageStarted does not copy into
         * currentUrl, so Retry and refresh still target the failed page.
         */
        private void handleLoadError(final WebView view, String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");

                // No dialog is shown while the activity is paused or finishing, since it cannot
                // host a window then.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website482390.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeps the blank error placeholder from overwriting the page that refresh and Retry
            // reload.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            loading = true;
            // Expands the refresh item's action view as a loading indicator; onPageFinished
            // collapses it.
            updateMenuItems();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;

            if (refreshMenuItem != null)
                MenuItemCompat.collapseActionView(refreshMenuItem);

            // Flushes cookies to persistent storage after each finished page.
            CookieSyncManager.getInstance().sync();

            // After the blank placeholder loads, history is wiped so Back does not return to it or
            // to the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * The older error callback; both variants funnel into handleLoadError, which filters by
         * URL.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        /**
         * The request-based variant also reports subresource failures, which handleLoadError
         * ignores because their URL differs from currentUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        /**
         * A null or empty URL is swallowed: it is recorded in lastUrl and the load is cancelled by
         * returning true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            }
            else {
                lastUrl = url;
                return true;
            }
        }

        /**
         * Records the URI in lastUrl before trying, so a failed launch is still replayable; the
         * callers in handleUrl ignore the boolean result.
         */
        private boolean launchActivityForUri(String action, Uri uri, int errorMessageId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);

                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                // Passing 0 as errorMessageId suppresses the toast. The method returns false on any
                // exception raised while building or starting the intent.
                if (errorMessageId != 0)
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        
        /**
         * Builds the intent through IntentUtils.createIntent with the link's scheme; any failure
         * shows the generic no-app toast and returns false.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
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
         * Returns true when the WebView must not load the URI itself and false to let it load.
         * Checks run in a fixed order and the first match wins: app links, tel, sms or smsto,
         * mailto, geo, market, vnd.youtube, then the externalAppMode catch-all, the asset webkit
         * folder, about:blank replay, and finally plain loading. For example, a tel link opens the
         * dialer and returns true, while an ordinary web page falls to the end, is recorded in
         * lastUrl and returns false.
         */
        private boolean handleUrl(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                // A failed app link is reported with its display URL, yet true is still returned
                // so the WebView never loads it.
                if (!IntentUtils.openAppLink(Website482390.this, uri))
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                launchActivityForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!externalAppMode && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            	launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                launchActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (externalAppMode) {
            	Uri intentUri = null;
            	String intentUriStr = null;
            	try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
	            	}
            		
            		intentUri = IntentFactory.toExternalUri(uri);
            		intentUriStr = intentUri.toString();

	                try {
                        IntentUtils.openUrl(view.getContext(), intentUriStr);
	                }
	                catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	                }
	                
	                lastUrl = intentUriStr;
	                
	                return true;
	            }
	            catch (Exception e) {
                    if (UriUtils.isWebUrl(uri))
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
	                else if (intentUri != null) {
	                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
	                    lastUrl = intentUriStr;
	                    return true;
	                }
	                else
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

	            	lastUrl = url;
	                return true;
	            }
            }
            else if ("file:///android_asset/webkit/".equals(url)) {
            	return false;
            }
            else if ("about:blank".equalsIgnoreCase(url)) {
            	Uri lastUri = Uri.parse(lastUrl);
            	
            	if (lastUri != null) {
	            	String lastScheme = lastUri.getScheme();
	                boolean supportedScheme = "andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
	                		"market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
	                
	                if (supportedScheme)
	                	handleUrl(view, lastUri);
	                else
	                	view.loadUrl(lastUrl);
	                return true;
            	}
            }

            // Default case: the WebView loads the URL, and it becomes the new replay target.
            lastUrl = url;

            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
        
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * After a renderer crash the WebView is destroyed and the field set to null. Returning
         * true tells the framework the crash is handled, so the app process is not killed. Later
         * users of webView check it for null first.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. A method that is
     * absent or fails is silently skipped, so callers need no API-level checks.
     */
    private void callWebViewMethod(String name) {
    	if (webView != null) {
	        try {
	            Method method = WebView.class.getMethod(name);
	            method.invoke(webView);
	        }
	        catch (NoSuchMethodException e) {
	            // No such method.
	        }
	        catch (IllegalAccessException e) {
	            // Illegal Access.
	        }
	        catch (InvocationTargetException e) {
	            // Invocation Target Exception.
	        }
    	}
    }
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Website482390_activity_title);

        // Must run before any CookieSyncManager.getInstance() call, which the page, resume and
        // pause handlers make.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClientImpl());
        // The WebView's geolocation setting is switched on only when the flag allows it, matching
        // the check in ChromeClientImpl.
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Puts web databases in the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // From Lollipop on, mixed content uses compatibility mode and third-party cookies are
        // accepted for this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives pinch zoom, overview mode and wide viewport together; the on-screen zoom
        // buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // A download is offered first to an app matching its MIME type, then opened as a plain URL
        // through IntentUtils, and a toast appears only if both fail.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimeType, long contentLength) {
                    // Open the download link in an external application
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(uri, mimeType);
                    try {
                    	startActivity(i);
                    }
                    catch (ActivityNotFoundException e) {
                    	// no application to handle it
                        try {
                            IntentUtils.openUrl(webView.getContext(), url);
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        
        String url = "";
        Intent intent = getIntent();

        if (intent != null)
            url = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");

        if (url != null && !url.equals("")) {
            url = "file:///android_asset/Website482390" + url;
            webView.loadUrl(url);
        }
        else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        else {
            webView.loadUrl(getString(R.string.Website482390_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        // The same ad load runs again from onDelayedAdLoad.
        AdLoader.load(true);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared ParentChecker with the "material" key.
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's history in the bundle that onCreate restores when no navigation
        // extra is present.
        if (webView != null)
            webView.saveState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView, restarts periodic cookie syncing and re-enables error dialogs,
        // matching onPause in reverse.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
	
	@Override
	public void onPause(){
		super.onPause();
		// Mirrors onResume: the WebView is paused, cookie syncing stops and error dialogs are
		// suppressed.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);

		// If a page is already loading when the menu is built, the indicator is expanded now,
		// since the call from onPageStarted ran before this item existed.
		refreshMenuItem = menu.findItem(R.id.refresh);
	    if (loading)
			updateMenuItems();

        return super.onCreateOptionsMenu(menu);
	}

    /**
     * Does nothing until the options menu has been created and refreshMenuItem is set.
     */
    protected final void updateMenuItems() {
		if (refreshMenuItem != null)
			MenuItemCompat.expandActionView(refreshMenuItem);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // Reloading currentUrl rather than the current page means that after an error the
	        // failed page is fetched again instead of about:blank; reload() is used only before
	        // any page has started.
	        case R.id.refresh:
				if (webView != null) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        // Because history is wiped whenever the blank error page loads, Back after a failed
	        // load leaves the screen instead of stepping into the placeholder.
	        webView.goBack();
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior
	    return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482390_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    /**
     * Answers the stored geolocation prompt. It is granted only if every result is granted:
     * results of granted and denied give false, as does an empty, cancelled result. The stored
     * callback and origin are then cleared, so a later result with code 1 goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (geoCallback != null && geoOrigin != null) {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0) {
                        boolean allGranted = true;

                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                                break;
                            }
                        }

                        geoCallback.invoke(geoOrigin, allGranted, false);

                    }
                    else {
                        geoCallback.invoke(geoOrigin, false, false);
                    }

                    geoCallback = null;
                    geoOrigin = null;
                    break;
                }
                // No pending geolocation request: fall through to the default handling
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
