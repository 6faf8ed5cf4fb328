/*
 * Hosts one WebView that shows either a bundled asset page or a configured start URL, and decides
 * for each navigation whether the WebView loads it or another app handles it. PageClient sends app
 * links and the tel, sms, mailto, geo, market and vnd.youtube schemes to intents, keeps ordinary
 * URLs in the WebView, and tracks lastUrl and currentUrl. When the main page fails, currentUrl
 * feeds the connection error dialog and the refresh menu item, and the resumed flag that onResume
 * and onPause set decides whether the dialog may appear. ChromeClient answers geolocation prompts
 * and stores the callback and origin until onRequestPermissionsResult completes them. The
 * lifecycle methods pause and resume the WebView by reflection and start or stop cookie syncing.
 */
package com.evratra.flash.news;

import android.Manifest;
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

public class Website424102 extends AndromoActivity {
    /**
     * Both are requested together under request code 1, and onRequestPermissionsResult allows the
     * page location access only when every returned result is granted.
     */
    private static String[] locationPermissions =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    WebView webView;
    MenuItem refreshItem;
    /**
     * Holds the last URL that onPageStarted reported other than about:blank. Error callbacks
     * compare the failing URL against it, so errors for any other URL are ignored, and Retry and
     * refresh reload it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause. While it is false the error dialog is skipped, so no
     * dialog is built for a paused activity.
     */
    private boolean resumed;
    /**
     * The value -1 means not yet resolved, so onCreate reads the theme colour only while the field
     * still holds it.
     */
    int windowColor = -1;

    /**
     * Returns false to let the WebView load a URL and true when the activity handled it. lastUrl
     * is the most recent URL it dealt with, which the about:blank case replays.
     */
    final class PageClient extends WebViewClient {
        /**
         * Updated by handleUrlOverride and both start helpers before they return.
         */
        String lastUrl = "";

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrlOverride(view, uri);
        }

        /**
         * Checks run in a fixed order: app links, then tel, then sms and smsto (only when
         * openExternally is false), mailto, geo, market and vnd.youtube, then the openExternally
         * branch, the asset URL and about:blank, and last a plain WebView load. Each scheme branch
         * returns true, so the WebView never tries to load these itself. Example: "tel:123" is
         * turned into a dial URI and sent with ACTION_DIAL.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                // If no app opens the link, a toast shows its display form, and the navigation is
                // consumed either way.
                boolean opened = IntentUtils.openAppLink(Website424102.this, uri);

                if (!opened) {
                    String uriString = UriUtils.getDisplayUrl(uri);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, uriString), Toast.LENGTH_SHORT).show();
                }

                // Recorded even when opening failed, so later about:blank handling treats this
                // link as the last one.
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // prepareUri gets a fixed code as its second argument. When no dialer exists,
                // startActivityForAction shows the toast.
                startActivityForAction(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // With openExternally set, sms and smsto skip this branch and fall through to the
            // checks below.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startActivityForAction(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // Everything not matched above reaches here. In this mode, only URLs that
            // URLs that UriUtils.isWebUrl accepts stay in the WebView; all other results return true.
            if (openExternally) {
                Uri externalUri = null;
                String externalUrl = null;

                // An exception thrown anywhere in this block, other than ActivityNotFoundException
                // from openUrl (caught locally), drops to the toast logic below. There,
                // externalUri tells whether the conversion had already succeeded.
                try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();

                    try {
                        IntentUtils.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    // Records the converted URL, not the one the page asked for.
                    lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                    // fall through to bottom
                }

                String failureMessage;

                // Three failure messages: a web URL shows a shortened display name, a converted
                // URI shows its own display form and returns at once, and otherwise the original
                // URI is shown.
                if (UriUtils.isWebUrl(uri)) {
                    String siteName = UriUtils.getDisplayUrl(uri);
                    Object[] formatArgs = {UriUtils.shortenForDisplay(siteName)};
                    failureMessage = getString(R.string.failed_to_open_url, formatArgs);
                } else if (externalUri != null) {
                    String uriString = UriUtils.getDisplayUrl(externalUri);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, uriString), Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                } else {
                    String uriString = UriUtils.getDisplayUrl(uri);
                    failureMessage = getString(R.string.failed_to_open_url, uriString);
                }

                Toast.makeText(getApplicationContext(), failureMessage, Toast.LENGTH_SHORT).show();
                lastUrl = url;
                return true;
            }

            // When openExternally is false, this exact asset URL is left for the WebView to load.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false; //let the webview handle it;
            }

            // about:blank acts as a return to the last handled URL. If lastUrl's scheme is one of
            // the schemes handled above, or "andromo", it is re-dispatched through
            // handleUrlOverride; otherwise the WebView loads it. Returning true means this path
            // never loads the blank page itself.
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean supportedScheme = lastUri != null;

                if (supportedScheme) {
                    String genericScheme = lastUri.getScheme();
                    supportedScheme = "andromo".equals(genericScheme)
                            || "tel".equals(genericScheme)
                            || "mailto".equals(genericScheme)
                            || "geo".equals(genericScheme)
                            || "market".equals(genericScheme)
                            || "vnd.youtube".equals(genericScheme)
                            || "sms".equals(genericScheme)
                            || "smsto".equals(genericScheme);
                }

                if (supportedScheme) {
                    handleUrlOverride(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }

                return true;
            }

            // Any URL not matched above loads in the WebView and becomes lastUrl.
            lastUrl = url;
            return false;
        }

        /**
         * Stores the URI as lastUrl before trying, so it is recorded even when the start fails.
         * Any exception from startActivity is swallowed, not only a missing activity, and a toast
         * follows only for a non-zero message id. Callers ignore the result and return true
         * anyway.
         */
        private boolean startActivityForAction(String action, Uri uri, int failedMessageResId) {
            lastUrl = uri.toString();

            try {
                Intent i = new Intent(action, uri);
                startActivity(i);
                return true;
            } catch (Exception e) {
                /* Nothing to be done here. */
            }

            if (failedMessageResId != 0) {
                Toast.makeText(getApplicationContext(), failedMessageResId, Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Same pattern as startActivityForAction, but the intent comes from
         * IntentUtils.createIntent with the scheme, and a failure always shows the generic no-app
         * toast.
         */
        private boolean startIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {/* Nothing to be done here. */}

            Toast.makeText(getApplicationContext(),
                    R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without any routing.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            android.net.Uri uri = Uri.parse(url);
            return handleUrlOverride(view, uri);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Legacy error callback. The URL check in showConnectionErrorDialog decides whether
            // the failure matters.
            showConnectionErrorDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {

            Uri failingUri = request.getUrl();
            String failingUrl = failingUri.toString();

            showConnectionErrorDialog(webView, failingUrl);
        }

        /**
         * Steps in order: ignore failures of URLs other than currentUrl, blank the view so the
         * error page does not stay visible, then show the dialog only if the activity is resumed
         * and not finishing. Retry still finds the failed URL in currentUrl, because onPageStarted
         * does not store about:blank.
         */
        private void showConnectionErrorDialog(final WebView view, String failingUrl) {
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }

            view.loadUrl("about:blank");

            if (!resumed || isFinishing()) {
                return;
            }

            android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website424102.this);
            dialogBuilder.setTitle("No Internet connection");
            dialogBuilder.setMessage("Please check your connection and try again.");
            dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                }
            });
            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the renderer loss as handled. Nulling the field makes the
            // null checks in onKeyDown, refresh, state saving and the reflective pause and resume
            // skip the view.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // loading is cleared here and set in onPageStarted. onCreateOptionsMenu reads it to
            // restart the indicator when the menu is built in the middle of a load.
            loading = false;

            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Writes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();

            // Once the blank page shown after an error finishes, history is cleared, so the back
            // key in onKeyDown then finds no earlier entry.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is never stored here, so currentUrl keeps the last real page for Retry
            // and refresh.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }

            loading = true;
            startLoadingIndicator();
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }
    }

    /**
     * Grows the database storage quota and answers the page's geolocation prompt.
     */
    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseName, long currentQuota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each overflow grants twice the estimated size, for example 5 MB becomes 10 MB. An
            // estimated size of 0 gives 0.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation turned off, every prompt is denied without asking. The false retain
            // flag means the WebView does not keep the answer.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            int fineLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(Website424102.this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(Website424102.this, Manifest.permission.ACCESS_COARSE_LOCATION);

            // When both permissions are already held, access is allowed at once without being
            // retained.
            if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                    && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Kept so the dialog listeners and onRequestPermissionsResult can answer this prompt
            // later; only onRequestPermissionsResult clears them.
            geoCallback = callback;
            geoOrigin = origin;

            // When the rationale check is true for either permission, an explanation dialog comes
            // first. OK requests the permissions, while Cancel or dismissing the dialog denies the
            // page.
            boolean requestedBefore =
            ActivityCompat.shouldShowRequestPermissionRationale(Website424102.this, Manifest.permission.ACCESS_FINE_LOCATION)
            || ActivityCompat.shouldShowRequestPermissionRationale(Website424102.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (requestedBefore) {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Website424102.this, locationPermissions, 1);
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

                android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Website424102.this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, buttonListener)
                        .setNegativeButton(android.R.string.cancel, buttonListener)
                        .setOnCancelListener(cancelListener)
                        .create();

                dialog.show();
                return;
            }

            // Otherwise the system permission request is shown directly.
            ActivityCompat.requestPermissions(Website424102.this, locationPermissions, 1);
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method or a
     * failed call is ignored, so the call does nothing where it cannot run.
     */
    private void invokeWebViewMethod(String name) {
        if (webView == null) {
            return;
        }

        try {
            Method m = WebView.class.getMethod(name);
            m.invoke(webView);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (windowColor == -1) {
            windowColor = ThemeResolver.resolveThemeColor(this);
        }

setToolbarTitle(R.string.Website424102_activity_title);

// Must run before onResume, onPause and onPageFinished call CookieSyncManager.getInstance.
CookieSyncManager.createInstance(this);
        
        
webView = findViewById(R.id.webView1);
webView.setWebChromeClient(new ChromeClient());
if (geolocationEnabled) {
    webView.getSettings().setGeolocationEnabled(true);
}
webView.setWebViewClient(new PageClient());
webView.getSettings().setJavaScriptEnabled(true);
webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
webView.getSettings().setLightTouchEnabled(true);
webView.getSettings().setDatabaseEnabled(true);
// The database path is the app's databases directory, built from the package name.
webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
webView.getSettings().setDomStorageEnabled(true);

CookieManager.getInstance().setAcceptCookie(true);
// A static setter, so it applies to the whole process rather than this one view.
CookieManager.setAcceptFileSchemeCookies(true);

// From Lollipop on, mixed content runs in compatibility mode and third-party cookies are accepted
// for this view.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
}

if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
}

// zoomEnabled drives pinch zoom, overview mode and wide viewport together, while the on-screen
// zoom buttons stay hidden.
webView.getSettings().setBuiltInZoomControls(zoomEnabled);
webView.getSettings().setDisplayZoomControls(false);
webView.getSettings().setSupportZoom(zoomEnabled);

webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
webView.getSettings().setUseWideViewPort(zoomEnabled);

// A download is first offered as ACTION_VIEW with its URL and MIME type. If no app takes it,
// IntentUtils.openUrl tries the bare URL, and a toast appears if that fails too.
webView.setDownloadListener(new DownloadListener() {@Override public void onDownloadStart(String url, String userAgent, String contentDisposition,
        String mimetype, long contentLength) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), mimetype);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                Context c = webView.getContext();
                try {
                    IntentUtils.openUrl(c, url);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                }
            }
        }
    });

String page = "";
Intent i = getIntent();
if (i != null) {
    page = i.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
}

if (page != null && !page.equals("")) {
        String url = "file:///android_asset/Website" + 424102 + page;
        webView.loadUrl(url);
} else {
    if (savedInstanceState != null) {
        webView.restoreState(savedInstanceState);
    } else {
        webView.loadUrl(getString(R.string.Website424102_webview_content));
    }
}
findViewById(R.id.contentAdLayout);
AdLoader.load(true);
}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // refreshItem stays null until the menu exists, which is why startLoadingIndicator and
        // onPageFinished check it.
        refreshItem = menu.findItem(R.id.refresh);

        if (loading) {
            startLoadingIndicator();
        }

        return super.onCreateOptionsMenu(menu);
    }

    private boolean loading = false;

    /**
     * Expands the refresh item's action view as the loading indicator, and onPageFinished
     * collapses it again.
     */
    protected final void startLoadingIndicator() {
        if (refreshItem != null) {

            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);

        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public void onStop() { super.onStop(); }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back steps through WebView history first, and the default handling runs only when no
        // earlier entry exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website424102_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }

        // After an error the view holds about:blank, so reload would only reload the blank page.
        // Loading currentUrl returns to the real page, and reload is used only before any page has
        // started.
        if (webView != null) {
            if (currentUrl != null) {
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }

        return true;
    }

    private int requestCode = -1;
    /**
     * These flags are fixed here. openExternally is false, so web URLs stay in the WebView;
     * geolocation is off, so prompts are denied; zoom is on.
     */
    private boolean openExternally = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * A pending prompt, set only while a rationale dialog or permission request is outstanding.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView and stopping cookie sync here is undone in onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String permissions[], int[] grantResults) {
        // Results for other request codes, or arriving when no prompt is pending, go to the
        // superclass.
        if (permsRequestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
            return;
        }

        boolean granted = false;

        // An empty result array counts as denied. Otherwise every entry must be granted.
        if (grantResults.length > 0) {
            boolean ok = true;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                    break;
                }
            }

            granted = ok;
        }

        geoCallback.invoke(geoOrigin, granted, false);
        // Cleared after answering, so the prompt is not answered twice and later code-1 results go
        // to the superclass.
        geoCallback = null;
        geoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves history for restoreState in onCreate, which uses it only when no
            // NAVIGATION_PAGE extra is present.
            webView.saveState(outState);
        }
    }
@Override
protected boolean getHandleCustomWindowColor() {
	return false;
}
    private static AndromoActivity.ParentChecker helper = new AndromoActivity.ParentChecker();
@Override
protected boolean isParentReachable() {
    // Delegates to one shared static ParentChecker with the fixed key "material".
    return helper.isReachable(this, "material");
}@Override
public String[] getParentClassNamesArray() {
	return getResources().getStringArray(R.array.activity_000_classes);
}
@Override
protected boolean isToolbarEnabled() {
    return true;
}
    
}
