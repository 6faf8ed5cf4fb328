/*
 * Shows a web page in an embedded WebView inside an activity, sending links with non-web schemes
 * to other apps through intents and loading ordinary web links in place. ChromeWebClient answers
 * geolocation prompts. It keeps the pending callback and origin in activity fields until a dialog
 * listener or onRequestPermissionsResult delivers the user's choice. LinkWebViewClient decides for
 * each URL whether to load it, hand it off or reload the last page, tracking lastUrl as it goes.
 * It also updates currentUrl and pageLoading, which the refresh menu item and the error dialog
 * read. onCreate configures settings, cookies and downloads, then loads a bundled asset page,
 * saved state or the default URL, while lifecycle callbacks pause and resume the view and cookie
 * syncing.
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

public class Website628353 extends AndromoActivity {
	
	/**
	 * Requested together under request code 1, and onRequestPermissionsResult counts the request
	 * as allowed only if every entry in the result is granted.
	 */
	private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	
	/**
	 * Assigned in onCreate and set to null by onRenderProcessGone after being destroyed, which is
	 * why later uses check it for null first.
	 */
	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, so showLoadingIndicator and onPageFinished skip it
	 * while the menu does not exist yet.
	 */
	MenuItem refreshItem;
	
	/**
	 * Last non-blank URL whose load started; refresh and the retry button reload it, and
	 * handleLoadError compares failing URLs against it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the connection error dialog is built only while this is
	 * set.
	 */
	private boolean resumed;
	
	int lastRequestCode = -1;
	private int pendingRequest = -1;

	private final static int NEW_EMAIL_REQUEST =   5418;
	private final static int NEW_SMS_REQUEST =     5432;
	private final static int VIEW_VIDEO_REQUEST =  5383;
	
	private boolean openExternally = false;
	private boolean pageLoading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	private static AndromoActivity.ParentChecker navigationHelper = new AndromoActivity.ParentChecker();
	
	/**
	 * Answers page requests for location access and extra database storage.
	 */
	final class ChromeWebClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation turned off, every request is refused at once in the else branch.
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website628353.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        android.support.v4.content.ContextCompat.checkSelfPermission(Website628353.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are already held, so the origin is allowed; passing false
                    // for retain means the decision is not remembered and the page asks again next
                    // time.
                    callback.invoke(origin, true, false);
                } else {
                    // Kept in fields because the answer arrives later, from a dialog listener or
                    // onRequestPermissionsResult; a newer prompt overwrites one not yet answered.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // When neither permission needs a rationale, the system request is made
                    // directly; otherwise a dialog explains the request first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website628353.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Website628353.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Website628353.this, locationPermissions, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        // One listener serves both buttons: OK starts the system permission
                        // request, Cancel denies the page.
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website628353.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with back or an outside tap also denies, so the
                        // page is never left waiting for an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(Website628353.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page estimates, e.g. an estimate of 5 MB gives a 10 MB
			// quota, leaving headroom before the next quota request.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}
	}
	
	final class LinkWebViewClient extends WebViewClient {
		/**
		 * Last URL this client handled or let through; the about:blank branch uses it to bring
		 * back the visible page.
		 */
		String lastUrl = "";
		
		/**
		 * Returns true when the navigation is consumed here and false when the WebView should load
		 * it itself. App links are tested first, so they win over any scheme match below.
		 */
		private boolean handleUrl(final WebView view, Uri uri) {
    		// handle special URL schemes
    		String scheme = uri.getScheme();
    		String uriString = uri.toString();
    		
			// A failed app link only shows a toast; the navigation is still consumed so the
			// WebView does not try to load it.
			if (UriUtils.isAppLink(uri)) {
    			if (!IntentUtils.openAppLink(Website628353.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// Phone links become a dial URI and open the dialer, which lets the user confirm
				// before any call is placed.
				Uri dial = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
    			launchIntent(Intent.ACTION_DIAL, dial, R.string.dialer_not_available);	
				return true;
			} else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.prepareUri(uri, NEW_SMS_REQUEST);
				launchExternalIntent(smsUri, scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				Uri email = IntentFactory.prepareUri(uri, NEW_EMAIL_REQUEST);
    			launchIntent(Intent.ACTION_VIEW, email, R.string.no_email_clients_configured);	
				return true;
			} else if ("geo".equals(scheme)) {
				Uri map = IntentFactory.prepareUri(uri, 5418);
    			launchIntent(Intent.ACTION_VIEW, map, R.string.no_app_found_to_open_map_location);	
    			return true;
			} else if ("market".equals(scheme)) {
				Uri market = IntentFactory.prepareUri(uri, NEW_SMS_REQUEST);
    			launchIntent(Intent.ACTION_VIEW, market, R.string.no_app_found_to_open_market_link);				
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				Uri youtube = IntentFactory.prepareUri(uri, VIEW_VIDEO_REQUEST);
    			launchIntent(Intent.ACTION_VIEW, youtube, R.string.no_app_found_to_open_url);
    			return true;
			}
    		
			// External mode keeps web URLs inside the view and converts everything else into a URI
			// for another app.
			if (openExternally) {
				Uri convertedUri = null;
				String convertedUriString = null;
				try {
					if (UriUtils.isWebUrl(uri)) {
						lastUrl = uriString; 
						return false;
					}
		        	convertedUri = IntentFactory.toExternalUri(uri);
		        	convertedUriString = convertedUri.toString();
		        	// Open Intent
		        	try {
						IntentUtils.openUrl(view.getContext(), convertedUriString);
		        	} catch (ActivityNotFoundException anfe) {
		        		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		            }
		        	lastUrl = convertedUriString;
		        	return true;
				} catch (Exception e) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else if (convertedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.getDisplayUrl(convertedUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = convertedUriString;
                        return true;
                    } else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
			    	lastUrl = uriString;
			        return true;
				}
			} else if ("file:///android_asset/webkit/".equals(uriString)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(uriString)) {
				// shouldOverrideUrlLoading happens before main page is cleared
				// so intercept and reload currently visible page
				Uri lastUri = Uri.parse(lastUrl);
				// If the last URL used one of the handed-off schemes, dispatching it again reopens
				// the external app; any other last URL is simply loaded again.
				boolean handled = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					handled =
							("andromo".equals(lastScheme)) ||
					    	("tel").equals(lastScheme) ||
					    	("mailto").equals(lastScheme) ||
					    	("geo").equals(lastScheme) ||
					    	("market").equals(lastScheme) ||
					    	("vnd.youtube").equals(lastScheme) ||
					    	("sms").equals(lastScheme) ||
					    	("smsto").equals(lastScheme);
				}
				if (handled) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			}
    		
        	// Every remaining URL is recorded and loaded by the WebView itself.
        	lastUrl = uriString;
			return false;
		}


        
        /**
         * Builds the intent through IntentUtils for the scheme; any exception, not only a missing
         * activity, ends in a toast and a false result.
         */
        private boolean launchExternalIntent(final Uri uri, final String scheme) {
    		// Recorded before starting the intent so an about:blank navigation afterwards can
    		// dispatch this URI again.
    		lastUrl = uri.toString();
        	try {
        		Intent intent = IntentUtils.createIntent(uri, scheme);
        		startActivity(intent);
        		return true;
        	} catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
        	}
			return false;
        }
        
        /**
         * An errorMessageRes of 0 suppresses the toast when no activity can handle the intent.
         */
        private boolean launchIntent(String action, final Uri uri, final int errorMessageRes) {
    		lastUrl = uri.toString();
        	try {
        		Intent intent = new Intent(action, uri);
        		startActivity(intent);
        		return true;
        	} catch (Exception e) {
        		if (errorMessageRes != 0) {
	                Toast.makeText(getApplicationContext(), errorMessageRes, Toast.LENGTH_SHORT).show();
        		}
        	}
			return false;
        }
	
		@Override
		public void onLoadResource(WebView view, String url) {
			
		}

	    
		@Override
	    public void onPageFinished(final WebView view, final String url) {
			// Ends the loading indicator that onPageStarted turned on.
			pageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			// Flushes cookies to storage after each finished page so sessions survive a restart.
			CookieSyncManager.getInstance().sync();
			// The blank page comes from handleLoadError, and clearing history here stops the back
			// key from returning to the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
	    }
	    
		@Override
	    public void onPageStarted(final WebView view, final String url, final Bitmap icon) {
			// The blank page is kept out of currentUrl so refresh and retry still target the real
			// page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			showLoadingIndicator();
	    }

        private void handleLoadError(final WebView view, String failingUrl) {
            // Only a failure of the page currently loading counts; failing images or scripts have
            // other URLs and are ignored.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // clear webview
                view.loadUrl("about:blank");
                // Showing a dialog on a paused or finishing activity can throw a window error, so
                // the blank page is loaded but the dialog is skipped.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website628353.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                            // load last visited url
                            if (currentUrl != null) {
                                // currentUrl still holds the failed page, because onPageStarted
                                // never stores the blank page.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int whichButton) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode,
				                    String description, String failingUrl) {
            handleLoadError(view, failingUrl);
		}
		
		@TargetApi(android.os.Build.VERSION_CODES.N)
		@Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback reports failures for every resource, so the URL is extracted and
            // filtered by handleLoadError like the older callback.
            String failedUrl = request.getUrl().toString();
            handleLoadError(view, failedUrl);
        }


		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// The render process crashed or was killed, leaving the view unusable, so it is
			// destroyed and released; returning true keeps the app process alive.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			
			return true;
		}


		@TargetApi(android.os.Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			// On newer APIs the request already carries a parsed URI.
			return handleUrl(view, request.getUrl());
		}

        @Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		
		@SuppressWarnings("deprecation") // For Android < N
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed so nothing loads, and lastUrl takes that value.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			
			// handle special URL schemes
			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
        }
	}
	
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // onPageStarted can run before the menu exists, so the indicator is applied again once the
        // item is found.
        if (pageLoading) {
        	showLoadingIndicator();
        }
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Calls a public no-argument WebView method by name through reflection; any lookup or
	 * invocation error is swallowed, so a missing method simply does nothing.
	 */
	private void callWebViewMethod(String name) {
	    if (webView != null) {
	        try {
	            WebView.class.getMethod(name).invoke(webView);
            }
            catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
        }
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Website628353_activity_title);
		// Creates the sync manager that onPageFinished, onPause and onResume fetch with
		// getInstance.
		CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
		final WebChromeClient chromeClient = new ChromeWebClient();
		webView.setWebChromeClient(chromeClient);

		if (geolocationEnabled) {
		    webView.getSettings().setGeolocationEnabled(true);
        }

		WebViewClient webClient = new LinkWebViewClient();
		webView.setWebViewClient(webClient);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // This enables window.open()
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Database files go into the app's private data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Cookies
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed content and third-party cookies have to be switched on explicitly on Lollipop and
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    // Allow mixed http/https content
		    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		    // Accept third-party cookies
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
        
        // Pinch zoom without on-screen buttons; with zoom on, overview mode and a wide viewport
        // also fit wide pages to the screen width.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);        	
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Offers the download to an app registered for its MIME type, falls back to opening the
        // URL generally, and shows a toast if both fail.
        webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(final String url, String userAgent, String contentDisposition, 
					String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					try {
						IntentUtils.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

        Intent homeIntent = getIntent();
        String navigationPage = "";
        if (homeIntent != null) {
        	navigationPage = homeIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        // With no navigation page, a recreated activity restores the saved WebView state; a fresh
        // start loads the URL from the string resource.
        if ((navigationPage == null) || (navigationPage.equals(""))) {
        	if (savedInstanceState != null) {
        		webView.restoreState(savedInstanceState);
        	} else {
        		webView.loadUrl(getString(R.string.Website628353_webview_content));
        	}
        } else {
        	navigationPage = "file:///android_asset/Website628353" + navigationPage;
            webView.loadUrl(navigationPage);
        }

        
        
        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
	}

    /**
     * The expanded action view serves as the loading indicator and is collapsed again in
     * onPageFinished.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }
	
	@Override
	protected String getActivityTitleForAnalytics() {
	    return getString(com.evratra.flash.news.R.string.Website628353_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

        findViewById(com.evratra.flash.news.R.id.contentAdLayout);
        AdLoader.load(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  { 
	    // Back moves through the WebView's history first and reaches default handling only when no
	    // earlier page exists.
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
	    	if (webView != null) {
	    		// Loading currentUrl instead of calling reload makes refresh after an error return
	    		// to the failed page rather than the blank one.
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
		// Pauses the WebView and stops cookie syncing while the activity is not in the foreground.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is answered here; every other result goes to
        // the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean allowed = false;
            // An empty result, as when the request is interrupted, leaves allowed false, so the
            // page is denied.
            if (grantResults.length > 0) {
                allowed = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }
            geoCallback.invoke(geoOrigin, allowed, false);
            // Cleared so a later result cannot answer the same prompt twice.
            geoCallback = null;
            geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    if (webView != null) {
	        // Saves the back and forward list so onCreate can restore it with restoreState.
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
	protected boolean isDetailActivity() { return false; }

	@Override
	public String[] getParentClassNamesArray() {
		// Parent class names come from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isReachable(this, "material");
	}

    @Override
    protected boolean isToolbarEnabled() { return true; }


    @Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	
}
