/*
 * Hosts a WebView screen that loads either a page from the app's assets named by an intent extra
 * or a default URL from resources, and handles cookies, zoom, downloads, geolocation prompts and
 * the app's lifecycle for it. PageClient follows each page load: it updates the refresh menu item,
 * remembers the last page URL and turns a failed main-page load into a blank page plus a retry
 * dialog. PageClient also sends non-web schemes such as tel, mailto, geo, market and sms to
 * outside apps. ChromeClient grants or requests location permission and parks the WebView callback
 * in fields until onRequestPermissionsResult answers it.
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

public class Website628354 extends AndromoActivity {
	WebView webView;
	int mode = -1;
	private int flags = -1;
	/**
	 * When true, non-web URLs are converted by IntentFactory.toExternalUri and opened outside, and
	 * sms/smsto skip their own branch; nothing shown assigns it, so it keeps its initial value.
	 */
	private boolean externalHandling = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a menu
	 * built mid-load still shows the loading state.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and whether ChromeClient grants or
	 * refuses location prompts.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Both permissions are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] LOCATION_PERMISSIONS = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Holds the WebView's geolocation callback while a permission request or rationale dialog is
	 * open; onRequestPermissionsResult answers it and sets both fields back to null.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	// calls WebView lifecycle methods (onPause, onResume) by reflection
	private void invokeWebViewMethod(String name) {
		// The method is looked up by name at runtime, and any lookup or invoke failure is
		// swallowed, so a missing method is a silent no-op.
		if (webView != null) {
			Method method = null;
			try {
				method = WebView.class.getMethod(name);
				try {
					method.invoke(webView);
				} catch (IllegalAccessException ex) {
				} catch (InvocationTargetException ex) {
				}
			} catch (NoSuchMethodException ex) {
			}
		}
	}

	/**
	 * Expands the refresh item's action view as the loading indicator; onPageFinished collapses it
	 * again.
	 */
	protected final void updateLoadingState() {
		if (refreshMenuItem != null) {
			MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}

	// true if the page path stays within the activity's asset folder
	private static boolean isAssetPagePath(String page) {
		// Only the part before the first '?' or '#' is checked, decoded, with backslashes turned
		// into slashes. For example "%2E%2E/x.html" decodes to "../x.html" and returns false,
		// while "a.html?p=../b" checks only "a.html" and returns true.
		int end = page.length();
		int query = page.indexOf('?');
		if (query >= 0)
			end = query;
		int fragment = page.indexOf('#');
		if (fragment >= 0 && fragment < end)
			end = fragment;
		String path = Uri.decode(page.substring(0, end)).replace('\\', '/');
		for (String segment : path.split("/")) {
			if ("..".equals(segment.trim()))
				return false;
		}
		return true;
	}

	MenuItem refreshMenuItem;

	/**
	 * Static, so every instance of this activity shares one ParentChecker.
	 */
	private static ParentChecker activityHelper = new ParentChecker();

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website628354_activity_title);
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
		return activityHelper.isReachable(this, "material");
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

		setToolbarTitle(R.string.Website628354_activity_title);

		// Must run before the CookieSyncManager.getInstance() calls in onPause, onResume and
		// onPageFinished.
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
		String databasePath = "/data/data/" + this.getPackageName()
				+ "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// MIXED_CONTENT_COMPATIBILITY_MODE and the third-party cookie setting exist only from
		// Lollipop on, hence the guard.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance()
					.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// zoom follows zoomEnabled; the on-screen zoom controls stay hidden
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are first offered to any app that views the URL with its MIME type, then
		// passed to IntentUtils.openUrl, and a toast is the last fallback if neither finds an app.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					try {
						IntentUtils.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String startPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			startPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}
		if (startPage != null && !isAssetPagePath(startPage)) {
			startPage = null;
		}
		if (startPage == null || startPage.equals("")) {
			// restore existing state
			if (savedInstanceState != null) {
				// Restores the history written by webView.saveState in onSaveInstanceState.
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Website628354_webview_content));
			}
		} else {
			// load the requested page
			String pageUrl = "file:///android_asset/Website628354" + startPage;
			webView.loadUrl(pageUrl);
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// The menu can be created after a load has already started, so the stored pageLoading flag
		// is replayed here.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading)
			updateLoadingState();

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
		// Back walks the WebView history first and closes the activity only when there is none
		// left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.refresh) {
			if (webView != null) {
				// lastPageUrl is preferred because, after a load error, the WebView shows
				// about:blank and a plain reload would only reload that blank page.
				if (lastPageUrl != null)
					webView.loadUrl(lastPageUrl);
				else
					webView.reload();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();

		// handleLoadError reads this flag to show its dialog only while the activity is in the
		// foreground.
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == 1 && pendingGeoCallback != null
				&& pendingGeoOrigin != null) {
			// An empty result array counts as refused, and any single denied permission refuses
			// the whole request; the answer is passed with retain=false, so WebView does not
			// remember it.
			boolean allGranted = grantResults.length > 0;
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED)
					allGranted = false;
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The WebView can be null here after onRenderProcessGone has destroyed it.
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

	private String lastPageUrl;

	private boolean resumed = false;

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page asked for; an estimatedSize of 5 MB yields a quota of
			// 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(
				final String origin, final GeolocationPermissions.Callback callback) {
			// Permission is granted straight away only when both fine and coarse location are
			// already held; otherwise the callback is stored and either a rationale dialog or the
			// system request follows.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website628354.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(
								Website628354.this,
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(
									Website628354.this,
									Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat
									.shouldShowRequestPermissionRationale(
											Website628354.this,
											Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// OK starts the system request, whose answer reaches
								// onRequestPermissionsResult; Cancel refuses the origin at once.
								switch (which) {
								case DialogInterface.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke(pendingGeoOrigin,
											false, false);
									break;

								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Website628354.this, LOCATION_PERMISSIONS, 1);
									break;
								}
							}
						};
						// Dismissing the dialog without a button refuses the request, so the
						// WebView callback is always answered.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin,
										false, false);
							}
						};

						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
								Website628354.this);
						builder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener)
								.create().show();
					} else {
						ActivityCompat.requestPermissions(Website628354.this, LOCATION_PERMISSIONS, 1);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	final class PageClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the loading state set in onPageStarted and flushes cookies to storage after
			// each page.
			pageLoading = false;
			if (refreshMenuItem != null)
				MenuItemCompat.collapseActionView(refreshMenuItem);
			CookieSyncManager.getInstance().sync();
			// Clearing history at the blank error page stops the back key from returning to the
			// page that failed.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so the error page never overwrites the URL that refresh and
			// retry reload.
			if (!url.equals("about:blank"))
				lastPageUrl = url;
			pageLoading = true;
			updateLoadingState();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			// Both error overloads go through handleLoadError, so older and newer Android versions
			// behave the same.
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view,
				RenderProcessGoneDetail detail) {
			// The WebView is destroyed and the field nulled, which the null checks in onKeyDown,
			// onOptionsItemSelected, onSaveInstanceState and invokeWebViewMethod depend on;
			// returning true tells the system the app has handled the crash.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			return handleUrlScheme(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An empty or null URL is recorded and swallowed rather than passed to Uri.parse.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}

			return handleUrlScheme(view, Uri.parse(url));
		}

		/**
		 * Last URL routed through handleUrlScheme; the about:blank branch uses it to replay that
		 * navigation.
		 */
		String lastUrl = "";

		private void handleLoadError(final WebView view, final String errorUrl) {
			// Errors for anything other than the current main page, such as images or scripts, are
			// ignored.
			if (lastPageUrl == null || !lastPageUrl.equals(errorUrl))
				return;

			view.loadUrl("about:blank");
			// A dialog is shown only while the activity is resumed and not finishing; otherwise
			// the user is just left on the blank page.
			if (resumed && !isFinishing()) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
						Website628354.this);

				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");

				// Retry reads lastPageUrl when clicked, not when the dialog was built.
				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (lastPageUrl != null)
							view.loadUrl(lastPageUrl);
					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

				builder.create().show();
			}
		}

		/**
		 * Returns true when the URL is handled here and the WebView must not load it, false to let
		 * the WebView load it. Branch order matters: app links are checked before every scheme
		 * test, and the externalHandling branch is reached before the asset and about:blank
		 * checks.
		 */
		private boolean handleUrlScheme(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// A failed app-link open shows a toast, but the URL is still consumed.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Website628354.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The launch helpers' return values are ignored; each of these schemes is consumed
				// even when no app could open it.
				launchIntentWithFallback(Intent.ACTION_DIAL,
						IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			} else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalIntent(
						IntentFactory.prepareUri(uri, 5432),
						scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntentWithFallback(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			} else if (externalHandling) {
				String extUrl = null;
				Uri extUri = null;
				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = url;
						return false;
					}

					extUri = IntentFactory.toExternalUri(uri);
					extUrl = extUri.toString();
					try {
						IntentUtils.openUrl(view.getContext(), extUrl);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(
								getApplicationContext(),
								R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = extUrl;
					return true;
				} catch (Exception ex) {
				}

				if (UriUtils.isWebUrl(uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
							Toast.LENGTH_SHORT).show();
				} else if (extUri != null) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(extUri)),
							Toast.LENGTH_SHORT).show();
					lastUrl = extUrl;
					return true;
				} else {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}

				lastUrl = url;
				return true;
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// after an error page, go back to the last requested URL
			else if ("about:blank".equalsIgnoreCase(url)) {
				Uri lastUri = Uri.parse(lastUrl);
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					boolean schemeSupported = "andromo".equals(lastScheme)
							|| "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme)
							|| "smsto".equals(lastScheme);
					if (schemeSupported)
						handleUrlScheme(view, lastUri);
					else
						view.loadUrl(lastUrl);
				} else {
					view.loadUrl(lastUrl);
				}

				return true;
			}

			// Any other URL is recorded and loaded by the WebView itself.
			lastUrl = url;
			return false;
		}

		private boolean launchExternalIntent(Uri uri, String scheme) {
			// lastUrl is recorded before launching, so it changes even if no app is found.
			lastUrl = uri.toString();

			try {
				Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * An errorMessageId of 0 suppresses the toast, and the method returns false after any
		 * failure.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (errorMessageId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}
			}

			return false;
		}
	}
}
