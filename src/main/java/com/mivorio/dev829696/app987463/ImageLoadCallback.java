/*
 * Works with PhotoViewerFragment, which tags the view with its path before loading; clearing the
 * tag after a match means no later result for that path replaces the image.
 */
package com.mivorio.dev829696.app987463;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

// Hands a loaded image to its view, unless the view has since been given another path.
public class ImageLoadCallback {
    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void imageLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
