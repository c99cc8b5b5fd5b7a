package com.tz.photo.collage.filter.editor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    /** Loads the image at the given URL or file:///android_asset/ path into the view (with Glide). */
    public static void loadImage(Context context, ImageView imageView, String path) {
        // Glide loads asynchronously, so the view may still be empty when this returns.
        Glide.with(context).load(path).into(imageView);
    }
}
