/*
 * Resolves colorPrimary through the theme with references followed, so a value given as @color/...
 * comes back as the colour int in value.data.
 */
package com.mivorio.dev829696.app987463;

import android.content.Context;
import android.util.TypedValue;

public final class ToolbarColorHelper {
    private ToolbarColorHelper() {
    }

    // The primary colour of the context's theme, which the action bar is drawn in.
    public static int getToolbarColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
