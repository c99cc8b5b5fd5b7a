/*
 * Draws a list of ImageEntity objects in insertion order, so the last one added is on top, and
 * lets one finger drag the entity under the touch. On ACTION_DOWN the topmost hit is chosen, each
 * move shifts it by the distance from the last recorded point, and up or cancel releases it.
 * onTouchEvent returns true only while an entity is held. A down that misses every entity is
 * therefore not consumed, and the rest of that gesture goes to the views below. getImage renders
 * the same entities into a new bitmap.
 */
package com.tz.photo.collage.filter.editor.multitouch.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over the collage that holds the stickers and texts; one can be dragged with a finger.
 * Touches that hit none of them go on to the collage below.
 */
public class PhotoView extends View {
    private List<ImageEntity> mImageEntities = new ArrayList<>();
    private ImageEntity mDraggedEntity;
    private float mLastX, mLastY;

    public PhotoView(Context context) {
        super(context);
    }

    public void addImageEntity(ImageEntity entity) {
        mImageEntities.add(entity);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ImageEntity entity : mImageEntities) {
            entity.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggedEntity = null;
                // Walks from the end so the entity drawn last wins where several overlap; the loop
                // stops at the first hit.
                for (int i = mImageEntities.size() - 1; i >= 0 && mDraggedEntity == null; i--) {
                    if (mImageEntities.get(i).containsPoint(event.getX(), event.getY())) {
                        mDraggedEntity = mImageEntities.get(i);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggedEntity != null) {
                    mDraggedEntity.moveBy(event.getX() - mLastX, event.getY() - mLastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragging = mDraggedEntity != null;
                mDraggedEntity = null;
                return dragging;
        }
        // Recorded after the switch, so the first MOVE is measured from the DOWN point; UP and
        // CANCEL return before this.
        mLastX = event.getX();
        mLastY = event.getY();
        return mDraggedEntity != null;
    }

    /** The stickers and texts alone, at the layer's size times scale. */
    public Bitmap getImage(float scale) {
        // Sized from the layout params, not the measured size, so they must hold pixel values;
        // MATCH_PARENT is negative and createBitmap throws. A width of 1080 at scale 0.5 gives
        // 540.
        Bitmap image = Bitmap.createBitmap((int) (getLayoutParams().width * scale), (int) (getLayoutParams().height * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.scale(scale, scale);
        for (ImageEntity entity : mImageEntities) {
            entity.draw(canvas);
        }
        return image;
    }
}
