/*
 * Shows HTML in a WebView and sends links that are not web pages to other apps, such as the
 * dialer, mail, maps or a store. It also handles downloads, geolocation prompts, load errors and
 * the refresh item. onCreate sets up the WebView and loads one of three sources: a bundled asset
 * page named by the intent, the saved WebView state, or the default content string.
 * UrlWebViewClient routes each navigation through handleUrl and keeps two URLs: currentUrl on the
 * activity, the page being shown, and its own lastUrl, the last link it handled. ChromeClient can
 * defer a geolocation answer into pendingGeoCallback and pendingGeoOrigin, which
 * onRequestPermissionsResult later completes. Pause and resume pass through to the WebView and to
 * cookie sync, and set the resumed flag that decides whether the error dialog may appear.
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

public class Html39444 extends AndromoActivity {

	/**
	 * Both permissions are requested together with request code 1, the same code
	 * onRequestPermissionsResult checks for. Access is given only when every result is granted.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Used by isParentReachable() to determine whether or not we are able
	 * to traverse the activity hierarchy to the parent activity.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * Set by onPageStarted for every page except about:blank. Refresh reloads it, the retry button
	 * reloads it, and handleLoadError compares against it to tell a main-page failure from other
	 * failures.
	 */
	private String currentUrl;
	private int customColor = -1;
	/**
	 * While false, onCreate leaves WebView geolocation off and ChromeClient denies every location
	 * prompt straight away.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * True from onPageStarted until onPageFinished. onCreateOptionsMenu reads it so that a menu
	 * created during a load still shows the loading state.
	 */
	private boolean loading = false;
	/**
	 * When true, web URLs load in the WebView and any other scheme not handled earlier is opened
	 * in another app. The in-app sms/smsto branch is then skipped, so those links take this route
	 * too.
	 */
	private boolean openExternally = false;
	/**
	 * Set only while a geolocation prompt is waiting on the system permission dialog.
	 * onRequestPermissionsResult answers it once and then clears both fields.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * True between onResume and onPause. handleLoadError shows its dialog only while this is true.
	 */
	private boolean resumed;
	int themeColor = -1;

	private boolean zoomEnabled = true;

	/**
	 * Null until onCreateOptionsMenu runs. Its action view is expanded while a page loads and
	 * collapsed when the load finishes.
	 */
	MenuItem refreshItem;
	/**
	 * Set to null after onRenderProcessGone destroys it, which is why later callers check for null
	 * first.
	 */
	WebView webView;

	/**
	 * Calls a public no-argument WebView method by name through reflection. If the method is
	 * missing or the call fails, nothing happens. The lifecycle callbacks use it to forward
	 * onPause and onResume.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
				// No-op
			} catch (IllegalAccessException e) {
				// No-op
			} catch (InvocationTargetException e) {
				// No-op
			}
		}
	}

	/**
	 * Expanding the refresh item's action view marks a load in progress. onPageFinished collapses
	 * it again.
	 */
	protected final void updateMenuItemIcon() {
		if (this.refreshItem != null) {
			MenuItemCompat.expandActionView(this.refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html39444_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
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
		return parentChecker.isReachable(this, "material");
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
		// themeColor starts at -1, so the theme colour is resolved only when no value has been set yet.
		if (this.themeColor == -1) {
			// themeColor starts at -1 as its "not set" value, so the resolver runs only on that
			// value.
			this.themeColor = ThemeResolver.resolveThemeColor(this);
		}

		setToolbarTitle(R.string.Html39444_activity_title);

		// The CookieSyncManager must exist before onResume, onPause and onPageFinished call
		// getInstance. onCreate runs before all of them.
		CookieSyncManager.createInstance(this);

		this.webView = findViewById(R.id.webView1);

		this.webView.setWebChromeClient(new ChromeClient());
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new UrlWebViewClient());

		WebSettings settings = this.webView.getSettings();

		settings.setJavaScriptEnabled(true);
		// Pages may run scripts and open windows without a user gesture. ChromeClient is installed
		// above to receive the WebView's window and prompt callbacks.
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLightTouchEnabled(true);

		settings.setDatabaseEnabled(true);
		// Keeps web databases in the app's private databases folder, under the package name.
		settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		settings.setDomStorageEnabled(true);

		CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    cookieManager.setAcceptFileSchemeCookies(true);

		// These two settings only exist from Lollipop on. They allow mixed HTTP/HTTPS content in
		// compatibility mode and accept third-party cookies for this WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			cookieManager.setAcceptThirdPartyCookies(this.webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			settings.setPluginState(WebSettings.PluginState.ON);
		}

		// One flag, zoomEnabled, turns pinch zoom, overview mode and the wide viewport on or off
		// together. The on-screen zoom buttons stay hidden either way.
		settings.setBuiltInZoomControls(this.zoomEnabled);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(this.zoomEnabled);
		settings.setLoadWithOverviewMode(this.zoomEnabled);
		settings.setUseWideViewPort(this.zoomEnabled);

		// A download is offered to other apps first as ACTION_VIEW with the URL and its MIME type.
		// If no app takes it, the URL is opened through IntentUtils.openUrl, and if that also
		// fails a toast is shown.
		this.webView.setDownloadListener(new DownloadListener() {
			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimeType, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				try {
					Html39444.this.startActivity(intent);
				} catch (ActivityNotFoundException activityNotFoundException) {
					try {
						IntentUtils.openUrl(Html39444.this.webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String navigationPage = "";

		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is missing, so the check below guards
			// against both null and an empty value.
			navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}

		boolean processed = false;
		if ((navigationPage != null) && (!navigationPage.equals(""))) {
			String fullUrl = "file:///android_asset/Html39444" + navigationPage;

			processed = true;
			this.webView.loadUrl(fullUrl);
		}

		// The navigation extra takes priority. Without it, a saved state is restored, and only on
		// a fresh start is the default content URL loaded.
		if (!processed) {
			if (savedInstanceState != null) {
				this.webView.restoreState(savedInstanceState);
			} else {
				this.webView.loadUrl(getString(R.string.Html39444_webview_content));
			}
		}

		findViewById(R.id.contentAdLayout);

		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		this.refreshItem = menu.findItem(R.id.refresh);
		// The menu can be built after onPageStarted has already run, so the loading state is
		// applied here too.
		if (this.loading) {
			this.updateMenuItemIcon();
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

	/**
	 * If the user clicks the BACK button and there is a previous page available - Shows it
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first. It reaches the activity only when
		// there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView != null && this.webView.canGoBack())) {
			// Consuming the key here stops the activity from closing while there are still pages
			// to go back to.
			this.webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (this.webView != null) {
				// After a load error the WebView shows about:blank. reload() would only reload
				// that blank page, so the remembered currentUrl is loaded instead when there is
				// one.
				if (this.currentUrl != null)
					this.webView.loadUrl(this.currentUrl);
				else {
					this.webView.reload();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The forwarded onPause lets the WebView pause its own work. The matching call in onResume
		// starts it again.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		this.resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		boolean allGranted = false;
		if ((requestCode == 1) && (this.pendingGeoCallback != null) && (this.pendingGeoOrigin != null)) {
			// An empty result array, which happens when the request is interrupted, leaves
			// allGranted false, so the page is denied.
			if (grantResults.length > 0) {
				allGranted = true;
				for (int status : grantResults) {
					if (status != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}
			}

			// The final false tells the WebView not to remember this decision, so the page will be
			// asked about again next time.
			this.pendingGeoCallback.invoke(this.pendingGeoOrigin, allGranted, false);
			this.pendingGeoCallback = null;
			this.pendingGeoOrigin = null;
		} else {
			// Other request codes, or a result that arrives when no prompt is waiting, go to the
			// superclass.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	/**
	 * Saves the state of the WebView so it can be restored in onCreate()
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			// The saved state is restored in onCreate, but only when no navigation extra was
			// given.
			this.webView.saveState(outState);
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

	/**
	 * Handles database quota requests and geolocation permission prompts.
	 */
	final class ChromeClient extends WebChromeClient {

		/**
		 * Grants twice the estimated size when the database quota is exceeded.
		 */
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// For example, an estimated size of 1,000,000 bytes sets the quota to 2,000,000. The
			// quota and total values passed in are not used.
			quotaUpdater.updateQuota(estimatedSize * 2L);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (Html39444.this.geolocationEnabled) {
				// If both location permissions are already granted, the page is allowed at once.
				// Otherwise the callback and origin are stored until the user answers.
				if ((android.support.v4.content.ContextCompat.checkSelfPermission(Html39444.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED)
						&& (android.support.v4.content.ContextCompat.checkSelfPermission(Html39444.this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED)) {
					callback.invoke(origin, true, false);
				} else {
					Html39444.this.pendingGeoCallback = callback;
					Html39444.this.pendingGeoOrigin = origin;

					// If neither permission needs a rationale, the system dialog is shown
					// directly. Otherwise the app's own explanation appears first, and its OK
					// button leads to the same request.
					if ((!ActivityCompat.shouldShowRequestPermissionRationale(Html39444.this, Manifest.permission.ACCESS_FINE_LOCATION))
							&& (!ActivityCompat.shouldShowRequestPermissionRationale(Html39444.this, Manifest.permission.ACCESS_COARSE_LOCATION))) {
						ActivityCompat.requestPermissions(Html39444.this, Html39444.locationPermissions, 1);
					} else {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									default:
										break;
									// Negative and cancel deny access. Positive asks the
									// system, whose answer arrives in onRequestPermissionsResult.
									case DialogInterface.BUTTON_NEGATIVE:
										Html39444.this.pendingGeoCallback.invoke(Html39444.this.pendingGeoOrigin, false, false);
										break;
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Html39444.this, Html39444.locationPermissions, 1);
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public final void onCancel(DialogInterface dialog) {
								Html39444.this.pendingGeoCallback.invoke(Html39444.this.pendingGeoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Html39444.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
					}
				}
			} else {
				// With geolocation turned off, every origin is refused without asking the user.
				callback.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Routes link clicks to the right handler and reports load errors.
	 */
	final class UrlWebViewClient extends WebViewClient {
		/**
		 * The last URL handled by handleUrl, including URIs handed to other apps. When the WebView
		 * is later sent to about:blank, this URL is used to repeat the last link.
		 */
		String lastUrl = "";

		private void handleLoadError(WebView view, String url) {
			// Only a failure of the page in currentUrl gets this handling. Errors for any other
			// URL are ignored. Loading about:blank hides the error page and leaves currentUrl
			// unchanged, so Retry and Refresh can still reach the failed page.
			if ((Html39444.this.currentUrl != null) && (Html39444.this.currentUrl.equals(url))) {
				view.loadUrl("about:blank");

				// A dialog needs a live, visible activity. That is why it is shown only when the
				// activity is resumed and not finishing.
				if ((Html39444.this.resumed) && (!Html39444.this.isFinishing())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html39444.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							if (Html39444.this.currentUrl != null) {
								view.loadUrl(Html39444.this.currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * lastUrl is recorded before the attempt, so a failed launch is remembered as well. Any
		 * exception shows a toast, and the method then returns false.
		 */
		private boolean startExternalIntent(Uri uri, String uriScheme) {
			this.lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createIntent(uri, uriScheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Returns true when the link has been handled and the WebView must not load it, and false
		 * when the WebView should load it. The checks run in order: app links, tel, sms (only when
		 * not opening externally), mailto, geo, market, vnd.youtube, external mode, the webkit
		 * asset URL, about:blank, and finally normal loading.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Html39444.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
							.show();
				}
				this.lastUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme)) {
				// A tel link is first turned into a dial URI by UriUtils and then opened with
				// ACTION_DIAL, which shows the number without placing the call.
				startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);

				return true;
			}
			if ((!Html39444.this.openExternally) && (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
				startExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}
			if ("mailto".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);

				return true;
			}
			if ("geo".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);

				return true;
			}
			if ("market".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);

				return true;
			}
			if ("vnd.youtube".equals(scheme)) {
				startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);

				return true;
			}
			Uri lastUri;
			if (Html39444.this.openExternally) {
				String externalUrl = null;
				Uri externalUri = null;
				try {
					// Even in external mode, web URLs return false so they load inside the
					// WebView. Every other scheme is converted by IntentFactory.toExternalUri.
					if (UriUtils.isWebUrl(uri)) {
						this.lastUrl = urlString;
						return false;
					}
					externalUri = IntentFactory.toExternalUri(uri);
					externalUrl = externalUri.toString();

					try {
						IntentUtils.openUrl(view.getContext(), externalUrl);
					} catch (ActivityNotFoundException activityNotFoundException) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					this.lastUrl = externalUrl;
					return true;
				} catch (Exception exception) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else {
						if (externalUri != null) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
							this.lastUrl = externalUrl;
							return true;
						}
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
								.show();
					}

					this.lastUrl = urlString;
					return true;
				}
			}
			// This asset URL loads in place and leaves lastUrl unchanged.
			if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			}
			// about:blank repeats the last handled link. For example, if lastUrl holds a mailto
			// URI, handleUrl runs again and reopens the mail app. If lastUrl holds a web page, the
			// WebView loads that page instead.
			if ("about:blank".equalsIgnoreCase(urlString)) {
				lastUri = Uri.parse(this.lastUrl);

				boolean isSchemeHandled = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					if (("andromo".equals(lastScheme)) || ("tel".equals(lastScheme)) || ("mailto".equals(lastScheme))
							|| ("geo".equals(lastScheme)) || ("market".equals(lastScheme)) || ("vnd.youtube".equals(lastScheme))
							|| ("sms".equals(lastScheme)) || ("smsto".equals(lastScheme))) {
						isSchemeHandled = true;
					}
				}

				if (isSchemeHandled) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(this.lastUrl);
				}

				return true;
			}

			// Any other URL is remembered and left for the WebView to load.
			this.lastUrl = urlString;
			return false;
		}

		/**
		 * lastUrl is set before the attempt. A resource id of 0 turns off the toast when no app
		 * can handle the intent.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int errorMessageResId) {
			this.lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if (errorMessageResId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			Html39444.this.loading = false;
			if (Html39444.this.refreshItem != null) {
				MenuItemCompat.collapseActionView(Html39444.this.refreshItem);
			}

			// The load has finished, so the cookies it set are written out now.
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				// Clearing the history means Back no longer steps into earlier pages, including
				// the blank error page, so the next Back leaves the activity.
				view.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.equals("about:blank")) {
				// about:blank is not stored, so currentUrl keeps pointing at the real page that
				// failed.
				Html39444.this.currentUrl = url;
			}
			Html39444.this.loading = true;
			Html39444.this.updateMenuItemIcon();
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error callbacks, the older one with a failing URL and the newer one with a
			// request, go through handleLoadError.
			handleLoadError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			handleLoadError(view, request.getUrl().toString());
		}

		@Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells the system the app has dealt with the crashed renderer, so the
			// app process is not killed. The dead WebView is destroyed and set to null.
			if (Html39444.this.webView != null) {
				Html39444.this.webView.destroy();
				Html39444.this.webView = null;
			}
			return true;
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed and nothing is loaded.
			if ((url == null) || (url.equals(""))) {
				this.lastUrl = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}
	}
}
