/*
 * Shows a web page in a WebView for a toolbar activity. The page is a bundled asset chosen by an
 * intent extra, a restored saved state, or a URL from a string resource. The inner ChromeClient
 * answers storage-quota and geolocation prompts; a geolocation callback is parked in
 * pendingGeoCallback and pendingGeoOrigin until the user answers a permission request or the
 * rationale dialog. The inner PageWebViewClient keeps currentUrl and isLoading, which the refresh
 * item and the error dialog read, and routeUrl sends each link either to the WebView or to another
 * app through an intent. lastUrl lets a later load of about:blank re-route or reload the last
 * recorded link. The lifecycle methods pause and resume the WebView and cookie syncing.
 */
package com.evratra.flash.news;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import java.lang.reflect.Method;

public class Custompage202265 extends AndromoActivity {

	/**
	 * Assigned in onCreate and set to null in onRenderProcessGone, so the key, menu, save and
	 * lifecycle handlers check it for null before use.
	 */
	WebView webView;
	
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * Last URL whose load started, except about:blank. Refresh and Retry load it, and
	 * showConnectionErrorDialog reacts only to errors for this URL.
	 */
	private String currentUrl;

	/**
	 * True between onResume and onPause. The connection error dialog is not shown while it is
	 * false.
	 */
	private boolean isResumed;
	/**
	 * Both permissions are requested together with request code 1, which
	 * onRequestPermissionsResult checks before settling a pending prompt.
	 */
	private static String[] locationPermissions = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	/**
	 * Null until onCreateOptionsMenu runs. Its action view stays expanded while a page loads.
	 */
	MenuItem refreshMenuItem;

	/**
	 * -1 means the color is not yet resolved, so onCreate reads it from the theme only once.
	 */
	int themeColor = -1;

	private int lastStatus = -1;

	/**
	 * While true, the generic branch in routeUrl catches every scheme not matched before it. The
	 * sms/smsto branch and the branches after the generic one run only when this is false.
	 */
	private boolean handleExternalSchemes = true;
	/**
	 * While false, WebView geolocation stays off and ChromeClient denies every origin at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives all five zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it so that a
	 * menu created during a load still shows progress.
	 */
	private boolean isLoading = false;

	/**
	 * Set while a permission request or rationale dialog is open. onRequestPermissionsResult
	 * answers it and then clears it.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;

	private String pendingGeoOrigin = null;

	// Calls a no-argument WebView method by reflection, ignoring any failure.
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// getMethod finds only public methods, inherited ones included. onPause and
				// onResume pass those method names.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Does nothing before the menu exists. onPageFinished collapses the same action view.
	 */
	protected final void refreshMenuIcon() {
		if (this.refreshMenuItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage202265_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The check is delegated to the shared static checker with the key "material".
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.themeColor == -1) {
			// Resolved only when still -1, so a value already set is kept.
			this.themeColor = ThemeResolver.resolveThemeColor(this);
		}

		setToolbarTitle(R.string.Custompage202265_activity_title);

		// The CookieSyncManager.getInstance calls in onPause, onResume and onPageFinished depend
		// on the instance created here.
		CookieSyncManager.createInstance(this);
		this.webView = findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new ChromeClient());

		// The flag only switches geolocation on. When it is false, the WebView default stays in
		// place.
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}

		this.webView.setWebViewClient(new PageWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name. For example, package "a.b" gives
		// "/data/data/a.b/databases/".
		this.webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);

		// Mixed-content mode and third-party cookies exist only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(
					this.webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			this.webView.getSettings().setPluginState(
					WebSettings.PluginState.ON);
		}

		// The next four settings follow zoomEnabled. On-screen zoom buttons stay hidden even when
		// pinch zoom is on.
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		this.webView.setDownloadListener(new DownloadListener() {
			@Override
			public final void onDownloadStart(String url,
					String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				// url is the download URL and mimetype its MIME type. If no activity
				// can view that pair, the URL is opened without a type.
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setDataAndType(Uri.parse(url),
						mimetype);
				try {
					startActivity(viewIntent);
				} catch (ActivityNotFoundException activityNotFoundException) {
					try {
						// Fallback when no app takes the typed intent. A toast shows if this also
						// fails.
						IntentUtils.openUrl(Custompage202265.this.webView.getContext(),
								url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(Custompage202265.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// Load priority: a non-empty page key wins, then saved WebView state, then the resource
		// URL. getStringExtra may return null, which the check below treats like an empty key.
		String pageKey = "";
		Intent launchIntent = getIntent();
		if(launchIntent != null) {
			pageKey = launchIntent.getStringExtra("com.evratra.flash.news.NAVIGATION_PAGE");
		}
		if(pageKey != null && !pageKey.equals("")) {
			String navigationPageUrl = "file:///android_asset/Custompage202265";
			navigationPageUrl += pageKey;
			this.webView.loadUrl(navigationPageUrl);
		}
		else if (savedInstanceState != null){
			// Restores back/forward history saved by onSaveInstanceState.
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView.loadUrl(getString(R.string.Custompage202265_webview_content));
		}
				

		// onDelayedAdLoad repeats these two steps.
		findViewById(R.id.contentAdLayout);
		AdLoader.load(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		this.refreshMenuItem = menu.findItem(R.id.refresh);
		// A load may already be running when the menu is created, so progress is shown now.
		if (this.isLoading) {
			refreshMenuIcon();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdLoader.load(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first. It falls through to the default handling only
		// when there is no history or no WebView.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView != null && this.webView.canGoBack())) {
			this.webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the refresh item is handled here; all other items go to the superclass.
		if (id != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}

		if (this.webView != null) {
			// currentUrl is used instead of reload() because after a connection error the page is
			// about:blank. currentUrl still holds the failed URL, so refresh retries it.
			if (this.currentUrl != null) {
				this.webView.loadUrl(this.currentUrl);
			} else {
				this.webView.reload();
			}
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView and cookie sync are paused after the superclass, and isResumed is cleared
		// last.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		this.isResumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a parked callback and origin is handled; all other results go
		// to the superclass.
		if ((requestCode == 1) && (this.pendingGeoCallback != null)
				&& (this.pendingGeoOrigin != null)) {
			boolean grantedAll = false;
			// An empty result array, as from a cancelled request, counts as denied. Any entry
			// other than PERMISSION_GRANTED denies.
			if (grantResults.length > 0) {
				grantedAll = true;
				// For example, {GRANTED, DENIED} stops at the second entry and gives false.
				for (int i : grantResults) {
					if (i != PackageManager.PERMISSION_GRANTED) {
						grantedAll = false;
						break;
					}
				}
			}
			// The third argument is retain. Passing false means the WebView asks again on the next
			// prompt for this origin.
			this.pendingGeoCallback.invoke(this.pendingGeoOrigin, grantedAll,
					false);
			// Cleared so that a later result cannot answer the same prompt twice.
			this.pendingGeoCallback = null;
			this.pendingGeoOrigin = null;
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.isResumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			// Pairs with restoreState in onCreate when no page key is given.
			this.webView.saveState(outState);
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
		setContentView(R.layout.webview_main);
	}

	/**
	 * Handles WebView prompts: it raises storage quotas and settles geolocation requests, asking
	 * for runtime permission when needed.
	 */
	final class ChromeClient extends WebChromeClient {
		private ChromeClient() {
		}

		@Override
		public final void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota, long estimatedDatabaseSize,
				long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is twice the estimate; currentQuota and totalQuota are ignored. For
			// example, an estimate of 5 MB gives 10 MB.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(
				final String origin, final GeolocationPermissions.Callback cb) {
			if (Custompage202265.this.geolocationEnabled) {
				// Both fine and coarse location must already be granted for the origin to be
				// allowed without asking.
				if ((android.support.v4.content.ContextCompat.checkSelfPermission(
						Custompage202265.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
						&& (android.support.v4.content.ContextCompat.checkSelfPermission(
								Custompage202265.this,
								Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					cb.invoke(origin, true, false);
					return;
				}
				// Parked first so that either onRequestPermissionsResult or the dialog below can
				// answer it.
				Custompage202265.this.pendingGeoCallback = cb;
				Custompage202265.this.pendingGeoOrigin = origin;
				// If neither permission needs a rationale, the system request runs directly.
				// Otherwise the rationale dialog is shown first.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(
						Custompage202265.this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						&& !ActivityCompat
								.shouldShowRequestPermissionRationale(
										Custompage202265.this,
										Manifest.permission.ACCESS_COARSE_LOCATION)) {
					ActivityCompat.requestPermissions(Custompage202265.this,
							Custompage202265.locationPermissions, 1);
				} else {
					String message = Custompage202265.this
							.getString(R.string.location_permission_request);
					DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(
								DialogInterface paramDialogInterface, int whichButton) {
							// The negative button denies the origin. The positive
							// button asks for the permissions again.
							switch (whichButton) {
							case DialogInterface.BUTTON_NEGATIVE:
								Custompage202265.this.pendingGeoCallback.invoke(
										Custompage202265.this.pendingGeoOrigin,
										false, false);
								return;
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(
										Custompage202265.this,
										Custompage202265.locationPermissions,
										1);
								return;
							}
						}
					};
					// Dismissing the dialog without a button, for example with back, denies the
					// origin as the negative button does.
					DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
						@Override
						public final void onCancel(
								DialogInterface paramDialogInterface) {
							Custompage202265.this.pendingGeoCallback.invoke(
									Custompage202265.this.pendingGeoOrigin,
									false, false);
						}
					};

					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Custompage202265.this);
					// The same click listener serves both buttons and tells them apart by
					// whichButton.
					dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, onClickListener)
							.setNegativeButton(android.R.string.cancel, onClickListener).setOnCancelListener(cancelListener);
					AlertDialog dialog = dialogBuilder.create();
					dialog.show();
				}
			} else {
				cb.invoke(origin, false, false);
			}
		}
	}

	/**
	 * Tracks page loads for the activity and decides, link by link, whether the WebView loads a
	 * URL or another app opens it.
	 */
	final class PageWebViewClient extends WebViewClient {

		/**
		 * Last URL routed or handed to another app. The about:blank branch of routeUrl reads it.
		 */
		String lastUrl = "";

		private PageWebViewClient() {
		}

		private void showConnectionErrorDialog(final WebView pageView,
				final String url) {
			// Errors for any URL other than currentUrl, such as a failed image in the page, are
			// ignored.
			if ((Custompage202265.this.currentUrl != null)
					&& (Custompage202265.this.currentUrl.equals(url))) {
				// The error page is replaced with a blank page even when no dialog can be shown.
				pageView.loadUrl("about:blank");
				if ((!Custompage202265.this.isResumed)
						|| (Custompage202265.this.isFinishing())) {
					return;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Custompage202265.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");
				builder.setPositiveButton("Retry",
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(
									DialogInterface paramDialogInterface,
									int whichButton) {
								// Retry loads currentUrl again. It still holds the failed URL
								// because onPageStarted skips about:blank.
								if (Custompage202265.this.currentUrl != null) {
									pageView
											.loadUrl(Custompage202265.this.currentUrl);
								}
							}
						});
				builder.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(
									DialogInterface dialogInterface, int result) {
								dialogInterface.dismiss();
							}
						});
				AlertDialog errorDialog = builder.create();
				errorDialog.show();
			}
		}

		private boolean launchExternalActivity(final Uri uri, String uriScheme) {
			// lastUrl is recorded before the launch, so it changes even when no app is found.
			this.lastUrl = uri.toString();
			try {
				Intent activityIntent = IntentUtils.createIntent(uri, uriScheme);
				Custompage202265.this.startActivity(activityIntent);
				return true;
			} catch (Exception exception) {
				Toast.makeText(
						Custompage202265.this.getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * Returns true when the WebView must not load the URI itself, and false to let it load.
		 * Checks run in order, so app links and the fixed schemes are matched before the generic
		 * external branch.
		 */
		private boolean routeUrl(WebView pageView,
				Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();

			boolean handled = false;
			if (UriUtils.isAppLink(uri)) {
				if (!IntentUtils.openAppLink(Custompage202265.this, uri)) {
					Toast.makeText(
							Custompage202265.this.getApplicationContext(),
							Custompage202265.this.getString(
									R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}
				handled = true;
				this.lastUrl = uri.toString();
			} else {
				Uri targetUri;
				// tel links become dial URIs and open the dialer with ACTION_DIAL.
				if ("tel".equals(scheme)) {
					Uri telUri = IntentFactory
							.prepareUri(UriUtils.toDialUri(uri), 5432);
					launchIntentOrToast(
							Intent.ACTION_DIAL, telUri,
							R.string.dialer_not_available);
					handled = true;
				} else if ((!Custompage202265.this.handleExternalSchemes)
						&& (("sms".equals(scheme)) || ("smsto".equals(scheme)))) {
					targetUri = IntentFactory.prepareUri(uri, 5432);
					launchExternalActivity(targetUri, scheme);
					handled = true;
				} else if ("mailto".equals(scheme)) {
					targetUri = IntentFactory.prepareUri(uri, 5418);
					launchIntentOrToast(Intent.ACTION_VIEW,
							targetUri,
							R.string.no_email_clients_configured);
					handled = true;
				} else if ("geo".equals(scheme)) {
					targetUri = IntentFactory.prepareUri(uri, 5418);
					launchIntentOrToast(Intent.ACTION_VIEW,
							targetUri,
							R.string.no_app_found_to_open_map_location);
					handled = true;
				} else if ("market".equals(scheme)) {
					targetUri = IntentFactory
							.prepareUri(uri, 5432);
					launchIntentOrToast(Intent.ACTION_VIEW,
							targetUri,
							R.string.no_app_found_to_open_market_link);
					handled = true;
				} else if ("vnd.youtube".equals(scheme)) {
					targetUri = IntentFactory
							.prepareUri(uri, 5383);
					launchIntentOrToast(Intent.ACTION_VIEW,
							targetUri,
							R.string.no_app_found_to_open_url);
					handled = true;
				} else if (Custompage202265.this.handleExternalSchemes) {
					String externalUriString = null;
					Uri externalUri = null;
					boolean resolved = false;
					try {
						// Web URLs stay in the WebView: lastUrl is recorded and false lets the
						// load go ahead.
						if (UriUtils.isWebUrl(uri)) {
							this.lastUrl = uriString;
							return false;
						}
						// If conversion throws, resolved stays false and externalUri stays null,
						// which selects the fallback toast below.
						externalUri = IntentFactory
								.toExternalUri(uri);
						externalUriString = externalUri.toString();
						resolved = true;
					} catch (Exception exception) {
						// falls through to the error toast below
					}
					if (resolved) {
						try {
							try {
								// A missing app shows a toast but still counts as handled, so the
								// WebView does not load the URI.
								IntentUtils.openUrl(pageView.getContext(),
										externalUriString);
							} catch (ActivityNotFoundException activityNotFoundException) {
								Toast.makeText(
										Custompage202265.this.getApplicationContext(),
										R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
							}
							this.lastUrl = externalUriString;
							return true;
						} catch (Exception exception) {
							// falls through to the error toast below
						}
					}

					Context ctx = Custompage202265.this.getApplicationContext();
					
					Object displayUrl;
					// Chooses the failure text: a shortened display form for web URLs, the
					// converted URI if one exists (with an early return), and otherwise the
					// original URI.
					if (UriUtils.isWebUrl(uri)) {
						displayUrl = UriUtils.shortenForDisplay(UriUtils.getDisplayUrl(uri));
					} else if (externalUri != null) {
						Toast.makeText(ctx,
								Custompage202265.this.getString(
										R.string.failed_to_open_url,
										UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT)
								.show();
						this.lastUrl = externalUriString;
						return true;
					} else {
						displayUrl = UriUtils.getDisplayUrl(uri);
					}
					
					String failedToOpenMsg = Custompage202265.this.getString(
									R.string.failed_to_open_url, displayUrl);
					
					Toast.makeText(ctx, failedToOpenMsg, Toast.LENGTH_SHORT)
							.show();
					this.lastUrl = uriString;
					handled = true;
				} else if ("file:///android_asset/webkit/"
						.equals(uriString)) {
					handled = false;
				} else if ("about:blank".equalsIgnoreCase(uriString)) { 
					// re-route the last external link instead of loading it into the page
					Uri lastIntentUri = Uri.parse(lastUrl);
					boolean handledScheme = false;
					if (lastIntentUri != null) {
						String lastScheme = lastIntentUri.getScheme();
						// Last URLs with these schemes are routed again; any other last URL is
						// loaded into the page.
						handledScheme = 
								"andromo".equals(lastScheme) ||
								"tel".equals(lastScheme) || 
								"mailto".equals(lastScheme) ||
								"geo".equals(lastScheme) ||
								"market".equals(lastScheme) ||
								"vnd.youtube".equals(lastScheme) ||
								"sms".equals(lastScheme) ||
								"smsto".equals(lastScheme)
								;
					}
					if(handledScheme) {
						// This recursion goes one level only, because the scheme is one of those
						// listed and never about, so this branch is not entered again.
						routeUrl(pageView, lastIntentUri);
					} else {
						pageView.loadUrl(lastUrl);
					}
					
					handled = true;
				} else {
					// Any other URI is recorded and loaded by the WebView.
					this.lastUrl = uriString;
					handled = false;
				}
			}
			return handled;
		}

		/**
		 * Records uri as lastUrl and starts action on it. A failure shows errorMsg unless it is 0,
		 * and returns false.
		 */
		private boolean launchIntentOrToast(String action, Uri uri,
				int errorMsg) {
			this.lastUrl = uri.toString();

			boolean handled = false;
			try {
				Intent intent = new Intent(action, uri);
				Custompage202265.this.startActivity(intent);
				handled = true;
			} catch (Exception e) {
				if (errorMsg != 0) {
					Toast.makeText(Custompage202265.this.getApplicationContext(),
							errorMsg, Toast.LENGTH_SHORT).show();
				}
				handled = false;
			}

			return handled;
		}

		@Override
		public final void onLoadResource(WebView pageView, String url) {
		}

		@Override
		public final void onPageFinished(WebView pageView, String url) {
			// Ends the progress state that onPageStarted began.
			Custompage202265.this.isLoading = false;
			if (Custompage202265.this.refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(Custompage202265.this.refreshMenuItem);
			}
			CookieSyncManager.getInstance().sync();
			// After the error page is blanked, history is cleared, so back leaves the activity
			// instead of returning to the blank page.
			if (url.equals("about:blank")) {
				pageView.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView pageView, String url,
				Bitmap favicon) {
			// about:blank is skipped so that currentUrl keeps the page to retry.
			if (!url.equals("about:blank")) {
				Custompage202265.this.currentUrl = url;
			}
			Custompage202265.this.isLoading = true;
			Custompage202265.this.refreshMenuIcon();
		}

		@Override
		public final void onReceivedError(WebView pageView,
				int errorCode, String description, String url) {
			// Older callback, which gives the failing URL directly.
			showConnectionErrorDialog(pageView, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final void onReceivedError(WebView pageView,
				WebResourceRequest resourceRequest, WebResourceError resourceError) {
			
			// Newer callback. Its URL is compared with currentUrl, so errors for subresources do
			// not open the dialog.
			String failingUrl = resourceRequest.getUrl().toString();

			showConnectionErrorDialog(pageView, failingUrl);
		}

		@Override
		public final boolean onRenderProcessGone(
				WebView pageView,
				RenderProcessGoneDetail detail) {
			// The crashed WebView is destroyed and the reference dropped. Returning true tells the
			// system the app handled the crash, so the app process is not killed.
			if (Custompage202265.this.webView != null) {
				Custompage202265.this.webView.destroy();
				Custompage202265.this.webView = null;
			}
			return true;
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(
				WebView pageView, String url) {
			return super.shouldInterceptRequest(pageView, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final boolean shouldOverrideUrlLoading(final WebView pageView,
				WebResourceRequest resourceRequest) {
			// Newer callback. It passes the request URI straight to routeUrl.
			return routeUrl(pageView, resourceRequest.getUrl());
		}

		@Override
		public final boolean shouldOverrideUrlLoading(final WebView pageView,
				String url) {
			// A null or empty URL is recorded as lastUrl, and true keeps the WebView from loading
			// it.
			if ((url != null) && (!url.equals(""))) {
				return routeUrl(pageView, Uri.parse(url));
			}
			lastUrl = url;
			return true;
		}
	}
}
