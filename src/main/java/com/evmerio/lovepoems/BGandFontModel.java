package com.evmerio.lovepoems;

/**
 * Pairs a background image resource id with a font colour; both may be null.
 */
public class BGandFontModel {
    Integer bgImg;
    String fontColor;
    public BGandFontModel(Integer bgImg, String fontColor) {
        this.bgImg=bgImg;
        this.fontColor=fontColor;

    }
}
