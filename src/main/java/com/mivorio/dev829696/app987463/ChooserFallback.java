/*
 * Both checks read resources through MivorioApplication.getInstance(), so the application must be
 * created first; showFallback shows an alert with the failed_to_set_wallpaper text whose OK
 * button, having no listener, only closes it.
 */
package com.mivorio.dev829696.app987463;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * The app's answer when the system chooser cannot be shown. Both switches are bool resources.
 */
public final class ChooserFallback {
    private ChooserFallback() {
    }

    public static boolean isChooserAvailable() {
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.chooser_fallback_available);
    }

    public static boolean shouldShowFallback() {
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.chooser_fallback_enabled);
    }

    public static void showFallback(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.failed_to_set_wallpaper)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
