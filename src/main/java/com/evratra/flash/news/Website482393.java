/*
 * An activity that shows one website in a WebView and decides, for each link the user follows,
 * whether the page loads in place or is handed to another app through an intent. PageWebViewClient
 * routes every navigation through handleUrl, which checks app links first, then a fixed list of
 * schemes, then the openExternally mode, and finally about:blank. That last case uses lastUrl to
 * replay the previous link. On a load error the page is swapped for about:blank and a retry dialog
 * is offered. ChromeClient answers geolocation prompts, parking the WebView callback in fields
 * until onRequestPermissionsResult delivers the runtime permission outcome. The lifecycle methods
 * pass onResume and onPause to the WebView, toggle cookie syncing and maintain the resumed flag
 * that gates the error dialog.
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
import java.lang.reflect.Method;

public class Website482393 extends AndromoActivity {
	//Data Members

    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

	private static AndromoActivity.ParentChecker parentReachability = new AndromoActivity.ParentChecker();
	
	/**
	 * Holds the last non-blank URL whose load started. Refresh, the retry dialog and error
	 * matching in handleLoadError all read it.
	 */
	private String currentUrl;
	
	int pendingIndex = -1;
	private int lastTouchIndex = -1;
	
	/**
	 * While false, sms and smsto links are sent to an intent and the external-opening block in
	 * handleUrl is skipped. While true, sms links fall through to that block instead.
	 */
	private boolean openExternally = false;
	
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so a menu created in the middle of a
	 * load can still start the refresh animation.
	 */
	private boolean isLoading = false;
	/**
	 * While false, onCreate leaves WebView geolocation off and every geolocation prompt is denied
	 * at once.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	WebView webView;
	MenuItem refreshMenuItem;
	/**
	 * These two fields hold a geolocation prompt across the asynchronous permission request. They
	 * are cleared once onRequestPermissionsResult has answered it.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * True between onResume and onPause. handleLoadError shows its dialog only while this is set.
	 */
	private boolean resumed;
	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. A null
	 * webView makes this a no-op, and a missing method or a failed call is silently ignored.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
			}
		}
	}
	final class PageWebViewClient extends WebViewClient {
		/**
		 * Records the last URL this client handled. When about:blank is requested, this value
		 * decides whether to relaunch an intent or reload the page.
		 */
		String lastUrl = "";
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so that currentUrl keeps the page that failed, because
			// handleLoadError itself loads about:blank.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			isLoading = true;
			startRefreshAnimation();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed by returning true, so the WebView loads nothing.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrl(view, Uri.parse(url));
		}
		@SuppressWarnings("deprecation")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// Return response
            return super.shouldInterceptRequest(view, url);
        }
		/**
		 * Stores the target in lastUrl before trying, then starts a plain intent with the given
		 * action. On any exception it shows errorMessage unless that is 0, and it returns whether
		 * the activity started. The shown callers ignore the result and return true either way.
		 */
		private boolean launchIntentWithFallback(String action, Uri data, int errorMessage) {
			lastUrl = data.toString();
			try {
				Intent intent = new Intent(action, data);
				startActivity(intent);
				return true;
			} catch (Exception exception) {
				if (errorMessage != 0) {
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		/**
		 * Same pattern as launchExternalIntent's sibling above, but the intent comes from
		 * IntentUtils.createIntent with the scheme, and a failure always shows the same toast.
		 */
		private boolean launchExternalIntent(Uri data, String scheme) {
			lastUrl = data.toString();
			try {
				Intent intent = IntentUtils.createIntent(data, scheme);
				startActivity(intent);
				return true;
			} catch (Exception exception) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		/**
		 * Returns true when the link was consumed here and false to let the WebView load it. Order
		 * matters: app links are checked first, then the fixed schemes, then openExternally, and
		 * only then the asset page and about:blank.
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			
			if (UriUtils.isAppLink(uri)) {
				// This is an Andromo URI
				if (!IntentUtils.openAppLink(Website482393.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				// lastUrl is recorded even when opening the link failed.
				lastUrl = uri.toString();
				return true;
			}
			
			if ("tel".equals(scheme)) {
				String action = Intent.ACTION_DIAL;
				// The tel URI is passed through UriUtils.toDialUri before the intent URI is built.
				Uri intentUri = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
				launchIntentWithFallback(action, intentUri, R.string.dialer_not_available);
				return true;
			}
			
			if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				String action = Intent.ACTION_VIEW;
				Uri intentUri = IntentFactory.prepareUri(uri, 5418);
				launchIntentWithFallback(action, intentUri, R.string.no_email_clients_configured);
				return true;
			}
			
			if ("geo".equals(scheme)) {
				String action = Intent.ACTION_VIEW;
				Uri intentUri = IntentFactory.prepareUri(uri, 5418);
				launchIntentWithFallback(action, intentUri, R.string.no_app_found_to_open_map_location);
				return true;
			}
			
			if ("market".equals(scheme)) {
				String action = Intent.ACTION_VIEW;
				Uri intentUri = IntentFactory.prepareUri(uri, 5432);
				launchIntentWithFallback(action, intentUri, R.string.no_app_found_to_open_market_link);
				return true;
			}
			
			if ("vnd.youtube".equals(scheme)) {
				String action = Intent.ACTION_VIEW;
				Uri intentUri = IntentFactory.prepareUri(uri, 5383);
				launchIntentWithFallback(action, intentUri, R.string.no_app_found_to_open_url);
				return true;
			}
			
			// In external mode, web URLs return false and load in place. Any other URI is
			// converted with IntentFactory.toExternalUri and opened, and a missing handler shows a
			// toast.
			if (openExternally) {
				String externalUrl = null;
				Uri externalUri = null;
				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = url;
						return false;
					}
					externalUri = IntentFactory.toExternalUri(uri);
					externalUrl = externalUri.toString();
					try {
						IntentUtils.openUrl(view.getContext(), externalUrl);
					} catch (ActivityNotFoundException exception) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = externalUrl;
					return true;
				} catch (Exception exception) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else if (externalUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
						lastUrl = externalUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUrl = url;
					return true;
				}
			}
			
			// This exact asset URL loads in the view without updating lastUrl.
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean handleLaunch = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					handleLaunch = ("andromo".equals(lastScheme)
						|| "tel".equals(lastScheme)
						|| "mailto".equals(lastScheme)
						|| "geo".equals(lastScheme)
						|| "market".equals(lastScheme)
						|| "vnd.youtube".equals(lastScheme)
						|| "sms".equals(lastScheme)
						|| "smsto".equals(lastScheme));
				} else {
					handleLaunch = false;
				}
				if (handleLaunch) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			} else {
				// An ordinary URL is recorded and false is returned, so the WebView loads it
				// normally.
				lastUrl = url;
			}
			
			return false;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the refresh animation and persists cookies. Clearing history on about:blank
			// empties the back stack, so canGoBack becomes false and Back leaves the activity
			// instead of returning to the failed page.
			isLoading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
			// Both error callbacks, the older one and the request-based one, funnel into
			// handleLoadError with the failing URL.
			handleLoadError(view, failingUrl);
		}
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
		}
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys and drops the crashed WebView. Returning true reports the crash as handled,
			// and the refresh, back, save and lifecycle paths check webView for null afterwards.
			if (Website482393.this.webView != null) {
				Website482393.this.webView.destroy();
				Website482393.this.webView = null;
			}
			return true;
		}
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		/**
		 * Reacts only when the failure is for currentUrl, so failures of other URLs are ignored.
		 * The page is replaced with about:blank, and the dialog appears only if the activity is
		 * resumed and not finishing. Retry reloads currentUrl, which about:blank did not
		 * overwrite.
		 */
		private void handleLoadError(final WebView view, final String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(Website482393.this);
					dialog.setTitle("No Internet connection");
					dialog.setMessage("Please check your connection and try again.");
					dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1, int which) {
							if (currentUrl != null) {
								view.loadUrl(currentUrl);
							}
						}
					});
					dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.create().show();
				}
			}
		}
	}	//end inner class
	final class ChromeClient extends WebChromeClient {
		@SuppressWarnings("deprecation")
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size. For example, an estimate of 5 MB yields a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// If both permissions are already granted, the origin is allowed at once without being
			// retained. Otherwise the callback waits in the pending fields until a request or
			// dialog resolves it.
			if (geolocationEnabled) {
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website482393.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
					&& android.support.v4.content.ContextCompat.checkSelfPermission(Website482393.this, Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// With no rationale needed the system request is issued directly. Otherwise a
					// dialog explains first: OK issues the request, while Cancel or dismissing the
					// dialog denies the prompt.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Website482393.this, Manifest.permission.ACCESS_FINE_LOCATION)
							&& !ActivityCompat.shouldShowRequestPermissionRationale(Website482393.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Website482393.this, locationPermissions, 1);
					} else {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website482393.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new android.support.v7.app.AlertDialog.Builder(Website482393.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(cancelListener)
								.create()
								.show();
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}	//end inner class
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
		// Handles only request code 1 when a prompt is pending. An empty result array, as from an
		// interrupted request, counts as denied, and so does any single denial. For example,
		// {GRANTED, DENIED} gives false. Other request codes go to super.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean approved = true;
			if (results.length > 0) {
				for (int grantResult: results) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						approved = false;
						break;
					}
				}
			}else approved = false;
			pendingGeoCallback.invoke(pendingGeoOrigin, approved, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, results);
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		
		// Get the refresh item
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The menu can be created after a load has started, so the animation is started here if
		// one is running.
		if (isLoading) {
			startRefreshAnimation();
		}
		
		// Call super
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		case R.id.refresh:
			if (webView != null) {
				// currentUrl is loaded instead of calling reload() because after an error the view
				// shows about:blank, and reload() would only reload that blank page.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the activity only when no history is
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	//Activity Lifecycle
	@Override
	public void onCreate(Bundle savedInstanceState) {

		//Call super
		super.onCreate(savedInstanceState);

		// Set the title
		setToolbarTitle(R.string.Website482393_activity_title);

		// The sync manager must exist before onPageFinished, onResume and onPause call
		// getInstance.
		CookieSyncManager.createInstance(this);
		
		//Initialize UI
		webView = findViewById(R.id.webView1);
		
		// Set the client
		webView.setWebChromeClient(new ChromeClient());

		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		// Set the web page client
		webView.setWebViewClient(new PageWebViewClient());
		
		// Set webView properties
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		// Set database properties
		webView.getSettings().setDatabaseEnabled(true);
		// Enables DOM storage and database support, with databases stored under the app's own data
		// directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		
		webView.getSettings().setDomStorageEnabled(true);
		
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);                      
		cookieManager.setAcceptFileSchemeCookies(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// zoomEnabled drives built-in zoom, zoom support, overview mode and the wide viewport
		// together, while the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		
		// A download is first offered as a view intent with its MIME type. If no app takes it, the
		// URL is opened through IntentUtils, and only if that also fails is a toast shown.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				// Perform ACTION_VIEW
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

		//Initialize the requested URL
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}

		//Load the requested URL
		if (navigationPage != null && !navigationPage.equals("")) {
			// Local Page
			String pageUrl = "file:///android_asset/" + "Website482393" + navigationPage;
			webView.loadUrl(pageUrl);
		} else if (savedInstanceState != null) {
			// Saved WebView state is restored only when no navigation page was given; otherwise
			// the default URL from resources is loaded.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website482393_webview_content));
		}

		//Content ad
		findViewById(R.id.contentAdLayout);

        AdLoader.load(true);
	}
	
	@Override
	public void onStart() {

		//Call super
		super.onStart();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	//Android Method Overrides
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the WebView history and state into the bundle, to be read back by restoreState in
		// onCreate.
		super.onSaveInstanceState(outState);
		// The WebView's history and state are written to the bundle too.
		if (webView != null) {
			webView.saveState(outState);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Resumes the WebView through reflection, restarts cookie syncing and sets the flag that
		// permits the error dialog.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume: pauses the WebView, stops cookie syncing and clears the flag so no
		// dialog appears while the activity is in the background.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website482393_activity_title);
	}
	/**
	 * Expands the refresh item's action view as a loading indicator. It does nothing before the
	 * menu exists, and onPageFinished collapses it.
	 */
	protected final void startRefreshAnimation() {
		if (refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
		}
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
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		//Content ad
		findViewById(R.id.contentAdLayout);

        AdLoader.load(true);
	}

	@Override protected boolean isParentReachable() {
		// Delegates to the checker shared by all instances through the static field.
		return parentReachability.isReachable(this, "material");
	}
	
	@Override protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	// Overridden to provide custom parent menu data
	@Override
	public String[] getParentClassNamesArray() {
		// The parent menu is built from class names stored in a resource string array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	
}	//end Activity class
