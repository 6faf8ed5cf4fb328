/*
 * Hosts a WebView screen that opens a bundled asset page named in the launching intent, restores
 * saved browsing state, or otherwise loads the configured start URL. onCreate sets up the
 * WebView's scripting, storage, cookies, zoom and download handling, and attaches two inner
 * clients. The view client sends links to other apps by scheme, tracks the page being loaded in
 * currentUrl for refresh and retry, and replaces failed loads with a blank page and a retry
 * dialog. The chrome client answers web geolocation prompts, asking for runtime permission when
 * needed. A pending geolocation request is kept in geolocationCallback and geolocationOrigin until
 * onRequestPermissionsResult answers it.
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

public class Website405799 extends AndromoActivity {
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website405799_activity_title);
	}

	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}


	/**
	 * Static, so one checker is shared by every instance of this activity.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	WebView webView;
	MenuItem refreshItem;
	/**
	 * -1 means not yet resolved; onCreate fills it from the theme only in that case.
	 */
	int themeColor = -1;
	/**
	 * Last real page URL seen in onPageStarted (about:blank is never stored), used by refresh, by
	 * the error check and by Retry.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is set.
	 */
	private boolean resumed;
	private int pendingCode = -1;
	private boolean externalLinks = false;
	/**
	 * Set while a page loads so a menu created mid-load can show the busy refresh state at once.
	 */
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Both location permissions are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Holds a geolocation prompt that is waiting for the runtime permission result; null when none
	 * is pending.
	 */
	private GeolocationPermissions.Callback geolocationCallback = null;
	private String geolocationOrigin = null;

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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

		// Get the navigation mode for this device
		if (themeColor == -1)
			themeColor = ThemeResolver.resolveThemeColor(this);

		setToolbarTitle(R.string.Website405799_activity_title);

		// Creates the cookie sync singleton that onResume, onPause and onPageFinished later fetch
		// with getInstance.
		CookieSyncManager.createInstance(this);
	
        webView = findViewById(R.id.webView1);
        // With geolocationEnabled false, every web geolocation prompt is denied by
        // GeolocationChromeClient without asking the user.
        webView.setWebChromeClient(new GeolocationChromeClient());
        if (geolocationEnabled)
        	webView.getSettings().setGeolocationEnabled(true);
        
        webView.setWebViewClient(new BrowserViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		webView.getSettings().setLightTouchEnabled(true);
		
		webView.getSettings().setDatabaseEnabled(true);

    	// Builds the app's private databases folder from the package name, for web SQL storage.
    	String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		
		// Enable DOM storage
		webView.getSettings().setDomStorageEnabled(true);

		// Enable cookies
		CookieManager.getInstance().setAcceptCookie(true);

		// Enable cookies from local files
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// From API level 21, allow mixed content in compatibility mode and accept third party cookies
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// Compatibility mode lets an HTTPS page still load some HTTP content rather than
			// blocking all of it.
			webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		// Enable plugins
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// Setup zoom
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom still works when zoomEnabled is true; only the on-screen zoom buttons are
		// hidden.
		webView.getSettings().setDisplayZoomControls(false);
		
		webView.getSettings().setSupportZoom(zoomEnabled);

		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Downloads are handed to another app: first a VIEW intent typed with the server's MIME
		// type, then a plain URL open, and a toast if neither finds an app.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,  long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch(ActivityNotFoundException ane) {
					try {
						IntentUtils.openUrl(webView.getContext(),url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Navigate to a specific page if specified before looking at saved state
		String openPage = "";
		// Load order is: a requested asset page first, then saved WebView state, then the
		// configured start URL.
		Intent intent = getIntent();
		if (intent != null) {
			openPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}

		String assetApplicationPath = "file:///android_asset/Website405799";
		if ((openPage != null) && (!openPage.equals("")) && isWithinAssetPath(assetApplicationPath + openPage))
		{
			String url = assetApplicationPath + openPage;
			webView.loadUrl(url);
		}
		else
		if (savedInstanceState != null)
	        webView.restoreState(savedInstanceState);
	    else
	    	webView.loadUrl(getString(R.string.Website405799_webview_content));

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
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
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			
			// Handle refresh presses.
			case R.id.refresh:
			{
				// Loads currentUrl instead of reload() because after a failed load the WebView
				// shows about:blank, and reload would only refresh that blank page.
				WebView wv = webView;
				if (wv != null) {
					String reloadUrl = currentUrl;
					if (reloadUrl != null)
						wv.loadUrl(reloadUrl);
					else
						wv.reload();
				}
	
				return true;
			}
			
			default:
				return super.onOptionsItemSelected(item);
		}
	
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back walks the WebView's history first and only leaves the activity when there is
	    // nothing left to go back to.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    
	    return super.onKeyDown(keyCode, event);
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
	public boolean onCreateOptionsMenu (Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		// Kept so the view client can expand or collapse the refresh action while pages load.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			updateRefreshIcon();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Expands the refresh item's action view as the busy indicator; onPageFinished collapses it
	 * again.
	 */
	protected final void updateRefreshIcon() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		
		// WebView's onResume and onPause are called by name through reflection, and a missing
		// method is quietly skipped.
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		
		resumed = true;
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// The WebView may be null after onRenderProcessGone destroyed it.
		if (webView != null)
	        webView.saveState(outState);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	    
	    resumed = false;
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 1 is the request code used by GeolocationChromeClient; other codes go to the
			// base class.
			case 1: {
				if (geolocationCallback == null || geolocationOrigin == null)
					break;

				boolean granted = false;
				// Granted only if the array is non-empty and every entry is granted: [GRANTED,
				// DENIED] gives false, and an empty array, as on an interrupted request, also
				// gives false.
				if (grantResults.length > 0) {
					granted = true;
					for (int grantResult : grantResults) {
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							granted = false;
							break;
						}
					}
				}

				// The final false tells the WebView not to remember the decision, so the origin is
				// asked again next time.
				geolocationCallback.invoke(geolocationOrigin, granted, false);
				geolocationCallback = null;
				geolocationOrigin = null;
				return;
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	// Returns false if the URL's path steps out of its folder through ".." segments
	private static boolean isWithinAssetPath(String url)
	{
		// Backslashes are turned into slashes first, so "..\x.html" is split and caught as well; a
		// URI with no path is rejected.
		String path = Uri.parse(url).getPath();
		if (path == null)
			return false;
		for (String segment : path.replace('\\', '/').split("/")) {
			if (segment.equals(".."))
				return false;
		}
		return true;
	}


	// Invokes a no-argument WebView method by name, ignoring failures
	private void callWebViewMethod(String methodName)
	{
    	// All failures are swallowed, so a missing or failing method leaves the WebView as it was.
    	if (webView != null)
    	{
    		try {
        		WebView.class.getMethod(methodName).invoke(webView);
    		} catch (NoSuchMethodException e) {
    		} catch (IllegalAccessException e) {
    		} catch (InvocationTargetException e) {
    		}
    	}
	}
	
	
    final class GeolocationChromeClient extends WebChromeClient{
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            // Allows only when both fine and coarse location are already granted; otherwise the
            // prompt is parked in the activity's fields until the user or the permission result
            // answers it.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(Website405799.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website405799.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                geolocationCallback = callback;
                geolocationOrigin = origin;

                // The explanation dialog appears only when the system says a rationale should be
                // shown; OK then asks for permission, and Cancel or dismissing denies the web
                // page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website405799.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website405799.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String text = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener response = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website405799.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    geolocationCallback.invoke(geolocationOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    new AlertDialog.Builder(Website405799.this).
                            setMessage(text).
                            setPositiveButton(android.R.string.ok, response).
                            setNegativeButton(android.R.string.cancel, response).
                            setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    geolocationCallback.invoke(geolocationOrigin, false, false);
                                }
                            }).
                            create().
                            show();
                }
                else
                    ActivityCompat.requestPermissions(Website405799.this, locationPermissions, 1);
            }
        }


		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so a database estimated at 5 MB gets a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
    }


	final class BrowserViewClient extends WebViewClient {

		/**
		 * Last URL routed or launched; replayed when the WebView later asks to navigate to
		 * about:blank.
		 */
		String lastUrl = "";


		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			WebResourceResponse result = super.shouldInterceptRequest(view, url);

			return result;
		}


    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
    	
    	// Store the current URL so refresh button works.
		if (!url.equals("about:blank")) {
			// about:blank is skipped because handleLoadError loads it; storing it would make
			// refresh and Retry reload the blank page instead of the failed one.
			currentUrl = url;
		}
		
    	loading = true;
		updateRefreshIcon();
    }
    

    @Override
    public void onPageFinished(final WebView view, String url) {
    	
    	loading = false;
    	if (refreshItem != null)
			android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
    	
        // Flushes cookies to storage after each page finishes.
        CookieSyncManager.getInstance().sync();

        // If we're on the "about:blank" page, clear the history.
        if (url.equals("about:blank"))
        	view.clearHistory();
    }
    
    
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
    	handleLoadError(view, failingUrl);
    }


		@TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    	// Both error callbacks funnel into handleLoadError, which ignores any URL other than
    	// currentUrl.
    	handleLoadError(view, request.getUrl().toString());
    }


    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
    {
    	// The render process is gone, so destroy this WebView
    	if (webView != null)
		{
			// Returning true below tells the system the crash was handled, so the app is not
			// killed; the field is nulled, and the other methods check for null before using it.
			webView.destroy();
			webView = null;
		}

    	// Returning true means we recovered.
    	return true;
    }


		@TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
        // Both overloads share handleUrl: true means the app handled the link and the WebView must
        // not load it, false lets the WebView load it.
        return this.handleUrl(view, request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String urlString) {
    	
    	if(urlString != null && !urlString.equals("")) {
    		Uri newUrl = Uri.parse(urlString);
    		return this.handleUrl(view, newUrl);
    	} else{
    		// A null or empty URL is recorded and blocked rather than loaded.
    		lastUrl = urlString;
    		return true;
    	}
    }
    
    private void handleLoadError(final WebView view, String urlString)
    {
    	// Only handle errors for the page currently being loaded.
    	if ((currentUrl == null) || (!currentUrl.equals(urlString)))
    		return;

    	// Stop loading the failed request from ending up in history.
		view.loadUrl("about:blank");

		// The dialog is skipped when the activity is paused or finishing, leaving only the blank
		// page.
		if (resumed && !isFinishing())
		{
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Website405799.this);
			alertBuilder.setTitle("No Internet connection");
			alertBuilder.setMessage("Please check your connection and try again.");
			alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// currentUrl still holds the failed URL because the about:blank load does not
					// overwrite it.
					if (currentUrl != null)
						view.loadUrl(currentUrl);
				}
			});
			alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

           AlertDialog alert = alertBuilder.create();
           alert.show();
		}
    }
        
    private boolean launchIntent(String action, Uri uri, int failMessageId) {
    	// lastUrl is set before launching, so an about:blank replay can route the same link again
    	// even when the launch failed.
    	lastUrl = uri.toString();
    	try {
    		Intent intent = new Intent(action, uri);
    		startActivity(intent);
    		return true;
    	} catch(Exception e) {
    		// A zero message id means fail quietly; the caller still gets false.
    		if(failMessageId != 0)
    		Toast.makeText(getApplicationContext(), failMessageId, Toast.LENGTH_SHORT).show();
    		return false;
    	}
    }
    
    private boolean launchExternalIntent(Uri uri, String scheme) {
    	lastUrl = uri.toString();
    	try {
    		Intent intent = IntentUtils.createIntent(uri, scheme);
    		startActivity(intent);
    		return true;
    	} catch(Exception e) {
    		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    		return false;
    	}
    }
    		
		//Gets called when a request resolves
		private boolean handleUrl(final WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			// App links are checked before any scheme, and every branch that returns true keeps
			// the page from loading in the WebView.
			if (UriUtils.isAppLink(uri))
			{
				if (!IntentUtils.openAppLink(Website405799.this, uri))
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

				lastUrl = uri.toString();
				return true;
			}
			else if("tel".equals(scheme)) {
    			launchIntent(Intent.ACTION_DIAL,
    					 IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
    					 R.string.dialer_not_available);
    		return true;
    	} else if(!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
    		launchExternalIntent(IntentFactory.prepareUri(uri, 5432),scheme);
    		return true;
    	} else if("mailto".equals(scheme)) {
    		launchIntent(Intent.ACTION_VIEW,
    				     IntentFactory.prepareUri(uri, 5418),
    				     R.string.no_email_clients_configured);
    		return true;
    	} else if("geo".equals(scheme)) {
    		launchIntent(Intent.ACTION_VIEW,
    			         IntentFactory.prepareUri(uri, 5418),
    			         R.string.no_app_found_to_open_map_location);
    		return true;
    	} else if ("market".equals(scheme)) {
    		launchIntent(Intent.ACTION_VIEW,
    				     IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
    		return true;
    	} else if ("vnd.youtube".equals(scheme)) {
    		launchIntent(Intent.ACTION_VIEW,
    			       IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
    		return true;
    	} else if (externalLinks) {
    		Uri externalUri = null;
    		String externalUrl = null;
    		try {
    			// Web pages, asset pages among them, load in place. Returning false lets the WebView open them.
    			if(UriUtils.isWebUrl(uri))
    			{
    				lastUrl = urlString;
    				return false;
    			}
    		
    			externalUri = IntentFactory.toExternalUri(uri);
    			externalUrl = externalUri.toString();
    			try {
    				IntentUtils.openUrl(view.getContext(), externalUrl);
    			} catch(ActivityNotFoundException ane) {
    				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    			}
    			lastUrl = externalUrl;
    			return true;
    		} catch(Exception e) {
    			if(UriUtils.isWebUrl(uri)) {
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
    			} else if(externalUri != null) {
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
    				lastUrl = externalUrl;
    				return true;
    			} else
    				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
    			lastUrl = urlString;
    			return true;
    		}
    	}
    	
    	// Let the WebView handle the webkit asset path itself.
    	if("file:///android_asset/webkit/".equals(urlString))
    		return false;
		// On "about:blank", replay the last request
		else if("about:blank".equalsIgnoreCase(urlString)) {
			// If the last link used one of these schemes it is sent through handleUrl again, which
			// relaunches the external app; any other last URL is loaded in the WebView.
			boolean handledScheme = false;
			Uri lastReq = Uri.parse(lastUrl);
			if(lastReq != null) {
				String lastScheme = lastReq.getScheme();
				handledScheme = "andromo".equals(lastScheme) ||
					    "tel".equals(lastScheme) ||
					    "mailto".equals(lastScheme) ||
					    "geo".equals(lastScheme) ||
					    "market".equals(lastScheme) ||
					    "vnd.youtube".equals(lastScheme) ||
					    "sms".equals(lastScheme) ||
					    "smsto".equals(lastScheme);
			}
			if(!handledScheme)
				view.loadUrl(lastUrl);
			else {
				handleUrl(view,lastReq);
			}
			return true;
		} else {
			// Any other URL is recorded and loaded normally by the WebView.
			lastUrl = urlString;
			return false;
		}
	}
        
		@Override
		public final void onLoadResource(WebView view, String url) {}
		
	};
}
