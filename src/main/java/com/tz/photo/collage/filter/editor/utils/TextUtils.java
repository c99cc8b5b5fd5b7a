package com.tz.photo.collage.filter.editor.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TextUtils {
    /** The typeface of the font file at the given assets path, or null if it can't be read. */
    public static Typeface loadTypeface(Context context, String path) {
        try {
            // createFromAsset throws on a missing or unreadable font. That becomes null, and
            // callers need a fallback.
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
