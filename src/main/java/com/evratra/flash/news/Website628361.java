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

public class Website628361 extends AndromoActivity
{
  WebView webView;
  private String currentUrl;

  MenuItem refreshItem;

  private boolean resumed;
  private boolean externalLinks = false;
  private boolean zoomEnabled = true;

  private boolean pageLoading = false;

  /**
   * Requested together, and both must be granted for geolocation to be allowed.
   */
  private static String[] locationPermissions = new String[] {
      android.Manifest.permission.ACCESS_FINE_LOCATION,
      android.Manifest.permission.ACCESS_COARSE_LOCATION
  };

  /**
   * Shared by all instances of this activity.
   */
  private static ParentChecker reachabilityChecker = new ParentChecker();

  private GeolocationPermissions.Callback pendingGeoCallback = null;
  private String pendingGeoOrigin = null;

  /**
   * Invokes a no-argument WebView method by name. Does nothing when the WebView is gone, and any
   * failure to find or call the method is swallowed.
   */
  private void callWebViewMethod(String name)
  {
    if (webView == null)
      return;
    try {
      Method webViewMethod = WebView.class.getMethod(name);
      webViewMethod.invoke(webView);
    }
    catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      /* ignore - method not available */
    }
  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  int pendingCode = -1;
  private int lastRequestCode = -1;
  private boolean geolocationEnabled = false;

  @Override
  public String[] getParentClassNamesArray()
  {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable()
  {
    return reachabilityChecker.isReachable(this, "material");
  }

  @Override
  protected boolean isDetailActivity()
  {
    return false;
  }

  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Website628361_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Website";
  }

  @Override
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  @Override
  protected void setContentView()
  {
    setContentView(R.layout.webview_main);
  }

  protected final void startRefreshAnimation()
  {
    if (refreshItem != null) {
      android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Website628361_activity_title);

    CookieSyncManager.createInstance(this);

    webView = findViewById(R.id.webView1);

    webView.setWebChromeClient(new ChromeClientImpl());

    if (geolocationEnabled) {
      webView.getSettings().setGeolocationEnabled(true);
    }

    webView.setWebViewClient(new WebViewClientImpl());

    webView.getSettings().setJavaScriptEnabled(true);

    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);

    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    // Web databases are stored in the app's private databases directory.
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.getInstance().setAcceptFileSchemeCookies(true);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      // From Lollipop on, mixed HTTP content on HTTPS pages uses compatibility mode, and
      // third-party cookies are accepted.
      webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      // accept 3rd-party cookies (if cookies are enabled)
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }


    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
      //noinspection deprecation
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    //noinspection deprecation
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    //noinspection deprecation
    webView.getSettings().setDisplayZoomControls(false);
    // Zoom, overview mode and wide viewport all follow zoomEnabled together.
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);

    webView.setDownloadListener(new DownloadListener() {

      public void onDownloadStart(String url, String userAgent,
                                  String contentDisposition, String mimetype,
                                  long contentLength) {
        // Downloads are handed to another app by URL and MIME type. If no app matches, the URL is
        // opened instead.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(url), mimetype);
        try {
          startActivity(i);
        }
        catch (ActivityNotFoundException e) {
          /* it's not a file that we can display, so perhaps it's a URL that should be opened by another app */
          try {
              IntentUtils.openUrl(webView.getContext(), url);
          } catch (ActivityNotFoundException e2) {
              Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });

    String page = "";

    Intent intent = getIntent();
    if (intent != null) {
      page = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
    }

    if ((page != null) && (!page.equals(""))) {
      String pageUrl = "file:///android_asset/" + "Website628361" + page;
      webView.loadUrl(pageUrl);
    }
    else {
      // Without an extra, a recreated activity restores its history and a fresh one loads the
      // configured start URL.
      if (savedInstanceState != null) {
        webView.restoreState(savedInstanceState);
      }
      else {
        webView.loadUrl(getString(R.string.Website628361_webview_content));
      }
    }

    findViewById(com.evratra.flash.news.R.id.contentAdLayout);

    AdLoader.load(true);


  }

  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    findViewById(com.evratra.flash.news.R.id.contentAdLayout);

    AdLoader.load(true);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back walks the WebView history first and only leaves the activity when there is none.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {

      case R.id.refresh:
        if (webView != null) {
          // currentUrl is loaded instead of reload() because after an error the WebView is showing
          // about:blank.
          if (currentUrl != null) {
            webView.loadUrl(currentUrl);
          }
          else {
            webView.reload();
          }
        }
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    callWebViewMethod("onPause");
    // Cookie syncing stops while paused and restarts in onResume.
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Only request code 1 with a pending geolocation callback is handled here. That is the code
    // used by both permission requests in ChromeClientImpl. Anything else goes to the superclass.
    if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // An empty result array counts as a denial, as does any single denied permission.
    boolean allGranted = true;
    if (grantResults.length > 0) {
      for (int grantResult : grantResults) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
          allGranted = false;
          break;
        }
      }
    } else {
      allGranted = false;
    }

    // The third argument is false, so the WebView does not remember the answer and asks again for
    // the next geolocation request.
    pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
    // Clearing the pending pair makes later results with code 1 fall through to the superclass.
    pendingGeoCallback = null;
    pendingGeoOrigin = null;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    callWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    resumed = true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (webView != null) {
      // Saved history is what onCreate restores when no navigation-page extra is present.
      webView.saveState(outState);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    refreshItem = menu.findItem(R.id.refresh);
    // The menu can be created after a page has started loading, so the animation is started here
    // too.
    if (pageLoading) {
      startRefreshAnimation();
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }

  final class WebViewClientImpl extends WebViewClient {

    /**
     * Last URL handled or dispatched. When an error leads to about:blank, this is what gets
     * replayed.
     */
    String lastLoadedUrl = "";

    /**
     * Records the URI before launching so the about:blank replay can retry it. A toast appears
     * only when errResId is non-zero.
     */
    private boolean launchIntentWithFallback(String action, Uri intentUri, int errResId) {
      lastLoadedUrl = intentUri.toString();
      try {
        Intent i = new Intent(action, intentUri);
        startActivity(i);
        return true;
      }
      catch (Exception ex) {
        // we've failed to open the uri (most likely because there's no app installed to handle it), so display toast
        if (errResId != 0) {
          Toast.makeText(getApplicationContext(), errResId, Toast.LENGTH_SHORT).show();
        }
      }
      return false;
    }

    /**
     * Same as launchIntentWithFallback, but the intent comes from IntentUtils and failure always
     * shows the generic toast.
     */
    private boolean launchUriIntent(Uri uri, String scheme) {
      lastLoadedUrl = uri.toString();
      try {
        Intent intent = IntentUtils.createIntent(uri, scheme);
        startActivity(intent);
        return true;
      } catch(Exception ex) {
        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
      }
      return false;
    }

    private void showRetryDialog(final WebView view, final String url) {
      // Only an error for the page currently being loaded shows the dialog. Errors for other URLs,
      // such as subresources, are ignored.
      if (currentUrl == null || !currentUrl.equals(url)) {
        return;
      }
      // The blank page replaces the error page. onPageStarted does not record about:blank, so
      // currentUrl still holds the failed URL for Retry.
      view.loadUrl("about:blank");
      // The dialog is only shown while the activity is in the foreground and not finishing.
      if (resumed && !isFinishing()) {
        android.support.v7.app.AlertDialog.Builder builder =
            new android.support.v7.app.AlertDialog.Builder(Website628361.this);
        builder.setTitle("No Internet connection");
        builder.setMessage("Please check your connection and try again.");
        builder.setPositiveButton("Retry",
            new DialogInterface.OnClickListener() {
              public void onClick(
                  DialogInterface dialog,
                  int which) {
                if (currentUrl != null) {
                  view.loadUrl(currentUrl);
                }
              }
            });
        builder.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
              public void onClick(
                  DialogInterface dialog,
                  int which) {
                dialog.dismiss();
              }
            });
        builder.create()
            .show();
      }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      // The WebView.destroy() method should be called immediately
      // when the WebView won't be used.
      if (webView != null) {
        // After the render process is gone this WebView cannot be used again. Nulling it makes the
        // reflective pause/resume, state saving and refresh skip it.
        webView.destroy();
        webView = null;
      }

      /*
       * Returning 'true' makes the system see this method as "handled"
       * because it's the app's responsibility to resolve this issue.
       * This prevents the default method from being called,
       * which would log a failure to stderr.
       * Returning 'false' lets the default method execute,
       * so it would get logged in stderr.
       * If you return true from this method,
       * you are fully responsible for cleaning up and preventing further access.
       * If the webView's rendering process has crashed,
       * but the app does not override this method and return true,
       * the app will crash when it next attempts to use the WebView.
       */
      return true;
    }

    @Override
    public void onLoadResource(WebView view, String url)
	{
	}

    public void onPageFinished(WebView view, String url)
    {
      // Cleared here so a menu created later does not restart the animation.
      pageLoading = false;

      if (refreshItem != null) {
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
      }

      // Cookies are synced after every finished page.
      CookieSyncManager.getInstance().sync();

      // Dropping the history means the back key cannot return to the blank placeholder.
      if (url.equals("about:blank")) {
        // keep it clean
        view.clearHistory();
      }
    }

    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      // The fact that we get here means that we have no Internet connection.
      showRetryDialog(view, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      showRetryDialog(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
      return handleUrlOverride(view, request.getUrl());
    }

    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url)
	  {
      // Null or empty URLs are consumed so that the WebView does nothing.
      if (url == null || url.equals("")) {
        // blank URLs are ignored
        lastLoadedUrl = url;
        return true;
      }

      return handleUrlOverride(view, Uri.parse(url));
	  }

    /**
     * Returning true means the WebView must not load the URI itself. Returning false lets it load.
     */
    private boolean handleUrlOverride(WebView view, Uri uri) {
      String scheme = uri.getScheme();
      String urlStr = uri.toString();
      // Local activity URIs are always consumed, even when launching fails.
      if (UriUtils.isAppLink(uri)) {  // this is an app URI that wants to launch an activity in the app
        if (!IntentUtils.openAppLink(Website628361.this, uri)) {
          // we've failed to open the uri (most likely because there's no app installed to handle it), so display toast
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        }
        lastLoadedUrl = uri.toString();
        return true;
      }
      else if ("tel".equals(scheme)) { // is telephone number
        Uri number = UriUtils.toDialUri(uri);
        Uri telUri = IntentFactory.prepareUri(number, 5432);
        launchIntentWithFallback(Intent.ACTION_DIAL, telUri, R.string.dialer_not_available);
        return true;
      }
      else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) { // is SMS message
        Uri smsUri = IntentFactory.prepareUri(uri, 5432);
        launchUriIntent(smsUri, scheme);
        return true;
      }
      else if ("mailto".equals(scheme)) { // is mailto link
        Uri emailUri = IntentFactory.prepareUri(uri, 5418);
        launchIntentWithFallback(Intent.ACTION_VIEW, emailUri, R.string.no_email_clients_configured);
        return true;
      }
      else if ("geo".equals(scheme)) { // is map location
        Uri mapLocationUri = IntentFactory.prepareUri(uri, 5418);
        launchIntentWithFallback(Intent.ACTION_VIEW, mapLocationUri, R.string.no_app_found_to_open_map_location);
        return true;
      }
      else if ("market".equals(scheme)) { // is Google Play link
        Uri marketUri = IntentFactory.prepareUri(uri, 5432);
        launchIntentWithFallback(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
        return true;
      }
      else if ("vnd.youtube".equals(scheme)) { // is YouTube link
        Uri youtubeUri = IntentFactory.prepareUri(uri, 5383);
        launchIntentWithFallback(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
        return true;
      }
      else {
        // In external-links mode, everything not matched above is handed to another app rather
        // than loaded in the WebView.
        if (externalLinks) {
          // Note: the follow code is designed to give the best experience with links that we don't know what to do with. However,
          // it will switch the "external links only" mode to behave more like a mobile web browser.

          Uri externalUri = null;
          String url = null;
          try {
            // Non-local app URIs are left to the WebView.
            if (UriUtils.isWebUrl(uri)) { // it's an app URI that's looking for an activity that is not local to the app (or it's malformed)
              lastLoadedUrl = urlStr;
              return false;
            }
            externalUri = IntentFactory.toExternalUri(uri);
            url = externalUri.toString();
            try {
              IntentUtils.openUrl(view.getContext(), url);
            } catch (ActivityNotFoundException e) {
              Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            lastLoadedUrl = url;
            return true;
          }
          catch (Exception e) {
          }
          // Reached only when converting or opening the URI threw.
          if (UriUtils.isWebUrl(uri)) { // it's an app URI that we don't recognize
            // show a toast, so that it doesn't look like the user has clicked on a dead link
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
          } else if (externalUri != null) { // the converted URI could not be opened
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
            lastLoadedUrl = url;
            return true;
          } else { // it's an external URI that never would launch in an app, so just ignore it
            // show a toast, so that it doesn't look like the user has clicked on a dead link
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT) .show();
          }
          lastLoadedUrl = urlStr;
          return true;
        }
        else if ("file:///android_asset/webkit/".equals(urlStr)) { // internal webkit asset URL, let the WebView handle it
          return false;
        }
        else if ("about:blank".equalsIgnoreCase(urlStr)) { // can happen if there's an error loading a page
          // A blank page after a failed load replays lastLoadedUrl. A scheme that is handled
          // outside the WebView is dispatched again. Anything else is reloaded.
          Uri prevUri = Uri.parse(lastLoadedUrl);
          if (prevUri != null) {
            scheme = prevUri.getScheme(); // reuse the scheme variable
            if ("andromo".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme)
                 || "sms".equals(scheme) || "smsto".equals(scheme)) { // prev. page was an app URI or one of externally handled resources (ex. tel:)
              handleUrlOverride(view, prevUri);
              return true;
            }
          }
          // reload to start workflow over again
          view.loadUrl(lastLoadedUrl);
          return true;
        }
        else {   // we push all other URIs into webview flow
          lastLoadedUrl = urlStr;
          return false;
        }
      }
    }

    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon)
    {
      // about:blank is skipped so that refresh and Retry still target the last real page after an
      // error.
      if (!url.equals("about:blank")) {
        currentUrl = url;
      }
      pageLoading = true;
      startRefreshAnimation();
    }
  }

  final class ChromeClientImpl extends WebChromeClient {

    @Override
    public void onExceededDatabaseQuota(
        String url,
        String databaseIdentifier,
        long currentQuota,
        long estimatedSize,
        long totalUsedQuota,
        WebStorage.QuotaUpdater quotaUpdater)
    {
      // Grants twice the estimated size. For example, a 5 MB estimate gets a 10 MB quota.
      quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
      // With geolocation off, every request is denied without a prompt and without being
      // remembered.
      if (!geolocationEnabled) {
        callback.invoke(origin, false, false);
        return;
      }

      // we request permissions only when asked
      if (android.support.v4.content.ContextCompat.checkSelfPermission(Website628361.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
          android.support.v4.content.ContextCompat.checkSelfPermission(Website628361.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        callback.invoke(origin, true, false);
        return;
      }

      // Stored before asking so that onRequestPermissionsResult or the dialog can answer it. A
      // newer prompt replaces an unanswered one.
      pendingGeoCallback = callback;
      pendingGeoOrigin = origin;

      // When no rationale is needed, the system request is made directly. Otherwise the
      // explanation dialog comes first.
      if (!ActivityCompat.shouldShowRequestPermissionRationale(Website628361.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
          !ActivityCompat.shouldShowRequestPermissionRationale(Website628361.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
        ActivityCompat.requestPermissions(Website628361.this, locationPermissions, 1);
        return;
      }

      String displayMessage = getString(R.string.location_permission_request);

      DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
              // Declining denies the origin right away.
              pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
              break;
            case DialogInterface.BUTTON_POSITIVE:
              // Accepting starts the system request, whose result arrives in
              // onRequestPermissionsResult.
              ActivityCompat.requestPermissions(Website628361.this, locationPermissions, 1);
              break;
          }
        }
      };

      DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          // Dismissing the dialog counts as a denial.
          pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
        }
      };

      new android.support.v7.app.AlertDialog.Builder(Website628361.this)
          .setMessage(displayMessage)
          .setPositiveButton(android.R.string.ok, onClickListener)
          .setNegativeButton(android.R.string.cancel, onClickListener)
          .setOnCancelListener(onCancelListener)
          .create().show();

      return;
    }
  }
}
