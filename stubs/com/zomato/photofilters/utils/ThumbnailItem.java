// Stand-in for the photo-filter library com.zomato.photofilters (not served), written from its callers in the card
// editor: a pack of named filters, each a plain colour change worked out on the bitmap's pixels in Java (no native
// code), and the thumbnail helpers that preview them.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}
