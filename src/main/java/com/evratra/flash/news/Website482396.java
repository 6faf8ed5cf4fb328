/*
 * Shows one WebView screen and decides, link by link, whether the page loads inside it or goes to
 * another app. onCreate sets up JavaScript, storage, cookies, zoom and downloads, then loads one
 * of three things: a bundled asset page named by an intent extra, the saved WebView state, or a
 * default URL from resources. NavigationWebViewClient routes each navigation and records the
 * outcome in lastUrl, so a later about:blank navigation can replay it. GeolocationChromeClient
 * answers location prompts and parks the WebView callback until onRequestPermissionsResult
 * receives request code 1. currentUrl, pageLoading and resumed are shared by both clients and the
 * activity, and they drive refresh, the loading indicator and the retry dialog.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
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

/** Screen that shows web content in a WebView */
public class Website482396 extends AndromoActivity {
	/**
	 * Assigned in onCreate and set back to null in onRenderProcessGone, so later uses check it for
	 * null first.
	 */
	WebView webView = null;

	int lastRequestCode = -1;
	/**
	 * Both permissions are requested together under request code 1, and onRequestPermissionsResult
	 * grants location only if every result is granted.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	private int lastIndex = -1;
	private static AndromoActivity.ParentChecker andromoHelper = new AndromoActivity.ParentChecker();
	/**
	 * When false, sms and smsto links go through openIntentUri, and unknown schemes fall to the
	 * final branch of handleUrl instead of being opened outside the app.
	 */
	private boolean handleExternalSchemes = false;
	/**
	 * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it so that a menu
	 * built in the middle of a load still shows the loading state.
	 */
	private boolean pageLoading = false;
	MenuItem refreshMenuItem;
	private String currentUrl;
	/**
	 * True between onResume and onPause. showRetryDialog shows its dialog only while this is set.
	 */
	private boolean resumed;
	/**
	 * While false, every page location prompt is denied at once and the WebView geolocation
	 * setting is left alone.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the four zoom and viewport settings in onCreate together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Holds the prompt that is waiting for a permission answer. It is answered either by the
	 * dialog's Cancel and cancel handlers or by onRequestPermissionsResult, which also clears it.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	final class GeolocationChromeClient extends WebChromeClient {
		/**
		 * The quota is a long, so an estimatedSize of 1,000,000 is granted as 2,000,000.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grant twice the estimated size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// There are three outcomes: the feature is off and the prompt is denied; both
			// permissions are already held and it is granted; otherwise the callback is parked and
			// the permissions are requested. Each invoke passes false as the last argument, so the
			// WebView does not retain the decision.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website482396.this,
						Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(Website482396.this,
								Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// Stored before any request so that later handlers answer the same origin. A
					// second prompt that arrives before the answer replaces the first.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// The rationale dialog is shown first only when the platform reports that the
					// user has declined before.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website482396.this,
							Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(Website482396.this,
									Manifest.permission.ACCESS_COARSE_LOCATION)) {

						String rationale = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case Dialog.BUTTON_POSITIVE:
									// OK only starts the system request. The page receives its
									// answer later, in onRequestPermissionsResult.
									ActivityCompat.requestPermissions(Website482396.this, locationPermissions, 1);
									break;
								case Dialog.BUTTON_NEGATIVE:
									// Cancel denies the origin without making any system request.
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								}
							}
						};
						// Back or an outside tap is treated like Cancel, so the page still gets a
						// deny answer.
						DialogInterface.OnCancelListener cancelHandler = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Website482396.this).setMessage(rationale).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler)
								.setOnCancelListener(cancelHandler).create().show();
					} else {
						ActivityCompat.requestPermissions(Website482396.this, locationPermissions, 1);
					}
				} else {
					callback.invoke(origin, true, false);
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	final class NavigationWebViewClient extends WebViewClient {
		String lastUrl = "";

		private void showRetryDialog(final WebView view, String failingUrl) {
			// Only a failure of currentUrl, the last non-blank page started, gets the retry dialog.
			// Loading about:blank replaces the error page. currentUrl keeps the failed URL because
			// onPageStarted skips about:blank, so Retry reloads that same page.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				// When the activity is paused or finishing, the page is still blanked, but no
				// dialog is built on its window.
				if (resumed && !Website482396.this.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Website482396.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								// currentUrl still holds the failed URL, because onPageStarted
								// skips about:blank.
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * This handles Android URIs
		 * 
		 * @param view
		 *            - The WebView
		 * @param uri
		 *            - The URI
		 * @return True if the URL was handled
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			// The order of the checks matters. App links come first, then the fixed schemes, then
			// the handleExternalSchemes branch, then the default. Returning true keeps the WebView
			// from loading the URI. For example, a tel: link opens the dialer, or shows the
			// dialer_not_available toast, and the page stays put.
			String scheme = uri.getScheme();
			String encodedUrl = uri.toString();
			if (com.evratra.flash.news.UriUtils.isAppLink(uri)) {

				// See if we can open an activity internally
				if (!com.evratra.flash.news.IntentUtils.openAppLink(Website482396.this, uri)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, com.evratra.flash.news.UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
							.show();
				}
				// Recorded even when opening fails, so a later about:blank replays this link.
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_DIAL,
						com.evratra.flash.news.IntentFactory.prepareUri(com.evratra.flash.news.UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			} else if ((!Website482396.this.handleExternalSchemes)
					&& ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openIntentUri(com.evratra.flash.news.IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, com.evratra.flash.news.IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, com.evratra.flash.news.IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, com.evratra.flash.news.IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, com.evratra.flash.news.IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			} else if (Website482396.this.handleExternalSchemes) {
				Uri out = null;
				try {
					if (com.evratra.flash.news.UriUtils.isWebUrl(uri)) {
						lastUrl = encodedUrl;
						return false;
					} else {
						// Try to open url externally
						out = com.evratra.flash.news.IntentFactory.toExternalUri(uri);
						String newUrl = out.toString();
						try {
							com.evratra.flash.news.IntentUtils.openUrl(view.getContext(), newUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
									Toast.LENGTH_SHORT).show();
						}
						lastUrl = newUrl;
						return true;
					}
				} catch (Exception e) {
					if (com.evratra.flash.news.UriUtils.isWebUrl(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										com.evratra.flash.news.UriUtils.shortenForDisplay(com.evratra.flash.news.UriUtils.getDisplayUrl(uri))),
								Toast.LENGTH_SHORT).show();
					} else if (out != null) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, com.evratra.flash.news.UriUtils.getDisplayUrl(out)), Toast.LENGTH_SHORT)
								.show();
						lastUrl = out.toString();
						return true;
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, com.evratra.flash.news.UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
								.show();
					}
					lastUrl = encodedUrl;
					return true;
				}
			} else {
				if ("file:///android_asset/webkit/".equals(encodedUrl)) {
					// let this URL through to the WebView
					return false;
				} else if ("about:blank".equalsIgnoreCase(encodedUrl)) {
					// Instead of showing a blank page, the last recorded link is replayed. If
					// lastUrl used one of the schemes listed below, its app is opened again;
					// otherwise lastUrl is loaded in the WebView. For example, with lastUrl
					// "tel:123", an about:blank navigation dials again.
					Uri lastUri = Uri.parse(lastUrl);
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						boolean shouldFollowBack = ("andromo".equals(lastScheme) || "tel".equals(lastScheme)
								|| "mailto".equals(lastScheme) || "geo".equals(lastScheme)
								|| "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
								|| "sms".equals(lastScheme) || "smsto".equals(lastScheme));
						if (shouldFollowBack) {
							// This recursion goes one level only, because lastUri's scheme is one
							// of the listed ones and never about.
							handleUrl(view, lastUri);
						} else {
							view.loadUrl(lastUrl);
						}
					} else {
						view.loadUrl(lastUrl);
					}
					return true;
				} else {
					// let the WebView load any other URL
					lastUrl = encodedUrl;
					return false;
				}
			}
		}

		/**
		 * lastUrl is set before the attempt, so a failed attempt is still what about:blank
		 * replays. Any exception becomes a toast and a false result, which handleUrl does not
		 * check.
		 */
		private boolean openIntentUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = com.evratra.flash.news.IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Both catch blocks react the same way. An errorResourceId of 0 suppresses the toast. The
		 * false result on failure is ignored by handleUrl, which returns true either way.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int errorResourceId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				if (errorResourceId != 0) {
					Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				if (errorResourceId != 0) {
					Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Collapsing the refresh action view undoes the expand from updateRefreshItem in
			// onPageStarted.
			pageLoading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}
			// Make sure we persist our cookies
			CookieSyncManager.getInstance().sync();

			// Clearing history behind the blank error page makes canGoBack false, so the back key
			// in onKeyDown leaves the screen instead of stepping back through earlier pages.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// currentUrl follows every non-blank page start. Refresh and the retry dialog both use
			// it.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			// The expanded refresh item serves as the loading indicator until onPageFinished
			// collapses it.
			updateRefreshItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both overloads pass the failing URL to showRetryDialog, which ignores any URL other
			// than currentUrl. Failures of sub-resources therefore never trigger the dialog.
			showRetryDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The dead WebView is destroyed and the field is set to null. Returning true tells the
			// system the app handled the crash. Every later use of webView is guarded against
			// null.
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

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is swallowed: it is recorded in lastUrl and nothing loads.
			if (url == null || url.equals("")) {
				// Swallow the current url
				lastUrl = url;
				return true;
			} else {
				Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			}
		}
	}

	/**
	 * Calls a public no-argument WebView method by name. A missing method, a denied access or an
	 * exception thrown inside the method is all swallowed, so the call then does nothing.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Paired with the collapse in onPageFinished. It does nothing until onCreateOptionsMenu has
	 * found the item.
	 */
	protected final void updateRefreshItem() {
		if (refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website482396_activity_title);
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
		return Website482396.andromoHelper.isReachable(this, "material");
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

		setToolbarTitle(R.string.Website482396_activity_title);

		// Must run before any CookieSyncManager.getInstance call in onResume, onPause and
		// onPageFinished.
		CookieSyncManager.createInstance(this);

		// R.id.webView1 comes from the webview_main layout set in setContentView().
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new GeolocationChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new NavigationWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Enable database support
		webView.getSettings().setDatabaseEnabled(true);
		// Places the WebView databases under the app's own data directory, in a folder named
		// databases.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Accept cookies, including for file scheme URLs
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Turn on mixed mode
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			// Enable Cookies for 3rd party content
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Turn on plugins if supported
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			// ECLAIR_MR1 is API 7, so this means API 8 and later.
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// With zoomEnabled true, pinch zoom is on, the on-screen zoom buttons stay hidden, and
		// wide pages are fitted to the screen width.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is first offered as ACTION_VIEW with the server's MIME type. If no activity
		// accepts it, the URL is opened through IntentUtils.openUrl, and a toast is shown only if
		// that fails too.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(final String originalUrl, String userAgent, String contentDisposition,
					String mimeType, long contentLength) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(originalUrl), mimeType);
				try {
					// Try to start this media activity
					Website482396.this.startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					// Fall back to opening the URL externally
					try {
						com.evratra.flash.news.IntentUtils.openUrl(webView.getContext(), originalUrl);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String url = "";
		Intent intent = getIntent();
		if (intent != null) {
			// The extra, when present, takes priority over both the saved state and the default
			// page.
			url = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}
		if (url == null || url.equals("")) {
			// Restore web view from previous screen
			if (savedInstanceState != null) {
				// Saved state is restored only when no extra was given, so a screen started with
				// an extra reloads that page after recreation.
				webView.restoreState(savedInstanceState);
			} else {
				url = getString(R.string.Website482396_webview_content);
				webView.loadUrl(url);
			}
		} else {
			url = "file:///android_asset/Website482396" + url;
			webView.loadUrl(url);
		}
		this.findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	/** Initialize the contents of the Activity's standard options menu. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The menu may be built after a load has already started, so the loading indicator is
		// applied here as well.
		refreshMenuItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			updateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		this.findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** Capture hard key presses */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through the WebView history first and leaves the screen only when
		// there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Handle clicking options menu items */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Refresh loads currentUrl, so after a failure it retries the failed page rather than
				// about:blank. reload is used only when no page has started yet.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused and cookie syncing stops. Clearing resumed then keeps
		// showRetryDialog from opening a dialog while the screen is in the background.
		invokeWebViewMethod("onPause");
		// Make sure to save our cookies
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	/**
	 * Receives the permission result for the requested permission.
	 * 
	 * @param requestCode
	 *            - The request code passed when requesting the permission.
	 * @param permissions
	 *            - The requested permission.
	 * @param grantResults
	 *            - The grant results for the corresponding permissions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a parked prompt is handled here. Every other result goes to the
		// superclass.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			// An empty result array, such as an interrupted request, starts allGranted at false,
			// so the origin is denied. Results of GRANTED and DENIED also give false.
			boolean allGranted = grantResults.length > 0;
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}

			pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
			// Cleared so that a later result cannot answer a prompt that has already been
			// answered.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");

		// Make sure to sync our cookies
		CookieSyncManager.getInstance().startSync();
		// Set after cookie syncing restarts, so the retry dialog may appear again.
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Pairs with restoreState in onCreate, which uses this bundle when no page extra was
			// given.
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
}
