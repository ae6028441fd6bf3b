/*
 * Starts the given intent from the given activity; openUri and the Up button both start screens
 * through it.
 */
package com.mivorio.dev829696.app987463;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
