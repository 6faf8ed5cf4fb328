/*
 * Hosts one WebView screen and decides, for each navigation, whether a URL stays in the view or
 * goes to another app. The first page comes from a suffix in the launching intent, from saved
 * state, or from a string resource. WebPageClient sends every URL through handleUrlLoading and
 * remembers the last target in lastUrl_. onPageStarted and onPageFinished keep currentUrl and the
 * loading flag, and that flag drives the refresh menu animation. WebChromeHandler raises storage
 * quota and answers location prompts, holding the callback until onRequestPermissionsResult
 * replies. Lifecycle callbacks pause and resume the WebView and cookie syncing, and they set
 * resumed, which decides whether the offline dialog may appear.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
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
import android.webkit.WebSettings.PluginState;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website723823 extends AndromoActivity {

	/**
	 * Set in onCreate and set to null by onRenderProcessGone, so the later handlers check it for
	 * null before use.
	 */
	WebView webView;
    /**
     * Null until onCreateOptionsMenu runs, so startRefreshAnimation and onPageFinished check it
     * before expanding or collapsing the action view.
     */
    MenuItem refreshItem;

	/**
	 * Answers the WebView's storage quota requests and its location permission prompts.
	 */
	final class WebChromeHandler extends WebChromeClient
    {
		/**
		 * Grants twice the estimated size, so a database estimated at 5 MB gets a 10 MB quota.
		 */
		public void onExceededDatabaseQuota(String url_, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		    quotaUpdater.updateQuota(estimatedSize * 2);
		}

        /**
         * There are three outcomes: deny when geolocation is off, grant when both location
         * permissions are already held, otherwise ask the user. The third argument false means the
         * answer is not retained beyond the current page.
         */
        public void onGeolocationPermissionsShowPrompt(
                final String origin, final GeolocationPermissions.Callback callback) {
            // When geolocationEnabled is false, every prompt is denied at once, even if the app
            // holds the permissions.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Website723823.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(Website723823.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The callback and origin are kept in fields because the answer arrives later, in
                // a dialog listener or in onRequestPermissionsResult.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // If either permission warrants a rationale, a dialog explains the request first.
                // Otherwise the system request is shown directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website723823.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Website723823.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String rationale = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Request code 1 is the value onRequestPermissionsResult
                                    // checks before it answers the pending callback.
                                    ActivityCompat.requestPermissions(Website723823.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Declining the rationale denies the page at once, so the
                                    // WebView does not wait for an answer.
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    // Dismissing the dialog with back or an outside tap is also treated as a
                    // denial.
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Website723823.this)
                            .setMessage(rationale)
                            .setPositiveButton(android.R.string.ok, clickListener)
                            .setNegativeButton(android.R.string.cancel, clickListener)
                            .setOnCancelListener(cancelListener)
                            .create();
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(Website723823.this, locationPermissions, 1);
                }
            } else {
                callback.invoke(origin, true, false);
            }
        }
	}
	
	/**
	 * Routes page navigations and tracks page state. lastUrl_ holds the most recent navigation
	 * target, so a later about:blank navigation can replay it.
	 */
	final class WebPageClient extends WebViewClient 
	{
		String lastUrl_ = "";
		
		@Override
		public void onLoadResource(WebView _view, String url_) {

		}

		/**
		 * Null or empty URLs return true, which cancels the load. All other URLs go to the shared
		 * handler.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null || url.equals(""))
			{
				lastUrl_ = url;
				return true;
			}
			return handleUrlLoading(view, Uri.parse(url));
		}

		/**
		 * On API 24 and later the WebView calls this request-based overload, which takes the URL
		 * from the request.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrlLoading(view, request.getUrl());
		}

		/**
		 * The branches are checked in order, and the first match wins. If the view should load the
		 * URI it returns false, and if the code handled it or blocked it it returns true. For
		 * example, sms:123 opens a messaging intent when externalLinks is false. When
		 * externalLinks is true, the same link falls through to the external-link branch instead.
		 */
		private boolean handleUrlLoading(WebView view_, Uri uri)
		{
            // Hand special schemes to other apps; other pages stay in the WebView
			String scheme = uri.getScheme();
			String url = uri.toString();

			// App links come before the scheme checks. When one cannot be opened, only a toast is
			// shown, and the WebView still does not load it.
			if (UriUtils.isAppLink(uri)) {
                if (!IntentUtils.openAppLink(Website723823.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
            	lastUrl_ = uri.toString();
            	return true;
            }

            else if ("tel".equals(scheme)) {
                launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            else if(!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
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

			else if(externalLinks) {
				String targetUrl = null;
				Uri targetUri = null;
				try {
                    if (UriUtils.isWebUrl(uri)) {
                        lastUrl_ = url;
                        return false;
                    }
					targetUri = IntentFactory.toExternalUri(uri);
					targetUrl = targetUri.toString();
					try {
						IntentUtils.openUrl(view_.getContext(), targetUrl);
					} catch (final ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), 
                        		R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				    }
					lastUrl_ = targetUrl;
					return true;
				} catch (Exception ignored) {
					// The link could not be opened externally; report it
					if (UriUtils.isWebUrl(uri)) {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))),
                                Toast.LENGTH_SHORT).show();
                        lastUrl_ = url;
                    } else if (targetUri != null) {
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(targetUri)), Toast.LENGTH_SHORT).show();
						lastUrl_ = targetUrl;
                    } else {
                        Toast.makeText(getApplicationContext(),
								getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl_ = url;
					}
					return true;
				}
			}

            else {
                // Handle page
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    Uri lastUri = Uri.parse(lastUrl_);
                    boolean handledScheme = false;
                    String lastScheme = null;

                    if (lastUri != null) {
                        lastScheme = lastUri.getScheme();
                        handledScheme =
                                "andromo".equals(lastScheme) ||
                                        "tel".equals(lastScheme) ||
                                        "mailto".equals(lastScheme) ||
                                        "geo".equals(lastScheme) ||
                                        "market".equals(lastScheme) ||
                                        "vnd.youtube".equals(lastScheme) ||
                                        "sms".equals(lastScheme) ||
                                        "smsto".equals(lastScheme);
                    }

                    if (handledScheme) {
                        handleUrlLoading(view_, lastUri);
                    } else {
                        view_.loadUrl(lastUrl_);
                    }
                    return true;
                } else {
                    lastUrl_ = url;
                    return false;
                }
            }
        }

		/**
		 * Records the URI before trying, so a failed launch can still be replayed later. It
		 * returns true only if the activity started, and shows a generic toast if it did not.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl_ = uri.toString();
            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
        }

		/**
		 * Opens an activity for the given action and URI and returns true if it started. If no app
		 * can handle it, a failMessageResId of 0 suppresses the toast.
		 */
		private boolean launchIntent(String action, Uri uri, int failMessageResId) {

            lastUrl_ = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				if(failMessageResId != 0) {
					Toast.makeText(getApplicationContext(), 
							failMessageResId, Toast.LENGTH_SHORT).show();
				}
			}
			return false;
        }
		
		@Override
		public void onPageFinished(WebView view, String url) {
            // Clearing the flag and collapsing the refresh action view stops the animation that
            // onPageStarted started.
            loading = false;

            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

			// Pushes the cookies gathered during the page load to persistent storage.
			CookieSyncManager.getInstance().sync();
            // Remove internal browser noise from history
			if (url.equals("about:blank")) {
				// Clearing history here leaves about:blank as the only entry, so the back key
				// handled in onKeyDown cannot step back into a page that failed.
				view.clearHistory();
			}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// currentUrl skips about:blank, so after an error page it still names the page that
			// failed. Refresh and the error dialog's Retry then reload that page.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

            loading = true;
            startRefreshAnimation();
        }
		
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError (WebView view_, WebResourceRequest resourceRequest, WebResourceError resourceError) {
			// Redirect to the deprecated overload
			int errorCode = resourceError.getErrorCode();
			// Error descriptions are not used, so null is passed, and the request URL becomes the
			// failingUrl that the older overload compares against.
			onReceivedError(view_, errorCode, null, resourceRequest.getUrl().toString());
		}
		
		@Override
		public void onReceivedError(WebView view_, int errorCode, String description, String failingUrl) {
			if (currentUrl != null) {
				// Only a failure of the page recorded in onPageStarted is acted on. Failures of
				// sub-resources such as images are ignored.
				if (currentUrl.equals(failingUrl)) {
					final WebView view = view_;
					// The error page is replaced with a blank one before deciding whether to show
					// the dialog.
					view.loadUrl("about:blank");
					// resumed is set in onResume and cleared in onPause.
					if (!resumed || isFinishing()) {
						// Only show the dialog while the activity is resumed
						return;
					}
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website723823.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Retry reloads currentUrl as it stands when tapped, not the failing
							// URL captured earlier.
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
					
					android.support.v7.app.AlertDialog ad = builder.create();
					ad.show();

				}
			}
		}


		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead WebView is destroyed and the field set to null. Returning true tells the
            // system the app handled the crash, so the app process is not killed. Later handlers
            // then find webView null and do nothing.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// Returns whatever the base client returns, so requests load from the network as
			// usual.
			return super.shouldInterceptRequest(view, url);
		}
	}
	
	private String currentUrl;
	
	/**
	 * -1 means the color has not been resolved yet, and onCreate fills it in from the theme.
	 */
	int themeColor = -1;
	private int lastColor = -1;
    /**
     * Decides in handleUrlLoading whether sms links get their own intent and whether unhandled
     * non-web schemes open outside the app.
     */
    private boolean externalLinks = false;
    private boolean loading = false;
    private boolean geolocationEnabled = false;

    /**
     * One switch drives the five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;

    private boolean resumed;

    /**
     * Both location permissions are requested together, and onRequestPermissionsResult grants only
     * if every result is granted.
     */
    private static String[] locationPermissions =
            {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;


    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the theme color hasn't been resolved yet, look it up from the theme and save it for later
        if (themeColor == -1) {
            // Resolved once per instance, because the -1 check skips the lookup after the first
            // resolve.
            themeColor = ThemeResolver.resolveThemeColor(this);
        }

        setToolbarTitle(R.string.Website723823_activity_title);

        // The cookie sync singleton is created before any page loads, because onPageFinished,
        // onPause and onResume all use getInstance.
        CookieSyncManager.createInstance(this); 
		webView = findViewById(R.id.webView1);
	    WebChromeClient chromeClient = new WebChromeHandler();
	    webView.setWebChromeClient(chromeClient);

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        
        WebViewClient client = new WebPageClient();
        webView.setWebViewClient(client);
	
        // Enable JavaScript
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        // Database
        webView.getSettings().setDatabaseEnabled(true);
	    // The database path is built from the package name under the app's data directory.
	    String databasePath = "/data/data/" + getPackageName() + "/databases/";

	    webView.getSettings().setDatabasePath(databasePath);
	    webView.getSettings().setDomStorageEnabled(true);
	    CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content. This setting and
            // third-party cookies exist only from Lollipop on, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // Plugin state is set only above API 7.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled); //enable built-in zoom
        webView.getSettings().setDisplayZoomControls(false); //hide on-screen zoom controls
        webView.getSettings().setSupportZoom(zoomEnabled); //Allow pinch to zoom
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled); //Fit content to screen size
        webView.getSettings().setUseWideViewPort(zoomEnabled); //Allow viewport tag in html file
        
        webView.setDownloadListener(new DownloadListener() {
           
           // Downloads first go to an ACTION_VIEW intent with the URL and MIME type. If no app can
           // handle that type, the bare URL is opened, and a toast appears only when both fail.
           public void onDownloadStart(String url, String userAgent,
                           String contentDisposition, String mimetype,
                           long contentLength) {
               Intent i = new Intent(Intent.ACTION_VIEW);
               i.setDataAndType(Uri.parse(url), mimetype);
               try {
			       startActivity(i);
		       } catch (ActivityNotFoundException e) 
               {
		    	  try {
		    	  	IntentUtils.openUrl(webView.getContext(), url);
		    	  } catch (ActivityNotFoundException e2) {
		    	  	Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		    	  }
               }
           }
        });

        // Set base URI
        String urlSuffix = "";
        Intent launchIntent = getIntent();
        if(launchIntent != null) {
            urlSuffix = launchIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        if(urlSuffix != null && !urlSuffix.equals("")) {
        	String url = "file:///android_asset/Website723823" + urlSuffix;
        	webView.loadUrl(url);
        }
        else if (savedInstanceState != null) {
            // Restores the history that onSaveInstanceState wrote into the same bundle.
            webView.restoreState(savedInstanceState);
        }
        else {
            // With no suffix and no saved state, the start URL comes from a string resource.
            webView.loadUrl(getString(R.string.Website723823_webview_content));
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }

	   
   /**
    * If a page is already loading when the menu is built, the refresh animation starts now,
    * because onPageStarted found refreshItem null earlier.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) 
   {
       //Inflate the menu; this adds items to the action bar if it is present.
	   MenuInflater inflater = getMenuInflater();
       inflater.inflate(R.menu.webview_options_menu, menu);
       refreshItem = menu.findItem(R.id.refresh);
       if (loading) {
           startRefreshAnimation();
       }
       return super.onCreateOptionsMenu(menu);
   }

   /**
    * Used by onPause and onResume. When the WebView has been destroyed after a renderer crash,
    * this does nothing.
    */
   private void callWebViewMethod(String methodName) {
		// Invokes a public no-argument WebView method by name; failures are ignored
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException unused) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is handled here. Any other result goes to the
        // superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = false;
            // An empty result array counts as denied. Fine granted with coarse denied also gives
            // false, because every entry must be granted.
            if (grantResults.length > 0) {
                granted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            // Clearing the pending fields ensures a later result cannot answer the same prompt
            // twice.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
   	public void onPause()
   	{
   		super.onPause();
		// Pauses the WebView through reflection, then stops cookie syncing. Clearing resumed keeps
		// error dialogs from appearing while paused.
		callWebViewMethod("onPause");
   		CookieSyncManager.getInstance().stopSync();
   		resumed = false;
   	}
   	
   	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back first steps through the WebView's own history. Only when there is none left, or the
	   // view is gone, does the activity handle it.
	   if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	      webView.goBack();
	       return true;
	   }
	  
	   return super.onKeyDown(keyCode, event);
	}
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item) 
   {
    switch (item.getItemId()) {
        case R.id.refresh:
        	// Reload the last started URL when known, otherwise reload the current page
        	if (webView != null) {
        		if (currentUrl != null) {
        			webView.loadUrl(currentUrl);
        		} else {
                    webView.reload();
                }
        	}
            // The item is consumed even when webView is null, so the superclass never sees a
            // refresh.
            return true;
            
        }
        return super.onOptionsItemSelected(item);
   }

   @Override
   public void onResume()
   {
   		super.onResume();
   		// Mirrors onPause in reverse order. Setting resumed allows onReceivedError to show its
   		// dialog again.
   		callWebViewMethod("onResume");
   		CookieSyncManager.getInstance().startSync();
        resumed = true;
   }
   
   @Override 
   public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Saves the WebView's history into the activity bundle, which onCreate passes to
	    // restoreState.
	    if (webView != null)
	    	webView.saveState(outState);
   }

   @Override
   protected void setContentView()
   {
	   // Supplies the layout that must contain webView1, which onCreate looks up right after the
	   // superclass creates the activity.
	   setContentView(R.layout.webview_main);
   }

    /**
     * Returns false, so this screen does not ask for a custom window color.
     */
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // These two values label this screen in analytics: a fixed type string and the screen
        // title from resources.
        return "Website";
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
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Website723823_activity_title);
    }

    /**
     * Parent class names come from a string array resource.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Passes this activity and the string "material" to the shared static checker.
     */
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    private static ParentChecker helper = new ParentChecker();

    /**
     * Expands the refresh item's action view for as long as a page is loading, and onPageFinished
     * collapses it.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDelayedAdLoad() {
        // Runs the same ad layout lookup and ad load as the end of onCreate, after the superclass
        // handler.
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.load(true);
    }
}
