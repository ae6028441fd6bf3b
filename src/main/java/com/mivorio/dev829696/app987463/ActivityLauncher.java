/*
 * Builds intents for dialling, mail, maps, links and the app's own screens, and starts them from
 * the given activity. Dial, mail and map requests go through startOrTell, which catches
 * ActivityNotFoundException and shows the caller's toast instead; openUrl and openInBrowser let
 * that exception through to the caller. isWallpaperUnsupported reads the device through the
 * application instance, which must already exist.
 */
package com.mivorio.dev829696.app987463;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void dialPhoneNumber(Activity activity, String number) {
        // Uri.fromParts escapes the number, and getSchemeSpecificPart gives it back unchanged, so
        // +1 555 0101 arrives at the dialer as configured.
        startOrTell(activity, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)), R.string.dialer_not_available);
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startOrTell(activity, intent, R.string.no_email_clients_configured);
    }

    // Throws ActivityNotFoundException when no app can view the URL.
    public static void openUrl(Activity activity, String url) {
        openInBrowser(activity, url);
    }

    public static void showMapAtCoordinates(Activity activity, String coordinates, String label) {
        // No space goes before the label: 40.7128,-74.0060 with label X gives the query
        // 40.7128,-74.0060(X).
        showMap(activity, coordinates + "(" + label + ")");
    }

    public static void showMapForAddress(Activity activity, String address, String label) {
        showMap(activity, address + " (" + label + ")");
    }

    private static void showMap(Activity activity, String query) {
        // Uri.encode escapes the whole query, commas, spaces and parentheses included, so the
        // label cannot break the geo URI.
        startOrTell(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))), R.string.no_app_found_to_open_map_location);
    }

    private static void startOrTell(Activity activity, Intent intent, int noAppMessage) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, noAppMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the screen that a link of the form mivorio://<ScreenClass>[/<page>] names, with the
     * page in the NAVIGATION_PAGE extra. Returns false when this app has no such screen.
     */
    public static boolean openUri(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + uri.getHost());
        // No declared activity matches an unknown host, so false is returned here rather than a
        // start that would fail.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        String page = uri.getPath();
        if (page != null && !page.equals("")) {
            intent.putExtra("com.mivorio.dev829696.app987463.NAVIGATION_PAGE", page);
        }
        ActivityStarter.start(activity, intent);
        return true;
    }

    // Throws ActivityNotFoundException when there is no browser.
    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static Intent createIntent(Uri uri, String scheme) {
        // The scheme is compared as given, so only lower-case sms and smsto get SENDTO.
        if ("sms".equals(scheme) || "smsto".equals(scheme)) {
            return new Intent(Intent.ACTION_SENDTO, uri);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    // True when this device cannot set a wallpaper or this user is not allowed to.
    public static boolean isWallpaperUnsupported() {
        // isSetWallpaperAllowed exists from API 24 on, so older devices count as able to set a
        // wallpaper.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
