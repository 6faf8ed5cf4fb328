/*
 * Hosts a single full-screen WebView that loads either a bundled asset page or a configured start
 * URL, and routes links for phone, mail, maps, store, video and messaging schemes to other apps
 * through intents. The activity sets up the WebView and its two clients in onCreate, then
 * lifecycle callbacks pause, resume and save the view's state. Two URL fields are shared: lastUrl,
 * the last non-blank page started, drives refresh and retry, and the client's lastLoadedUrl, the
 * last URL its override logic handled, is replayed when the view lands on about:blank. Location
 * prompts park their callback in fields until the permission result arrives under request code 1.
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

public class Website783190 extends AndromoActivity
{
    /**
     * Handles the chrome-level events this screen needs: the web storage quota and geolocation
     * prompts from pages.
     */
    final class WebChromeHandler extends WebChromeClient
    {
        private WebChromeHandler()
        {
        }

        /**
         * Grants twice the size the page estimated it needs, so a page estimating 5 MB gets a 10
         * MB quota.
         */
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * Answers a page's location request at once when the feature is off or both location
         * permissions are already held. Otherwise it stores the callback and origin so
         * onRequestPermissionsResult can answer later, and asks for the permissions, first through
         * a rationale dialog if the system says one should be shown.
         */
        public final void onGeolocationPermissionsShowPrompt (final String origin, final GeolocationPermissions.Callback callback)
        {
            if (geolocationEnabled)
            {
                if (ContextCompat.checkSelfPermission(Website783190.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website783190.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    callback.invoke(origin, true, false);
                } else
                {
                    // These must be set before any request is made, because the permission result
                    // and the dialog listeners answer through the fields, not through the local
                    // arguments.
                    geoCallback = callback;
                    geoOrigin = origin;

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website783190.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Website783190.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        // Request code 1 is the value onRequestPermissionsResult checks to route
                        // the result back to the stored geolocation callback.
                        ActivityCompat.requestPermissions(Website783190.this, locationPermissions, 1);
                    } else
                    {
                        //explain why the permission is needed first
                        String message = getString(R.string.location_permission_request);

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website783190.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Declining the rationale still answers the page, with a
                                        // denial that is not remembered, so the request does not
                                        // stay pending.
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                // Dismissing the dialog without a button counts as a denial, for
                                // the same reason as the negative button.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(Website783190.this);
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, listener);
                        builder.setNegativeButton(android.R.string.cancel, listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    }
                }
            } else
            {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Decides which navigations stay inside the WebView, shows a retry dialog when the current
     * page fails to load, and keeps the refresh indicator in step with page loading.
     */
    final class WebPageClient extends WebViewClient
    {
        /**
         * The last URL the override logic handled, including ones sent to other apps. A later
         * about:blank navigation replays it.
         */
        String lastLoadedUrl = "";

        private WebPageClient()
        {
        }

        /**
         * Sub-resource failures carry a different URL from lastUrl and are ignored. A main-page
         * failure swaps in a blank page, and onPageFinished then clears history so Back cannot
         * return to the error page.
         */
        private void showRetryDialog(final WebView view, String failedUrl)
        {
            //Only offer a retry when the failed URL is the page being loaded
            if (lastUrl != null && lastUrl.equals(failedUrl))
            {
                view.loadUrl("about:blank");
                // Showing a dialog from an activity that is paused or finishing can throw a window
                // token error, so the dialog is skipped then. The blank page is still loaded.
                if (resumed && !isFinishing())
                {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Website783190.this);
                    alert.setTitle("No Internet connection");
                    alert.setMessage("Please check your connection and try again.");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        public final void onClick(DialogInterface dialog, int whichButton)
                        {
                            if (lastUrl != null)
                            {
                                // lastUrl still names the failed page, because onPageStarted does
                                // not overwrite it for about:blank.
                                view.loadUrl(lastUrl);
                            }
                        }
                    });

                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public final void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog.dismiss();
                        }
                    });

                    alert.create().show();
                }
            }
        }

        /**
         * Records the URI before launching so a later about:blank can replay it. It returns false
         * and shows a toast when no app accepts the intent or the intent cannot be built.
         */
        private boolean openExternalApp(Uri uri, String action)
        {
            lastLoadedUrl = uri.toString();

            try
            {
                Intent intent = IntentUtils.createIntent(uri, action);
                startActivity(intent);
                return true;
            } catch (Exception e)
            {
                //No app found to handle the Uri
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the navigation is consumed here and false when the WebView should load
         * it itself. The branch order matters: app links and tel, mailto, geo, market and
         * vnd.youtube are always handed off, while sms and smsto are handed off here only when
         * externalOpenMode is off. With that mode on they fall through to the external-open
         * branch. For example, tel:555 goes to the dialer, and launchIntent records the prepared
         * URI as lastLoadedUrl.
         */
        private boolean handleUrlOverride(WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String urlString = uri.toString();
            // Defaults to the original URL; the external-open branch may replace it with the
            // converted URI before it is stored at the end.
            String recordedUrl = urlString;

            if (UriUtils.isAppLink(uri))
            {
                if (!IntentUtils.openAppLink(Website783190.this, uri))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                // App links are always consumed, even when opening fails, so the WebView never
                // tries to render them.
                lastLoadedUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme))
            {
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!externalOpenMode && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                openExternalApp(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (externalOpenMode)
            {
                Uri newUri = null;

                try
                {
                    // In external-open mode, ordinary web URLs still load in the WebView. Only
                    // other schemes are converted and sent out.
                    if (UriUtils.isWebUrl(uri))
                    {
                        lastLoadedUrl = urlString;
                        return false;
                    }

                    newUri = IntentFactory.toExternalUri(uri);

                    recordedUrl = newUri.toString();

                    try
                    {
                        IntentUtils.openUrl(view.getContext(), recordedUrl);
                    } catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    // On failure the recorded URL falls back to the original, or to the converted
                    // URI if conversion got that far. The toast names whichever form applied.
                    recordedUrl = urlString;

                    if (UriUtils.isWebUrl(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (newUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();
                        recordedUrl = newUri.toString();
                    } else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {
                // This asset path loads in the WebView without changing lastLoadedUrl.
                if ("file:///android_asset/webkit/".equals(urlString))
                {
                    return false;
                }

                if ("about:blank".equalsIgnoreCase(urlString))
                {
                    //Replay the last URL that was handled before this blank page
                    Uri lastUri = Uri.parse(lastLoadedUrl);

                    if (lastUri != null)
                    {
                        String lastScheme = lastUri.getScheme();
                        // Handed-off schemes cannot be loaded by the WebView, so they are sent
                        // back through this method instead of loadUrl.
                        boolean overrideAbout =
                            "andromo".equals(lastScheme) || "tel".equals(lastScheme) ||
                            "mailto".equals(lastScheme) || "geo".equals(lastScheme) ||
                            "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
                            "sms".equals(lastScheme) || "smsto".equals(lastScheme);

                        if (overrideAbout)
                        {
                            // Recursion stops after one level, because lastUri has one of the
                            // schemes above and never takes the about:blank branch.
                            handleUrlOverride(view, lastUri);
                            return true;
                        }
                    }

                    // Any other last URL is reloaded in place, so the blank page is replaced
                    // rather than shown.
                    view.loadUrl(lastLoadedUrl);
                    return true;
                }

                lastLoadedUrl = urlString;
                return false;
            }

            lastLoadedUrl = recordedUrl;
            return true;
        }

        /**
         * Like openExternalApp, this records the URI before launching. An errorMessageId of 0
         * means a failure produces no toast, and the return value reports whether an activity was
         * started.
         */
        private boolean launchIntent(String intentAction, Uri uri, int errorMessageId)
        {
            lastLoadedUrl = uri.toString();
            try
            {
                Intent i = new Intent(intentAction, uri);
                startActivity(i);
                return true;
            } catch (Exception e)
            {
                //No app found to handle uri, or the data field of intent is not formatted properly
                if (errorMessageId != 0)
                {
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        public final void onLoadResource(WebView view, String url)
        {

        }

        /**
         * Clears the loading flag, stops the refresh indicator and persists cookies after each
         * page.
         */
        public final void onPageFinished(WebView view, String url)
        {
            pageLoading = false;

            if (refreshItem != null)
            {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            /* sync cookies */
            CookieSyncManager.getInstance().sync();

            // about:blank only appears here as the error placeholder or a replay stop, so dropping
            // history keeps Back from landing on it.
            if (url.equals("about:blank"))
            {
                //clear back history so user can't go back
                view.clearHistory();
            }
        }

        /**
         * Blank pages are not recorded, so lastUrl keeps the real page for Refresh and Retry. The
         * flag lets a menu created later still show the spinner.
         */
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if (!url.equals("about:blank"))
            {
                lastUrl = url;
            }

            pageLoading = true;
            showRefreshing();
        }

        /**
         * Older platforms report failures through this overload. Both overloads share the same
         * retry logic.
         */
        @SuppressWarnings("deprecation")
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {

            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the system the app has dealt with the renderer crash, so the app
         * process is not killed. The dead view is destroyed and the field nulled, and later code
         * checks webView for null before using it.
         */
        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            if (webView != null)
            {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrlOverride(view, request.getUrl());
        }

        /**
         * The string overload serves older platforms. A null or empty URL is recorded and
         * consumed, so nothing is loaded for it.
         */
        @SuppressWarnings("deprecation")
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url != null && !url.equals(""))
            {
                return handleUrlOverride(view, Uri.parse(url));
            }

            lastLoadedUrl = url;
            return true;
        }
    }

    /**
     * The fine and coarse permissions are requested together, and the result handler requires
     * every entry to be granted.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    WebView webView;
    private String lastUrl;
    private boolean resumed;
    /**
     * Starts at -1 and is not read or written anywhere in the shown code.
     */
    private int pendingCode = -1;
    private boolean externalOpenMode = false;
    private boolean pageLoading = false;
    /**
     * Defaults to false, so the chrome handler denies every location prompt unless this is set to
     * true before use.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Calls a public no-argument WebView method by name through reflection. If the method is
     * missing or the call fails, the exception is swallowed and nothing happens. It also does
     * nothing once webView is null, for example after a renderer crash.
     */
    private void invokeWebViewMethod(String methodName)
    {
        if (webView != null)
        {
            try
            {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            }
            catch (NoSuchMethodException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
        }
    }

    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Website783190_activity_title);
    }

    protected String getActivityTypeForAnalytics()
    {
        return "Website";
    }

    /**
     * -1 marks the colour as not yet resolved; onCreate resolves it once from the theme.
     */
    int themeColor = -1;

    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    protected boolean isDetailActivity()
    {
        return false;
    }

    /**
     * One static checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    protected boolean isParentReachable()
    {
        return parentChecker.isReachable(this, "material");
    }

    protected boolean isToolbarEnabled()
    {
        return true;
    }

    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Sets up the WebView in a fixed order: the chrome client and settings first, then the
     * content. Content comes from the navigation-page extra, then saved state, then the configured
     * start URL, in that priority.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (themeColor == -1)
        {
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website783190_activity_title);
        // The cookie sync manager must exist before onResume, onPause and onPageFinished call
        // getInstance on it.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeHandler());

        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebPageClient());
        webView.getSettings().setJavaScriptEnabled(true);

        //Javascript pop-ups off by default, so re-enable
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Points the web database at the app's own databases directory under its package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Compatibility mode lets an HTTPS page load some insecure sub-resources instead of
            // blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The single zoomEnabled flag drives pinch zoom, overview mode and wide viewport together.
        // The on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);

        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);

        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is first offered to any app that handles its MIME type. If none does, the URL
        // is opened as a plain link, and only if that also fails is a toast shown.
        webView.setDownloadListener(new DownloadListener()
        {
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);

                try
                {
                    startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String navigationPage = "";
        String mainUrl = "file:///android_asset/Website783190";

        Intent activityIntent = getIntent();
        if (activityIntent != null)
        {
            navigationPage = activityIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals(""))
        {
            //This is a link from another page of the app
            webView.loadUrl(mainUrl + navigationPage);
        }
        else if (savedInstanceState != null)
        {
            // Restores the back stack and page saved by onSaveInstanceState instead of starting
            // over.
            webView.restoreState(savedInstanceState);
        }
        else
        {
            webView.loadUrl(getString(R.string.Website783190_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    MenuItem refreshItem;
    /**
     * If a page began loading before the menu existed, the spinner is started here, since
     * showRefreshing did nothing while refreshItem was null.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            showRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected final void showRefreshing()
    {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Back walks the WebView's own history first and only leaves the activity when there is
     * nothing to go back to.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refresh loads lastUrl rather than calling reload, because after an error the view shows
     * about:blank and reload would reload the blank page. reload is used only before any page has
     * started.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
        case R.id.refresh:
            if (webView != null)
            {
                if (lastUrl != null)
                {
                    webView.loadUrl(lastUrl);
                }
                else
                {
                    webView.reload();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pauses the WebView, stops cookie syncing and clears resumed so no retry dialog is shown
     * while paused.
     */
    public void onPause()
    {
        super.onPause();

        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    /**
     * Runs only for request code 1 while a geolocation callback is pending. An empty result array,
     * which means the request was interrupted, counts as a denial. The fields are cleared
     * afterwards so a later result cannot answer the same prompt twice.
     */
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode == 1 && geoCallback != null && geoOrigin != null)
        {
            boolean granted = true;

            if (grantResults.length > 0)
            {
                for (int r : grantResults)
                {
                    if (r != PackageManager.PERMISSION_GRANTED)
                    {
                        granted = false;
                        break;
                    }
                }
            } else
            {
                granted = false;
            }

            geoCallback.invoke(geoOrigin, granted, false);
            geoCallback = null;
            geoOrigin = null;
        } else
        {
            //pass it on
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Mirrors onPause: it resumes the WebView, restarts cookie syncing and allows retry dialogs
     * again.
     */
    public void onResume()
    {
        super.onResume();

        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    /**
     * The WebView's history is written into the same bundle that onCreate passes to restoreState.
     */
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (webView != null)
        {
            webView.saveState(outState);
        }
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }

    /**
     * The layout given here must contain the webView1 view that onCreate looks up.
     */
    protected void setContentView()
    {
        setContentView(R.layout.webview_main);
    }

}
