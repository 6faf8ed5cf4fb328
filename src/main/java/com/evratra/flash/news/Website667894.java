/*
 * Shows one web page or bundled asset page in a WebView and passes special-scheme links, downloads
 * and location requests to the system or other apps. onCreate sets up the WebView and picks the
 * first page to load. PageWebViewClient tracks currentUrl, lastUrl and pageLoading as pages start,
 * finish or fail, and the refresh menu item and load-error dialog read these values. ChromeClient
 * holds a pending geolocation callback and origin until onRequestPermissionsResult or its own
 * dialog answers it. onPause and onResume pass the lifecycle on to the WebView and
 * CookieSyncManager and set resumed, which handleLoadError checks before it shows a dialog.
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

public class Website667894 extends AndromoActivity
{
	/**
	 * Fine and coarse location are always requested together with request code 1, the only code
	 * that onRequestPermissionsResult handles itself.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * One checker shared by all instances; isParentReachable asks it with the "material" key.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	WebView webView;
	MenuItem refreshItem;
	private boolean resumed;
	/**
	 * -1 means not yet resolved, so onCreate reads the theme color only once per instance.
	 */
	int themeColor = -1;

	/**
	 * URL of the last page started other than about:blank, so after an error blanks the view it
	 * still holds the page that failed.
	 */
	private String currentUrl;
	private int initialIndex = -1;
	/**
	 * When true, handleUrlOverride loads web URLs in place, opens every other unlisted scheme
	 * externally, and skips the in-app sms/smsto branch.
	 */
	private boolean externalLinksMode = false;
	/**
	 * Lets onCreateOptionsMenu show the indicator when the menu is built after a load has already
	 * begun.
	 */
	private boolean pageLoading = false;
	/**
	 * When false, every page geolocation prompt is denied at once and the WebView geolocation
	 * setting is left at its default.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Controls built-in zoom, overview mode and wide viewport together in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Pending WebView geolocation answer, kept while the system permission prompt or the rationale
	 * dialog is open.
	 */
	private GeolocationPermissions.Callback locationCallback = null;
	private String locationOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name and calls it; a missing method, access
	 * failure or exception thrown inside is silently dropped. Does nothing once the WebView is
	 * null, as after its render process is gone.
	 */
	private void invokeWebViewMethod(String methodName)
	{
		if (webView != null)
		{
			try
			{
				java.lang.reflect.Method method = WebView.class.getMethod(
						methodName);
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

	protected final void showLoadingIndicator()
	{
		// Does nothing until onCreateOptionsMenu has stored the refresh item.
		if (refreshItem != null)
			MenuItemCompat.expandActionView(refreshItem);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Website667894_activity_title);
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
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (themeColor == -1)
			themeColor = ThemeResolver.resolveThemeColor(this);
		this.setToolbarTitle(R.string.Website667894_activity_title);

		// The instance must exist before onPause, onResume and onPageFinished call
		// CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The database path is built from the package name, for example
		// /data/data/<package>/databases/.
		String databasePath = "/data/data/" + getPackageName()
				+ "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// On Lollipop and later, mixed HTTP content runs in compatibility mode and this WebView
		// also accepts third-party cookies.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView,
					true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// On-screen zoom buttons stay hidden even when pinch zoom is on.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is first offered as ACTION_VIEW with its URL and MIME type. If no activity
		// takes it, IntentUtils.openUrl is tried with the URL alone, and if that also fails a
		// short toast is shown.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(
					String url,
					String userAgent,
					String contentDisposition,
					String mimetype,
					long contentLength)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setDataAndType(uri, mimetype);
				try
				{
					Website667894.this.startActivity(intent);
				}
				catch (ActivityNotFoundException e)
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
		Intent intent = this.getIntent();
		if (intent != null)
			navigationPage = intent
					.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");

		// getStringExtra returns null when the extra is absent, so null and empty both fall
		// through.
		if (navigationPage != null && !navigationPage.equals(""))
		{
			String assetUrl
					= "file:///android_asset/Website667894" + navigationPage;
			webView.loadUrl(assetUrl);
		}
		else if (savedInstanceState != null)
			webView.restoreState(savedInstanceState);
		else
			webView.loadUrl(this.getString(R.string.Website667894_webview_content));

		findViewById(R.id.contentAdLayout);

		AdLoader.load(true);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Stored so the web client can expand and collapse its action view as pages load.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading)
			showLoadingIndicator();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);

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
		// Back first walks the WebView history; the activity only gets the key when there is
		// nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.refresh)
		{
			if (webView != null)
			{
				// Loading currentUrl instead of reload() retries the failed page after
				// handleLoadError has replaced it with about:blank, since reload would only reload
				// the blank page.
				if (currentUrl != null)
					webView.loadUrl(currentUrl);
				else
					webView.reload();
			}
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		// Read by handleLoadError so the error dialog is not shown while the activity is in the
		// background.
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults)
	{
		// Only a location request started by ChromeClient with a pending callback is handled here;
		// anything else goes to the superclass.
		if ((requestCode == 1)
				&& (locationCallback != null)
				&& (locationOrigin != null))
		{
			boolean permitted = false;
			// Counts as granted only when the result array is non-empty and every entry is
			// granted; an empty array, as from an interrupted request, counts as denied.
			if (grantResults.length > 0)
			{
				permitted = true;
				for (int result: grantResults)
				{
					if (result != PackageManager.PERMISSION_GRANTED)
					{
						permitted = false;
						break;
					}
				}
			}

			// The final false asks the WebView not to remember this decision for the origin.
			locationCallback.invoke(locationOrigin, permitted, false);

			// Cleared so a later result cannot answer a request that was already answered.
			locationCallback = null;
			locationOrigin = null;
		}
		else
			super.onRequestPermissionsResult(
					requestCode,
					permissions,
					grantResults);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (webView != null)
			webView.saveState(outState);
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
	protected void setContentView()
	{
		this.setContentView(R.layout.webview_main);
	}

	/**
	 * Answers WebView storage quota requests and page geolocation prompts, turning the latter into
	 * Android runtime permission requests when needed.
	 */
	final class ChromeClient extends WebChromeClient
	{
		@Override
		public void onExceededDatabaseQuota(
				String url,
				String databaseIdentifier,
				long currentQuota,
				long estimatedSize,
				long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater)
		{
			// Grants twice the estimated size; for example, an estimate of 5 MB gives a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(
				final String origin,
				final GeolocationPermissions.Callback callback)
		{
			if (!geolocationEnabled)
				callback.invoke(origin, false, false);
			else
			{
				// Both permissions already granted: the page is allowed at once without any
				// prompt.
				if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website667894.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED)
						&& (android.support.v4.content.ContextCompat.checkSelfPermission(Website667894.this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED))
					callback.invoke(origin, true, false);
				else
				{
					// Saved for onRequestPermissionsResult or the dialog listeners below, which
					// answer the page later.
					locationCallback = callback;
					locationOrigin = origin;

                    // If neither permission needs a rationale, the system prompt is shown
                    // directly; otherwise the explanation dialog comes first and OK leads to the
                    // same request.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            Website667894.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(
                                    Website667894.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION))
                        ActivityCompat.requestPermissions(
                                Website667894.this,
                                locationPermissions,
                                1);
					else
					{
						String message = Website667894.this.getString(
								R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener
								= new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(
											Website667894.this,
											locationPermissions,
											1);
									break;

								// Cancel denies the pending page request without asking the
								// system.
								case DialogInterface.BUTTON_NEGATIVE:
									locationCallback.invoke(
											locationOrigin,
											false,
											false);
									break;

								default:
									break;
								}
							}
						};

						// Dismissing the dialog by back or an outside tap also denies the request.
						DialogInterface.OnCancelListener cancelListener =
								new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								locationCallback.invoke(
										locationOrigin,
										false,
										false);
							}
						};

						AlertDialog.Builder dialogBuilder
								= new AlertDialog.Builder(
								Website667894.this);
						dialogBuilder
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener)
								.setOnCancelListener(cancelListener)
								.create().show();
					}
				}
			}
		}
	}

	/**
	 * Decides, for each navigation, whether the WebView loads a URL or another app handles it, and
	 * keeps the loading indicator and error handling in step with page loads.
	 */
	final class PageWebViewClient extends WebViewClient
	{
		/**
		 * Last URL that was loaded or sent to another app; the about:blank branch of
		 * handleUrlOverride dispatches it again.
		 */
		String lastUrl = "";

		/**
		 * Only failures for the current main page are handled, so sub-resources with other URLs
		 * are ignored. The page is replaced by about:blank, and currentUrl keeps the failed URL
		 * because onPageStarted skips about:blank, so Retry loads the failed page again.
		 */
		private void handleLoadError(final WebView view, String url)
		{
			if ((currentUrl != null)
					&& currentUrl.equals(url))
			{
				view.loadUrl("about:blank");
				if (resumed && !Website667894.this.isFinishing())
				{
					AlertDialog.Builder builder
							= new AlertDialog.Builder(Website667894.this);

					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							if (currentUrl != null)
								view.loadUrl(currentUrl);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});

					builder.create().show();
				}
			}
		}

		private boolean launchIntentForUri(Uri uri, String uriType)
		{
			// Recorded before the attempt, so lastUrl changes even when no app can open the link.
			lastUrl = uri.toString();
			try
			{
				Intent intent = IntentUtils.createIntent(uri, uriType);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(
						getApplicationContext()
						, R.string.no_app_found_to_open_url
						, Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		/**
		 * Returning true keeps the WebView from loading the URL; returning false lets it load.
		 * Links that UriUtils.isAppLink accepts always go to IntentUtils.openAppLink and return true,
		 * even when opening fails.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri)
		{
			// Branches are tested in order. tel, sms/smsto, mailto, geo, market, vnd.youtube and
			// about:blank end at the final return true, which keeps the WebView from loading them.
			String scheme = uri.getScheme();
			String url = uri.toString();
			if (UriUtils.isAppLink(uri))
			{
				boolean launched = IntentUtils.openAppLink(
						Website667894.this, uri);
				if (!launched)
				{
					String message = getString(
							R.string.failed_to_open_url,
							UriUtils.getDisplayUrl(uri));
					Toast.makeText(
							getApplicationContext(),
							message,
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			else if ("tel".equals(scheme))
				startActionIntent(
							Intent.ACTION_DIAL
							, IntentFactory.prepareUri(
								UriUtils.toDialUri(uri), 5432)
							, R.string.dialer_not_available);
			else if ((externalLinksMode == false)
						&& (("sms".equals(scheme))
							|| ("smsto".equals(scheme))))
			{
				// The URI passes through IntentFactory.prepareUri before launchIntentForUri opens
				// it with its scheme as the type.
				uri = IntentFactory.prepareUri(uri, 5432);
				launchIntentForUri(uri, scheme);
			}
			else if ("mailto".equals(scheme))
				startActionIntent(
							Intent.ACTION_VIEW
							, IntentFactory.prepareUri(uri, 5418)
							, R.string.no_email_clients_configured);
			else if ("geo".equals(scheme))
				startActionIntent(
							Intent.ACTION_VIEW
							, IntentFactory.prepareUri(uri, 5418)
							, R.string.no_app_found_to_open_map_location);
			else if ("market".equals(scheme))
				startActionIntent(
							Intent.ACTION_VIEW
							, IntentFactory.prepareUri(uri, 5432)
							, R.string.no_app_found_to_open_market_link);
			else if ("vnd.youtube".equals(scheme))
				startActionIntent(
							Intent.ACTION_VIEW
							, IntentFactory.prepareUri(uri, 5383)
							, R.string.no_app_found_to_open_url);
			else if (externalLinksMode)
			{
				String invokedUrl = null;
				Uri invokedUri = null;
				try
				{
					// With external links on, http-style links still load inside the WebView.
					if (UriUtils.isWebUrl(uri))
					{
						lastUrl = url;
						return false;
					}
					// Any other scheme is turned into an external URI and opened by another app;
					// failure to find one only shows a toast.
					invokedUri = IntentFactory.toExternalUri(uri);
					invokedUrl = invokedUri.toString();
					try
					{
						IntentUtils.openUrl(view.getContext(), invokedUrl);
					}
					catch (ActivityNotFoundException e)
					{
						Toast.makeText(
								getApplicationContext()
								, R.string.no_app_found_to_open_url
								, Toast.LENGTH_SHORT).show();
					}
					lastUrl = invokedUrl;
					return true;
				}
				catch (Exception e)
				{
					// The failure message shows the shortened web URL, the converted URI if
					// conversion got that far, or else the original URI.
					String message;
					if (UriUtils.isWebUrl(uri))
						message = getString(
								R.string.failed_to_open_url,
								UriUtils.shortenForDisplay(
										UriUtils.getDisplayUrl(uri)));
					else if (invokedUri != null)
					{
						message = getString(
								R.string.failed_to_open_url,
								UriUtils.getDisplayUrl(invokedUri));
						Toast.makeText(
								getApplicationContext(),
								message,
								Toast.LENGTH_SHORT).show();
						lastUrl = invokedUrl;
						return true;
					}
					else
						message = getString(
								R.string.failed_to_open_url,
								UriUtils.getDisplayUrl(uri));

					Toast.makeText(
							getApplicationContext(),
							message,
							Toast.LENGTH_SHORT).show();

					lastUrl = url;
					return true;
				}
			}
			else if ("file:///android_asset/webkit/"
					.equals(url))
			{
				// This exact asset URL is always loaded by the WebView itself.
				return false;
			}
			else if ("about:blank"
					.equalsIgnoreCase(url))
			{
				// A request for about:blank sends lastUrl out again. Links with a handled scheme
				// go back through handleUrlOverride, and others load in the WebView; for example,
				// a lastUrl of "tel:123" opens the dialer again.
				boolean handledScheme = false;
				Uri lastUri = Uri.parse(lastUrl);
				if (lastUri != null)
				{
					String lastScheme = lastUri.getScheme();
					if (("andromo".equals(lastScheme))
							|| ("tel".equals(lastScheme))
							|| ("mailto".equals(lastScheme))
							|| ("geo".equals(lastScheme))
							|| ("market".equals(lastScheme))
							|| ("vnd.youtube".equals(lastScheme))
							|| ("sms".equals(lastScheme))
							|| ("smsto".equals(lastScheme)))
						handledScheme = true;
				}
				if (handledScheme)
					handleUrlOverride(view, lastUri);
				else
					view.loadUrl(lastUrl);
			}
			else
			{
				// Ordinary navigation: the WebView loads the URL and it becomes lastUrl.
				lastUrl = url;
				return false;
			}
			return true;
		}

		/**
		 * Like launchIntentForUri, this records lastUrl before trying; a resource id of 0
		 * suppresses the failure toast, and any exception returns false.
		 */
		private boolean startActionIntent(
				String action,
				Uri uri,
				int failedToStartResource)
		{
			lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				if (failedToStartResource != 0)
					Toast.makeText(
							getApplicationContext()
							, failedToStartResource
							, Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			pageLoading = false;
			if (refreshItem != null)
				MenuItemCompat.collapseActionView(refreshItem);
			// Flushes cookies to storage once each page has finished.
			CookieSyncManager.getInstance().sync();
			// Clearing history after the blank error page means the back key cannot return to it
			// or to earlier pages.
			if (url.equals("about:blank"))
				view.clearHistory();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// about:blank is skipped so the failed page stays current for refresh and Retry.
			if (!url.equals("about:blank"))
				currentUrl = url;

			pageLoading = true;
			showLoadingIndicator();
		}

		@Override
		public void onReceivedError(
				WebView view,
				int errorCode,
				String description,
				String failingUrl)
		{
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(
				final WebView view,
				WebResourceRequest request,
				WebResourceError error)
		{
			// On API 23 and later this fires for sub-resources too; handleLoadError ignores any
			// whose URL is not currentUrl.
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(
				WebView view,
				RenderProcessGoneDetail renderProcessGoneDetail)
		{
			// Returning true tells the system the app has handled the crash, so the app itself is
			// not killed. Methods that use the field check it for null afterwards.
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			Uri uri = request.getUrl();
			return handleUrlOverride(view, uri);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is blocked from loading and stored as lastUrl unchanged.
			if ((url != null) && (!url.equals("")))
			{
				Uri uri = Uri.parse(url);
				return handleUrlOverride(view, uri);
			}

			lastUrl = url;
			return true;
		}
	}
}
