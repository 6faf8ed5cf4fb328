/*
 * Base class for interstitial ad helpers. It keeps a pending action that runs once, at a point
 * chosen by getState(): before the ad, after it, or when the host pauses or is destroyed. Each of
 * these points also reports AdLoader.onInterstitialDone. Subclasses supply the state, canShow and
 * the loading and showing logic. The static fields are shared by every helper, including the
 * broadcast receiver below.
 */
package com.evratra.flash.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	static AudioItem currentItem;
	static boolean awaitingItem;
	boolean enabled = true;
	/**
	 * Set to null after it runs, so each action runs at most once even if several triggers fire.
	 */
	private Runnable pendingAction;

	protected abstract boolean canShow();

	protected abstract boolean isReady();

	/**
	 * Stores the pending action and runs it right away when the ad state asks for it
	 * or when the ad cannot be shown.
	 *
	 * @param action The pending Runnable
	 * @return the result of canShow()
	 */
	public final boolean show(Runnable action) {
		pendingAction = action;
		boolean canShowAd;
		// In the BEFORE_SHOW state the action runs immediately. The later runPendingAction then
		// finds it already cleared.
		if (getState() == AdState.BEFORE_SHOW) {
			runPendingAction();
			AdLoader.onInterstitialDone();
		}

		canShowAd = canShow();
		// If the ad cannot be shown, or the state is AFTER_SHOW, the action runs now. Otherwise it
		// stays stored until onHostPaused or onHostDestroyed runs it.
		if (!canShowAd || getState() == AdState.AFTER_SHOW) {
			runPendingAction();
			AdLoader.onInterstitialDone();
		}

		return canShowAd;
	}

	public String getPlacementName() {
		return "developer_forgot_about_this_one";
	}

	protected final void onHostPaused() {
		// The action runs on pause only in ON_PAUSE or ON_PAUSE_OR_DESTROY. onInterstitialDone is
		// reported in every state.
		if ((getState() == AdState.ON_PAUSE) || (getState() == AdState.ON_PAUSE_OR_DESTROY)) {
			runPendingAction();
		}
		AdLoader.onInterstitialDone();
	}

	protected final void onHostDestroyed() {
		if (getState() == AdState.ON_PAUSE_OR_DESTROY) {
			runPendingAction();
		}
		AdLoader.onInterstitialDone();
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract int getState();

	protected abstract boolean isShowing();


	protected abstract void load();

	/**
	 * @param activity The host activity which is currently being displayed
	 */
	protected abstract boolean showAd(Activity activity);

	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				if ("".equals(action)) {
					switch (AudioServiceBase.PlaybackState.valueOf(intent.getStringExtra(""))) {
						case Paused:
							// Only the first matching Paused broadcast after awaitingItem is set
							// stores currentItem. The flag is then cleared, so later broadcasts
							// leave currentItem alone.
							if (InterstitialHelperBase.awaitingItem) {
								InterstitialHelperBase.currentItem = intent
										.getParcelableExtra("");

								InterstitialHelperBase.awaitingItem = false;
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
