/*
 * Plain tests and formatting for links met in a page: which belong to the app, which only the
 * WebView can load, how a tel link is cleaned and how a link is shown.
 */
package com.mivorio.dev829696.app987463;

import android.net.Uri;

public final class UriChecks {
    // Longest link text that a toast shows whole.
    private static final int MAX_DISPLAY_LENGTH = 60;

    private UriChecks() {
    }

    // Links of the form mivorio://<ScreenClass>[/<page>] open a screen of this app.
    public static boolean isInternalUri(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    // The link as a user reads it, with escapes decoded.
    public static String getDisplayText(Uri uri) {
        return Uri.decode(uri.toString());
    }

    public static String formatDisplay(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        // Cut to 57 characters plus three dots, 60 in all: a 75-character link shows its first 57.
        return text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    // tel://123 and tel:123 both give tel:123.
    public static Uri getTelNumber(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.fromParts("tel", number, null);
    }

    // Links that only the WebView itself can load.
    public static boolean isUnresolvable(Uri uri) {
        String scheme = uri.getScheme();
        // A link without a scheme counts here too; the named schemes match in any case.
        return scheme == null || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme);
    }
}
