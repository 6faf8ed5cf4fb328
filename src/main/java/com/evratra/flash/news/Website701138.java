/*
 * Hosts a WebView screen that loads one of three things: a bundled asset page named in the
 * launching intent, a restored saved state, or a configured content URL. A WebViewClient routes
 * each navigation by scheme. App links, dial, sms, mail, map, market and vnd.youtube links go to
 * other apps through intents, while web URLs load in the view. Page start and finish callbacks
 * share the loading flag and lastPageUrl with the refresh menu item, which shows progress and
 * reloads the last page. If that page fails to load, it is replaced by about:blank and a retry
 * dialog is offered while the screen is resumed. A geolocation prompt is held in pending fields
 * until the runtime permission result answers it.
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

public class Website701138 extends AndromoActivity {
	/**
	 * Matched in onRequestPermissionsResult to separate location results from other results, which
	 * are passed to super.
	 */
	private static final int PERMISSIONS_REQUEST_CODE = 1;
	/**
	 * Both permissions are requested together, and a page is granted geolocation only when both
	 * are held.
	 */
	private static String[] locationPermissions = new String[] {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
	};

	WebView webView;
    MenuItem refreshItem;
    /**
     * -1 marks the color as not yet resolved, so onCreate resolves it from the theme only once.
     */
    int themeColor = -1;
    /**
     * URL of the last page that started loading, excluding about:blank; refresh, the retry button
     * and the error check all read it.
     */
    private String lastPageUrl;
    private int pendingCode = -1;
    /**
     * Fixed at false here. When true, handleUrl skips the sms branch and hands any non-web URI
     * that no earlier check caught to another app, while web URLs still load in the view.
     */
    private boolean useExternalBrowser = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu built in the middle of a load
     * can still show the indicator.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handler; when false,
     * every origin is denied.
     */
    private boolean geolocationEnabled = false;
	/**
	 * Drives the four zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Held between the geolocation prompt and onRequestPermissionsResult, which answers it and
	 * then clears it along with the origin.
	 */
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	private String pendingLocationOrigin = null;
    /**
     * True between onResume and onPause; the retry dialog is built only while this is true.
     */
    private boolean resumed;
    
    @Override
    protected boolean getHandleCustomWindowColor() {
    	return false;
    }
    
    /**
     * Calls a public no-argument WebView method by name through reflection. A missing method or
     * one that throws is ignored, and nothing happens while webView is null.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
        	try {
                Class<WebView> webViewClass = WebView.class;
                Method method = webViewClass.getMethod(name);
                method.invoke(webView);
        	} catch (NoSuchMethodException e) {
        		// Do nothing...
        	} catch (IllegalAccessException e) {
        		// Do nothing...
        	} catch (InvocationTargetException e) {
        		// Do nothing...
        	}
        }
    }
    
    /**
     * Decides for each navigation whether the WebView loads it (false) or the app consumes it
     * (true), recording the handled target in lastUrl.
     */
    final class WebViewClientImpl extends WebViewClient {
    	/**
    	 * Last target this client routed; a navigation to about:blank replays it, and it starts as
    	 * an empty string.
    	 */
    	String lastUrl = "";
    	
    	@SuppressWarnings("deprecation")
    	@Override
    	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    		// Passes every request through unchanged; nothing is intercepted.
    		return super.shouldInterceptRequest(view, url);
    	}
    	
    	@TargetApi(Build.VERSION_CODES.N)
    	@Override
    	public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    		// The request-based callback delegates to the same handleUrl as the string overload.
    		return handleUrl(view, request.getUrl());
    	}
    	
    	@SuppressWarnings("deprecation")
    	@Override
    	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Null or empty URLs are consumed without loading anything, and lastUrl takes that
    		// value.
    		if (url == null || url.equals("")) {
    			lastUrl = url;
    			return true;
    		}
    		return handleUrl(view, Uri.parse(url));
    	}
    	
    	/**
    	 * Checks run in a fixed order and the first match wins: app link, tel, sms/smsto, mailto,
    	 * geo, market, vnd.youtube, external-browser handling, the asset webkit URL, about:blank,
    	 * then a normal in-view load. For example, "mailto:x" starts an ACTION_VIEW intent and
    	 * returns true, so the current page stays.
    	 */
    	private boolean handleUrl(WebView view, Uri uri) {
    		String scheme = uri.getScheme();
    		String sourceUrl = uri.toString();
        	
        	if (UriUtils.isAppLink(uri)) {
        		if (!IntentUtils.openAppLink(Website701138.this, uri)) {
                    // There was an issue opening the URL so we need to inform the user
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT)
                    	.show();
        		}
            	// lastUrl is recorded even when opening the link failed, so a later about:blank
            	// navigation retries it.
            	lastUrl = uri.toString();
            	return true;
        	}
        	
        	// Check to see if the user is trying to make a phone call
        	if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call; if no dialer exists, a toast explains why.
				startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
        				R.string.dialer_not_available);
				return true;
        	} else if (!useExternalBrowser && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        		// The result is ignored; on failure startExternalIntent shows its own toast, and
        		// the link is still consumed.
        		startExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
        		return true;
        	}
        	
        	// Check to see if the user is trying to send an email
        	if ("mailto".equals(scheme)) {
	    		startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
	    		return true;
        	}
        	
        	// Check to see if the user is trying to open a maps location
        	if ("geo".equals(scheme)) {
	    		startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
	    		return true;
        	}
        	
        	// Check to see if the user is trying to go to the Play Store
        	if ("market".equals(scheme)) {
        		startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
        				R.string.no_app_found_to_open_market_link);
        		return true;
        	}
        	
        	// Check to see if the user is opening a YouTube video in to the native YouTube app
        	if ("vnd.youtube".equals(scheme)) {
        		startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), 
        				R.string.no_app_found_to_open_url);
        		return true;
        	}
        	
    		// Web URLs still return false and load in the view; only non-web URIs are converted
    		// with toExternalUri and opened outside.
    		if (useExternalBrowser) {
				String browserUrl = null;
				Uri fallbackUri = null;
				try {
					boolean isWebLink = UriUtils.isWebUrl(uri);
					if (!isWebLink) {
						fallbackUri = IntentFactory.toExternalUri(uri);
						browserUrl = fallbackUri.toString();
					} else {
						browserUrl = sourceUrl;
		        		lastUrl = browserUrl;
		        		return false;
					}

					try {
						IntentUtils.openUrl(view.getContext(), browserUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = browserUrl;
					return true;
				} catch (Exception e) {
					if (UriUtils.isWebUrl(uri)) {
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), 
								Toast.LENGTH_SHORT).show();
        				lastUrl = sourceUrl;
        		    	return true;
					} else if (fallbackUri != null) {
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(fallbackUri)), 
								Toast.LENGTH_SHORT).show();
        				lastUrl = browserUrl;
        		    	return true;
					} else {
						Toast.makeText(getApplicationContext(), 
								getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), 
								Toast.LENGTH_SHORT).show();
        				lastUrl = sourceUrl;
        		    	return true;
					}
				}
    		}
        	
        	// This exact asset URL loads in the view without updating lastUrl.
        	if ("file:///android_asset/webkit/".equals(sourceUrl)) {
        		return false;
        	}
        	
        	// about:blank is never loaded through here; the last routed target is replayed
        	// instead. If lastUrl has one of the intent schemes or "andromo", handleUrl runs on it
        	// again and reopens the other app; otherwise the view loads lastUrl. For example, a
        	// lastUrl of "tel:123" reopens the dialer.
        	if ("about:blank".equalsIgnoreCase(sourceUrl)) {
	        	Uri lastUri = Uri.parse(lastUrl);
	        	boolean reloadLastUri = false;
	    		if (lastUri != null) {
	    			String lastScheme = lastUri.getScheme();
	    			reloadLastUri = "andromo".equals(lastScheme) ||
	    					"tel".equals(lastScheme) ||
	    					"mailto".equals(lastScheme) ||
	    					"geo".equals(lastScheme) ||
	    					"market".equals(lastScheme) ||
	    					"vnd.youtube".equals(lastScheme) ||
	    					"sms".equals(lastScheme) ||
	    					"smsto".equals(lastScheme);
	    		}
	    		
	    		if (reloadLastUri) {
	        		handleUrl(view, lastUri);
	        	} else {
	                view.loadUrl(lastUrl);
	        	}
	    		
    			return true;
        	}
        	
    		// Default case: an ordinary URL loads in the view and becomes lastUrl.
    		lastUrl = sourceUrl;
        	return false;
    	}
    	
    	/**
    	 * Records the target in lastUrl before trying it. Returns false with a toast when
    	 * IntentUtils cannot build or start the intent.
    	 */
    	private boolean startExternalIntent(Uri intentUri, String scheme) {
			lastUrl = intentUri.toString();
			try {
				Intent intent =	IntentUtils.createIntent(intentUri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
    	}
    	
    	/**
    	 * Any exception from starting the activity is swallowed; a nonzero message id then shows a
    	 * toast, and zero shows nothing.
    	 */
    	private boolean startIntentWithFallback(String action, Uri intentUri, int fallbackMessageResourceId) {
			lastUrl = intentUri.toString();
			try {
				Intent intent = new Intent(action, intentUri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
			}
			
			if (fallbackMessageResourceId != 0) {
				Toast.makeText(getApplicationContext(), fallbackMessageResourceId, Toast.LENGTH_SHORT).show();
			}
			
			return false;
    	}

		@Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
        	// Cleared before collapsing the item, so a menu created later does not expand it
        	// again.
        	loading = false;
        	if (refreshItem != null) {
        		MenuItemCompat.collapseActionView(refreshItem);
        	}
        	// Syncs cookies after each finished page.
        	CookieSyncManager.getInstance().sync();
        	
        	// After about:blank has replaced a failed page, the history is cleared, so canGoBack
        	// in onKeyDown is false and Back leaves the screen.
        	if (url.equals("about:blank")) {
        		view.clearHistory();
        	}
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// about:blank is never recorded, so refresh and retry still target the real page.
        	if (!url.equals("about:blank")) {
        		lastPageUrl = url;
        	}
        	loading = true;
        	showLoadingIndicator();
        }
        
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // String-based error callback; both overloads share the same dialog logic.
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
		@Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback also fires for subresource failures; showRetryDialog keeps only errors
            // for the main page.
            showRetryDialog(view, request.getUrl().toString());
        }
        
        private void showRetryDialog(final WebView view, String failingUrl) {
            // Acts only when the failing URL equals the last started page. For example, a failed
            // image on that page changes nothing.
            if (lastPageUrl != null && lastPageUrl.equals(failingUrl)) {
            	// Replaces the error page with about:blank; onPageFinished then clears the
            	// history.
            	view.loadUrl("about:blank");

                if (resumed && !isFinishing()) {
                	AlertDialog.Builder builder = new AlertDialog.Builder(Website701138.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
						public void onClick(DialogInterface dialog, int which) {
                        	// Read at click time; since about:blank is never recorded, it still
                        	// holds the page that failed.
                        	if (lastPageUrl != null) {
                        		view.loadUrl(lastPageUrl);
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
        }
        
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
	        // Drops the activity's reference after destroying the view; the other methods check
	        // webView for null before using it.
	        if (webView != null) {
	            webView.destroy();
	            webView = null;
	        }
	        // Returning true from this method tells the system that your app has handled the situation and won't crash
	        return true;
		}
    }
    
    final class WebChromeClientImpl extends WebChromeClient {
    	@SuppressWarnings("deprecation")
    	@Override
    	public final void onExceededDatabaseQuota(String url, String databaseIdentifier,
    			long currentQuota, long estimatedSize, long totalUsedQuota,
    			WebStorage.QuotaUpdater quotaUpdater) {
    		// Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB
    		// quota.
    		quotaUpdater.updateQuota(estimatedSize * 2);
    	}
    	
    	@Override
    	public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    		// Only handle Geolocation permission if explicitly enabled
    		if (geolocationEnabled) {
				// Make sure that we have the permission we need
	    		if (ContextCompat.checkSelfPermission(Website701138.this, Manifest.permission.ACCESS_FINE_LOCATION)
	    				== PackageManager.PERMISSION_GRANTED &&
	    				ContextCompat.checkSelfPermission(Website701138.this, Manifest.permission.ACCESS_COARSE_LOCATION)
	    				== PackageManager.PERMISSION_GRANTED) {
	    			// Both permissions are held, so the origin is allowed; the last argument false
	    			// means the choice is not remembered.
	    			callback.invoke(origin, true, false);
	    		} else {
		    		// Stored so that the dialog buttons or onRequestPermissionsResult can answer
		    		// the prompt later.
		    		pendingLocationCallback = callback;
		    		pendingLocationOrigin = origin;

		    		// We don't have permission to get the geolocation so see if an explanation should be shown first
	    			if (ActivityCompat.shouldShowRequestPermissionRationale(Website701138.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
	    					ActivityCompat.shouldShowRequestPermissionRationale(Website701138.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
	    		    	// Give the user an explanation of what is happening before asking
	    		    	String message = getString(R.string.location_permission_request);
	    		    	// OK starts the system permission request; Cancel denies the origin at
	    		    	// once without clearing the pending fields.
	    		    	DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Website701138.this, locationPermissions, PERMISSIONS_REQUEST_CODE);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
									break;
								}
							}
	    		    	};
	    		    	// Dismissing the dialog with Back or an outside tap denies the origin the
	    		    	// same way Cancel does.
	    		    	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
	    		    	};
	    		        AlertDialog.Builder builder = new AlertDialog.Builder(Website701138.this);
	    		        builder.setMessage(message)
	    		        	.setPositiveButton(android.R.string.ok, clickListener)
	    		        	.setNegativeButton(android.R.string.cancel, clickListener)
	    		        	.setOnCancelListener(cancelListener);
	    		        builder.create().show();
	    			} else {
	    				// No explanation needed, so request the permissions directly
		        		ActivityCompat.requestPermissions(Website701138.this, locationPermissions, PERMISSIONS_REQUEST_CODE);
	    			}
	    		}
    		} else {
    			// Geolocation is disabled, so the origin is denied without asking.
    			callback.invoke(origin, false, false);
    		}
    	}
    }
    
    /**
     * Expanding the refresh action view shows progress. When the menu is not built yet,
     * onCreateOptionsMenu repeats this from the loading flag.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null) {
        	MenuItemCompat.expandActionView(refreshItem);
        }
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website701138_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	public String[] getParentClassNamesArray() {
    	return getResources().getStringArray(R.array.activity_000_classes);
	}

	private static AndromoActivity.ParentChecker activityHelper = new AndromoActivity.ParentChecker();
	@Override
	protected boolean isParentReachable() {
		return activityHelper.isReachable(this, "material");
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
    public void onBackPressed() {
		super.onBackPressed();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        // The theme color is resolved once, only while it is still unset.
        if (themeColor == -1) {
			themeColor = ThemeResolver.resolveThemeColor(this);
        }

		setToolbarTitle(R.string.Website701138_activity_title);

        // The sync manager must exist before onPageFinished, onResume and onPause call
        // getInstance.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeClientImpl());
        // Matches the prompt handler: location is enabled in the view only when the flag allows
        // it.
        if (geolocationEnabled) {
        	webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebViewClientImpl());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database storage goes under the app's data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie settings exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons are always hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is offered to any app that can view the URL with its MIME type. If none can,
        // openUrl is tried, and a toast appears if that fails too.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can open the file, so fall back to the URL
                    try {
                        IntentUtils.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Load URL from intent if present
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
        	// getStringExtra returns null when the extra is absent; the check below handles this.
        	navigationPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
        }
        
        if (navigationPage != null && !navigationPage.equals("")) {
        	// A page was supplied in the intent so navigate to it
        	String url = "file:///android_asset/Website701138"
				+ navigationPage;
        	webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // Restore the previous WebView state
            webView.restoreState(savedInstanceState);
        } else {
        	// This is a fresh load so load the configured content
        	webView.loadUrl(getString(R.string.Website701138_webview_content));
        }

		// Content ad setup
		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The menu can be created after a load has already started, so the loading flag is checked
        // here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            showLoadingIndicator();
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
        // Back steps through page history first; only when there is no history does the default
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
        	if (webView != null) {
            	// The last started page is preferred over reload, because after an error the view
            	// is showing about:blank.
            	if (lastPageUrl != null) {
                    webView.loadUrl(lastPageUrl);
            	} else {
            		webView.reload();
            	}
        	}
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Pauses the WebView through reflection and stops cookie sync; resumed turns false, which
    	// suppresses retry dialogs.
    	invokeWebViewMethod("onPause");        
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }
    
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    	// Answers only when a geolocation prompt is pending; any other result goes to super.
    	if (requestCode == PERMISSIONS_REQUEST_CODE && pendingLocationCallback != null && pendingLocationOrigin != null) {
    		boolean allow = true;
    		// Every result must be granted, and an empty array counts as a cancelled request. For
    		// example, [GRANTED, DENIED] gives false.
    		if (grantResults.length > 0) {
    			for (int i: grantResults) {
    				if (i != PackageManager.PERMISSION_GRANTED) {
    					allow = false;
    					break;
    				}
    			}
    		} else {
    			// The request was cancelled
    			allow =  false;
    		}
    		pendingLocationCallback.invoke(pendingLocationOrigin, allow, false);
    		// Cleared so that a later result cannot answer the same prompt again.
    		pendingLocationCallback = null;
    		pendingLocationOrigin = null;
    	} else {
    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	}
    }
    
    @Override
    public void onResume() {
		super.onResume();
    	// Mirrors onPause: resumes the WebView and cookie sync, and allows retry dialogs again.
    	invokeWebViewMethod("onResume");        
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the state of the WebView
        if (webView != null) {
            // Pairs with restoreState in onCreate, which runs when no page extra is given.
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
	protected void setContentView() {
    	// The layout must contain the webView1 and contentAdLayout ids that onCreate looks up.
    	setContentView(R.layout.webview_main);
	}
}
