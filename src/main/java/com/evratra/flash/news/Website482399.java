/*
 * Hosts a WebView screen that loads one configured web page, a bundled asset page, or a saved
 * session, and keeps its state across the activity lifecycle. PageClient sees each navigation: web
 * links stay in the WebView, and schemes such as tel, mailto, geo, market and sms are passed to
 * other apps through intents. When the current page fails to load, the view is swapped to
 * about:blank and a retry dialog is offered. ChromeClient answers storage quota and geolocation
 * prompts, and a pending geolocation callback is held in shared fields until
 * onRequestPermissionsResult answers it. The loading flag, currentUrl and the refresh menu item
 * link page events to the toolbar's refresh action.
 */
package com.evratra.flash.news;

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
import java.lang.reflect.Method;

public class Website482399 extends AndromoActivity {
	int defaultIndex = -1;
	private int menuIndex = -1;
	/**
	 * When true, handleUrl sends every non-web link to another app, and sms links then go through
	 * that path instead of their own branch.
	 */
	private boolean externalLinks = false;
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a load
	 * that began before the menu existed still shows the refresh item expanded.
	 */
	private boolean loading = false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and every location prompt in
	 * ChromeClient.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Feeds five WebSettings in onCreate at once, so turning it off disables zoom and also the
	 * wide viewport and overview mode.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Calls a public no-argument WebView method by name through reflection, so a method missing on
	 * the running platform is skipped silently instead of failing to link; also a no-op once the
	 * render process handler has nulled webView.
	 */
	private void callWebViewMethod(String name) {
		if (webView == null) {
			return;
		}
		try {
			Method method = WebView.class.getMethod(name);
			method.invoke(webView);
		} catch (NoSuchMethodException e) {
			// Not available, do nothing by design
		} catch (IllegalAccessException e) {
			// Do nothing by design
		} catch (InvocationTargetException e) {
			// Do nothing by design
		}
	}

	/**
	 * Handles browser-level callbacks for the page: storage quota growth and location permission
	 * prompts.
	 */
	final class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, 
				String databaseIdentifier, 
				long currentQuota, 
				long estimatedSize, 
				long totalUsedQuota, 
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the size the page asked for, so an estimate of 1,000,000 bytes gets a
			// quota of 2,000,000.
			quotaUpdater.updateQuota(estimatedSize*2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// With geolocation off, every origin is refused at once and nothing is remembered.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			// Both fine and coarse permission must already be held; if only one is, the request
			// path below runs.
			if (ContextCompat.checkSelfPermission(Website482399.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Website482399.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}
			// Stored before any request or dialog so onRequestPermissionsResult, or the dialog's
			// buttons, can answer this same prompt later.
			pendingGeoCallback = callback;
			pendingGeoOrigin = origin;
			// The rationale dialog is shown only when the system says an explanation is due for at
			// least one permission; otherwise the system request goes out directly with request
			// code 1.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(Website482399.this, android.Manifest.permission.ACCESS_FINE_LOCATION) && 
					!ActivityCompat.shouldShowRequestPermissionRationale(Website482399.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
				ActivityCompat.requestPermissions(Website482399.this, LOCATION_PERMISSIONS, 1);
			}
			else {
				final String prompt = getString(R.string.location_permission_request);
				final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Request permissions
							ActivityCompat.requestPermissions(Website482399.this, LOCATION_PERMISSIONS, 1);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							// Declining in the dialog refuses the origin without asking the
							// system, and the stored callback is left set.
							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							break;
						}
					}
				};
				// Dismissing the dialog with back or an outside tap is treated the same as
				// choosing cancel.
				final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					}
				};
				new AlertDialog.Builder(Website482399.this)
					.setMessage(prompt)
					.setPositiveButton(android.R.string.ok, listener)
					.setNegativeButton(android.R.string.cancel, listener)
					.setOnCancelListener(cancelListener)
					.create()
					.show();
			}
		}
	}

	/**
	 * Watches page loads and decides per navigation whether the WebView loads the URL or the app
	 * handles it.
	 */
	final class PageClient extends WebViewClient {
		/**
		 * The most recent URL routed by handleUrl; when the WebView later navigates to
		 * about:blank, this is what gets replayed.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Collapsing the action view ends the loading state that refreshMenuItem started in
			// onPageStarted.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			// Clearing history once the blank page finishes keeps back from returning to the page
			// that just failed.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so currentUrl keeps the real page that failed, which retry
			// and refresh then reload.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			refreshMenuItem();
		}

		/**
		 * Swaps a failed main page for about:blank and offers a retry, but only for failures on
		 * currentUrl; errors on sub-resources or the blank page itself return early.
		 */
		private void handleErrorUrl(final WebView view, String failingUrl) {
			// Ignore errors for anything other than the current page, including "about:blank"
			if (currentUrl == null || !currentUrl.equals(failingUrl)) {
				return;
			}
			// The blank page is loaded even when no dialog will be shown, so the WebView never
			// keeps the broken page on screen.
			view.loadUrl("about:blank");
			if (!resumed || isFinishing()) {
				// Only show the dialog while the activity is active
				return;
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(Website482399.this);
			dialog.setTitle("No Internet connection");
			dialog.setMessage("Please check your connection and try again.");
			dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Retry reloads the remembered page rather than calling reload, which would
					// only reload the blank page now showing.
					if (currentUrl != null) {
						view.loadUrl(currentUrl);
					}
				}});
			dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}});
			dialog.create().show();
		}

		/**
		 * Newer callback that reports a request instead of a URL string; both overloads end in the
		 * same handler.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			handleErrorUrl(view, request.getUrl().toString());
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleErrorUrl(view, failingUrl);
		}

		/**
		 * Starts an activity for the given action and URI and records it as lastUrl even if the
		 * start fails; a message id of 0 means fail quietly, and the return value tells whether an
		 * app was found.
		 */
		private boolean launchIntent(String action, Uri uri, int failedToOpenResId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			}
			catch (Exception e) {
				if (failedToOpenResId != 0) {
					Toast.makeText(getApplicationContext(), failedToOpenResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}

		/**
		 * Like launchIntent, but the intent is built by IntentUtils from the URI and scheme, and
		 * failure always shows the no-app message.
		 */
		private boolean openUriExternally(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
			}
			catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}

		/**
		 * Returns true when the app has dealt with the link itself and false when the WebView
		 * should load it. The app-link check comes before any scheme check, so an app link is
		 * never loaded inline, and each scheme branch returns true even when no app could open it.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String uriString = uri.toString();
			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Website482399.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			if ("tel".equals(scheme)) {
				launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openUriExternally(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalLinks) {
				String url = null;
				Uri fixedUri = null;
				try {
					// Web URLs are left for the WebView to handle even when external links are
					// enabled.
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = uriString;
						return false;
					}
					else {
						fixedUri = IntentFactory.toExternalUri(uri);
						url = fixedUri.toString();
						try {
							IntentUtils.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						lastUrl = url;
						return true;
					}
				}
				catch (Exception e) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					}
					else if (fixedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fixedUri)), Toast.LENGTH_SHORT).show();
						lastUrl = url;
						return true;
					}
					else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
					lastUrl = uriString;
					return true;
				}
			}
			else {
				// This asset URL is always loaded by the WebView and does not update lastUrl.
				if ("file:///android_asset/webkit/".equals(uriString)) {
					return false;
				}
				else if ("about:blank".equalsIgnoreCase(uriString)) {
					Uri lastUri = Uri.parse(lastUrl);
					boolean handledScheme = false;
					if (lastUri != null) {
						String lastUriScheme = lastUri.getScheme();
						// The scheme list mirrors the branches above, plus one custom scheme, so
						// only links this method had sent outside are re-dispatched through
						// handleUrl.
						if ("andromo".equals(lastUriScheme) || "tel".equals(lastUriScheme) || "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) || "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme) || "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme)) {
							handledScheme = true;
						}
					}
					if (handledScheme) {
						handleUrl(view, lastUri);
					}
					else {
						// For any other last URL the blank page is replaced by loading that URL
						// again; returning true then stops the blank page itself from loading.
						view.loadUrl(lastUrl);
					}
				}
				else {
					// Ordinary links are remembered and left to the WebView.
					lastUrl = uriString;
					return false;
				}
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
			return handleUrl(webView, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed so nothing loads, and lastUrl is set to that value.
			if (url != null && !url.equals("")) {
				Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			}
			lastUrl = url;
			return true;
		}

		/**
		 * Destroys and nulls the shared webView so later lifecycle and menu handlers, which all
		 * check for null, leave it alone; returning true tells the platform the app dealt with the
		 * crash so the app process is not killed with it.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (Website482399.this.webView != null) {
				Website482399.this.webView.destroy();
				Website482399.this.webView = null;
			}
			return true;
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website482399_activity_title);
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

	/**
	 * The page the user is really on, never about:blank; shared by error handling, retry and the
	 * refresh item.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the error dialog is only shown while this holds.
	 */
	private boolean resumed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Website482399_activity_title);
		// Must run before onResume and onPageFinished, which use the CookieSyncManager instance.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		WebViewClient client = new PageClient();
		webView.setWebViewClient(client);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Builds the app's private databases folder from the package name.
		webView.getSettings().setDatabasePath("/data/data/"+getPackageName()+"/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets a secure page load some insecure content instead of blocking
			// all of it.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// A download is first offered to any app that can view its URL and MIME type, then to a
		// generic URL opener, and only then reported as having no app.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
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
		String pageName = "";
		Intent startIntent = getIntent();
		if (startIntent != null) {
			pageName = startIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}
		// A navigation page extra wins over saved state: with an extra of "/page.html" the asset
		// path ends in "Website482399/page.html"; without one, saved state is restored, and only a
		// fresh start loads the configured URL.
		if (pageName != null && !pageName.equals("")) {
			String url = "file:///android_asset/Website482399"+pageName;
			webView.loadUrl(url);
		}
		else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
		else {
			webView.loadUrl(getString(R.string.Website482399_webview_content));
		}
		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Cached so page events can expand or collapse it later; it stays null until the menu is
		// built, which is why every use checks for null.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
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
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it isn't the Back key or there's no web page history, bubble up to the default
		// system behavior
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// currentUrl is preferred because after an error the WebView holds about:blank,
				// and reload would only reload that.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				}
				else {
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
		// Pauses WebView work through reflection and stops cookie syncing; resumed is cleared so
		// error dialogs are not shown while paused.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	/**
	 * Asked for together with request code 1, which onRequestPermissionsResult matches on.
	 */
	private static String[] LOCATION_PERMISSIONS = new String[] {
	    android.Manifest.permission.ACCESS_FINE_LOCATION,
	    android.Manifest.permission.ACCESS_COARSE_LOCATION
	};

	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results for other request codes, or with no prompt waiting, go to the superclass
		// untouched.
		if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// allowed ends true only if every result is granted; an empty result array, as when the
		// request is cancelled, leaves it false.
		boolean allowed = false;
        if (grantResults.length > 0) {
    		for (int grantResult : grantResults) {
    			if (grantResult != PackageManager.PERMISSION_GRANTED) {
    				allowed = false;
    				break;
    			}
    			allowed = true;
    		}
        }
        // The pending fields are cleared after answering so a later result cannot reuse this
        // callback.
        pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mirrors onPause: resumes the WebView, restarts cookie syncing, and allows error dialogs
		// again.
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Saves the back stack and page so onCreate can restore it when no navigation page
			// extra is given.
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

	/**
	 * Expands the refresh item's action view while a page loads; a call made before the menu
	 * exists does nothing, and onCreateOptionsMenu repeats it.
	 */
	protected final void refreshMenuItem() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	/**
	 * Shared by every instance and used by isParentReachable.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
}
