/*
 * Base editor screen for one template from ThumbListActivity.templateImages, picked by the index
 * passed in the intent. Subclasses supply the layout, build the collage into mContainerLayout,
 * render the output bitmap and handle the three activity results. onCreate selects the template
 * and defers buildLayout until the container has been laid out. A tap in the preview strip either
 * asks for a rewarded ad or moves the current photo paths onto the tapped template and rebuilds.
 * Text layers are drawn into bitmaps and added both to mPhotoView and to the shared
 * ResultContainer list. Saving renders on the UI thread, writes a PNG on a worker thread, and
 * shares it back on the UI thread.
 */
package com.tz.photo.collage.filter.editor.Activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.MyApplication;
import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.RewardLockAds;
import com.tz.photo.collage.filter.editor.adapter.FontAdapter;
import com.tz.photo.collage.filter.editor.adapter.HorizontalPreviewTemplateAdapter;
import com.tz.photo.collage.filter.editor.adapter.TemplateAdapter;
import com.tz.photo.collage.filter.editor.model.FontItem;
import com.tz.photo.collage.filter.editor.model.TemplateItem;
import com.tz.photo.collage.filter.editor.multitouch.controller.ImageEntity;
import com.tz.photo.collage.filter.editor.multitouch.controller.PhotoView;
import com.tz.photo.collage.filter.editor.utils.ResultContainer;
import com.tz.photo.collage.filter.editor.utils.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor of one template of ThumbListActivity.templateImages (the index comes as an extra):
 * the collage in the container with the sticker and text layer over it, the strip of the other
 * templates of its category, text, editing and changing photos, and save and share.
 */
public abstract class BaseTemplateDetailActivity extends AppCompatActivity implements HorizontalPreviewTemplateAdapter.OnPreviewTemplateClickListener {
    /**
     * Index of the opened template within ThumbListActivity.templateImages; a missing extra means
     * index 0.
     */
    public static final String EXTRA_SELECTED_TEMPLATE_INDEX = "selectedTemplateIndex";
    /**
     * Request codes that onActivityResult uses to route each returned image to its abstract
     * handler.
     */
    public static final int REQUEST_EDIT_IMAGE = 101;
    public static final int REQUEST_SELECT_PHOTO = 102;
    public static final int REQUEST_SELECT_BACKGROUND = 103;
    private static final String FONTS_FOLDER = "pip_fonts";
    /**
     * Text size in dp, turned into pixels in addText: at density 3 this gives 84 px.
     */
    private static final float TEXT_SIZE_DP = 28;

    protected TemplateItem mSelectedTemplateItem;
    protected ArrayList<String> mSelectedPhotoPaths = new ArrayList<>();
    protected PhotoView mPhotoView;
    /**
     * Scale factor for rendering the output image, starting at 1; this class only declares it.
     */
    protected float mOutputScale = 1;
    protected RelativeLayout mContainerLayout;
    private HorizontalPreviewTemplateAdapter mPreviewTemplateAdapter;
    private RewardLockAds rewardLockAds = new RewardLockAds();

    protected abstract int getLayoutId();

    public abstract Bitmap createOutputImage();

    protected abstract void buildLayout(TemplateItem template);

    protected abstract void resultEditImage(Uri resultUri);

    protected abstract void resultFromPhotoEditor(Uri resultUri);

    protected abstract void resultBackground(Uri resultUri);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContainerLayout = findViewById(R.id.containerLayout);
        mPhotoView = new PhotoView(this);
        // The shared entity list is emptied so each editor starts without text layers; addText
        // fills it again.
        ResultContainer.getInstance().getImageEntities().clear();
        if (ThumbListActivity.templateImages == null) {
            // With no template list the screen stays empty: no template, no ad and no strip
            // adapter, which is why onResume checks the adapter for null.
            return;
        }
        mSelectedTemplateItem = ThumbListActivity.templateImages.get(getIntent().getIntExtra(EXTRA_SELECTED_TEMPLATE_INDEX, 0));
        selectTemplate(mSelectedTemplateItem);
        rewardLockAds.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS, ThumbListActivity.PREF_FILE);

        RecyclerView templateView = findViewById(R.id.templateView);
        templateView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mPreviewTemplateAdapter = new HorizontalPreviewTemplateAdapter(ThumbListActivity.templateImages, this, TemplateAdapter.isPip);
        templateView.setAdapter(mPreviewTemplateAdapter);
        // the collage is sized to the container, which is measured only after this
        mContainerLayout.post(new Runnable() {
            @Override
            public void run() {
                buildLayout(mSelectedTemplateItem);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a rewarded ad watched meanwhile may have unlocked a template
        if (mPreviewTemplateAdapter != null) {
            mPreviewTemplateAdapter.notifyDataSetChanged();
        }
    }

    private void selectTemplate(TemplateItem template) {
        // Compares by identity, so only the given template ends up flagged as selected.
        for (TemplateItem item : ThumbListActivity.templateImages) {
            item.setSelected(item == template);
        }
    }

    /** A strip tap: a locked PIP template asks for a rewarded ad, any other one takes the photos over. */
    @Override
    public void onPreviewTemplateClick(TemplateItem item, int itemPosition, int templateListPosition) {
        // The lock key uses the strip position as given, and the key's stored value is true while
        // the template is locked.
        String keyPref = "pip" + itemPosition;
        if (!TemplateAdapter.isPip && ThumbListActivity.sharedPreferences.getBoolean(keyPref, false)) {
            rewardLockAds.showRewardedAd(this, "PIP_Template", "PIPActivity", keyPref, MyApplication.AD_UNIT_ID_REWARDS);
            return;
        }
        // Copies photo paths slot by slot up to the smaller slot count. From a template with 2
        // photos to one with 3, slots 0 and 1 are copied and slot 2 keeps its own path.
        for (int i = 0; i < item.getPhotoItemList().size() && i < mSelectedTemplateItem.getPhotoItemList().size(); i++) {
            item.getPhotoItemList().get(i).imagePath = mSelectedTemplateItem.getPhotoItemList().get(i).imagePath;
        }
        mSelectedTemplateItem = item;
        selectTemplate(item);
        mPreviewTemplateAdapter.notifyDataSetChanged();
        buildLayout(item);
    }

    /** The largest size with the image's aspect ratio that fits the container: {width, height}. */
    protected int[] calculateThumbnailSize(int imageWidth, int imageHeight) {
        int width = mContainerLayout.getWidth();
        int height = mContainerLayout.getHeight();
        // Before the container is measured its size is 0, so the screen width and half the screen
        // height stand in.
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels / 2;
        }
        // The smaller ratio keeps both sides inside the box. A 1080x800 box and a 1500x1000 image
        // give ratios 0.72 and 0.8, so 0.72 is used and the result is {1080, 720}.
        float ratio = Math.min((float) width / imageWidth, (float) height / imageHeight);
        return new int[]{(int) (imageWidth * ratio), (int) (imageHeight * ratio)};
    }

    /** Opens the photo in an image editor; the edited photo comes back to resultEditImage. */
    protected void requestEditingImage(Uri imageUri) {
        // The URI's path is used as a file path, so it must name a file that the FileProvider at
        // <package>.provider can share.
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imageUri.getPath()));
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(contentUri, "image/*");
        // The editor needs read access to open the photo and write access to save its changes to
        // the same URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_EDIT_IMAGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.pip_no_editor, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results that come back without a data URI are ignored for all
        // three request codes.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_IMAGE) {
            resultEditImage(data.getData());
        } else if (requestCode == REQUEST_SELECT_PHOTO) {
            resultFromPhotoEditor(data.getData());
        } else if (requestCode == REQUEST_SELECT_BACKGROUND) {
            resultBackground(data.getData());
        }
    }

    /** Asks for a text and a font, and puts the text over the collage. */
    protected void textButtonClick() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_pip_text, null);
        final List<FontItem> fonts = new ArrayList<>();
        try {
            // Each font in assets/pip_fonts is listed by its name without the extension, so
            // "Roboto.ttf" shows as "Roboto". A listing error leaves the spinner empty.
            for (String name : getAssets().list(FONTS_FOLDER)) {
                fonts.add(new FontItem(name.substring(0, name.lastIndexOf('.')), FONTS_FOLDER + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        final Spinner fontSpinner = view.findViewById(R.id.fontSpinner);
        fontSpinner.setAdapter(new FontAdapter(this, fonts));
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.pip_add_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = ((EditText) view.findViewById(R.id.textInput)).getText().toString().trim();
                        // Text that is empty after trimming adds nothing. With no font selected,
                        // the default typeface is kept.
                        if (text.length() > 0) {
                            FontItem font = (FontItem) fontSpinner.getSelectedItem();
                            addText(text, font == null ? null : font.getFontPath());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void addText(String text, String fontPath) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE_DP * getResources().getDisplayMetrics().density);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        if (fontPath != null) {
            paint.setTypeface(TextUtils.loadTypeface(this, fontPath));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = 8;
        // The bitmap is the measured text plus 8 px padding on each side. With top -30 and bottom
        // 8, it is 38 + 16 = 54 px high.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 2 * padding,
                (int) (metrics.bottom - metrics.top) + 2 * padding, Bitmap.Config.ARGB_8888);
        // top is negative, so the baseline at padding - top places the text's highest point at the
        // padding line: y = 8 + 30 = 38 in the example.
        new Canvas(bitmap).drawText(text, padding, padding - metrics.top, paint);

        ImageEntity entity = new ImageEntity(bitmap, getResources());
        // The new layer starts at the centre of the photo view with no rotation.
        entity.load(this, mPhotoView.getWidth() / 2f, mPhotoView.getHeight() / 2f, 0);
        mPhotoView.addImageEntity(entity);
        ResultContainer.getInstance().getImageEntities().add(entity);
    }

    /** Saves the collage (createOutputImage) as a PNG in the app's pictures folder, then shares it. */
    protected void asyncSaveAndShare() {
        // The output image is rendered on the UI thread before the worker thread starts, so the
        // worker only compresses and writes the bitmap.
        final Bitmap image = createOutputImage();
        // The millisecond timestamp gives each save its own file name.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "collage_" + System.currentTimeMillis() + ".png");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // compress returning false counts as a failed save, the same as an
                    // IOException.
                    saved = image.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    saved = false;
                }
                final boolean done = saved;
                // Toasts and the share chooser have to run on the UI thread, so the worker hands
                // its result back here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            Toast.makeText(BaseTemplateDetailActivity.this, getString(R.string.pip_saved, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                            share(file);
                        } else {
                            Toast.makeText(BaseTemplateDetailActivity.this, R.string.pip_save_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // The file goes out as a content URI from the app's FileProvider, with read permission
        // granted to whichever app receives it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.pip_share)));
    }
}
