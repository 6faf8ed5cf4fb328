/*
 * Runs one WebView screen that starts on one of three pages: a bundled asset page named by the
 * launch intent, the restored WebView state, or a configured start URL. Link clicks go through a
 * scheme dispatcher that sends non-web schemes to other apps. The inner ChromeClient handles
 * storage quota and geolocation prompts, keeping a pending geolocation callback and origin in
 * activity fields until a dialog or onRequestPermissionsResult (request code 1) answers it. The
 * inner PageWebViewClient tracks the current page and the last handled link, drives the refresh
 * item's loading state through pageLoading, and replaces a failed main page with about:blank plus
 * a retry dialog. The lifecycle callbacks pause and resume the WebView and cookie syncing, and
 * keep the resumed flag that gates that dialog.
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

public class Website482388 extends AndromoActivity {
	/**
	 * Both location permissions are checked together before a geolocation prompt is allowed, and
	 * requested together under request code 1.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	// Class Fields Declaration
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * Set to null once its render process dies, which is why later users test it for null.
	 */
	WebView webView;
	int pendingRequestCode = -1;
	/**
	 * URL of the latest page start other than about:blank; refresh reloads it, and the error
	 * handler compares failures against it.
	 */
	private String currentUrl;
	private int pendingIndex = -1;
	/**
	 * True between onResume and onPause; the no-connection dialog is shown only while this is set.
	 */
	private boolean resumed;
	/**
	 * Stays null until the options menu is built; its action view is expanded while a page loads
	 * and collapsed when loading finishes.
	 */
	MenuItem refreshItem;
	/**
	 * When true, non-web links and sms links take the external-link path in handleUrl instead of
	 * the in-app branches.
	 */
	private boolean externalLinksEnabled = false;
	/**
	 * Set on page start and cleared on finish, so a menu built mid-load can still show the loading
	 * state.
	 */
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Pending WebView location request waiting for a runtime permission answer; both this and
	 * geolocationOrigin are cleared once it is answered.
	 */
	private GeolocationPermissions.Callback geolocationCallback = null;
	private String geolocationOrigin = null;

	// Calls a no-argument WebView method by reflection, ignoring any failure
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// getMethod finds only public methods, inherited ones included, so a name absent
				// from this platform's WebView just ends in the swallowed NoSuchMethodException.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Expanding the refresh item's action view marks loading; onPageFinished collapses it again.
	 * This does nothing before the menu exists.
	 */
	protected final void refreshMenuItem() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	// Class Overrides / Callbacks
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website482388_activity_title);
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
		setToolbarTitle(R.string.Website482388_activity_title);

		// The sync manager must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		// Init webview
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(this.new ChromeClient());
		// Geolocation is switched on only under this flag; with the flag off, ChromeClient also
		// denies every prompt.
		if( geolocationEnabled ) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(this.new PageWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Stores WebView databases under the app's own databases directory, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager = CookieManager.getInstance();
		CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies only exist from API 21 on. Compatibility mode
		// lets the WebView choose which insecure subresources may load on secure pages.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// One flag drives pinch zoom and the wide viewport settings, while the on-screen zoom
		// buttons stay hidden in every case.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Enable downloads
		webView.setDownloadListener(new DownloadListener() {
			// Hands the download to an app that can view its MIME type. If none is found it falls
			// back to opening the URL, and shows a toast only if that fails as well.
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					try {
						IntentUtils.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		String pageName = "";

		Intent startIntent = getIntent();
		if (startIntent != null) {
			// getStringExtra gives null when the extra is absent, which the null check below
			// covers.
			pageName = startIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("")) {
			String url = "file:///android_asset/" + "Website" + "482388" + pageName;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website482388_webview_content));
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// If a page began loading before the menu existed, refreshMenuItem did nothing then, so
		// the loading state is applied here.
		if (pageLoading) {
			refreshMenuItem();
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
		// Back walks WebView history first; default back handling runs only when no earlier page
		// remains.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh: {
				if (webView != null) {
					// Loading currentUrl rather than calling reload() means that after an error
					// swapped in about:blank, refresh goes back to the failed page instead of
					// reloading the blank one.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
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
		// Pauses the WebView together with the activity and stops cookie syncing; clearing resumed
		// stops error dialogs over a backgrounded screen.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only results for code 1 that have a pending WebView callback are handled here;
		// everything else goes to the superclass.
		if (requestCode != 1 || geolocationCallback == null || geolocationOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// Access is allowed only if every result is granted, and an empty result array counts
			// as denied. Example: [GRANTED, DENIED] gives false.
			boolean allowed = true;
			if (grantResults.length > 0) {
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						allowed = false;
						break;
					}
				}
			} else {
				allowed = false;
			}

			// retain is false, so the WebView asks again on the next request from this origin.
			// Clearing the fields keeps a later result from reusing an answered callback.
			geolocationCallback.invoke(geolocationOrigin, allowed, false);
			geolocationCallback = null;
			geolocationOrigin = null;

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
	public void onSaveInstanceState(Bundle outBundle) {
		// Saves into the bundle that onCreate passes to restoreState when no page extra is given.
		super.onSaveInstanceState(outBundle);
		if (webView != null) {
			webView.saveState(outBundle);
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

	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each overflow grants twice the estimated size; for example, an estimate of 5 MB
			// yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback) {
			// If both permissions are already granted the origin is allowed at once. Otherwise the
			// callback and origin are kept for the dialog or for onRequestPermissionsResult.
			if (geolocationEnabled) {
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website482388.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						android.support.v4.content.ContextCompat.checkSelfPermission(Website482388.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					geolocationCallback = callback;
					geolocationOrigin = origin;
					// When the system says a rationale is due, a dialog explains first: OK
					// requests the permissions, while Cancel or dismissing denies the origin right
					// away.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website482388.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Website482388.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case Dialog.BUTTON_NEGATIVE:
										geolocationCallback.invoke(geolocationOrigin, false, false);
										break;
									case Dialog.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website482388.this, locationPermissions, 1);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								geolocationCallback.invoke(geolocationOrigin, false, false);
							}
						};
						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website482388.this);
						builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener)
								.setOnCancelListener(cancelListener)
								.create().show();
					} else {
						// No rationale needed, so the request goes straight out; its answer
						// arrives in onRequestPermissionsResult with code 1.
						ActivityCompat.requestPermissions(Website482388.this, locationPermissions, 1);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	final class PageWebViewClient extends WebViewClient {
		/**
		 * Last URL this client let load or sent elsewhere; a later navigation to about:blank
		 * replays it.
		 */
		String lastUrl = "";

		/**
		 * Acts only when the failing URL is the main page in currentUrl, so failing subresources
		 * leave the page alone. The blank page it loads later clears history in onPageFinished.
		 */
		private void showNoConnectionDialog(final WebView view, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				// Shown only while resumed and not finishing, so no dialog is built for a
				// backgrounded or closing activity.
				if (resumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(Website482388.this);
					alertBuilder.setTitle("No Internet connection");
					alertBuilder.setMessage("Please check your connection and try again.");
					alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertBuilder.create().show();
				}
			}
		}

		private boolean launchUri(Uri uri, String scheme) {
			// Recorded before launching, so even a failed launch is remembered for the about:blank
			// replay.
			lastUrl = uri.toString();
			try {
				Intent sendIntent = IntentUtils.createIntent(uri, scheme);
				startActivity(sendIntent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Returns true when the click was consumed (handed to another app or answered with a
		 * toast) and false to let the WebView load it. App links are checked first, then fixed
		 * schemes, then the external-link setting.
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			if( UriUtils.isAppLink(uri) ) {
				if( !IntentUtils.openAppLink(Website482388.this, uri) ) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else {
				if( "tel".equals(scheme) ) {
					launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
					return true;
				} else if( (!externalLinksEnabled) && ("sms".equals(scheme) || "smsto".equals(scheme)) ) {
					launchUri(IntentFactory.prepareUri(uri, 5432), scheme);
					return true;
				} else if( "mailto".equals(scheme) ) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
					return true;
				} else if( "geo".equals(scheme) ) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				} else if( "market".equals(scheme) ) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				} else if( "vnd.youtube".equals(scheme) ) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				} else if(externalLinksEnabled) {
					// Open the link outside the app; any failure falls through to an error toast
					String url = null;
					Uri redirectUri = null;
					try {
						// Web URLs still load inside the WebView; only other schemes are converted
						// and opened elsewhere.
						if( UriUtils.isWebUrl(uri) ) {
							lastUrl = urlString;
							return false;
						}
						redirectUri = IntentFactory.toExternalUri(uri);
						url = redirectUri.toString();
						try {
							IntentUtils.openUrl(view.getContext(), url);
						} catch(ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						lastUrl = url;
						return true;
					} catch(Exception e) {
					}
					// Reached only if the try block threw. The toast names the most specific URL
					// known: the original web URL, then the converted URI, then the raw original.
					if( UriUtils.isWebUrl(uri) ) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = urlString;
						return true;
					}
					if( redirectUri != null ) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(redirectUri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					}
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					lastUrl = urlString;
					return true;
				} else {
					if( "file:///android_asset/webkit/".equals(urlString) ) {
						return false;
					} else if( "about:blank".equalsIgnoreCase(urlString) ) {
						Uri lastUri = Uri.parse(lastUrl);
						boolean handledScheme = false;
						if( lastUri != null ) {
							String lastScheme = lastUri.getScheme();
							if("andromo".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
								handledScheme = true;
							}
						}
						if( handledScheme ) {
							handleUrl(view, lastUri);
						} else {
							view.loadUrl(lastUrl);
						}
						return true;
					} else {
						// Ordinary links are recorded and then loaded by the WebView itself.
						lastUrl = urlString;
						return false;
					}

				}
			}
		}

		/**
		 * Builds a plain intent from the action and URI; a resource id of 0 suppresses the error
		 * toast.
		 */
		private boolean launchIntent(String action, Uri uri, int noAppErrorResId) {
			lastUrl = uri.toString();
			try {
				Intent sendIntent = new Intent(action, uri);
				startActivity(sendIntent);
				return true;
			} catch (Exception e) {
				if( noAppErrorResId != 0 ) {
					Toast.makeText(getApplicationContext(), noAppErrorResId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			// Clearing history after about:blank keeps Back from returning to the blank page that
			// stood in for an error.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not stored, so refresh and the error check still point at the real
			// page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			refreshMenuItem();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showNoConnectionDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Request-based variant with the same check, so a failure counts only if its URL
			// equals currentUrl.
			showNoConnectionDialog( view, request.getUrl().toString() );
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys the dead view and nulls the field so the null checks elsewhere skip it;
			// returning true reports that the crash was handled, so the app keeps running.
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
			return handleUrl( view, request.getUrl() );
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// A null or empty URL is recorded in lastUrl and swallowed without loading.
			if (urlString == null || urlString.equals("")) {
				lastUrl = urlString;
				return true;
			} else {
				Uri uri = Uri.parse(urlString);
				return handleUrl( view, uri );
			}
		}
	}
}
