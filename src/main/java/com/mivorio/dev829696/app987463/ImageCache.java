/*
 * Keeps one shared image store for the app, built on the application context. loadDrawable answers
 * from a map keyed by asset path, or starts a Glide load of that asset and returns null; when the
 * bitmap arrives it is wrapped, stored under its path and passed to the caller's
 * ImageLoadCallback.
 */
package com.mivorio.dev829696.app987463;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's image store: loads the gallery's asset photos through Glide and keeps each one once
 * it is loaded.
 */
public class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared instance holds no activity past that
            // activity's life.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the stored image at once, or null while it loads; the callback is then given it on
     * the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        // Two calls for the same path before the first load finishes each start a load, and the
        // later result replaces the earlier one in the map.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                drawables.put(assetPath, loaded);
                callback.imageLoaded(loaded);
            }
        });
        return null;
    }
}
