/*
 * Hosts one WebView that shows a configured page or an asset page passed in the starting intent,
 * and routes each navigation either into the WebView or out to another app by intent (dialer,
 * messaging, mail, maps, store, video, app links). AppWebViewClient tracks two URLs: currentUrl,
 * the page last started, used by error handling, retry and refresh; and lastUrl, the last URL it
 * handled, used to re-handle an about:blank navigation. AppWebChromeClient answers geolocation
 * prompts, parking the WebView's callback in pendingLocationCallback and pendingLocationOrigin
 * until the runtime permission result arrives in onRequestPermissionsResult. Lifecycle methods
 * forward pause and resume to the WebView, start and stop cookie syncing, and keep the resumed
 * flag that decides whether the error dialog may appear.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class Website748499 extends AndromoActivity {
	/**
	 * URL of the page most recently started in the WebView; onPageStarted never stores about:blank
	 * here, so after an error it still holds the failing page for Retry and Refresh.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is set.
	 */
	private boolean resumed;
	/**
	 * -1 marks the color as unresolved; onCreate then resolves it from the theme.
	 */
	int customWindowColor = -1;

	private int requestCode = -1;
	private boolean useExternalHandler = false;

	/**
	 * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it so a menu
	 * created mid-load still shows the loading state.
	 */
	private boolean loading = false;
	/**
	 * Null until onCreateOptionsMenu runs, so showLoading and onPageFinished check it first.
	 */
	MenuItem refreshItem;
	/**
	 * While false, onCreate leaves geolocation off in the settings and the prompt handler denies
	 * every origin at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the five zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Requested together under request code 1, the code onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	WebView webView;
	/**
	 * Set only while a geolocation prompt waits for a runtime permission answer;
	 * onRequestPermissionsResult answers and clears both.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name and calls it on webView; a missing
	 * method or a failed call is swallowed, and nothing happens once webView is null after a
	 * render process loss.
	 */
	private void callWebViewMethod(String methodName) {
		if (webView != null) {
			Method m;
			try {
				m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException nsme) {
				// NOOP
			} catch (IllegalAccessException iae) {
				// NOOP
			} catch (InvocationTargetException ite) {
			}
		}
	}

	/**
	 * Decides which navigations stay in the WebView and reacts to page start, finish, errors and
	 * render process loss.
	 */
	final class AppWebViewClient extends WebViewClient {

		/**
		 * Last URL handled or handed to another app; starts empty, so an early about:blank has no
		 * scheme to re-handle and is passed to loadUrl.
		 */
		String lastUrl = "";

		/**
		 * Returns true if the activity started; on any exception it shows the given message,
		 * unless the id is 0, and returns false. Callers in handleUrlLoading ignore the result and
		 * report the URL as consumed.
		 */
		private boolean launchActivityIntent(String action, Uri data,
				int errorMessageResId) {
			// Remember the URL being handed off to another app.
			lastUrl = data.toString();

			Intent intent;

			try {
				intent = new Intent(action, data);

				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessageResId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageResId,
							Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Builds the intent with IntentUtils.createIntent for the given scheme; any failure shows
		 * the generic no-app message.
		 */
		private boolean openWithExternalApp(Uri data, String scheme) {
			// Remember the URL being handed off to another app.
			lastUrl = data.toString();

			try {
				Intent intent = IntentUtils.createIntent(data, scheme);
				startActivity(intent);
				return true;
			} catch (Exception exception) {
				Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		}

		/**
		 * Returns true when the navigation is consumed and the WebView must not load it, false
		 * when the WebView should load it. Checks run in order: app links, the fixed schemes, the
		 * external handler, then the asset and about:blank cases.
		 */
		private boolean handleUrlLoading(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// App links are checked before anything else, so such a URL never reaches the WebView;
			// a failed open still returns true after the message.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Website748499.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
							.show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in without placing the call.
				launchActivityIntent(
						Intent.ACTION_DIAL,
						IntentFactory.prepareUri(
								UriUtils.toDialUri(uri),
								5432),
						R.string.dialer_not_available);
				return true;
			} else if (!useExternalHandler
					&& ("sms".equals(scheme) || "smsto".equals(scheme))) {
				// Reached only with the external handler off; with it on, sms and smsto fall
				// through to the external-handler block below.
				openWithExternalApp(
						IntentFactory.prepareUri(
								uri,
								5432),
						scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchActivityIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(
								uri,
								5418),
						R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchActivityIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(
								uri,
								5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchActivityIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(
								uri,
								5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchActivityIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(
								uri,
								5383),
						R.string.no_app_found_to_open_url);
				return true;
			}

			// With the external handler on, only URLs that isWebUrl accepts stay in the
			// WebView. Every other URL is converted and opened outside the app.
			if ((useExternalHandler)) {
				Uri externalUri = null;
				String externalUrl = null;
				// If toExternalUri throws, externalUri stays null; the catch below relies on that
				// to pick which address to show.
				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = url;
						return false;
					} else {
						externalUri = IntentFactory.toExternalUri(
								uri);
						externalUrl = externalUri.toString();
						try {
							IntentUtils.openUrl(view.getContext(), externalUrl);
						} catch (android.content.ActivityNotFoundException me) {
							Toast.makeText(getApplicationContext(),
									R.string.no_app_found_to_open_url,
									Toast.LENGTH_SHORT).show();
						}
						lastUrl = externalUrl;
						return true;
					}
				} catch (Exception e) {

					// Only reached for a web URL if isWebUrl itself failed inside the try, since
					// the web branch returns without other calls.
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
								Toast.LENGTH_SHORT).show();
					} else {
						// A non-null externalUri means the conversion worked and the launch failed
						// later, so the converted address is shown and recorded.
						if (externalUri != null) {
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.failed_to_open_url,
											UriUtils.getDisplayUrl(externalUri)),
									Toast.LENGTH_SHORT).show();

							lastUrl = externalUrl;
							return true;
						}
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.getDisplayUrl(uri)),
								Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				}
			}

			// Returned before lastUrl is updated, so loading this asset URL leaves the remembered
			// URL unchanged.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			/*
			 * Instead of showing about:blank, re-handle the last URL if it was
			 * one of the intercepted schemes, otherwise reload it.
			 */
			else if ("about:blank".equalsIgnoreCase(url)) {
				Uri uriLastUrl = Uri.parse(lastUrl);
				boolean interceptUrl = false;
				if (uriLastUrl != null) {
					String lastScheme = uriLastUrl.getScheme();
					// Example: after a mailto link is handed off, a following about:blank
					// re-launches the mail intent instead of showing a blank page; for other
					// schemes lastUrl is loaded again.
					if ("andromo".equals(lastScheme) ||
							"tel".equals(lastScheme) ||
							"mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) ||
							"market".equals(lastScheme) ||
							"vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) ||
							"smsto".equals(lastScheme)) {
						interceptUrl = true;
					}
				}
				if (interceptUrl)
					handleUrlLoading(view, uriLastUrl);
				else
					view.loadUrl(lastUrl);
				return true;
			}

			// Any other URL is remembered and left to the WebView.
			lastUrl = url;

			return false;
		}

		/**
		 * Request-based overload used on API 24 and later; it funnels into the same
		 * handleUrlLoading as the string overload.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			Uri uri = request.getUrl();
			boolean handleUrl = handleUrlLoading(view, uri);
			return handleUrl;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// A null or empty URL is consumed without loading anything.
			if (urlString == null || urlString.equals("")) {
				lastUrl = urlString;
				return true;
			}
			Uri uri = Uri.parse(urlString);
			boolean handleUrl = handleUrlLoading(view, uri);
			return handleUrl;
		}

		/**
		 * Acts only on errors for the main page being loaded, not its subresources. It replaces
		 * the page with about:blank, then offers Retry, which reloads currentUrl, unless the
		 * activity is paused or finishing.
		 */
		private void handleLoadError(final WebView view,
				final String failingUrl) {
			// Ignore errors on pages other than the currently loading page.
			if (currentUrl == null || !currentUrl.equals(failingUrl)) {
				return;
			}

			// This about:blank load fires onPageStarted, which keeps currentUrl, and
			// onPageFinished, which clears the history.
			view.loadUrl("about:blank");

			if (!resumed || isFinishing()) {
				return;
			}

			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
					Website748499.this);

			builder.setTitle("No Internet connection");
			builder.setMessage("Please check your connection and try again.");

			builder.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							if (currentUrl == null)
								return;

							// Reload the previously loading page
							view.loadUrl(currentUrl);
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			builder.create().show();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps currentUrl pointing at the real page after an error.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			showLoading();
		}

		/**
		 * Destroys and drops the WebView; returning true tells the system the loss was handled so
		 * the app process is not killed. The null checks elsewhere guard against this state.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view,
				RenderProcessGoneDetail detail) {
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

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;

			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}

			// Flushes cookies to persistent storage after every page.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Do not add "about:blank" to the view history
				view.clearHistory();
			}
		}
	}

	/**
	 * Handles database quota and geolocation prompts for the WebView.
	 */
	final class AppWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Double the estimated size to let the database grow.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Denies when geolocation is off and allows when both location permissions are held.
		 * Otherwise it stores the callback and either shows a rationale dialog or requests the
		 * permissions directly. The last false passed to invoke stops the WebView from remembering
		 * the decision.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			if (ContextCompat.checkSelfPermission(Website748499.this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat
							.checkSelfPermission(Website748499.this,
									Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Stored before asking because the answer arrives later, in a dialog listener or in
			// onRequestPermissionsResult.
			pendingLocationCallback = callback;
			pendingLocationOrigin = origin;

			if (ActivityCompat
					.shouldShowRequestPermissionRationale(
							Website748499.this,
							Manifest.permission.ACCESS_FINE_LOCATION)
					|| ActivityCompat
							.shouldShowRequestPermissionRationale(
									Website748499.this,
									Manifest.permission.ACCESS_COARSE_LOCATION)) {
				String requestStr = getString(R.string.location_permission_request);
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						switch (which) {
						// OK asks for the permissions; Cancel or dismissing the dialog denies the
						// origin.
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(
									Website748499.this,
									locationPermissions, 1);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							pendingLocationCallback.invoke(
									pendingLocationOrigin, false, false);
							break;
						}
					}
				};
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialogInterface) {
						pendingLocationCallback
								.invoke(
										pendingLocationOrigin, false,
										false);
					}
				};
				new android.support.v7.app.AlertDialog.Builder(
						Website748499.this)
						.setMessage(requestStr)
						.setPositiveButton(android.R.string.ok, clickListener)
						.setNegativeButton(android.R.string.cancel, clickListener)
						.setOnCancelListener(cancelListener)
						.create()
						.show();
				return;
			}

			// We do not yet have permission, and were not prompted yet
			ActivityCompat.requestPermissions(
					Website748499.this,
					locationPermissions, 1);
			return;
		}
	}

	/**
	 * Expands the refresh item's action view; onPageFinished collapses it again.
	 */
	protected final void showLoading() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website748499_activity_title);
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

	/**
	 * Static, so one checker is shared by every instance of this activity.
	 */
	private static AndromoActivity.ParentChecker navigationHelper =
			new AndromoActivity.ParentChecker();


	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Resolved from the theme only while still at the -1 sentinel.
		if (customWindowColor == -1)
			customWindowColor = ThemeResolver.resolveThemeColor(this);

		setToolbarTitle(R.string.Website748499_activity_title);

		// Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
		// onPageFinished, which throw if no instance was created.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new AppWebChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new AppWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);

		CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookie settings exist only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView,
					true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(
					WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Tries to open the download with a view intent for its MIME type, then falls back to
		// IntentUtils.openUrl, then to a message.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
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

		String startPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			startPage = intent
					.getStringExtra(
							"com.evratra.flash.news.NAVIGATION_PAGE");
		}
		if ((startPage != null) && (!"".equals(startPage))) {
			startPage = "file:///android_asset/" + "Website748499"
					+ startPage;
			webView.loadUrl(startPage);
		} else if (savedInstanceState != null) {
			// Reached only without an extra, so an explicit navigation page wins over restored
			// history.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website748499_webview_content));
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);

		// If the page started loading before the menu existed, show the loading state now.
		if (loading)
			showLoading();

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
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh: {
			// Refresh the WebView
			if (webView != null) {
				// Loading currentUrl instead of reload() matters after an error, when the WebView
				// shows about:blank and reload would only reload the blank page.
				if (currentUrl != null)
					webView.loadUrl(currentUrl);
				else
					webView.reload();
			}
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing resumed here keeps load errors that arrive while paused from opening a dialog.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only request code 1 with a waiting prompt is handled here; anything else goes to the
		// superclass.
		if (requestCode != 1 || pendingLocationCallback == null
				|| pendingLocationOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			return;
		}

		boolean locationGranted = false;
		// Location is granted only if every result is granted; empty results count as a denial.
		// Example: GRANTED then DENIED gives false.
		if (grantResults.length > 0) {
			boolean denied = false;
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					denied = true;
					break;
				}
			}

			if (!denied) {
				locationGranted = true;
			}
		}

		pendingLocationCallback.invoke(pendingLocationOrigin,
				locationGranted, false);
		// Cleared so a later result with code 1 falls through to the superclass instead of reusing
		// an answered callback.
		pendingLocationCallback = null;
		pendingLocationOrigin = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved state is what onCreate restores when no start page is passed in.
		if (webView != null)
			webView.saveState(outState);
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
		// This layout supplies the webView1 view that onCreate looks up.
		setContentView(R.layout.webview_main);
	}
}
