// Stand-in for the photo-filter library com.zomato.photofilters (not served), written from its callers in the card
// editor: a pack of named filters, each a plain colour change worked out on the bitmap's pixels in Java (no native
// code), and the thumbnail helpers that preview them.
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterPack {
    private FilterPack() {
    }

    /** The 16 filters, in the order the editor lists them. */
    public static List<Filter> getFilterPack(Context context) {
        // Same names and order as the library, but each filter here is a single colour matrix, not
        // the library's tone curves and subfilters.
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Struck", tint(1.15f, 1f, 0.85f, 10)));
        filters.add(new Filter("Clarendon", contrast(1.3f)));
        filters.add(new Filter("OldMan", sepia()));
        filters.add(new Filter("Mars", tint(1.3f, 0.8f, 0.7f, 0)));
        filters.add(new Filter("Rise", tint(1.1f, 1.1f, 1f, 25)));
        filters.add(new Filter("April", tint(1.15f, 0.95f, 1.1f, 15)));
        filters.add(new Filter("Amazon", tint(0.85f, 1.2f, 0.9f, 0)));
        filters.add(new Filter("Starlit", tint(0.8f, 0.85f, 1.1f, -20)));
        filters.add(new Filter("Whisper", saturation(0.4f)));
        filters.add(new Filter("Lime", tint(1f, 1.25f, 0.7f, 5)));
        filters.add(new Filter("Haan", tint(0.9f, 1f, 1.2f, 10)));
        filters.add(new Filter("BlueMess", tint(0.7f, 0.9f, 1.35f, 0)));
        filters.add(new Filter("Adele", saturation(0f)));
        filters.add(new Filter("Cruz", contrast(1.6f)));
        filters.add(new Filter("Metropolis", tint(0.8f, 0.8f, 0.8f, -15)));
        filters.add(new Filter("Audrecia", tint(1.1f, 0.8f, 1.2f, 0)));
        return filters;
    }

    private static ColorMatrix tint(float r, float g, float b, float add) {
        return new ColorMatrix(new float[] {r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float k) {
        float t = 128 * (1 - k);
        return new ColorMatrix(new float[] {k, 0, 0, 0, t, 0, k, 0, 0, t, 0, 0, k, 0, t, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(s);
        return matrix;
    }

    private static ColorMatrix sepia() {
        return new ColorMatrix(new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
    }
}
