/*
 * Shows one web page in a WebView with JavaScript, DOM storage, database storage and cookies
 * turned on. At creation it loads a bundled asset page named by an intent extra, or else a saved
 * WebView state, or else a default URL from resources. WebPageClient decides for each link whether
 * the WebView loads it or an outside app receives it, and records the last handled URL in lastUrl
 * so a later about:blank navigation can replay or reload it. Page start and finish keep loading,
 * currentUrl and the refresh action view in step, and a main-page load error swaps in about:blank
 * and offers a retry. ChromeClient and onRequestPermissionsResult share geoCallback and geoOrigin
 * to answer a page's location request after the runtime permission dialog returns.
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

public class Website_1619847706_bda578f959 extends AndromoActivity {
	WebView webView;
	int themeColor = -1;  // to determine whether the theme colour has been already fetched or not
	/**
	 * Last page URL seen starting, never about:blank. Refresh and the retry dialog reload it, so
	 * they target the real page rather than the blank placeholder shown after an error.
	 */
	private String currentUrl;
	private int lastId = -1;
	/**
	 * True between onResume and onPause; showRetryDialog builds its dialog only while this is
	 * true.
	 */
	private boolean resumed;
	private boolean openExternally = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it because the
	 * menu can be created after a load has already begun.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Pending geolocation request, stored while the permission dialog is open and answered then
	 * cleared in onRequestPermissionsResult; both stay null when no request is waiting.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Requested together under request code 1, which onRequestPermissionsResult matches to route
	 * the answer to geoCallback.
	 */
	private static String[] LOCATION_PERMISSIONS = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	private static AndromoActivity.ParentChecker reachabilityChecker = new AndromoActivity.ParentChecker();

	MenuItem refreshItem;

	/**
	 * Looks up a public no-argument WebView method by name and calls it on webView. Does nothing
	 * when webView is null, for example after onRenderProcessGone has released it.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			// the method is optional; failures are ignored
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} catch (NoSuchMethodException e) {
			}
		}
	}

	/**
	 * Guards the navigation-page extra by rejecting a URL whose path is null or has a '..'
	 * segment, splitting on either slash kind, so the appended page cannot climb out of the asset
	 * folder. For example '/a/../b' splits into '', 'a', '..', 'b' and returns false, while
	 * '/a/b.html' returns true.
	 */
	private static boolean staysInAssetFolder(String assetURL) {
		String path = Uri.parse(assetURL).getPath();
		if (path == null) {
			return false;
		}
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Expands the refresh item's action view while a page loads, and onPageFinished collapses it
	 * again. Does nothing before the options menu exists.
	 */
	protected final void updateRefreshIcon() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate: for an estimated 5 MB the new quota is 10 MB.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// With geolocation off the request is denied at once. With it on and both permissions
			// held it is allowed without retention; otherwise the answer is deferred.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website_1619847706_bda578f959.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(Website_1619847706_bda578f959.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					// Kept so the dialog listeners and onRequestPermissionsResult can answer this
					// request later.
					geoCallback = callback;
					geoOrigin = origin;

					// A rationale is due when the user has denied before, so an explanatory dialog
					// comes first. Only OK goes on to the system request; Cancel or dismissing the
					// dialog denies.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1619847706_bda578f959.this, Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(Website_1619847706_bda578f959.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener callbackInvokeClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// user selected ok, show the native permission request dialog
										ActivityCompat.requestPermissions(Website_1619847706_bda578f959.this, LOCATION_PERMISSIONS, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// user clicked cancel -> explicitly call the callback with "not allowed"
										geoCallback.invoke(geoOrigin, false, false);
										break;
									default:
										break;
								}
							}
						};
						new AlertDialog.Builder(Website_1619847706_bda578f959.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, callbackInvokeClickListener)
								.setNegativeButton(android.R.string.cancel, callbackInvokeClickListener)
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// user cancelled the permission request dialog
										// -> explicitly call the callback with "not allowed"
										geoCallback.invoke(geoOrigin, false, false);
									}
								})
								.create()
								.show();
					} else {
						ActivityCompat.requestPermissions(Website_1619847706_bda578f959.this, LOCATION_PERMISSIONS, 1);
					}
					// Returns without answering the callback, which is answered later from
					// onRequestPermissionsResult or the dialog's Cancel and dismiss handlers.
					return;
				}

				// already have both ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION permissions.
				callback.invoke(origin, true, false);
			} else {
				// geolocation disabled, explicitly reject geolocation for this request
				callback.invoke(origin, false, false);
			}
		}
	}

	final class WebPageClient extends WebViewClient {
		/**
		 * Last URL this client handled or passed to the WebView. The launch helpers set it before
		 * starting an activity, so an about:blank navigation in handleUrl knows where to go back
		 * to.
		 */
		String lastUrl = "";

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Starts the intent that IntentUtils builds for the URI and scheme. Any exception is
		 * caught and shown as a toast, and false is returned.
		 */
		private boolean launchExternalIntent(Uri intentUri, String scheme) {
			boolean launched = false;
			lastUrl = intentUri.toString();
			try {
				Intent intent = IntentUtils.createIntent(intentUri, scheme);
				startActivity(intent);
				launched = true;
			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
				toast.show();
			}

			return launched;
		}

		/**
		 * Works like launchExternalIntent but with a plain action intent. An errorResId of 0
		 * suppresses the toast on failure.
		 */
		private boolean launchIntent(String action, Uri intentUri, int errorResId) {
			boolean launched = false;
			lastUrl = intentUri.toString();
			try {
				Intent intent = new Intent(action, intentUri);
				startActivity(intent);
				launched = true;
			} catch (Exception e) {
				// Error messages
				if (errorResId != 0) {
					Toast toast = Toast.makeText(getApplicationContext(),
							errorResId, Toast.LENGTH_SHORT);
					toast.show();
				}
			}

			return launched;
		}

		@Override
		public void onLoadResource(WebView view, String url) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}

			// Writes cookies set during the load to storage. Clearing history after about:blank
			// keeps the error placeholder out of the back stack.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the failed page for retry and refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			loading = true;
			updateRefreshIcon();
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			String url = request.getUrl().toString();
			// Both error overloads lead here, and the dialog appears only when the failing URL
			// equals currentUrl.
			showRetryDialog(view, url);
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode,
				final String description, final String url) {
			showRetryDialog(view, url);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// release the WebView whose render process has died
			if (webView != null) {
				// Destroys and drops the dead WebView. Returning true tells the system the app
				// handled the crash, and the null checks in invokeWebViewMethod, onKeyDown, the
				// refresh item and onSaveInstanceState then skip it.
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		/**
		 * Returns true when the app consumed the URI, so the WebView must not load it, and false
		 * to let the WebView load it. The checks run in order: app links, tel, sms or smsto unless
		 * openExternally is set, mailto, geo, market, vnd.youtube, then the openExternally branch,
		 * the asset start page, about:blank, and finally plain loading.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();
			boolean launched = false;

			// App links count as handled even if opening them fails; the user then gets a toast
			// naming the display URL.
			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Website_1619847706_bda578f959.this, uri)) {
					Context context = getApplicationContext();
					String errMsg = getString(R.string.failed_to_open_url,
							UriUtils.getDisplayUrl(uri));
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(context, errMsg, duration);
					toast.show();
				}

				launched = true;
				lastUrl = uri.toString();
			} else {
				// check for phone links
				if ("tel".equals(scheme)) {
					Uri telNumber = UriUtils.toDialUri(uri);
					Uri tUri = IntentFactory.prepareUri(telNumber, 5432);
					launchIntent(Intent.ACTION_DIAL, tUri, R.string.dialer_not_available);
					launched = true;
				} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
					Uri smstoUri = IntentFactory.prepareUri(uri, 5432);
					launchExternalIntent(smstoUri, scheme);
					launched = true;
				} else if ("mailto".equals(scheme)) {  // check for email links
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
							R.string.no_email_clients_configured);
					launched = true;
				} else if ("geo".equals(scheme)) {  // check for map links
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
							R.string.no_app_found_to_open_map_location);
					launched = true;
				} else if ("market".equals(scheme)) {  // check for market app links
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
							R.string.no_app_found_to_open_market_link);
					launched = true;
				} else if ("vnd.youtube".equals(scheme)) {  // check for youtube links
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
							R.string.no_app_found_to_open_url);
					launched = true;
				} else if (openExternally) {
					Uri externalUri = null;
					String externalUrl = null;
					try {
						if (UriUtils.isWebUrl(uri)) {
							// let the WebView load it
							lastUrl = uriString;
							return false;
						}
						externalUri = IntentFactory.toExternalUri(uri);
						externalUrl = externalUri.toString();
						try {
							IntentUtils.openUrl(view.getContext(), externalUrl);
						} catch (ActivityNotFoundException e1) {
							Toast toast = Toast.makeText(getApplicationContext(),
									R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
							toast.show();
						}
						launched = true;
						lastUrl = externalUrl;
					} catch (Exception e) {
					}

					// Picks the URL to show: the shortened original for web URLs, the converted
					// URI if conversion got that far, otherwise the original. The URI is reported
					// as handled in every case.
					if (!launched) {
						Context context = getApplicationContext();
						if (UriUtils.isWebUrl(uri)) {
							String errMsg = getString(R.string.failed_to_open_url,
									UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri)));
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(context, errMsg, duration);
							toast.show();
							lastUrl = uriString;
						} else if (externalUri != null) {
							String errMsg = getString(
									R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri));
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(context, errMsg, duration);
							toast.show();
							lastUrl = externalUrl;
						} else {
							String errMsg = getString(R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri));
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(context, errMsg, duration);
							toast.show();
							lastUrl = uriString;
						}
						launched = true;
					}
				} else if ("file:///android_asset/webkit/".equals(uriString)) {
					// Ignore if at beginning
				} else if ("about:blank".equalsIgnoreCase(uriString)) {
					// Back button
					Uri lastUri = Uri.parse(lastUrl);
					// Reached for about:blank. If the last handled URL used a scheme that is sent
					// to another app, handleUrl replays it and launches that app again; otherwise
					// lastUrl is loaded back into the WebView.
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						boolean handledScheme =
								"andromo".equals(lastScheme)
										|| "tel".equals(lastScheme)
										|| "mailto".equals(lastScheme)
										|| "geo".equals(lastScheme)
										|| "market".equals(lastScheme)
										|| "vnd.youtube".equals(lastScheme)
										|| "sms".equals(lastScheme)
										|| "smsto".equals(lastScheme);
						if (handledScheme) {
							handleUrl(view, lastUri);
							return true;
						}
					}

					view.loadUrl(lastUrl);
					launched = true;
				} else {
					// Any other URL is recorded and left for the WebView to load.
					lastUrl = uriString;
					launched = false;
				}
			}

			return launched;
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean launched = false;
			// A null or empty URL is recorded and reported as handled, so the WebView does not try
			// to load it.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				launched = handleUrl(view, uri);
			} else {
				lastUrl = url;
				launched = true;
			}

			return launched;
		}

		private void showRetryDialog(final WebView view, final String url) {
			// Errors for other resources, whose URL differs from currentUrl, are ignored. The page
			// is swapped for about:blank first, and the dialog is skipped while the activity is
			// paused or finishing.
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Website_1619847706_bda578f959.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (currentUrl != null) {
								// Reloads the failed page, since onPageStarted never stores
								// about:blank in currentUrl.
								view.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					final AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1619847706_bda578f959_activity_title);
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
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the checker shared by all instances, passing this activity and the fixed
		// key "material".
		return reachabilityChecker.isReachable(this,
				"material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.themeColor == -1) {
			this.themeColor = ThemeResolver.resolveThemeColor(this);
		}

		setToolbarTitle(R.string.Website_1619847706_bda578f959_activity_title);

		// Must run before onPageFinished, onPause and onResume call CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);

		webView = this.findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		// Geolocation is turned on in the WebView settings only when geolocationEnabled is set,
		// and ChromeClient checks the flag again for each request.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new WebPageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);

		// Database files go under the app's private data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName()
				+ "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);

		// Mixed-content and third-party-cookie settings exist from Lollipop on, so older devices
		// skip them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Zoom gestures follow zoomEnabled while the on-screen zoom buttons stay hidden. With zoom
		// on, overview mode and a wide viewport fit pages to the screen width.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);

		// Make the html fit in the width
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype,
					final long contentLength) {
				// A download goes first to an app that views the URL with its MIME type. If none
				// exists, IntentUtils opens the URL, and if that also fails a toast is shown.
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

		// The start page comes from the NAVIGATION_PAGE extra first, then from restored WebView
		// state, then from the default URL in resources.
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals("")
				&& staysInAssetFolder("file:///android_asset/Website_1619847706_bda578f959" + navigationPage)) {
			String assetURL = "file:///android_asset/Website_1619847706_bda578f959"
					+ navigationPage;
			webView.loadUrl(assetURL);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			String webViewUrl = getString(R.string.Website_1619847706_bda578f959_webview_content);

			webView.loadUrl(webViewUrl);
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// If a page began loading before the menu existed, the refresh item is expanded now.
		if (loading) {
			updateRefreshIcon();
		}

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
		// Back steps through the WebView history first; only when there is none does the activity
		// handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loads currentUrl rather than calling reload(), because after an error the
					// WebView shows about:blank and reload would repeat the blank page.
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
		// Pauses the WebView through reflection and stops cookie sync. Clearing resumed keeps the
		// retry dialog from showing while paused.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1 with a pending request is handled here; other results go to the superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean allowed = false;
			// Allowed only if the results are non-empty and every entry is granted; an empty
			// array, as when the request is interrupted, denies. For [GRANTED, DENIED] the loop
			// breaks at the second entry and denies.
			if (grantResults.length > 0) {
				// check whether ACCESS_COARSE_LOCATION and/or ACCESS_FINE_LOCATION permissions granted or not.
				allowed = true;
				for (int grantResult: grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			}
			geoCallback.invoke(geoOrigin, allowed, false);
			// Cleared so a later result cannot answer the same request twice.
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the WebView and cookie sync; setting resumed lets showRetryDialog show its
		// dialog again.
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		if (webView != null) {
			// Saves the WebView history into the bundle. onCreate restores it only when no
			// navigation page extra was given.
			webView.saveState(bundle);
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
}
