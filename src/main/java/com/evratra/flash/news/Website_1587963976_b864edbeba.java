/*
 * Hosts one WebView screen that loads either a bundled asset page named by an intent extra, saved
 * history, or a start URL from resources. Ordinary web links stay inside the view, while app links
 * and phone, SMS, mail, map, store and video URIs go to other apps. PageClient records currentUrl
 * and lastUrl, drives the refresh item through the loading flag, and turns main-page errors into a
 * blank page with a retry prompt. Pause and resume are forwarded to the WebView and to cookie
 * syncing. Geolocation prompts park their callback in two fields until onRequestPermissionsResult
 * or a dialog answers it.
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

public class Website_1587963976_b864edbeba extends AndromoActivity
{

  /**
   * Set to null by onRenderProcessGone, so every later use checks for null first.
   */
  WebView webView;
  /**
   * Null until onCreateOptionsMenu runs, which is why startRefreshing and onPageFinished check it.
   */
  MenuItem refreshItem;
  /**
   * -1 means not yet resolved; onCreate resolves it only in that case.
   */
  int themeColor = -1;
  /**
   * The last URL other than about:blank that began loading. Refresh and Retry reload it, and
   * handleLoadError compares against it to tell main-page failures from subresource failures.
   */
  private String currentUrl;
  /**
   * True from onPageStarted until onPageFinished, so a menu created mid-load can start the spinner
   * at once.
   */
  private boolean loading;
  /**
   * True between onResume and onPause; the error dialog is shown only while it is true.
   */
  private boolean resumed;
  private int pendingIndex = -1;
  /**
   * In handleUrl this flag picks between the SMS branch and the branch that hands non-web schemes
   * to other apps.
   */
  private boolean externalSchemesAllowed = false;
  private boolean geolocationEnabled = false;
  private boolean zoomEnabled = true;
  /**
   * Callback and origin for a geolocation prompt still waiting on a permission answer;
   * onRequestPermissionsResult clears both after answering.
   */
  private GeolocationPermissions.Callback pendingGeoCallback = null;
  private String pendingGeoOrigin = null;

  /**
   * Both permissions are requested together with request code 1, which onRequestPermissionsResult
   * matches.
   */
  private static String[] locationPermissions = {
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION };

  /**
   * Calls a no-argument public WebView method by name through reflection, so a method missing on
   * the running platform just does nothing. Lookup, access and invocation failures are all
   * swallowed, and nothing happens when the view is null.
   */
  private void invokeWebViewMethod(String methodName)
  {
    if (webView != null)
    {
      try
      {
        WebView.class.getMethod(methodName).invoke(webView);
      }
      catch (NoSuchMethodException e) {}
      catch (IllegalAccessException e) {}
      catch (InvocationTargetException e) {}
    }
  }

  /**
   * Expanding the refresh item's action view is the loading indicator; onPageFinished collapses it
   * again.
   */
  protected final void startRefreshing()
  {
    if (refreshItem != null)
      android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
  }

  @Override protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Website_1587963976_b864edbeba_activity_title);
  }

  @Override protected String getActivityTypeForAnalytics()
  {
    return "Website";
  }

  @Override protected boolean getHandleCustomWindowColor()
  {
    return false;
  }

  @Override public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  /**
   * One static instance is shared by every instance of this activity; isParentReachable queries it
   * with "material".
   */
  private static ParentChecker parentChecker = new ParentChecker();

  @Override protected boolean isDetailActivity()
  {
    return false;
  }

  @Override protected boolean isParentReachable()
  {
    return parentChecker.isReachable(this, "material");
  }

  @Override protected boolean isToolbarEnabled()
  {
    return true;
  }

  @Override public void onBackPressed()
  {
    super.onBackPressed();
  }

  /**
   * Clients and settings are applied before any loadUrl or restoreState, so the first navigation
   * already passes through PageClient and ChromeClient. CookieSyncManager.createInstance runs here
   * first because onPause, onResume and onPageFinished call its getInstance.
   */
  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (this.themeColor == -1)
      this.themeColor = ThemeResolver.resolveThemeColor(this);

    setToolbarTitle(R.string.Website_1587963976_b864edbeba_activity_title);

    // Enable cookies
    CookieSyncManager.createInstance(this);

    webView = findViewById(R.id.webView1);
    webView.setWebChromeClient(new ChromeClient());

    if (geolocationEnabled)
      webView.getSettings().setGeolocationEnabled(true);

    webView.setWebViewClient(new PageClient());
    // Enable javascript and zooming
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);

    // Enable database
    webView.getSettings().setDatabaseEnabled(true);
    // Stored under the app's private data directory, built from the package name.
    String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
    webView.getSettings().setDatabasePath(databasePath);

    // Allow cookies
    webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.setAcceptFileSchemeCookies(true);

    // Mixed-content mode and third-party cookie settings are applied only from Lollipop on.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
    {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    // Enable plugins
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);

    // Zoom
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    // Pinch zoom still works through the built-in controls; only the on-screen zoom buttons are
    // hidden.
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setSupportZoom(zoomEnabled);
    // Overview mode and wide viewport follow the same flag, so zoomed-out fitting of wide pages
    // comes with zoom support.
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);

    // Downloads
    webView.setDownloadListener(new DownloadListener()
    {
      // The WebView never downloads anything itself. A VIEW intent with URL and MIME type is tried
      // first, then IntentUtils.openUrl with the URL alone, and a toast appears only when neither
      // finds an activity.
      @Override public final void onDownloadStart(String url, String userAgent,
          String contentDisposition, String mimetype,
          long contentLength)
      {
        {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.parse(url), mimetype);
          try
          {
            startActivity(intent);
          }
          catch (ActivityNotFoundException anfe)
          {
            try {
                IntentUtils.openUrl(webView.getContext(), url);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
          }
        }
      }
    });

    // getStringExtra returns null when the extra is absent, so the test below checks null as well
    // as empty.
    String urlToLoad = "";

    Intent intent = getIntent();
    if (intent != null)
      urlToLoad = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");

    if ((urlToLoad != null) && (!urlToLoad.equals("")))
      webView.loadUrl("file:///android_asset/Website_1587963976_b864edbeba" + urlToLoad);
    else
    {
      // Saved history is restored only when no extra names a page, so an explicit page in the
      // launching intent wins over it.
      if (savedInstanceState != null)
        webView.restoreState(savedInstanceState);
      else
        webView.loadUrl(getString(R.string.Website_1587963976_b864edbeba_webview_content));
    }

    findViewById(R.id.contentAdLayout);
    AdLoader.load(true);
  }

  /**
   * Answers storage-quota and geolocation requests coming from page scripts.
   */
  final class ChromeClient extends WebChromeClient
  {

    @SuppressWarnings("deprecation")
    @Override public final void onExceededDatabaseQuota(String url,
        String databaseIdentifier,
        long currentQuota, long estimatedSize,
        long totalUsedQuota,
        WebStorage.QuotaUpdater quotaUpdater)
    {
      // Each request is granted twice its estimate; an estimatedSize of 5 MB yields a 10 MB quota.
      quotaUpdater.updateQuota(estimatedSize * 2);
    }

    /**
     * When geolocationEnabled is false the origin is denied at once. When both permissions are
     * already held it is allowed, and the false third argument keeps the WebView from remembering
     * the choice. Otherwise the answer is deferred to a rationale dialog or to the runtime
     * permission result.
     */
    @Override public final void onGeolocationPermissionsShowPrompt(
        final String origin,
        final GeolocationPermissions.Callback callback)
    {
      if (geolocationEnabled)
      {
        // Check for location permission.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1587963976_b864edbeba.this,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            android.support.v4.content.ContextCompat.checkSelfPermission(Website_1587963976_b864edbeba.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
          callback.invoke(origin, true, false);
          return;
        }
        // Stored before any request is made, because the result arrives later in
        // onRequestPermissionsResult, which only answers when both fields are set.
        pendingGeoCallback = callback;
        pendingGeoOrigin = origin;

        // See if we should show rationale for the permission.
        boolean showRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                Website_1587963976_b864edbeba.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(
                    Website_1587963976_b864edbeba.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The dialog appears if either permission calls for a rationale; otherwise the request
        // goes straight to the system.
        if (showRationale)
        {
          String message = getString(R.string.location_permission_request);

          DialogInterface.OnClickListener listener =
              new DialogInterface.OnClickListener()
              {
                @Override public final void onClick(final DialogInterface dialog, final int which)
                {
                  switch (which)
                  {
                    // Cancel denies the origin without remembering the choice; OK moves on to the
                    // real permission request.
                    case DialogInterface.BUTTON_NEGATIVE:
                      pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                      return;

                    case DialogInterface.BUTTON_POSITIVE:
                      // Request the permission.
                      ActivityCompat.requestPermissions(Website_1587963976_b864edbeba.this,
                          locationPermissions, 1);
                      return;
                  }
                }
              };

          // Dismissing the dialog by Back or by touching outside it counts as a denial.
          DialogInterface.OnCancelListener cancelListener =
              new DialogInterface.OnCancelListener()
              {
                @Override public final void onCancel(DialogInterface dialog)
                {
                  pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                }
              };

          android.support.v7.app.AlertDialog.Builder builder =
              new android.support.v7.app.AlertDialog.Builder(Website_1587963976_b864edbeba.this);
          builder.setMessage(message)
              .setPositiveButton(android.R.string.ok, listener)
              .setNegativeButton(android.R.string.cancel, listener)
              .setOnCancelListener(cancelListener)
              .create()
              .show();
        }
        else
          // Request the permission.
          ActivityCompat.requestPermissions(Website_1587963976_b864edbeba.this, locationPermissions, 1);
      }
      else
        callback.invoke(origin, false, false);
    }
  }

  /**
   * Decides per URL whether the WebView loads it or another app handles it. lastUrl is the target
   * for redirecting about:blank, and page start, finish and errors drive the loading indicator and
   * retry prompt.
   */
  final class PageClient extends WebViewClient
  {
    /**
     * The most recent URL either handled here or allowed to load; it starts empty.
     */
    String lastUrl = "";

    /**
     * Only failures of currentUrl react, so a broken image or script leaves the page alone.
     * onPageStarted ignores about:blank, so currentUrl still holds the failed page for Retry.
     */
    private void handleLoadError(final WebView view, final String url)
    {
      if (currentUrl != null && currentUrl.equals(url))
      {
        // Navigate to about:blank.  We don't want to navigate back to
        // the current page since it jus errored.  Go to a blank page instead.
        view.loadUrl("about:blank");

        // If activity is in the foreground, show a prompt.
        if (resumed && !isFinishing())
        {
          android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1587963976_b864edbeba.this);
          builder.setTitle("No Internet connection");
          builder.setMessage("Please check your connection and try again.");

          builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
          {
            @Override public final void onClick(DialogInterface dialog, int which)
            {
              if (currentUrl != null)
                view.loadUrl(currentUrl);
            }
          });

          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
          {
            @Override public final void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          });

          builder.create().show();
        }
      }
    }

    /**
     * lastUrl is set before the attempt, so a later about:blank redirect targets this URI even if
     * launching fails. Any exception from building or starting the intent becomes a toast and
     * false.
     */
    private boolean launchExternalIntent(final Uri uri, final String scheme)
    {
      lastUrl = uri.toString();
      try
      {
        Intent intent = IntentUtils.createIntent(uri, scheme);
        startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
            Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    /**
     * Returns true when the URL was dealt with here and the WebView must not load it, and false to
     * let the WebView load it. Checks run in order: app links, then tel, SMS, mailto, geo, market
     * and vnd.youtube, then the external-schemes branch, the webkit asset directory, about:blank,
     * and finally anything else.
     */
    private boolean handleUrl(final WebView view, final Uri uri)
    {

      String scheme = uri.getScheme();
      String url = uri.toString();

      // App links are always consumed, even when opening fails; failure only adds a toast.
      if (UriUtils.isAppLink(uri))
      {
        if (!IntentUtils.openAppLink(Website_1587963976_b864edbeba.this, uri))
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        lastUrl = uri.toString();

        // In all cases, we handle the url.
        return true;
      }

      // Check to see if the scheme is tel.
      if ("tel".equals(scheme))
      {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        launchIntentAction(Intent.ACTION_DIAL,
            IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
            R.string.dialer_not_available);
        return true;
      }
      else if (!externalSchemesAllowed && ("sms".equals(scheme) || "smsto".equals(scheme)))
      {
        launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
        return true;
      }
      else if ("mailto".equals(scheme))
      {
        launchIntentAction(Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 5418),
            R.string.no_email_clients_configured);
        return true;
      }
      else if ("geo".equals(scheme))
      {
        launchIntentAction(Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 5418),
            R.string.no_app_found_to_open_map_location);
        return true;
      }
      else if ("market".equals(scheme))
      {
        launchIntentAction(Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 5432),
            R.string.no_app_found_to_open_market_link);
        return true;
      }
      else if ("vnd.youtube".equals(scheme))
      {
        launchIntentAction(Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 5383),
            R.string.no_app_found_to_open_url);
        return true;
      }
      else if (externalSchemesAllowed)
      {
        // Hand the url off to another app.
        String dest = null;
        // Remains null if conversion throws; the catch below uses this to pick which URI to name
        // in its message.
        Uri intentUri = null;
        try
        {
          // Web URLs still load in the view even when external schemes are allowed.
          if (UriUtils.isWebUrl(uri))
          {
            lastUrl = url;
            return false;
          }

          intentUri = IntentFactory.toExternalUri(uri);
          dest = intentUri.toString();
          try
          {
            // Only ActivityNotFoundException is caught here; any other failure falls to the outer
            // catch.
            IntentUtils.openUrl(view.getContext(), dest);
          }
          catch (ActivityNotFoundException ex)
          {
            Toast.makeText(getApplicationContext(),
                R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          lastUrl = dest;
          return true;
        }
        catch (Exception ex)
        {
          // There was a problem handling the uri.
          if (UriUtils.isWebUrl(uri))
            Toast.makeText(getApplicationContext(), getString(
                R.string.failed_to_open_url,
                UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT)
                .show();
          else if (intentUri != null)
          {
            // Conversion succeeded but opening failed, so the message names the converted URI and
            // lastUrl records it.
            Toast.makeText(getApplicationContext(), getString(
                R.string.failed_to_open_url,
                UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT)
                .show();
            lastUrl = dest;
            return true;
          }
          else
            Toast.makeText(getApplicationContext(), getString(
                R.string.failed_to_open_url,
                UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
                .show();
          lastUrl = url;
          return true;
        }
      }
      else if ("file:///android_asset/webkit/".equals(url))
      {
        // Allow the webkit support directory to load.
        return false;
      }
      else if ("about:blank".equalsIgnoreCase(url))
      {
        // Redirect about:blank back to the last url.
        Uri original = Uri.parse(lastUrl);
        // Non-web schemes from the list are dispatched through handleUrl again instead of being
        // loaded as a page. about:blank is not among them, so this cannot recurse back into this
        // branch.
        boolean useOriginal = false;
        if (original != null)
        {
          scheme = original.getScheme();
          if ("andromo".equals(scheme) ||
              "tel".equals(scheme) ||
              "mailto".equals(scheme) ||
              "geo".equals(scheme) ||
              "market".equals(scheme) ||
              "vnd.youtube".equals(scheme) ||
              "sms".equals(scheme) ||
              "smsto".equals(scheme))
            useOriginal = true;
        }
        if (useOriginal)
          handleUrl(view, original);
        else
          view.loadUrl(lastUrl);
        return true;
      }
      else
      {
        // Allow the page to load in the web view.
        lastUrl = url;
        return false;
      }
    }

    /**
     * lastUrl is recorded before launching, as in launchExternalIntent. An error resource id of
     * zero suppresses the toast. The branches of handleUrl ignore this result and return true
     * either way.
     */
    private boolean launchIntentAction(final String action,
        final Uri uri, final int errorMessageResourceId)
    {
      lastUrl = uri.toString();
      try
      {
        Intent intent = new Intent(action,
            uri);
        startActivity(intent);
      }
      catch (Exception e)
      {
        if (errorMessageResourceId != 0)
          Toast.makeText(getApplicationContext(),
              errorMessageResourceId, Toast.LENGTH_SHORT).show();
        return false;
      }
      return true;
    }

    /**
     * On API 24 and later the request's URL goes straight to handleUrl.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override public final boolean shouldOverrideUrlLoading(
        WebView view, WebResourceRequest request)
    {
      return handleUrl(view, request.getUrl());
    }

    /**
     * The older overload consumes a null or empty URL by returning true, so nothing is loaded for
     * it.
     */
    @SuppressWarnings("deprecation")
    @Override public final boolean shouldOverrideUrlLoading(
        WebView view, String url)
    {
      if ((url == null) || url.equals(""))
      {
        lastUrl = url;
        return true;
      }
      else
      {
        return handleUrl(view, Uri.parse(url));
      }
    }

    @Override public final void onLoadResource(WebView view, String url)
    {
    }

    /**
     * about:blank is skipped so the error placeholder never replaces the page that Refresh and
     * Retry should reload.
     */
    @Override public final void onPageStarted(WebView view, String url,
        Bitmap favicon)
    {
      if (!url.equals("about:blank"))
        currentUrl = url;

      // Turn on "loading" indication.
      loading = true;
      startRefreshing();
    }

    /**
     * Clearing history after about:blank also means canGoBack in onKeyDown finds no earlier
     * entries to return to.
     */
    @Override public final void onPageFinished(WebView view, String url)
    {
      // Turn off "loading" indication.
      loading = false;
      if (refreshItem != null)
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

      // Save cookies
      CookieSyncManager.getInstance().sync();

      // Don't keep the about:blank in stack
      if (url.equals("about:blank"))
        view.clearHistory();
    }

    @Override public final void onReceivedError(WebView view, int errorCode,
        String description, String failingUrl)
    {
      // The older callback reports only main-frame failures by URL string.
      handleLoadError(view, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N) @Override public final void onReceivedError(WebView view,
        WebResourceRequest request, WebResourceError error)
    {
      // This overload fires for subresources as well; handleLoadError filters them out by
      // comparing with currentUrl.
      handleLoadError(view, request.getUrl().toString());
    }

    /**
     * Returning true tells the system the crash was handled, so the app process is kept. The view
     * is destroyed and nulled, and later handlers check for null.
     */
    @Override public final boolean onRenderProcessGone(
        WebView view, RenderProcessGoneDetail detail)
    {
      // The render process has gone away.
      if (webView != null)
      {
        webView.destroy();
        webView = null;
      }
      return true;
    }

    @Override public final WebResourceResponse shouldInterceptRequest(WebView view,
        String url)
    {
      return super.shouldInterceptRequest(view, url);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.webview_options_menu, menu);

    // If a page is already loading when the menu appears, the spinner starts right away.
    refreshItem = menu.findItem(R.id.refresh);

    // If we are already loading a page, go ahead and spin the refresh item.
    if (loading)
      startRefreshing();

    return super.onCreateOptionsMenu(menu);
  }

  @Override public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    findViewById(R.id.contentAdLayout);
    AdLoader.load(true);
  }

  @Override public void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Back walks the WebView history first; the activity handles Back only when there is no history
   * or no view.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Check if the key event was the Back button and if there's history
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
    {
      webView.goBack();
      return true;
    }
    // If it wasn't the Back key or there's no web page history, bubble up to the default
    // system behavior (probably exit the activity)
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      // After an error the view shows about:blank, but currentUrl still holds the failed page, so
      // refresh retries it. reload() is used only when no page has started yet.
      case R.id.refresh:
        if (webView != null)
          if (currentUrl != null)
            webView.loadUrl(currentUrl);
          else
            webView.reload();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Mirrors onResume: the WebView is paused through reflection, cookie syncing stops, and clearing
   * resumed suppresses error dialogs while in the background.
   */
  @Override public void onPause()
  {
    super.onPause();
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();

    resumed = false;
  }

  /**
   * Code 1 matches the location requests made by ChromeClient. Access is granted only if there is
   * at least one result and every result is granted: [GRANTED, DENIED] gives false, and an empty
   * array (an interrupted request) also gives false.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      String permissions[],
      int[] grantResults)
  {
    switch (requestCode)
    {
      case 1:
        if (pendingGeoCallback != null && pendingGeoOrigin != null)
        {
          boolean granted = grantResults.length > 0;
          for (int r : grantResults)
          {
            if (r != PackageManager.PERMISSION_GRANTED)
            {
              granted = false;
              break;
            }
          }
          pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
          // Cleared after answering, so a later result cannot reach an old callback.
          pendingGeoCallback = null;
          pendingGeoOrigin = null;
        }
        else
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  /**
   * Sets resumed so load errors can show their dialog again.
   */
  @Override public void onResume()
  {
    super.onResume();
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();

    resumed = true;
  }

  /**
   * The WebView's back/forward history goes into the bundle; onCreate restores it only when no
   * page extra is present.
   */
  @Override public void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    if (webView != null)
      webView.saveState(bundle);
  }

  @Override public void onStart()
  {
    super.onStart();
  }

  @Override public void onStop()
  {
    super.onStop();
  }

  /**
   * Supplies the layout holding the webView1 view that onCreate looks up.
   */
  @Override protected void setContentView()
  {
    setContentView(R.layout.webview_main);
  }

}
