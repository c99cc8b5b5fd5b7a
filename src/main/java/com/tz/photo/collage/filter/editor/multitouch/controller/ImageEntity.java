package com.tz.photo.collage.filter.editor.multitouch.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.InputStream;

/**
 * A picture placed over the collage (a sticker or a text): it is read from its uri on load, then
 * drawn at its centre point, scaled and turned, and can be moved.
 */
public class ImageEntity {
    private Uri mUri;
    private Resources mResources;
    private Bitmap mBitmap;
    private BitmapDrawable mDrawable;
    /**
     * Multiplies the decoded size: at 0.5, a 400×300 bitmap is drawn 200×150. Only load reads it,
     * so it must be set before load.
     */
    private double mInitScaleFactor = 1;
    private boolean mSticker = true;
    private float mCenterX, mCenterY, mAngle;
    private int mWidth, mHeight;

    public ImageEntity(Uri uri, Resources resources) {
        mUri = uri;
        mResources = resources;
    }

    public ImageEntity(Bitmap bitmap, Resources resources) {
        mBitmap = bitmap;
        mResources = resources;
    }

    public void setInitScaleFactor(double initScaleFactor) {
        mInitScaleFactor = initScaleFactor;
    }

    public void setSticker(boolean sticker) {
        mSticker = sticker;
    }

    /** Reads the picture and places its centre at x, y, turned by angle degrees. */
    public void load(Context context, float x, float y, float angle) {
        // A bitmap given to the constructor is used as it is. Only a uri-built entity reads a
        // stream.
        if (mBitmap == null) {
            try (InputStream in = context.getContentResolver().openInputStream(mUri)) {
                mBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On a failed decode the entity stays unloaded: no drawable, so draw does nothing and
            // containsPoint is false.
            if (mBitmap == null) {
                return;
            }
        }
        mDrawable = new BitmapDrawable(mResources, mBitmap);
        mWidth = (int) (mBitmap.getWidth() * mInitScaleFactor);
        mHeight = (int) (mBitmap.getHeight() * mInitScaleFactor);
        mCenterX = x;
        mCenterY = y;
        mAngle = angle;
    }

    /** The width on screen; 0 until loaded. */
    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean containsPoint(float x, float y) {
        // Tests the unrotated box around the centre. The angle used in draw is ignored here.
        return mDrawable != null && Math.abs(x - mCenterX) <= mWidth / 2f && Math.abs(y - mCenterY) <= mHeight / 2f;
    }

    public void moveBy(float dx, float dy) {
        mCenterX += dx;
        mCenterY += dy;
    }

    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        // save and restore keep the rotation from reaching whatever is drawn on the canvas next.
        canvas.save();
        canvas.rotate(mAngle, mCenterX, mCenterY);
        // Bounds are centred on the centre point: centre 100,100 with size 200×150 gives 0,25 to
        // 200,175.
        mDrawable.setBounds((int) (mCenterX - mWidth / 2f), (int) (mCenterY - mHeight / 2f),
                (int) (mCenterX + mWidth / 2f), (int) (mCenterY + mHeight / 2f));
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
