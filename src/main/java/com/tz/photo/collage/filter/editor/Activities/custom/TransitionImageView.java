/*
 * Background view of a collage that fills the layout with a picture, cropped to keep its
 * proportions, and keeps the bitmap it shows so getImage can return it.
 */
package com.tz.photo.collage.filter.editor.Activities.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tz.photo.collage.filter.editor.utils.PhotoUtils;

/** The background of a collage: a picture that fills the whole layout behind the photos. */
public class TransitionImageView extends ImageView {
    private static final int MAX_IMAGE_SIZE = 1024;

    private Bitmap mImage;

    public TransitionImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
        setImageBitmap(image);
    }

    public void setImagePath(String imagePath) {
        // A null path clears the picture. Any other path is decoded by PhotoUtils with a size
        // limit of 1024.
        setImage(imagePath == null ? null : PhotoUtils.decodeImage(imagePath, MAX_IMAGE_SIZE));
    }
}
