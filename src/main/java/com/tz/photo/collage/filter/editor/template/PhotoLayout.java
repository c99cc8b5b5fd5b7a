/*
 * Builds a collage in a FrameLayout as three stacked layers: a full-size background, one
 * ItemImageView per PhotoItem placed from its fractional bound, and a full-size mask on top. build
 * must run before createImage; it clears and rebuilds the children, and uses a shrunken copy of
 * the first photo when no background was set. Taps call the listener first and then start an
 * ACTION_PICK gallery intent through the host activity, with request codes from
 * BaseTemplateDetailActivity.
 */
package com.tz.photo.collage.filter.editor.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.tz.photo.collage.filter.editor.Activities.BaseTemplateDetailActivity;
import com.tz.photo.collage.filter.editor.Activities.custom.TransitionImageView;
import com.tz.photo.collage.filter.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage: the background picture, one ItemImageView per photo item at its bound, and the
 * template mask (the frame) over them. Tapping a photo offers Edit and Change, tapping the
 * background changes it; each goes to the listener first and then to the gallery or the editor.
 */
public class PhotoLayout extends FrameLayout {

    public interface OnQuickActionClickListener {
        void onEditActionClick(ItemImageView imageView);

        void onChangeActionClick(ItemImageView imageView);

        void onChangeBackgroundActionClick(TransitionImageView imageView);
    }

    /**
     * Divides both sides of the first photo: 2000 by 1500 becomes 200 by 150, and that loss of
     * detail is the only blur applied here.
     */
    private static final int BACKGROUND_BLUR_FACTOR = 10;

    private List<PhotoItem> mPhotoItems;
    private Bitmap mTemplateImage;
    private Bitmap mBackgroundImage;
    private TransitionImageView mBackgroundImageView;
    /**
     * Rebuilt on each build in the order of mPhotoItems; index 0 is the source of the default
     * background.
     */
    private List<ItemImageView> mItemImageViews = new ArrayList<>();
    private ImageView mTemplateImageView;
    private OnQuickActionClickListener mQuickActionClickListener;
    private int mViewWidth, mViewHeight;
    private float mOutputScale = 1;

    public PhotoLayout(Context context, List<PhotoItem> photoItems, Bitmap templateImage) {
        super(context);
        mPhotoItems = photoItems;
        mTemplateImage = templateImage;
    }

    public void setQuickActionClickListener(OnQuickActionClickListener listener) {
        mQuickActionClickListener = listener;
    }

    /** The background given to the next build; null makes a blurred copy of the first photo. */
    public void setBackgroundImage(Bitmap backgroundImage) {
        mBackgroundImage = backgroundImage;
    }

    /**
     * After build, the view's image takes precedence over the field, so a picture later set on the
     * view is what gets returned and recycled.
     */
    public Bitmap getBackgroundImage() {
        return mBackgroundImageView != null ? mBackgroundImageView.getImage() : mBackgroundImage;
    }

    public void build(int viewWidth, int viewHeight, float outputScale) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mOutputScale = outputScale;
        // Clearing first keeps a second build from stacking a new set of views over the old ones.
        removeAllViews();
        mItemImageViews.clear();

        mBackgroundImageView = new TransitionImageView(getContext());
        mBackgroundImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuickActionClickListener != null) {
                    mQuickActionClickListener.onChangeBackgroundActionClick(mBackgroundImageView);
                }
                // Runs even without a listener; the picked image comes back to the host activity's
                // onActivityResult under REQUEST_SELECT_BACKGROUND.
                pickImage(BaseTemplateDetailActivity.REQUEST_SELECT_BACKGROUND);
            }
        });
        addView(mBackgroundImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        for (PhotoItem item : mPhotoItems) {
            final ItemImageView imageView = new ItemImageView(getContext(), item);
            // A 1000 by 800 view with the bound left 0.1, top 0.25, right 0.6, bottom 0.75 gives a
            // 500 by 400 photo at margins 100 and 200; each cast truncates.
            LayoutParams params = new LayoutParams((int) (item.bound.width() * viewWidth), (int) (item.bound.height() * viewHeight));
            params.leftMargin = (int) (item.bound.left * viewWidth);
            params.topMargin = (int) (item.bound.top * viewHeight);
            addView(imageView, params);
            if (item.imagePath != null && item.imagePath.length() > 0) {
                imageView.setImagePath(item.imagePath);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuickActions(imageView);
                }
            });
            mItemImageViews.add(imageView);
        }

        // Only when no background is set and the first slot decoded a photo. The copy stays in
        // mBackgroundImage, so later builds reuse it.
        if (mBackgroundImage == null && !mItemImageViews.isEmpty() && mItemImageViews.get(0).getImage() != null) {
            Bitmap photo = mItemImageViews.get(0).getImage();
            // Math.max keeps each side at least 1 pixel: a 9-pixel-wide photo would give 0, which
            // createScaledBitmap rejects.
            mBackgroundImage = Bitmap.createScaledBitmap(photo, Math.max(1, photo.getWidth() / BACKGROUND_BLUR_FACTOR),
                    Math.max(1, photo.getHeight() / BACKGROUND_BLUR_FACTOR), true);
        }
        mBackgroundImageView.setImage(mBackgroundImage);

        // Added last so the mask covers every photo; it has no click listener, so taps reach the
        // photos below. FIT_XY ignores its aspect ratio.
        mTemplateImageView = new ImageView(getContext());
        mTemplateImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mTemplateImageView.setImageBitmap(mTemplateImage);
        addView(mTemplateImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Edit only notifies the listener; Change notifies it and then opens the gallery. Without a
     * listener the click is not handled and nothing starts.
     */
    private void showQuickActions(final ItemImageView imageView) {
        PopupMenu popupMenu = new PopupMenu(getContext(), imageView);
        popupMenu.getMenu().add(0, R.id.pip_action_edit, 0, R.string.pip_action_edit);
        popupMenu.getMenu().add(0, R.id.pip_action_change, 1, R.string.pip_action_change);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (mQuickActionClickListener == null) {
                    return false;
                }
                if (menuItem.getItemId() == R.id.pip_action_edit) {
                    mQuickActionClickListener.onEditActionClick(imageView);
                } else {
                    mQuickActionClickListener.onChangeActionClick(imageView);
                    pickImage(BaseTemplateDetailActivity.REQUEST_SELECT_PHOTO);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * The context must be an Activity or the cast throws; the result is delivered to that
     * activity, not to this view.
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    /** The collage as one bitmap, its size the layout's times the output scale. */
    public Bitmap createImage() {
        // Lays the view out at the build size whenever its current size differs, so the export
        // matches even when the view is detached.
        if (getWidth() != mViewWidth || getHeight() != mViewHeight) {
            measure(MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY));
            layout(0, 0, mViewWidth, mViewHeight);
        }
        // A 1000 by 800 build at output scale 2 gives a 2000 by 1600 bitmap, with children drawn
        // at double size.
        Bitmap image = Bitmap.createBitmap((int) (mViewWidth * mOutputScale), (int) (mViewHeight * mOutputScale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.scale(mOutputScale, mOutputScale);
        draw(canvas);
        return image;
    }

    /** Frees the photos and the mask, and the background too if recycleBackground is set. */
    public void recycleImages(boolean recycleBackground) {
        for (ItemImageView imageView : mItemImageViews) {
            Bitmap image = imageView.getImage();
            imageView.setImageBitmap(null);
            if (image != null) {
                image.recycle();
            }
        }
        if (mTemplateImageView != null) {
            mTemplateImageView.setImageBitmap(null);
        }
        if (mTemplateImage != null) {
            mTemplateImage.recycle();
        }
        // Taken through getBackgroundImage, so the bitmap recycled is the one the view shows.
        Bitmap background = getBackgroundImage();
        if (recycleBackground && background != null) {
            if (mBackgroundImageView != null) {
                mBackgroundImageView.setImageBitmap(null);
            }
            background.recycle();
        }
    }
}
