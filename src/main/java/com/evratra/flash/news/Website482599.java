/*
 * Shows one web page in a WebView and sends special links such as phone, SMS, mail, map, store and
 * video links to other apps. onCreate sets up WebView settings, cookies and a download handler. It
 * then loads either a bundled asset page named by the launching intent, or the configured start
 * URL, or the restored history. AppWebChromeClient answers storage-quota and geolocation prompts,
 * while AppWebViewClient routes links, drives the refresh spinner and turns load failures into a
 * blank page with a retry dialog. Both clients share activity fields: currentUrl, loading,
 * resumed, refreshItem and the pending geolocation callback, which stays parked until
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
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website482599 extends AndromoActivity {

	@Override
	public String[] getParentClassNamesArray() {
		// Reads the class-name array from resources on every call; the base activity decides what
		// to do with it.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	WebView webView;
	MenuItem refreshItem;
	/**
	 * -1 means the colour has not been resolved yet; onCreate fills it from the theme only once.
	 */
	int windowColor = -1;
	/**
	 * Set by onPageStarted for every URL except about:blank, so it keeps pointing at the failed
	 * page after an error and is what refresh and retry load again.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; handleLoadError raises its dialog only while this is
	 * true.
	 */
	private boolean resumed;
	private int requestCode = -1;
	/**
	 * When true, the SMS branch is skipped and non-web links are converted and opened outside the
	 * WebView.
	 */
	private boolean handleExternalLinks = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so a menu created mid-load can still
	 * show progress.
	 */
	private boolean loading = false;
	/**
	 * When false, onCreate leaves geolocation off in the settings and the chrome client denies
	 * every prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Holds a geolocation prompt while the permission request or rationale dialog is open;
	 * onRequestPermissionsResult answers it and sets both fields back to null.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Both location permissions are asked for together under request code 1, the code that
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. It
	 * does nothing once the view has been destroyed and set to null, and it skips the call quietly
	 * when lookup, access or invocation fails.
	 */
	private void invokeWebViewMethod(String methodName) {
		try {
			if (webView != null) {
				WebView.class.getMethod(methodName).invoke(webView);
			}
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
		}
	}

	/**
	 * Does nothing before the menu exists; onCreateOptionsMenu calls this again if a load is
	 * already running.
	 */
	protected final void showRefreshProgress() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (windowColor == -1) {
			windowColor = ThemeResolver.resolveThemeColor(this);
		}

		setToolbarTitle(R.string.Website482599_activity_title);

		// The sync manager has to exist before onPageFinished, onResume and onPause call
		// getInstance on it.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);

        webView.setWebChromeClient(new AppWebChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new AppWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, so it points into this app's own data
        // directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        // Third-party cookies and mixed-content mode exist only from Lollipop (API 21) onward,
        // hence the version guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

        // Zoom
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom follows the flag, but the on-screen zoom buttons stay hidden either way.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Hand downloads to an app that can view them, otherwise open the URL
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

				// The URL and the MIME type the server reported go into one intent, so an app
				// registered for that type can open the file. If no app matches, the URL is opened
				// instead, and a toast appears only when that fails too.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimeType);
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

		final Intent intent = getIntent();
		// Starts empty so that a missing intent is treated the same as having no page extra.
		String webviewPage = "";
		if (intent != null) {
			webviewPage = intent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}

		// With no page extra, a first start loads the configured URL. A recreated activity instead
		// restores the history that onSaveInstanceState stored, rather than going back to the
		// start page.
		if (webviewPage == null || webviewPage.equals("")) {
			if (savedInstanceState == null) {
				webView.loadUrl(getString(R.string.Website482599_webview_content));
			} else {
				webView.restoreState(savedInstanceState);
			}
		} else {
			String url = "file:///android_asset/Website482599" + webviewPage;
			webView.loadUrl(url);
		}

		findViewById(R.id.contentAdLayout);
		// The same ad-load call is repeated in onDelayedAdLoad.
		AdLoader.load(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Writes WebView history into the bundle that onCreate later passes to restoreState.
			webView.saveState(outState);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		findViewById(R.id.contentAdLayout);
		AdLoader.load(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first. The default handling runs only when there is
		// nothing to go back to or the view has been destroyed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Custom subclass of WebChromeClient
	 */
	final class AppWebChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

			// Grants double the estimated size: an estimate of 5 MB gives a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            // There are three outcomes. If the feature is off, the prompt is denied. If both
            // permissions are already granted, it is allowed. Otherwise the callback is parked and
            // the user is asked.
            if (geolocationEnabled) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website482599.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(Website482599.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The last argument false means the WebView does not retain the decision, so
                    // it prompts again on a later request.
                    callback.invoke(origin, true, false);
                } else {
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // A system request goes out directly when no rationale is needed for either
                    // permission. Otherwise a dialog explains first: OK requests the permissions,
                    // while Cancel or dismissing denies the prompt.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website482599.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(Website482599.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Website482599.this, locationPermissions, 1);
                    } else {
                        String message = getString(R.string.location_permission_request);
                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website482599.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website482599.this)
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
    }

	/**
	 * Custom subclass of WebViewClient
	 */
    final class AppWebViewClient extends WebViewClient {

		/**
		 * Last URL this client routed or let load; used to repeat that navigation when about:blank
		 * is requested after an error.
		 */
		String lastUrl = "";

		/**
		 * Returns true when the app consumes the navigation and the WebView stays on its page,
		 * false to let the WebView load it. Checks run in a fixed order: app links, then each
		 * special scheme, then external-link mode, then the asset URL, then about:blank, and
		 * finally a normal load.
		 */
		private boolean handleUrlOverride(final WebView view, Uri uri) {

			String scheme = uri.getScheme();
			String urlStr = uri.toString();

			boolean appLink = UriUtils.isAppLink(uri);
			// An app link is always consumed, whether or not another app could open it.
			if (appLink) {

				boolean handled = IntentUtils.openAppLink(Website482599.this, uri);
				if (!handled) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}

			// Dial a phone number
			if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				launchActivityIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}

			// Open an SMS composer
			if (!handleExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}

			// Open an email client
			if ("mailto".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}

			// Open a map view
			if ("geo".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}

			// Open the marketplace
			if ("market".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}

			// Internal YouTube URLs
			if ("vnd.youtube".equals(scheme)) {
				launchActivityIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}

			// In this mode web URLs load in the WebView. Any other URI is converted and opened
			// outside, and an exception from the conversion or the opening falls through to the
			// toasts below.
			if (handleExternalLinks) {
				String altUrl = null;
				Uri altUri = null;
				try {

					if (UriUtils.isWebUrl(uri)) {
						lastUrl = urlStr;
						return false;
					}

					altUri = IntentFactory.toExternalUri(uri);
					altUrl = altUri.toString();
					try {
						IntentUtils.openUrl(view.getContext(), altUrl);
					} catch (ActivityNotFoundException ignored) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = altUrl;
					return true;
				} catch (Exception ignored) {
				}

				if (UriUtils.isWebUrl(uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					lastUrl = urlStr;
					return true;
				}

				// The failure toast shows the converted URI when conversion got that far,
				// otherwise the original one.
				if (altUri != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(altUri)), Toast.LENGTH_SHORT).show();
					lastUrl = altUrl;
					return true;
				}

				Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				lastUrl = urlStr;
				return true;
			}

			// This asset URL loads in the WebView without updating lastUrl.
			if ("file:///android_asset/webkit/".equals(urlStr)) {
				return false;
			}

			// After a failed load shows about:blank, relaunch the last URL if it used one of the
			// special schemes, otherwise load it again
			if ("about:blank".equalsIgnoreCase(urlStr)) {
				// For example, if lastUrl is "tel:123", the dialer is launched again rather than
				// the WebView trying to load the tel link.
				Uri lastUri = Uri.parse(lastUrl);
				String lastScheme;
				boolean handledScheme = lastUri != null &&
						(("andromo".equals(lastScheme = lastUri.getScheme())) ||
						 ("tel".equals(lastScheme)) ||
						 ("mailto".equals(lastScheme)) ||
						 ("geo".equals(lastScheme)) ||
						 ("market".equals(lastScheme)) ||
						 ("vnd.youtube".equals(lastScheme)) ||
						 ("sms".equals(lastScheme)) ||
						 ("smsto".equals(lastScheme)));
				if (handledScheme) {
					handleUrlOverride(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				// Always consumed, so about:blank itself never loads through a link.
				return true;
			}

			lastUrl = urlStr;
			return false;
		}

		/**
		 * Records the URI as lastUrl before launching so that about:blank recovery can repeat it.
		 * Any exception shows a toast and returns false; callers here ignore the result.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentUtils.createIntent(uri, scheme);
				startActivity(intent);
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}

		/**
		 * Works like launchUriIntent but builds a plain action intent. A failureText of 0
		 * suppresses the toast.
		 */
		private boolean launchActivityIntent(String action, Uri uri, int failureText) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
			} catch (Exception ex) {
				if (failureText != 0) {
					Toast.makeText(getApplicationContext(), failureText, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}

		/**
		 * Errors for any URL other than the current page, such as a failing image or script, are
		 * ignored. A failure of the page itself replaces it with about:blank, and onPageFinished
		 * then clears history.
		 */
		private void handleLoadError(final WebView view, String url) {

			if (currentUrl == null || !currentUrl.equals(url)) {
				return;
			}

			view.loadUrl("about:blank");
			// The page is still blanked, but no dialog is raised while the screen is paused or
			// closing.
			if (!resumed || isFinishing()) {
				return;
			}

			android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(Website482599.this);
			b.setTitle("No Internet connection");
			b.setMessage("Please check your connection and try again.");
			b.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (currentUrl != null) {
						// currentUrl still holds the failed page, because onPageStarted skips
						// about:blank.
						view.loadUrl(currentUrl);
					}
				}
			});
			b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			b.create().show();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

			// A null or empty URL is consumed and nothing loads.
			if (url == null || url.equals("")) {
				// No URL - so set lastUrl to this and return
				lastUrl = url;
				return true;
			}

			return handleUrlOverride(view, Uri.parse(url));
		}

		/**
		 * The API 24 overload gets a Uri directly, and both overloads share handleUrlOverride.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Store the last viewed URL
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			loading = true;
			// Shows progress if the menu exists; onCreateOptionsMenu re-checks the loading flag
			// otherwise.
			showRefreshProgress();
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			loading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			// Flushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();

			if (url.equals("about:blank")) {
				// Clearing history here leaves canGoBack false, so Back leaves the screen instead
				// of stepping through pages from before the error.
				view.clearHistory();
			}
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells the WebView the crash was handled. The view is destroyed and
			// set to null, and refresh, Back, the lifecycle calls and state saving all check for
			// null afterwards.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error overloads pass the failing URL to handleLoadError, which matches it
			// against currentUrl.
			this.handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			this.handleLoadError(view, request.getUrl().toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.webview_options_menu, menu);
		// The item is kept for progress display; if a load began before the menu was built,
		// progress is shown now.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			showRefreshProgress();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.refresh) {

			if (webView != null) {
				// Loading currentUrl rather than calling reload means refresh on the blank error
				// page retries the failed URL. reload is used only when no page has started yet.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 with a parked prompt is handled here; anything else goes to the base
        // class.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = true;

            // Granted only if every result is granted. An empty result array counts as denied.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            } else {
                granted = false;
            }

            // The prompt is answered once, then cleared so a later result cannot reuse it.
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website482599_activity_title);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pauses and resumes the WebView along with the activity, starts and stops cookie syncing,
		// and tracks visibility for the error dialog.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();

		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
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
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static checker with the "material" argument.
		return parentChecker.isReachable(this, "material");
	}

	/**
	 * Static, so every instance of this activity shares one checker.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
}
