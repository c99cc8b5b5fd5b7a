package com.tz.photo.collage.filter.editor.model;

/** A font offered for text: its display name and its path in the assets. */
public class FontItem {
    private String mFontName;
    private String mFontPath;

    public FontItem(String fontName, String fontPath) {
        mFontName = fontName;
        // Relative to the assets folder, the form TextUtils.loadTypeface reads.
        mFontPath = fontPath;
    }

    public String getFontName() {
        return mFontName;
    }

    public String getFontPath() {
        return mFontPath;
    }
}
