// Stand-in for the photo-filter library com.zomato.photofilters (not served), written from its callers in the card
// editor: a pack of named filters, each a plain colour change worked out on the bitmap's pixels in Java (no native
// code), and the thumbnail helpers that preview them.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class Filter {
    private final String name;
    private final float[] m;

    public Filter(String name, ColorMatrix matrix) {
        this.name = name;
        this.m = matrix.getArray();
    }

    public String getName() {
        return name;
    }

    /** A new bitmap: the input's pixels through this filter's colour matrix; the input is left as it was. */
    public Bitmap processFilter(Bitmap input) {
        // Unlike the library, which changes the input bitmap, this returns a new one.
        int w = input.getWidth(), h = input.getHeight();
        int[] px = new int[w * h];
        input.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            px[i] = (a << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
