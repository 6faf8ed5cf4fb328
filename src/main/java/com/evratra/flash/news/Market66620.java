/*
 * Opens the store link given by the Market66620_sublink resource. An IntentUtils.isAmazonBuild()
 * build opens the store app by app id, with a web fallback. A custom-store build opens the link
 * IntentUtils builds for it. Other builds open a market: URI, with a web URL as fallback.
 */
package com.evratra.flash.news;

import android.content.Context;
import android.widget.Toast;

public class Market66620 {

	public void runIntent(Context context) {
		String sublink = context.getApplicationContext().getResources().getString(R.string.Market66620_sublink);

		if (IntentUtils.isAmazonBuild()) {
			String appId = IntentUtils.getAmazonAppId(sublink);
			if (appId.length() > 0) {
				IntentUtils.openWithFallback(context, "amzn://apps/" + appId, "http://www.amazon.com/gp/mas/dl/" + appId);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (IntentUtils.usesCustomStore()) {
			String link = IntentUtils.getCustomStoreLink(context, sublink);
			// If the custom store gives no link, or an empty one, nothing is opened and no message
			// is shown.
			if ((link != null) && (!link.equals(""))) {
				IntentUtils.openWithFallback(context, link, link);
			}
		} else {
			// For example, a sublink starting "dev?" gets the https apps/ fallback path, while one
			// starting "details?" gets the http apps/ path.
			IntentUtils.openWithFallback(
					context,
					"market://" + sublink,
					((sublink.startsWith("details?")) || (sublink.startsWith("developer?")) ? "http://play.google.com/store/apps/"
							: sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" : "http://play.google.com/store/")
							+ sublink);
		}
	}
}
