/*
 * Shows web content in a WebView, loading either a bundled asset page named by an intent extra,
 * the saved WebView state, or a start URL from resources, and sets up JavaScript, storage,
 * cookies, zoom and downloads. AppWebViewClient sends each navigation through handleUrl, which
 * passes special schemes to other apps through intents, leaves ordinary pages to the WebView, and
 * records lastUrl so that about:blank loads can be sent back. AppWebChromeClient answers location
 * prompts and parks the pending callback and origin in fields that onRequestPermissionsResult
 * completes under request code 1. Lifecycle methods pause and resume the WebView and cookie
 * syncing, and isResumed decides whether the connection-error dialog may appear. pageLoading and
 * refreshMenuItem keep the refresh action view expanded while a page loads.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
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

@SuppressLint("SetJavaScriptEnabled")
public class Website482392 extends AndromoActivity {

    /**
     * Fine and coarse location are requested together under request code 1, and the page gets
     * location only if every returned result is granted.
     */
    private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Shared by all instances; isParentReachable queries it with the "material" argument.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Set in onCreate and nulled by onRenderProcessGone, which is why later uses such as Back,
     * refresh, pause and save check it for null first.
     */
    WebView webView;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the menu is built; updateRefreshIcon
     * and onPageFinished skip it while null.
     */
    MenuItem refreshMenuItem;

    /**
     * URL of the latest page start other than about:blank; refresh and Retry reload it, and load
     * errors only act when their failing URL equals it.
     */
    private String pageUrl;
    /**
     * True between onResume and onPause; the connection-error dialog is shown only while it is
     * true.
     */
    private boolean isResumed;
    int lastRequestCode = -1;
    private int lastErrorCode = -1;
    /**
     * When true, handleUrl keeps web URLs in the WebView and sends other URIs to outside apps; sms
     * and smsto links use launchExternalIntent only while it is false.
     */
    private boolean openExternally = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so onCreateOptionsMenu can expand the
     * refresh view if the menu is built mid-load.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and prompt handling; while false,
     * every location prompt is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
     * onCreate, while the on-screen zoom buttons stay hidden either way.
     */
    private boolean zoomEnabled = true;

    /**
     * geoCallback and geoOrigin hold one pending location prompt; a newer prompt overwrites them,
     * and onRequestPermissionsResult clears both after answering.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Handles storage quota requests and location prompts for pages in webView.
     */
    final class AppWebChromeClient extends WebChromeClient {
        @Override public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimate, for example an estimated 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        @Override public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With both permissions already held, the origin is allowed at once; retain is false,
            // so the WebView will ask again on later prompts.
            if(geolocationEnabled)
            {
                if(android.support.v4.content.ContextCompat.checkSelfPermission(Website482392.this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED
                                      && android.support.v4.content.ContextCompat.checkSelfPermission(Website482392.this, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED)
                {
                    callback.invoke(origin, true, false);
                }
                else
                {
                    // Stored before any dialog or request so the dialog listeners and
                    // onRequestPermissionsResult can answer this same callback later.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // The explanation dialog appears only when the system reports that a rationale
                    // should be shown for either permission; otherwise the system request starts
                    // directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale( Website482392.this, Manifest.permission.ACCESS_FINE_LOCATION )
                            || ActivityCompat.shouldShowRequestPermissionRationale( Website482392.this, Manifest.permission.ACCESS_COARSE_LOCATION ))
                    {
                        String messageText = Website482392.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel denies the origin without asking the system.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The system's answer arrives in
                                        // onRequestPermissionsResult, which invokes the stored
                                        // callback.
                                        ActivityCompat.requestPermissions(
                                            Website482392.this,
                                            LOCATION_PERMISSIONS,
                                            1 /* request code */
                                            );
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with Back or an outside touch also denies, so the
                        // page gets an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override public void onCancel(DialogInterface dialog)
                            {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website482392.this)
                        .setMessage( messageText )
                        .setPositiveButton( android.R.string.ok, permissionListener )
                        .setNegativeButton( android.R.string.cancel, permissionListener )
                        .setOnCancelListener(cancelListener)
                        .create()
                        .show();
                    }
                    else
                    {
                        ActivityCompat.requestPermissions(
                            Website482392.this,
                            LOCATION_PERMISSIONS,
                            1 /* request code */
                            );
                    }
                }
            }
            else
            {
                // Denied and not retained while geolocation is off.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Routes page navigations, load errors, page start and finish, and renderer loss for webView.
     */
    final class AppWebViewClient extends WebViewClient {
        /**
         * Last URL handled here or passed to another app; an about:blank load uses it to reload
         * the page or to run the intent again.
         */
        String lastUrl = "";

        private void showConnectionError(final WebView view, final String failingUrl)
        {
            // Only a failure of the current main page acts; failures whose URL differs from
            // pageUrl are ignored.
            if(pageUrl != null && pageUrl.equals(failingUrl))
            {
                // Blank the page
                view.loadUrl("about:blank");

                // The dialog is shown only while the activity is resumed and not finishing;
                // otherwise the page is just blanked.
                if (isResumed && !Website482392.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(Website482392.this);
                    alertBuilder.setTitle("No Internet connection");
                    alertBuilder.setMessage("Please check your connection and try again.");
                    alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	// Reload the page if possible
                        	if(pageUrl != null)
                        	{
                        		// pageUrl still holds the real page here because onPageStarted
                        		// does not store about:blank.
                        		view.loadUrl(pageUrl);
                        	}
                        }
                    });
                    alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	dialog.dismiss();
                        }
                    });
                    alertBuilder.create().show();
                }
            }
        }

        /**
         * Returns true when the navigation is dealt with here and the WebView must not load it,
         * false to let the WebView load it. Checks run in order: app links, tel, sms and smsto,
         * mailto, geo, market, vnd.youtube, the openExternally branch, then the asset and
         * about:blank special cases. For example, a tel: link opens the dialer and returns true.
         */
        private boolean handleUrl(WebView view, final Uri uri) {
            String scheme = uri.getScheme();
            String stringuri = uri.toString();
            boolean isAppUri = UriUtils.isAppLink(uri);

            if(isAppUri) {
                // If the app link cannot be opened, a toast shows its display URL; the WebView
                // still does not load it.
                if(!IntentUtils.openAppLink(Website482392.this, uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if("tel".equals(scheme)) {
                // ACTION_DIAL fills in the dialer without placing the call.
                launchActivity(
                    Intent.ACTION_DIAL,
                    IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
                    R.string.dialer_not_available);
                return true;
            } else if(!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if("mailto".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if("geo".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if("market".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if("vnd.youtube".equals(scheme)) {
                launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if(openExternally) {
            	// Web URLs still load in the WebView; other URIs are converted and opened in
            	// another app. An exception from conversion or opening skips to the toasts below.
            	Uri intentUri = null;
            	
            	try {
            		if(!UriUtils.isWebUrl(uri)) {
                        intentUri = IntentFactory.toExternalUri(uri);
                        Context context = view.getContext();
                        
                        String intentUrl = intentUri.toString();
                        try {
                            IntentUtils.openUrl(context, intentUrl);
                        } catch (ActivityNotFoundException ex) {
                            // Only a missing handler is caught here, so lastUrl is still recorded
                            // and true returned.
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = intentUrl;
                        return true;
                    } else {
                        // Return false to open the URI in this WebView
                        lastUrl = stringuri;
                        return false;
                    }
            	} catch(Exception ignore) { }

                // Reached only after an exception; the toast names the shortened web URL, the
                // converted URI if one was built, or the raw URI.
                if(UriUtils.isWebUrl(uri)) {
            		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
            	} else if(intentUri != null) {
            		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
            		lastUrl = intentUri.toString();
            		return true;
            	} else {
            		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
            	}
            	
                lastUrl = stringuri;
                return true;
            } else if("file:///android_asset/webkit/".equals(stringuri)) {
            	// Ignore this special "page load"
        		return false;
            } else if("about:blank".equalsIgnoreCase(stringuri)) {
            	// Ignore about:blank loads and go back to the last URL instead
            	Uri parsedUri = Uri.parse(lastUrl);
            	// If lastUrl has one of the listed schemes, handleUrl runs on it again to repeat
            	// the intent; otherwise lastUrl is loaded in the WebView.
            	boolean handledScheme = false;
            	if(parsedUri != null) {
            		scheme = parsedUri.getScheme(); 
            		boolean isIntentUri = "andromo".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) ||
                            "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                	handledScheme = isIntentUri;
            	}

            	if(handledScheme) {
                	// Handle the last URL again to open the intent
                    handleUrl(view, parsedUri);
            	} else {
            		view.loadUrl(lastUrl);
            	}
                
                // Returning true keeps about:blank itself from loading.
                return true;
            } else {
                // Plain URLs are recorded and left for the WebView to load.
                lastUrl = stringuri;
                return false;
            }
        }

        /**
         * Records the URI as lastUrl before trying, so a later about:blank can repeat it. Any
         * exception from startActivity leads to a toast with errorStringId, unless the id is 0.
         */
        private boolean launchActivity(String action, Uri uri, @StringRes int errorStringId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Website482392.this.startActivity(intent);
                return true;
            } catch (Exception ignored) {}

            if(errorStringId != 0)
            {
                Context context = getApplicationContext();
                Toast.makeText(context, errorStringId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Same pattern as launchActivity, but the intent comes from IntentUtils.createIntent with
         * the scheme, and failure shows a fixed toast.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                Website482392.this.startActivity(intent);
                return true;
            } catch (Exception ignored) {}

            Context context = getApplicationContext();
            Toast.makeText(context, R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }

        @Override public void onLoadResource(WebView view, String url) {
        }

        /**
         * Collapses the refresh view that onPageStarted expanded and flushes cookies.
         */
        @Override public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            if(refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }
            CookieSyncManager.getInstance().sync(); // Force cookie flush
            if(url.equals("about:blank"))
            {
                // Clears the WebView's back history once the blank page finishes, so Back cannot
                // step onto the blank page.
                view.clearHistory();
            }
        }
        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank starts leave pageUrl unchanged, so refresh and Retry still target the
            // real page after an error blanked it.
            if(!url.equals("about:blank"))
            {
                pageUrl = url;
            }
            pageLoading = true;
            updateRefreshIcon();
        }

        @SuppressWarnings("deprecation")
        @Override public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Both onReceivedError overloads reduce to showConnectionError with the failing URL,
            // one for each WebViewClient API.
            showConnectionError(webView, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionError(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both shouldOverrideUrlLoading overloads route through handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and blocked instead of parsed.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            }
            lastUrl = url;
            return true;
        }

        /**
         * Returning true tells the system the app has handled the renderer loss, so the app
         * process is not killed. The dead WebView is destroyed and nulled, and null checks
         * elsewhere then skip it.
         */
        @Override public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null)
            {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website482392_activity_title);
    }
    @Override protected String getActivityTypeForAnalytics() {
        return "Website";
    }
    @Override protected boolean isDetailActivity() {
        return false;
    }
    @Override public String[] getParentClassNamesArray() {
        // Names of parent activity classes come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override protected boolean getHandleCustomWindowColor() { return false; }
    @Override protected boolean isToolbarEnabled() { return true; }

    public void onBackPressed() { super.onBackPressed(); }

    @Override public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setToolbarTitle(R.string.Website482392_activity_title);

        // Make sure cookie management is setup
        CookieSyncManager.createInstance(this);

        webView = this.findViewById(R.id.webView1);

        webView.setWebChromeClient(new AppWebChromeClient());
        // The WebView setting and the chrome client's prompt handling both follow
        // geolocationEnabled.
        if(geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new AppWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // Enable local HTML5 database access
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        // Enable HTML5 local storage
        webView.getSettings().setDomStorageEnabled(true);

        // Enable support for site cookies
        CookieManager.getInstance().setAcceptCookie(true);

        // Enable support for file:// scheme cookies
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies are set only from Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Plugin state is set only above API level 7.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is offered to any app that can view its URL with its MIME type; if none
        // exists, IntentUtils.openUrl is tried, and a toast follows if that fails too.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String navigationPage = "";
        Intent startingIntent = getIntent();
        if (startingIntent != null)
        {
            // getStringExtra gives null when the extra is absent, which the check below handles.
            navigationPage = startingIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("") && staysInAssetFolder(navigationPage)) {
            String path = "file:///android_asset/Website482392"+navigationPage;
            webView.loadUrl(path);
        } else if(icicle != null) {
            webView.restoreState(icicle);
        } else {
            webView.loadUrl(getString(R.string.Website482392_webview_content));
        }

        // Content ad, if configured, get a reference to ad views
        findViewById(R.id.contentAdLayout);

        // Now that ad views are setup, load the ads
        AdLoader.load(true);
    }

    /**
     * URL-decodes repeatedly until the text stops changing, then splits on forward or back slashes
     * and rejects any segment that is ".." after trimming. For example "%252e%252e/x" decodes to
     * "%2e%2e/x", then "../x", then stays the same; its first segment is "..", so it returns
     * false.
     */
    private static boolean staysInAssetFolder(String page) {
        String decoded = page;
        String previous;
        do {
            previous = decoded;
            decoded = Uri.decode(previous);
        } while (!decoded.equals(previous));
        for (String segment : decoded.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        refreshMenuItem = menu.findItem(R.id.refresh);
        // updateRefreshIcon does nothing before the menu exists, so a page that began loading
        // earlier gets its refresh view expanded here.
        if(pageLoading) {
            updateRefreshIcon();
        }

        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Repeats the ad setup done at the end of onCreate.
     */
    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        // This activity has a built-in ad view, so load ads

        // Content ad, if configured, get a reference to ad views
        findViewById(R.id.contentAdLayout);

        // Now that ad views are setup, load the ads
        AdLoader.load(true);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through WebView history first; only with no history, or no WebView, does the
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        case R.id.refresh:
            if(webView != null) {
                // Loading pageUrl instead of calling reload() fetches the real page even after an
                // error blanked it; reload() serves only before any page has started.
                if(pageUrl != null) {
                    webView.loadUrl(pageUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; a missing method,
     * denied access or an exception inside the call is ignored.
     */
    @SuppressWarnings("deprecation")
    private void invokeWebViewMethod(String methodName)
    {
        if(webView != null) {
            try {
                Method m = WebView.class.getMethod(methodName);
                m.invoke(webView);
            } catch (NoSuchMethodException e) {
                // Ignore
            } catch (IllegalAccessException e) {
                // Ignore
            } catch (InvocationTargetException e) {
                // Ignore
            }
        }
    }

    /**
     * Pauses the WebView and cookie sync, and clears isResumed so error dialogs are not shown
     * while paused.
     */
    @Override public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync(); // Stop cookie sync
        isResumed = false;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here. Location is allowed only if
        // the results are non-empty and all granted, for example [GRANTED, DENIED] gives false and
        // an empty array also gives false.
        if(geoCallback != null && geoOrigin != null && requestCode == 1) {
            boolean hasPermission = grantResults.length > 0;
            for( int result : grantResults )
            {
                if( result != PackageManager.PERMISSION_GRANTED )
                {
                    hasPermission = false;
                    break;
                }
            }

            geoCallback.invoke(geoOrigin, hasPermission, false);
            // Cleared so a later result cannot answer the same callback again.
            geoCallback = null;
            geoOrigin = null;
        } else {
            // Not a pending location permission request
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onPause: resumes the WebView and cookie sync and allows error dialogs again.
     */
    @Override public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync(); // Resume cookie sync
        isResumed = true;
    }

    @Override public void onSaveInstanceState(Bundle outcicle) {
        super.onSaveInstanceState(outcicle);
        if(webView != null) {
            // Saves the WebView's back and forward state so onCreate can restore it when no
            // navigation page is given.
            webView.saveState(outcicle);
        }
    }

    @Override public void onStart() { super.onStart(); }
    @Override public void onStop() { super.onStop(); }

    /**
     * Expands the refresh item's action view while a page loads; does nothing until the menu has
     * been built.
     */
    protected final void updateRefreshIcon() {
        if(refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }
}
