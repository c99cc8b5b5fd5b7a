package com.tz.photo.collage.filter.editor.model;

import com.tz.photo.collage.filter.editor.template.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the template lists: either a header (a category name) or a template, which has a
 * preview image, a mask image (the frame drawn over the photos) and the photo items it holds.
 */
public class TemplateItem {
    private String mHeader;
    private String mPreview;
    private String mTemplate;
    /**
     * A header keeps this empty list, so its photo items can be walked without a null check. The
     * template constructor replaces it with the given list, which may be null.
     */
    private List<PhotoItem> mPhotoItemList = new ArrayList<>();
    private boolean mSelected;

    public TemplateItem(String header) {
        mHeader = header;
    }

    public TemplateItem(String preview, String template, List<PhotoItem> photoItemList) {
        mPreview = preview;
        mTemplate = template;
        // The caller's list itself is kept, so later changes on either side are shared.
        mPhotoItemList = photoItemList;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getPreview() {
        return mPreview;
    }

    public String getTemplate() {
        return mTemplate;
    }

    public List<PhotoItem> getPhotoItemList() {
        return mPhotoItemList;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
