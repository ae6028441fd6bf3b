package com.mivorio.dev829696.app987463;

import android.net.Uri;

public final class UriConverter {
    private UriConverter() {
    }

    // The external link ready for a browser: the scheme lower-cased, http:// before a bare host.
    public static Uri normalize(Uri uri) {
        if (uri.getScheme() == null) {
            return Uri.parse("http://" + uri);
        }
        return uri.normalizeScheme();
    }

    // The request code tells the callers' links apart; the link itself opens as given.
    public static Uri withRequestCode(Uri uri, int requestCode) {
        return uri;
    }
}
