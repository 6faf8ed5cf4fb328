/*
 * Shows web content inside a WebView and sends links it should not load to other apps. At start it
 * loads a bundled asset page named by an intent extra, or else restores saved WebView state, or
 * else loads a URL from a string resource. PageClient chooses, for each navigation, whether the
 * WebView loads it or an intent opens it. It also tracks the loading state that drives the refresh
 * menu item and turns a failed main-page load into a blank page plus a retry dialog. ChromeClient
 * answers geolocation prompts, parking the WebView callback in activity fields until the runtime
 * permission result arrives. currentUrl, pageLoading, refreshItem and resumed are shared between
 * the clients, the menu code and the lifecycle callbacks.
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

public class Website762046 extends AndromoActivity
{
	/**
	 * Holds -1 until onCreate fills it from ThemeResolver.
	 */
	int themeColor = -1;
	
	WebView webView;
	/**
	 * The last non-blank URL whose load started. The Retry button and the refresh item reload it,
	 * and showConnectionError matches failing URLs against it.
	 */
	private String currentUrl;
	/**
	 * Stays null until onCreateOptionsMenu runs, so the loading-indicator calls check it first.
	 */
	MenuItem refreshItem;
    private int pendingIndex = -1;
	/**
	 * When true, handleUrl sends every non-web URL that no earlier branch claimed outside the
	 * WebView, and sms/smsto links skip their own branch.
	 */
	private boolean externalHandling = false;
	/**
	 * Set on page start and cleared on page finish. onCreateOptionsMenu reads it so that a menu
	 * built mid-load still shows the indicator.
	 */
	private boolean pageLoading = false;
	/**
	 * While false, the WebView geolocation setting stays off and ChromeClient denies every prompt
	 * at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives all five zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;
	
	final class PageClient extends WebViewClient
	{
	    /**
	     * The last URL that handleUrl saw or tried to open. When a navigation to about:blank comes
	     * in, it is dispatched again.
	     */
	    String lastUrl = "";
	    
	    @Override
		public void onLoadResource(WebView view, String url)
		{
		}
	    
	    @Override
	    public void onPageFinished(WebView view, String url)
	    {
	    	// Ends the loading state, collapses the indicator and syncs cookies so the page's
	    	// cookies are stored.
	    	pageLoading = false;
	    	if(refreshItem != null)
	    	{
	    		android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
	    	}
	    	CookieSyncManager.getInstance().sync();
	    	// A blank page is what showConnectionError loads after a failure. Clearing the history
	    	// here makes canGoBack false, so the back key falls through to the activity.
	    	if(url.equals("about:blank"))
	    	{
	    		view.clearHistory();
	    	}
	    }
	    
	    @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // about:blank is not recorded, so Retry and refresh still reach the page that failed.
            if (!url.equals("about:blank"))
            {
                currentUrl = url;
            }
            pageLoading = true;
            showLoadingIndicator();
        }
	    
    	/**
    	 * Shows an error dialog if the page being loaded is the current page.
    	 */
		private void showConnectionError(final WebView view, String url)
		{
            // Skips failures whose URL differs from the page being loaded, such as sub-resources
            // reported by the newer onReceivedError overload.
            if (currentUrl != null && currentUrl.equals(url))
            {
            	// Replaces the WebView's own error page. onPageStarted ignores about:blank, so
            	// currentUrl keeps the failed URL.
            	view.loadUrl("about:blank");
            	// resumed is false between onPause and onResume, so no dialog is shown while
            	// paused or finishing.
            	if (resumed && !isFinishing())
            	{
            		android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(Website762046.this);
            		dialog.setTitle("No Internet connection");
            		dialog.setMessage("Please check your connection and try again.");
            		dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener()
            		{
            			@Override
            			public void onClick(DialogInterface dialog, int which)
            			{
            				if(currentUrl != null)
            				{
            					view.loadUrl(currentUrl);
            				}
            			}
            		});
            		dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            		{
            			@Override
            			public void onClick(DialogInterface dialog, int
            			which)
            			{
            				dialog.dismiss();
            			}
            		});
            		dialog.create().show();
            	}
            }
        }
		
		/**
		 * Sets lastUrl before trying. It returns false when starting the activity throws, and
		 * shows the toast only when notFoundMsg is not 0. Callers in handleUrl ignore the result.
		 */
		private boolean launchIntent(String action, Uri uri, int notFoundMsg)
		{
			lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				if(notFoundMsg != 0)
				{
					Toast.makeText(getApplicationContext(), notFoundMsg, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		
		/**
		 * IntentUtils builds the intent using the link's own scheme. Any failure shows the generic
		 * no-app toast.
		 */
		private boolean launchExternalIntent(Uri uri, String defaultScheme)
		{
			lastUrl = uri.toString();
			try
			{
				Intent intent = IntentUtils.createIntent(uri, defaultScheme);
				startActivity(intent);
				return true;
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
        private boolean handleUrl(WebView view, Uri uri)
        {
        	String scheme = uri.getScheme();
        	String tempUrl = uri.toString();
        	// App links are claimed before any scheme check. A failed open shows a toast but still
        	// returns true, so the WebView does not load the link either.
        	if(UriUtils.isAppLink(uri))
        	{
        		if(!IntentUtils.openAppLink(Website762046.this, uri))
        		{
        			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        		}
        		lastUrl = uri.toString();
        		return true;
        	}
        	else if("tel".equals(scheme))
        	{
        		// ACTION_DIAL opens the dialer with the number filled in; it does not place the
        		// call.
        		launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
        	}
        	else if(!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme)))
        	{
        		launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
        	}
        	else if ("mailto".equals(scheme))
        	{
        		launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
        	}
        	else if ("geo".equals(scheme))
        	{
        		launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
        	}
        	else if ("market".equals(scheme))
        	{
        		launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
        	}
        	else if ("vnd.youtube".equals(scheme))
        	{
        		launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
        	}
        	else if(externalHandling)
        	{
        		// Open the URL (or its fallback form) outside the WebView
        		Uri fallbackUri = null;
        		// Declared outside the try so the catch can name the furthest URI it reached.
        		String fallbackUrl = null;
        		try
        		{
        			if(UriUtils.isWebUrl(uri))
        			{
        				// let the WebView deal with it
        				lastUrl = tempUrl;
        				return false;
        			}
        			
        			// toExternalUri can throw. In that case fallbackUri stays null and the catch
        			// names the original URI.
        			fallbackUri = IntentFactory.toExternalUri(uri);
        			fallbackUrl = fallbackUri.toString();
        			
        			// Only a missing handler is caught here, and the method still returns true.
        			// Any other exception goes to the outer catch.
        			try
	        		{
	        			IntentUtils.openUrl(view.getContext(), fallbackUrl);
	        		}
	        		catch (ActivityNotFoundException ex)
	        		{
	        			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
	        		}
        			lastUrl = fallbackUrl;
        			return true;
        		}
        		catch(Exception e)
        		{
        			// When any exception reaches here, a toast names the URI that was tried and
        			// execution falls through to return true.
        			if (UriUtils.isWebUrl(uri))
        			{
        				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
        				lastUrl = tempUrl;
        			}
        			else if(fallbackUri != null)
        			{
	        			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fallbackUri)), Toast.LENGTH_SHORT).show();
	        			lastUrl = fallbackUrl;
        			}
        			else
        			{
	        			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
	        			lastUrl = tempUrl;
        			}
        		}
        	}
        	else if ("file:///android_asset/webkit/".equals(tempUrl))
        	{
        	    return false;
        	}
        	else if ("about:blank".equalsIgnoreCase(tempUrl))
            {
                // If the last URL has a custom scheme, hand it to the native handler;
                // otherwise load the last URL again
                uri = Uri.parse(lastUrl);
                // Custom-scheme targets go back through handleUrl to relaunch their app, and
                // anything else is reloaded in the WebView. Either way true is returned, so the
                // blank URL itself is not loaded here.
                if(uri != null)
                {
		            scheme = uri.getScheme();
		            if("andromo".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme))
		            {
		            	handleUrl(view, uri);
		            }
		            else
		            {
		            	view.loadUrl(lastUrl);
		            }
                }
                else
                {
                	view.loadUrl(lastUrl);
                }
            }
        	else
        	{
        		lastUrl = tempUrl;
        		return false;
        	}
        	return true;
        }
	
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			 // On API 24 and up, the request form passes its Uri straight to handleUrl.
			 return handleUrl(view, request.getUrl());
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is consumed, so nothing loads.
			if(url != null && !url.equals(""))
			{
				return handleUrl(view, Uri.parse(url));
			}
			else
			{
				lastUrl = url;
				return true;
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // On older API levels only main-frame failures arrive here. The currentUrl check in
            // showConnectionError still applies.
            showConnectionError(view, failingUrl);
        }
		
		@TargetApi(Build.VERSION_CODES.N)
        @Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
		    
            // This overload also reports sub-resource failures. They are filtered by the
            // currentUrl match.
            showConnectionError(view, request.getUrl().toString());
        }
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
		    return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
		{
			// Returning true tells the system the app handled the crash, so the app process is not
			// killed. webView becomes null, and the refresh, back-key, save-state and lifecycle
			// paths all check for null.
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}
			return true;
		}
    }

    final class ChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(String originUrl, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size. For example, an estimated 5 MB gives a quota of 10
            // MB.
            long newLimit = estimatedSize * 2;
            quotaUpdater.updateQuota(newLimit);
        }
        
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
			if(geolocationEnabled)
			{
				// Only when both fine and coarse location are granted is the origin allowed at
				// once. The last argument false means the WebView does not remember the decision.
				if(android.support.v4.content.ContextCompat.checkSelfPermission(Website762046.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website762046.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					// we already have location permissions granted
					callback.invoke(origin, true, false);
				}
				else
				{
					// Kept until onRequestPermissionsResult or the rationale dialog's negative or
					// cancel path answers the WebView.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// show rationale if requested by the system. Otherwise, just ask for permission directly
					if(ActivityCompat.shouldShowRequestPermissionRationale(Website762046.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website762046.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						String msg = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = (DialogInterface dialog, int button) ->
						{
							switch (button)
							{
								case DialogInterface.BUTTON_POSITIVE:
									// user wants to grant the permission. Ask the system
									ActivityCompat.requestPermissions(Website762046.this, locationPermissions, LOCATION_REQUEST_ID);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									// user does not want to grant location permissions. Deny without asking the system
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
							}
						};
						// Cancelling the dialog by back or an outside tap denies, just like the
						// negative button.
						new android.support.v7.app.AlertDialog.Builder(Website762046.this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(dialog -> pendingGeoCallback.invoke(pendingGeoOrigin, false, false)).create().show();
					}
					else
					{
						ActivityCompat.requestPermissions(Website762046.this, locationPermissions, LOCATION_REQUEST_ID);
					}
				}
			}
			else
			{
				callback.invoke(origin, false, false);
			}
        }
    }

	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
    private static String[] locationPermissions =
	{
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION
	};

    /**
     * Lets onRequestPermissionsResult tell the location request apart from requests made
     * elsewhere.
     */
    private static final int LOCATION_REQUEST_ID = 1;

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Other requests, or a result with no pending prompt, go to the superclass.
		if(requestCode == LOCATION_REQUEST_ID && pendingGeoCallback != null && pendingGeoOrigin != null)
		{
			boolean granted = true;
			// An empty result, which the system gives when the request is interrupted, counts as
			// denial. Otherwise one denial is enough: GRANTED then DENIED gives false.
			if(grantResults.length > 0)
			{
				for(int grantResult : grantResults)
				{
					if(grantResult != PackageManager.PERMISSION_GRANTED)
					{
						granted = false;
						break;
					}
				}
			}
			else
			{
				granted = false;
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			// Cleared so that a later result cannot invoke the same callback twice.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection. A missing method or a
	 * failure is ignored, and nothing happens once webView is null.
	 */
	private void invokeWebViewMethod(String methodName)
	{
		if (webView != null)
		{
			try
			{
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
			{
				// ignore if the method can't be called
			}
		}
	}
    
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
	
	@Override
	protected void setContentView()
	{
		setContentView(R.layout.webview_main);
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		// Asks the shared static checker, passing "material", whether the parent activity can be
		// reached.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Website762046_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Website";
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
    /**
     * The clients and settings are attached before any URL loads. The load source is chosen in
     * order: navigation extra, then saved state, then the default resource URL.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

		// -1 means the theme colour is unset; it is resolved only once.
		if (themeColor == -1)
		{
			themeColor = com.evratra.flash.news.ThemeResolver.resolveThemeColor(this);
		}

        setToolbarTitle(R.string.Website762046_activity_title);
        // Must run before the CookieSyncManager.getInstance calls in onPageFinished, onPause and
        // onResume.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
    		// On API 21 and up, mixed content is allowed in compatibility mode and third-party
    		// cookies are accepted for this WebView.
    		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    	}
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // Pinch zoom follows zoomEnabled, while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
        // First tries to view the download with its MIME type. If no app matches, it opens the
        // bare URL through IntentUtils, and a toast is shown when that also finds no app.
        webView.setDownloadListener(new DownloadListener()
	    {
			@Override
			public void onDownloadStart(final String url, final String useragent, final String contentDisposition, final String mimetype, final long contentLength)
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try
				{
					startActivity(i);
				}
				catch(android.content.ActivityNotFoundException ex)
				{
					try {
						IntentUtils.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
	    });

		String navTo = "";
    	Intent intent = getIntent();
    	if(intent != null)
    	{
			navTo = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
    	}
    	
    	if(navTo != null && !navTo.equals(""))
    	{
    		String url = "file:///android_asset/Website762046" + navTo;
	    	webView.loadUrl(url);
    	}
		else
		{
			// Saved WebView state is used only when no navigation extra was given.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			}
			else {
				webView.loadUrl(getString(R.string.Website762046_webview_content));
			}
    	}
    	
        findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    	if(webView != null)
    	{
    		// Pairs with the restoreState call in onCreate.
    		webView.saveState(outState);
    	}
    }
    
    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
    }

    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after a load has already started, so the indicator is re-applied
        // from pageLoading.
        refreshItem = menu.findItem(R.id.refresh);
        
        if(pageLoading)
        {
        	showLoadingIndicator();
        }
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back moves through the WebView history first. The activity handles it only when there is
        // no history left or webView is null.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Expands the refresh item's action view. It does nothing before the menu exists.
     */
    protected final void showLoadingIndicator()
    {
    	if(refreshItem != null)
    	{
    		android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    	}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	switch (item.getItemId())
    	{
    		case R.id.refresh:
	    		if(webView != null)
	    		{
	    			// After an error the WebView shows about:blank, so reload would only reload
	    			// the blank page. currentUrl still holds the failed page.
	    			if(currentUrl != null)
	    			{
		    			webView.loadUrl(currentUrl);
	    			}
	    			else
	    			{
	    				webView.reload();
	    			}
	    		}
	    		return true;
	    }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Read by showConnectionError to decide whether a dialog may be shown.
	 */
	private boolean resumed;

	@Override
    public void onPause()
    {
        super.onPause();
        // Pauses the WebView and stops cookie syncing. onResume reverses both steps, in the same
        // order, and sets resumed again.
        invokeWebViewMethod("onPause");
    	CookieSyncManager.getInstance().stopSync();
    	resumed = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
