/*
 * An ImageView tied to one PhotoItem: it decodes a file path into a bitmap subsampled toward 1024
 * pixels per side and shows it center-cropped. It keeps the bitmap so PhotoLayout can use it as a
 * background or recycle it.
 */
package com.tz.photo.collage.filter.editor.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tz.photo.collage.filter.editor.utils.PhotoUtils;

/** Shows the photo of one photo item of a template; setImagePath also records it in the item. */
public class ItemImageView extends ImageView {
    private static final int MAX_IMAGE_SIZE = 1024;

    private PhotoItem mPhotoItem;
    private Bitmap mImage;

    public ItemImageView(Context context, PhotoItem photoItem) {
        super(context);
        mPhotoItem = photoItem;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PhotoItem getPhotoItem() {
        return mPhotoItem;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImagePath(String imagePath) {
        // The path is stored before decoding, so the item records it even when decoding fails and
        // the view stays empty.
        mPhotoItem.imagePath = imagePath;
        mImage = imagePath == null ? null : PhotoUtils.decodeImage(imagePath, MAX_IMAGE_SIZE);
        setImageBitmap(mImage);
    }
}
