/*
 * Stand-in for the ad network, which is not rebuilt here: it serves no ad, so each screen's ad
 * container stays empty and hidden as its layout has it. The network's late start is stood in by
 * one call of the activity's onDelayedAdLoad(), posted after the first loadAd of the process.
 */
package com.mivorio.dev829696.app987463;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.mivorio.dev829696.app987463.ads.AdPlacement;

public final class AdLoader {
    private static boolean started = false;

    private AdLoader() {
    }

    public static void loadAd(final MivorioActivity activity, LinearLayout container, AdPlacement placement) {
        if (!started) {
            started = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.onDelayedAdLoad();
                }
            });
        }
    }
}
