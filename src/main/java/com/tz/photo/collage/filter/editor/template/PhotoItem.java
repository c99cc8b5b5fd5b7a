package com.tz.photo.collage.filter.editor.template;

import android.graphics.RectF;

/**
 * One photo slot of a template: bound is the slot's rectangle as fractions of the template size,
 * imagePath the photo placed in it (null or empty while none is).
 */
public class PhotoItem {
    public String imagePath;
    /**
     * With bound 0.5,0,1,0.5 on a 1000×800 layout, the slot is 500×400 at left 500, top 0.
     */
    public RectF bound;

    public PhotoItem(RectF bound) {
        this.bound = bound;
    }
}
