package com.evratra.flash.news;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens links in other apps and the app's own links in its screens.
 */
public final class IntentUtils {
    /**
     * Extra key under which openAppLink passes the link's path to the screen it starts.
     */
    static final String NAVIGATION_PAGE = "com.evratra.flash.news.NAVIGATION_PAGE";
    // The store this build targets: the Play store, as neither the Amazon nor a custom store route is on.
    private static final boolean AMAZON_BUILD = false;
    private static final boolean CUSTOM_STORE = false;

    private IntentUtils() {
    }

    // Throws ActivityNotFoundException when no app takes the URL; callers catch it.
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // The intent for an sms: or smsto: link.
    public static Intent createIntent(Uri uri, String scheme) {
        // smsto: uses SENDTO so messaging apps answer; sms: and any other scheme open with VIEW.
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Starts the screen that andromo://<ScreenClassName>/<page> names, on that page; false when
     * the app has no such screen.
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + uri.getHost());
        try {
            // Checking with the package manager first turns an unknown screen into false instead
            // of an ActivityNotFoundException.
            activity.getPackageManager().getActivityInfo(screen, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent().setComponent(screen);
        String page = uri.getPath();
        if (page != null && !page.equals("")) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        activity.startActivity(intent);
        return true;
    }

    public static boolean isAmazonBuild() {
        return AMAZON_BUILD;
    }

    public static boolean usesCustomStore() {
        return CUSTOM_STORE;
    }

    // The Amazon app id of a details?id=<package> sublink; "" when the sublink names no app.
    public static String getAmazonAppId(String sublink) {
        String packageName = Uri.parse("market://" + sublink).getQueryParameter("id");
        return sublink.startsWith("details?") && packageName != null && !packageName.equals("") ? "android?p=" + packageName : "";
    }

    // The sublink on the custom store's address; "" when no custom store is set.
    public static String getCustomStoreLink(Context context, String sublink) {
        String storeUrl = context.getString(R.string.custom_store_url);
        return storeUrl.equals("") ? "" : storeUrl + sublink;
    }

    // Opens uri, or fallback when no app takes uri; a toast when neither opens.
    public static void openWithFallback(Context context, String uri, String fallback) {
        try {
            openUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            try {
                openUrl(context, fallback);
            } catch (ActivityNotFoundException e2) {
                // The toast appears only when the fallback fails too; the first failure passes
                // silently.
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void dialPhone(Context context, String number) {
        startOrToast(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
    }

    // Subject and body go along only when given.
    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        // subject and body must be non-null; "" means leave it out.
        if (!subject.equals("")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!body.equals("")) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        startOrToast(context, intent, R.string.no_email_clients_configured);
    }

    // A pin at "lat,long" with the label beside it.
    public static void showMapAtCoordinates(Context context, String coords, String label) {
        // Only the label is encoded and coords go in raw, e.g. "52.1,4.3" with "Main St" gives
        // geo:52.1,4.3?q=52.1,4.3(Main%20St).
        Uri uri = Uri.parse("geo:" + coords + "?q=" + coords + "(" + Uri.encode(label) + ")");
        startOrToast(context, new Intent(Intent.ACTION_VIEW, uri), R.string.no_app_found_to_open_map_location);
    }

    // A map search for the address; the label is not part of the query.
    public static void showMapForAddress(Context context, String address, String label) {
        // geo:0,0 with a q parameter asks the map app to search for the address instead of showing
        // a point.
        startOrToast(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))),
                R.string.no_app_found_to_open_map_location);
    }

    private static void startOrToast(Context context, Intent intent, int errorText) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
        }
    }
}
