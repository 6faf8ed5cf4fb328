/*
 * Hosts one WebView screen that shows bundled or configured HTML and routes links, downloads,
 * storage and location requests around it. onCreate sets up the WebView, installs a chrome handler
 * for storage quota and geolocation prompts and a navigation client for page events and link
 * routing, then loads the page. The navigation client sends special URL schemes to other apps
 * through intents and lets ordinary links load in place. Fields such as currentUrl, loading and
 * resumed connect page events to the retry dialog, the refresh menu item and the lifecycle
 * callbacks. A geolocation prompt that needs runtime permission keeps its callback in geoCallback
 * and geoOrigin until onRequestPermissionsResult answers it with request code 1.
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

public class Html101802 extends AndromoActivity {
	/**
	 * -1 means the colour has not been resolved yet; onCreate replaces it with the theme's colour.
	 */
	int themeColor = -1;
	WebView webView;
	/**
	 * Last non-blank URL a page started loading. The refresh item reloads it, and load errors get
	 * a retry dialog only when they are for this URL.
	 */
	private String currentUrl;
	private int lastRequestCode = -1;
	/**
	 * While false, handleUrl keeps ordinary links inside the WebView; when true, non-web links are
	 * converted and opened outside the app.
	 */
	private boolean openExternally = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu built during a load can still
	 * start the refresh indicator.
	 */
	private boolean loading = false;
	MenuItem refreshItem;
	/**
	 * True between onResume and onPause; the retry dialog is shown only while this holds.
	 */
	private boolean resumed;
	/**
	 * When false, onCreate leaves WebView geolocation off and the prompt handler denies every
	 * origin.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the zoom and wide-viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Pending geolocation answer, held while the permission request runs asynchronously;
	 * onRequestPermissionsResult clears it together with geoOrigin.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * A page gets location only when both fine and coarse permissions are granted.
	 */
	private static String[] locationPermissions = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Shared by all instances; isParentReachable queries it.
	 */
	private static AndromoActivity.ParentChecker reachabilityChecker = new AndromoActivity.ParentChecker();

	/**
	 * Calls a public no-argument WebView method by name through reflection. If the method is
	 * missing or throws, the call is skipped, and a null webView (after a renderer crash) is
	 * skipped too.
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				WebView.class.getMethod(method).invoke(webView);
			} catch (NoSuchMethodException|IllegalAccessException|InvocationTargetException e) {
				// Do Nothing
			}
		}
	}

	/**
	 * Supplies the WebView's storage quota and answers its geolocation prompts, asking the user
	 * for runtime permission when needed.
	 */
	final class WebChromeHandler extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page estimated, e.g. a 5 MB estimate yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				boolean hasLocationPermissions = android.support.v4.content.ContextCompat.checkSelfPermission(Html101802.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
						&& android.support.v4.content.ContextCompat.checkSelfPermission(Html101802.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED;

				if (hasLocationPermissions) {
					// The third argument false means the grant is not remembered, so the page's
					// next request is checked again.
					callback.invoke(origin, true, false);
				}
				else {
					// Kept because the answer arrives later, either from a dialog button or from
					// onRequestPermissionsResult.
					geoCallback = callback;
					geoOrigin = origin;

					// If we should show the permissions rationale, then show it. Otherwise request permissions
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Html101802.this,
							locationPermissions[0]) || ActivityCompat.shouldShowRequestPermissionRationale(Html101802.this,
							locationPermissions[1]);

					// The explanation dialog appears when the system says a rationale is due for
					// either permission; otherwise the request goes straight to the system.
					if (showRationale) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// Request code 1 is the code onRequestPermissionsResult
										// checks to answer the stored callback.
										ActivityCompat.requestPermissions(Html101802.this, locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};

						new AlertDialog.Builder(Html101802.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, dialogListener)
								.setNegativeButton(android.R.string.cancel, dialogListener)
								.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// Dismissing the dialog without a button denies the
										// origin, the same as Cancel.
										geoCallback.invoke(geoOrigin, false, false);
									}
								})
								.create()
								.show();
					}
					else {
						ActivityCompat.requestPermissions(Html101802.this, locationPermissions, 1);
					}
				}
			}
			else {
				callback.invoke(origin, false, false);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code-1 results with a pending callback are handled here; everything else goes to
		// the superclass.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			// An empty result array counts as denied; otherwise one non-granted entry is enough to
			// deny.
			boolean allGranted = grantResults.length > 0;

			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;

					break;
				}
			}

			geoCallback.invoke(geoOrigin, allGranted, false);
			// Cleared after answering, so a later code-1 result with nothing pending falls through
			// to the superclass.
			geoCallback = null;
			geoOrigin = null;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Tracks page loads for the refresh indicator and the retry dialog, and decides for each
	 * navigation whether the WebView loads it or an intent handles it.
	 */
	final class WebNavigationClient extends WebViewClient {
		/**
		 * Last URL routed by handleUrl or the launch helpers; a later navigation to about:blank
		 * replays it.
		 */
		String lastUrl = "";

		private void showRetryDialog(final WebView view, String failingUrl) {
			// Only provide a retry dialog when we're trying to browse to the current URL and there's a failure when we're starting to load it
			if (currentUrl == null || !currentUrl.equals(failingUrl)) {
				return;
			}

			// The blank page replaces the error page. onPageStarted ignores about:blank, so
			// currentUrl still holds the failing URL for Retry.
			view.loadUrl("about:blank");

			// No dialog is shown when the activity is paused or finishing.
			if (resumed && !Html101802.this.isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Html101802.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");
				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (currentUrl != null) {
							view.loadUrl(currentUrl);
						}
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

			// Both error callbacks funnel into showRetryDialog, which ignores failures whose URL
			// differs from currentUrl.
			String failingUrl = request.getUrl().toString();

			showRetryDialog(view, failingUrl);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

		@Override
		public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
			// Release the crashed WebView
			if (webView != null) {
				// After destroy the field is nulled, and the other users of webView check for null
				// before touching it.
				webView.destroy();
				webView = null;
			}

			// Returning true reports that the crash was handled, so the app process is not killed
			// with the renderer.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page for refresh and retry.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			loading = true;

			startRefreshAnimation();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			loading = false;
			
			if (refreshItem != null) {
				// Collapsing the action view stops the refresh indicator started in onPageStarted.
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			
			CookieSyncManager.getInstance().sync();
			
			// Reaching the blank page wipes the back history, so the back key does not step
			// through entries from before it.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
			// Both override callbacks route through handleUrl; the string variant first swallows a
			// null or empty URL by returning true.
			return handleUrl(view, req.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null || url.equals("")) {
				lastUrl = url;

				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}

		/**
		 * Returns whether the activity started. lastUrl is recorded first so a later about:blank
		 * replay can relaunch it. A toastResId of 0 suppresses the failure toast.
		 */
		private boolean launchActivity(String action, Uri uri, int toastResId) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);

				return true;
			}
			catch (Exception e) {
				if (toastResId != 0) {
					Toast.makeText(getApplicationContext(), toastResId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}
		}

		private boolean startIntentForUri(Uri uri, String linkScheme) {
			lastUrl = uri.toString();

			try {
				Intent intent = IntentUtils.createIntent(uri, linkScheme);
				startActivity(intent);

				return true;
			}
			catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
						Toast.LENGTH_SHORT).show();

				return false;
			}
		}

		/**
		 * Returns true when the WebView must not load the URL itself, and false to let it load.
		 * The order matters: app links first, then the fixed schemes, then the external-mode
		 * branch, then in-app browsing.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String uriScheme = uri.getScheme();
			String url = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Html101802.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();

				return true;
			}

			if ("tel".equals(uriScheme)) {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				launchActivity(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			// Hand SMS links to an app unless links open externally
			if (!openExternally && ("sms".equals(uriScheme) || "smsto".equals(uriScheme))) {
				startIntentForUri(IntentFactory.prepareUri(uri, 5432), uriScheme);
				return true;
			}

			// Handle mail client access
			if ("mailto".equals(uriScheme)) {
				launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			// Handle Maps geo requests
			if ("geo".equals(uriScheme)) {
				launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			// Handle Google Play market links
			if ("market".equals(uriScheme)) {
				launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			// Handle the Vnd.Youtube scheme
			if ("vnd.youtube".equals(uriScheme)) {
				launchActivity(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// Web URLs still load in place here. Other URIs are converted and opened outside the
			// app. Any exception falls through to the toasts below, which report the web URL, then
			// the converted URI, then the original, in that order.
			if (openExternally) {
				Uri newUri = null;
				String newUrl = null;

				try {
					// Let the WebView load this content itself
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = url;

						return false;
					}

					newUri = IntentFactory.toExternalUri(uri);
					newUrl = newUri.toString();

					try {
						IntentUtils.openUrl(view.getContext(), newUrl);
					}
					catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = newUrl;

					return true;
				}
				catch (Exception e) {
					// Do Nothing
				}

				if (UriUtils.isWebUrl(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();

					lastUrl = url;

					return true;
				}

				if (newUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
							UriUtils.getDisplayUrl(newUri)), Toast.LENGTH_SHORT).show();

					lastUrl = newUrl;

					return true;
				}

				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
						UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

				lastUrl = url;

				return true;
			}
			else {
				// This asset URL always loads in the WebView.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				}

				if ("about:blank".equalsIgnoreCase(url)) {
					boolean launchLastUrl = false;
					Uri lastUri = Uri.parse(lastUrl);

					if (lastUri != null) {
						String lastUriScheme = lastUri.getScheme();

						launchLastUrl = "andromo".equals(lastUriScheme) || "tel".equals(lastUriScheme)
								|| "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) || "market".equals(lastUriScheme)
								|| "vnd.youtube".equals(lastUriScheme) || "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme);
					}

					if (launchLastUrl) {
						handleUrl(view, lastUri);
					}
					else {
						view.loadUrl(lastUrl);
					}

					return true;
				}
				
				// Recorded so a later about:blank replay can return to this page.
				lastUrl = url;

				return false;
			}
		}


	}
	
	/**
	 * Does nothing before the menu exists; onCreateOptionsMenu catches up by checking loading.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html101802_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return reachabilityChecker.isReachable(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (themeColor == -1) {
			themeColor = ThemeResolver.resolveThemeColor(this);
		}

		setToolbarTitle(R.string.Html101802_activity_title);
		// Must run before the CookieSyncManager.getInstance() calls in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
	    // Both clients are installed before any load, so the first page's events and links reach
	    // them.
	    webView.setWebChromeClient(new WebChromeHandler());

	    if (geolocationEnabled) {
		    webView.getSettings().setGeolocationEnabled(true);
	    }

	    webView.setWebViewClient(new WebNavigationClient());
	    webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setLightTouchEnabled(true);
	    webView.getSettings().setDatabaseEnabled(true);
	    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
	    webView.getSettings().setDomStorageEnabled(true);
	    CookieManager.getInstance().setAcceptCookie(true);
	    CookieManager.getInstance().setAcceptFileSchemeCookies(true);

	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    // Compatibility mode lets an HTTPS page load some insecure content instead of blocking
		    // all of it.
		    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	    }

	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }
	    
	    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom stays available while the on-screen zoom buttons stay hidden.
		webView.getSettings().setDisplayZoomControls(false);
	    webView.getSettings().setSupportZoom(zoomEnabled);
	    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	    webView.getSettings().setUseWideViewPort(zoomEnabled);
	    
	    // Downloads are first offered to an app for the URL and MIME type, then fall back to
	    // IntentUtils.openUrl, with a toast if both fail.
	    webView.setDownloadListener(new DownloadListener(){
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					Html101802.this.startActivity(intent);
				}
				catch (ActivityNotFoundException e) {
					try {
						IntentUtils.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	    
	    String navPage = "";
	    
	    Intent launchIntent = getIntent();
	    
	    if (launchIntent != null) {
	    	navPage = launchIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
	    }

	    if (navPage != null && !navPage.equals("")) {
	    	webView.loadUrl("file:///android_asset/Html101802" + navPage);
	    }
	    else if (savedInstanceState != null) {
	    	webView.restoreState(savedInstanceState);
	    }
	    else {
	    	webView.loadUrl(getString(R.string.Html101802_webview_content));
	    }

	    findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
    }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		refreshItem = menu.findItem(R.id.refresh);
		
		// The menu can be built after a load has already started, so the indicator is started here
		// to match.
		if (loading) {
			startRefreshAnimation();
		}
		
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key walks the WebView history first and reaches the superclass only when no
			// history is left.
			if (webView != null && webView.canGoBack()) {
				webView.goBack(); // go back in webview if there is history
				return true; // tell android it has been consumed
			}
		}
		
		return super.onKeyDown(keyCode, event); // carry on with back press
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// currentUrl is preferred because after a load error the WebView shows
				// about:blank, and reload() would only reload that blank page.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				}
				else {
					webView.reload();
				}
			}
		}
		else {
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		invokeWebViewMethod("onPause");
		// Cookie syncing stops while paused and restarts in onResume.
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
		if (webView != null) {
			// Pairs with restoreState in onCreate, which uses the saved state when no page extra
			// was supplied.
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
}
