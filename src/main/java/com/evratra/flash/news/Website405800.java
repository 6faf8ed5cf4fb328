/*
 * Shows a web page or bundled asset page inside a WebView, with a toolbar, a refresh action and
 * ads. onCreate configures the WebView and attaches two inner clients: one answers geolocation and
 * storage-quota prompts, the other decides where each navigated URL goes (the WebView itself, the
 * dialer, a mail or map app, or an external app). The activity and its clients share state:
 * reloadUrl holds the last real page for Retry and refresh, loading drives the refresh spinner,
 * and resumed gates the error dialog. A geolocation prompt that needs a runtime permission is
 * parked in the pending fields until onRequestPermissionsResult answers it with request code 1.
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

public class Website405800 extends AndromoActivity {
	/**
	 * Set in onCreate and cleared to null when the renderer dies, so later users check it for
	 * null.
	 */
	WebView webView;
	MenuItem refreshItem;
	int themeColor = -1;
	
	/**
	 * URL of the last page that started loading, excluding about:blank; Retry and the refresh item
	 * load it so an error page is replaced by the page that failed.
	 */
	private String reloadUrl;
	private int pendingCode = -1;
	/**
	 * These flags are assigned only here in the shown code, so external link opening and
	 * geolocation stay off and zoom stays on.
	 */
	private boolean openLinksExternally = false;
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * True between onResume and onPause; the connection-error dialog is shown only while it holds.
	 */
	private boolean resumed;
	/**
	 * Parked WebView geolocation callback and its origin, kept while a runtime permission request
	 * or rationale dialog is pending.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;

	/**
	 * Both location permissions are requested together, and a prompt is granted only when both are
	 * held.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	private static AndromoActivity.ParentChecker activityHelper = new AndromoActivity.ParentChecker();
	
	private class ActivityWebChromeClient extends WebChromeClient {
		/**
		 * Grants twice the size the page estimates, for example 5 MB estimated gives a 10 MB
		 * quota.
		 */
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
			// With geolocation off every origin is refused, and the refusal is not remembered.
			if (geolocationEnabled) {
				if ((android.support.v4.content.ContextCompat.checkSelfPermission(Website405800.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
						(android.support.v4.content.ContextCompat.checkSelfPermission(Website405800.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					// Both permissions are already granted, so the origin is allowed at once
					// without keeping the decision.
					callback.invoke(origin, true, false);
				} else {
					pendingLocationCallback = callback;
					pendingLocationOrigin = origin;

					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website405800.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
							!ActivityCompat.shouldShowRequestPermissionRationale(Website405800.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// Request code 1 is the code onRequestPermissionsResult checks before
						// answering the parked callback.
						ActivityCompat.requestPermissions(Website405800.this, locationPermissions, 1);
					} else {
						// The rationale case first explains the request; OK then asks the system,
						// while Cancel or dismissing the dialog refuses the origin.
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website405800.this, locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
										break;
								}
							}
						};

						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};

						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website405800.this);
						builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, dialogClickListener)
								.setNegativeButton(android.R.string.cancel, dialogClickListener)
								.setOnCancelListener(cancelListener)
								.create().show();
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}
	
	private class ActivityWebViewClient extends WebViewClient {
		String lastUrl = "";
		
		

		/**
		 * Acts only when the failing URL is the main page recorded in reloadUrl, so errors from
		 * images or scripts on a page are ignored. It swaps in about:blank to hide the WebView
		 * error page and offers Retry, which loads reloadUrl again.
		 */
		private void showConnectionError(final WebView view, final String url) {
			if (null != reloadUrl && reloadUrl.equals(url)) {
				view.loadUrl("about:blank");
				
				// No dialog is built while the activity is paused or finishing, because resumed
				// and isFinishing guard it.
				if (resumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website405800.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							if (null != reloadUrl) {
								view.loadUrl(reloadUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url){
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) { 
			// Clears the loading state set in onPageStarted and collapses the refresh spinner.
			loading = false;
			if (null != refreshItem) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			
			// History is cleared on the blank page loaded by showConnectionError, so Back does not
			// return to that empty page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The blank error page never replaces reloadUrl, so refresh and Retry still target the
			// page that failed.
			if (!url.equals("about:blank")) {
				reloadUrl = url;
			}

			loading = true;
			updateRefreshItem();
		}

		/**
		 * Hands the URI to an external app through an intent built by the helper. It returns true
		 * on success and false after a toast when no app can take it.
		 */
		private boolean startExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			
			try {
				Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
				
				return true;
			} catch (Exception exception) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			
			return false;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			return routeUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and returns true, which stops the WebView from
			// loading anything.
			if ((null != url) && (!url.equals(""))) {
				return routeUrl(view, Uri.parse(url));
			}

			lastUrl = url;
			return true;
		}

		/**
		 * Starts the given action on the URI and reports success. A zero message id means a
		 * failure is silent.
		 */
		private boolean startActivityForUri(String action, Uri uri, int errorMessageResourceId) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);

				return true;
			} catch (Exception exception) {
				if (errorMessageResourceId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageResourceId, Toast.LENGTH_SHORT).show();
				}
			}

			return false;
		}

		/**
		 * Decides one navigation and returns true when the WebView must not load it itself. App
		 * links come first, then fixed schemes in order: tel, sms or smsto, mailto, geo, market,
		 * vnd.youtube. Any other URL goes either to the external-link branch or stays in the
		 * WebView. Each branch records lastUrl, which the about:blank case below reuses.
		 */
		private boolean routeUrl(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Website405800.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}

			// tel links open the dialer with the number filled in rather than placing a call.
			if ("tel".equals(scheme)) {
				startActivityForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!openLinksExternally && (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
				startExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}else if ("market".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}else if ("vnd.youtube".equals(scheme)) {
				startActivityForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else {
				// Even in this mode http and https URLs load in the WebView (false). Other URIs
				// are converted and opened outside, and the catch picks which URL to show in the
				// failure toast.
				if (openLinksExternally) {
					Uri builtUri = null;
					String builtUrl = null;

					try {
						if (UriUtils.isWebUrl(uri)) {
							lastUrl = url;
							return false;
						}

						builtUri = IntentFactory.toExternalUri(uri);
						builtUrl = builtUri.toString();
						
						try {
							IntentUtils.openUrl(view.getContext(), builtUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}

						lastUrl = builtUrl;
						return true;
					} catch (Exception exception) {
						if (UriUtils.isWebUrl(uri)) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
							lastUrl = url;
						} else if (builtUri != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(builtUri)), Toast.LENGTH_SHORT).show();
							lastUrl = builtUrl;
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
							lastUrl = url;
						}
					}

					return true;
				} else {
					// The asset page path loads in place without being recorded in lastUrl.
					if ("file:///android_asset/webkit/".equals(url)) {
						return false;
					} else if ("about:blank".equalsIgnoreCase(url)) {
						// A jump to about:blank is answered by repeating the previous navigation.
						// If that was a special scheme it is routed again, for example a mailto
						// link opens the mail app once more; otherwise the previous URL reloads in
						// the WebView.
						Uri lastUri = Uri.parse(lastUrl);
						String lastScheme = (lastUri != null) ? lastUri.getScheme() : "";
						
						boolean reroute = ("andromo".equals(lastScheme) || 
								"tel".equals(lastScheme) ||
								"mailto".equals(lastScheme) ||
								"geo".equals(lastScheme) ||
								"market".equals(lastScheme)||
								"vnd.youtube".equals(lastScheme)||
								"sms".equals(lastScheme) ||
								"smsto".equals(lastScheme));
						
						if (reroute && (lastUri != null)) {
							routeUrl(view, lastUri);
						} else {
							view.loadUrl(lastUrl);
						}

						return true;
					} else {
						// An ordinary URL is recorded and returned as false so the WebView loads
						// it normally.
						lastUrl = url;
						return false;
					}
				}
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// Do nothing
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The older error callback and the request-based one below both lead to the same
			// main-page check.
			showConnectionError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {

			showConnectionError(view, request.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The WebView's renderer is gone; destroy the WebView so the
			// app does not crash along with it.
			
			if (null != webView) {
				// Later code checks webView for null, so clearing it keeps the refresh item, back
				// key and lifecycle calls from touching the destroyed view.
				webView.destroy();
				webView = null;
			}

			return true; // true means no crash
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		
		refreshItem = menu.findItem(R.id.refresh);
		
		// The menu can be created after a page has already started loading, so the spinner is
		// expanded here as well.
		if (loading) {
			updateRefreshItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Shows the spinner by expanding the refresh item's action view; before the menu exists this
	 * does nothing.
	 */
	protected final void updateRefreshItem() {
		if (null != refreshItem) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 means no color has been chosen yet, so the theme is asked for one.
		if (themeColor == -1) {
			themeColor = ThemeResolver.resolveThemeColor(this);
		}

		setToolbarTitle(R.string.Website405800_activity_title);
		
		// Set up cookie syncing
		CookieSyncManager.createInstance(this);
				
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ActivityWebChromeClient());

		// Geolocation is switched on in the WebView only when the flag allows it; the chrome
		// client also checks the flag on each prompt.
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new ActivityWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// One flag drives all zoom settings, while the on-screen zoom buttons are always hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is first offered to any app that views its URL and MIME type. If none exists,
		// the URL is opened through the helper, and a toast appears only when both attempts fail.
		webView.setDownloadListener(new DownloadListener() {
			 public void onDownloadStart(String url, String userAgent,
				 String contentDisposition, String mimetype,
				 long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				
				try {
					startActivity(intent);
					return;
				} catch(ActivityNotFoundException e) {
				}
				
				try {
					IntentUtils.openUrl(webView.getContext(), url);
				} catch (ActivityNotFoundException e2) {
					Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				}
			 }
		});

		// The page to show is chosen in priority order: an asset path from the launching intent,
		// then saved WebView state, then the default URL resource.
		String webViewUrl = "";
		
		Intent intent = getIntent();
		
		if (null != intent) {
			webViewUrl = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}
		
		if ((null != webViewUrl) && !webViewUrl.equals("")) {
			webViewUrl = "file:///android_asset/Website405800" + webViewUrl;
			webView.loadUrl(webViewUrl);
		} else if (null != savedInstanceState) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website405800_webview_content));
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}
		
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}	
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website405800_activity_title);
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView's own pause and resume methods are called by name, and the sync and resumed
		// flag follow the activity state.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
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
		if (null != webView) {
			// WebView history is saved here and brought back by restoreState in onCreate when no
			// page extra is given.
			webView.saveState(outState);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history; only with no page left does the activity
		// handle it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (null != webView) {
					// Loading reloadUrl instead of reload() leaves the blank error page and
					// retries the page that failed.
					if (null != reloadUrl) {
						webView.loadUrl(reloadUrl);
					} else {
						webView.reload();
					}
				}

				return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it. A missing method or a
	 * failing call is silently ignored, and nothing happens when webView is null.
	 */
	private void invokeWebViewMethod (String name) {
		if (null != webView) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			}
			catch (NoSuchMethodException e) {}
			catch (IllegalAccessException e) {}
			catch (InvocationTargetException e) {}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any other request, or a result after the parked callback was cleared, goes to the
		// superclass.
		if ((requestCode != 1) || (null == pendingLocationCallback) || (null == pendingLocationOrigin)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// Allowed only when results exist and every one is granted, so an empty array (an
			// interrupted request) refuses, and GRANTED plus DENIED also refuses.
			boolean allowed = grantResults.length > 0;

			for (int permissionResult : grantResults) {
				if (permissionResult != PackageManager.PERMISSION_GRANTED) {
					allowed = false;
					break;
				}
			}
			
			pendingLocationCallback.invoke(pendingLocationOrigin, allowed, false);
			// Clearing the parked callback keeps a repeated result from answering the same prompt
			// twice.
			pendingLocationCallback = null;
			pendingLocationOrigin = null;
		}
	}
}
