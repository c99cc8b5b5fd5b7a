package com.evmerio.lovepoems;

/**
 * Pairs a background image resource id with a font name; both may be null.
 */
public class BGandFontModel {
    Integer bgImg;
    String fontName;
    public BGandFontModel(Integer bgImg, String fontName) {
        this.bgImg=bgImg;
        this.fontName=fontName;

    }
}
