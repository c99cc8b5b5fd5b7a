/*
 * Builds a picture-in-picture editor from a template and composes its output image. `buildLayout`
 * decodes the template mask, sizes a `PhotoLayout` from it and stacks the inherited `mPhotoView`
 * sticker layer on top of it inside `mContainerLayout`. The three bottom tabs show the template
 * strip, show the sticker strip or start text entry. Each tab first clears every tab's highlight
 * and hides both strips, then highlights itself. Quick-action callbacks from the layout record
 * which item or background view is being changed, and the three result callbacks write the
 * returned image path into that view. `createOutputImage` draws the layout image and then the
 * sticker layer onto one new bitmap.
 */
package com.tz.photo.collage.filter.editor.Activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tz.photo.collage.filter.editor.Activities.custom.TransitionImageView;
import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.adapter.PipStickerAdapter;
import com.tz.photo.collage.filter.editor.model.TemplateItem;
import com.tz.photo.collage.filter.editor.multitouch.controller.ImageEntity;
import com.tz.photo.collage.filter.editor.template.ItemImageView;
import com.tz.photo.collage.filter.editor.template.PhotoItem;
import com.tz.photo.collage.filter.editor.template.PhotoLayout;
import com.tz.photo.collage.filter.editor.utils.FileUtils;
import com.tz.photo.collage.filter.editor.utils.PhotoUtils;
import com.tz.photo.collage.filter.editor.utils.ResultContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Registers itself as the layout's quick-action listener in `buildLayout`, so taps on photo items
 * and the background come back to the `onXxxActionClick` methods below.
 */
public class PIPActivity extends BaseTemplateDetailActivity implements PhotoLayout.OnQuickActionClickListener {

    /**
     * Holds the template strip; the PIP tab shows it and `hideControls` hides it.
     */
    private FrameLayout templateLayout;
    private PhotoLayout mPhotoLayout;

    /**
     * The item whose image is being edited or replaced. It is not cleared after a result is
     * applied, so later results keep going to it until another item is chosen.
     */
    private ItemImageView mSelectedItemImageView;
    /**
     * Set by the background quick action and cleared after one result, so it takes priority over
     * `mSelectedItemImageView` for exactly the next result.
     */
    private TransitionImageView mBackgroundImageView;

    private ImageView back;
    private ImageView save;

    LinearLayout textBtn,sticker,pipBtn;

    private RecyclerView stickerRecycler;
    /**
     * File names under the `stickers` asset folder. It stays null if listing fails, and it is
     * passed to the adapter either way.
     */
    private String[] emojies;

    /**
     * Three static groups of preview URLs, keyed by index range, filled by the static block below.
     */
    public  static  ArrayList<String> horizantal_template_1,horizantal_template_2,horizantal_template_3;

    static {
        // These lists are static and filled once, when the class is first used, so the template
        // strip can read them before any PIPActivity has been created.
        horizantal_template_1 = new ArrayList<>();
        horizantal_template_2 = new ArrayList<>();
        horizantal_template_3 = new ArrayList<>();

        // The preview URLs are split by index into three groups: 0 to 20 (21 entries), 21 to 40
        // (20 entries) and 41 to 45 (5 entries), the sizes the log line in onCreate prints.
        for(int i=0;i<21;i++){
            // The URL is built from the index alone, for example `i = 3` gives the path ending
            // `3_preview.png`.
            String url="http://assets.example/pip_preview/"+i+"_preview.png";
            horizantal_template_1.add(url);
        }

        for(int i=21;i<41;i++){
            String url="http://assets.example/pip_preview/"+i+"_preview.png";
            horizantal_template_2.add(url);
        }

        for(int i=41;i<46;i++){
            String url="http://assets.example/pip_preview/"+i+"_preview.png";
            horizantal_template_3.add(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling `finish()` only asks the activity to close, so the view setup below still runs
        // on this path.
        if (ThumbListActivity.templateImages == null) {
            finish();
        }else{
            // Copies each non-empty image path of the selected template's items into
            // `mSelectedPhotoPaths`; items with a null or empty path are skipped.
            for (int j = 0; j < mSelectedTemplateItem.getPhotoItemList().size(); j++) {
                PhotoItem item = mSelectedTemplateItem.getPhotoItemList().get(j);
                if (item.imagePath != null && item.imagePath.length() > 0) {
                    mSelectedPhotoPaths.add(item.imagePath);
                }
            }
        }

        back = findViewById(R.id.btnBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asyncSaveAndShare();
            }
        });

        templateLayout = findViewById(R.id.templateLayout);

        pipBtn = findViewById(R.id.pipBtn);
        // The order matters here: `hideControls` runs before `templateLayout` is made visible,
        // otherwise it would hide the strip this tab just opened.
        pipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnpressBtn();
                ImageView imageView = findViewById(R.id.tabIV1);
                imageView.setColorFilter(ContextCompat.getColor(PIPActivity.this, R.color.btn_icon_color), PorterDuff.Mode.MULTIPLY);
                TextView textView = findViewById(R.id.tabTxt1);
                textView.setTextColor(getResources().getColor(R.color.btn_icon_color));

                hideControls();
                templateLayout.setVisibility(View.VISIBLE);
            }
        });

        // Logs the group sizes, which the static block makes 21, 20 and 5.
        Log.e("hor_temp_size", "onCreate: "+horizantal_template_1.size()+","+horizantal_template_2.size()+","+horizantal_template_3.size());


        stickerRecycler=findViewById(R.id.stickerRecycler);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        try {
            // On an `IOException` the field keeps its previous value, which is null on a fresh
            // activity.
            emojies=getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }

        PipStickerAdapter pipStickerAdapter=new PipStickerAdapter(this,emojies);
        stickerRecycler.setAdapter(pipStickerAdapter);

        sticker =  findViewById(R.id.sticker);

        // From Android 10 (API Q) the sticker tab and its strip are hidden, so `setEmojiesSticker`
        // is reached only through the adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sticker.setVisibility(View.GONE);
            stickerRecycler.setVisibility(View.GONE);
        } else {
            sticker.setVisibility(View.VISIBLE);
        }
        // Sticker tab: clears the highlights, marks `tabIV`/`tabTxt`, hides both strips, then
        // shows the sticker strip.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnpressBtn();
                ImageView imageView = findViewById(R.id.tabIV);
                imageView.setColorFilter(ContextCompat.getColor(PIPActivity.this, R.color.btn_icon_color), PorterDuff.Mode.MULTIPLY);
                TextView textView = findViewById(R.id.tabTxt);
                textView.setTextColor(getResources().getColor(R.color.btn_icon_color));

                hideControls();
                stickerRecycler.setVisibility(View.VISIBLE);
            }
        });

        textBtn = findViewById(R.id.textBtn);
        // Text tab: clears the highlights, marks `tabIV2`/`tabTxt2`, hides both strips, then hands
        // off to `textButtonClick`.
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnpressBtn();
                ImageView imageView = findViewById(R.id.tabIV2);
                imageView.setColorFilter(ContextCompat.getColor(PIPActivity.this, R.color.btn_icon_color), PorterDuff.Mode.MULTIPLY);
                TextView textView = findViewById(R.id.tabTxt2);
                textView.setTextColor(getResources().getColor(R.color.btn_icon_color));

                hideControls();
                textButtonClick();
            }
        });


    }

    /**
     * Resets all three tab icons and labels to white. Every tab calls this first, so only the
     * tapped tab ends up highlighted.
     */
    void setUnpressBtn() {
        ImageView imageView = findViewById(R.id.tabIV);
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        TextView textView = findViewById(R.id.tabTxt);
        textView.setTextColor(Color.WHITE);

        imageView = findViewById(R.id.tabIV1);
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        textView = findViewById(R.id.tabTxt1);
        textView.setTextColor(Color.WHITE);

        imageView = findViewById(R.id.tabIV2);
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        textView = findViewById(R.id.tabTxt2);
        textView.setTextColor(Color.WHITE);
    }

    /**
     * Hides the template and sticker selection layouts
     */
    void hideControls() {
        templateLayout.setVisibility(View.GONE);
        stickerRecycler.setVisibility(View.GONE);
    }


    /**
     * Turns a sticker asset into an `ImageEntity` on the sticker layer. The asset is decoded
     * first. On Q and above the entity's source is the uri returned by a MediaStore insert. Below
     * Q, the bitmap is written as a PNG file and the entity uses that file's uri. The strips are
     * hidden at the end.
     */
    public void setEmojiesSticker(String fileEmoji){
        InputStream istr = null;
        try {
            // If opening fails, `istr` stays null and goes to `decodeStream` as is.
            istr = getAssets().open("stickers/"+fileEmoji);
        } catch(IOException ioe) {
            ioe.printStackTrace();
        }
        Bitmap emojiBitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        File file=new File("");
        // Yields `Pictures/stickers`, the MediaStore relative folder the new row is filed under.
        String filePath=Environment.DIRECTORY_PICTURES+"/stickers";
        File relativePath=new File(filePath);

        Uri imagesCollection;
        //initialise the uri
        imagesCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        //initialise the values with the information
        ContentValues newImageDetails = new ContentValues();
        newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME,fileEmoji);
        newImageDetails.put(MediaStore.Images.Media.MIME_TYPE,"images/*");
        newImageDetails.put(MediaStore.Images.Media.RELATIVE_PATH,String.valueOf(relativePath));

        //get the content resolver
        ContentResolver resolver = getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            //set the final uri
            Uri uriSavedImage=resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,newImageDetails);

            ImageEntity stickerEntity = new ImageEntity(uriSavedImage, getResources());
            // The sticker starts at half scale.
            stickerEntity.setInitScaleFactor(0.5);
            stickerEntity.setSticker(false);
            // Centres the entity, `x = (viewWidth - entityWidth) / 2`. For example, a 1080-wide
            // view and a 200-wide entity give `x = 440`.
            stickerEntity.load(PIPActivity.this, (mPhotoView.getWidth() - stickerEntity.getWidth()) / 2,
                    (mPhotoView.getHeight() - stickerEntity.getHeight()) / 2, 0);
            mPhotoView.addImageEntity(stickerEntity);
            // The entity is also recorded in the shared result list, but only when that list
            // exists.
            if (ResultContainer.getInstance().getImageEntities()!=null) {
                ResultContainer.getInstance().getImageEntities().add(stickerEntity);
            }


        } else {
            // Below Q the file goes to a `stickers` folder at the external storage root, created
            // if it is not already a directory.
            File stickerDir = new File(Environment.getExternalStorageDirectory() + "/stickers");
            if (!stickerDir.isDirectory()) {
                stickerDir.mkdirs();
            }

            File stickerFile = new File(stickerDir.getAbsolutePath(), fileEmoji);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(stickerFile);

                // PNG is lossless, so the quality value 100 has no effect on the output.
                emojiBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                // The entity is built only after `compress` has written the file it loads from.
                ImageEntity stickerEntity = new ImageEntity(Uri.fromFile(stickerFile), getResources());
                stickerEntity.setInitScaleFactor(0.5);
                stickerEntity.setSticker(false);
                stickerEntity.load(PIPActivity.this, (mPhotoView.getWidth() - stickerEntity.getWidth()) / 2,
                        (mPhotoView.getHeight() - stickerEntity.getHeight()) / 2, 0);
                mPhotoView.addImageEntity(stickerEntity);
                if (ResultContainer.getInstance().getImageEntities()!=null) {
                    ResultContainer.getInstance().getImageEntities().add(stickerEntity);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether the write and load succeeded or threw.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        hideControls();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pip;
    }

    @Override
    public Bitmap createOutputImage() {
        // `mPhotoLayout.createImage()` sets the output size. The layout image is drawn at the
        // origin first, then the sticker layer rendered at `mOutputScale` is drawn over it. Each
        // source bitmap is recycled right after it is drawn, and only `newBitmap` is returned.
        Bitmap collageBitmap = mPhotoLayout.createImage();
        Bitmap newBitmap = Bitmap.createBitmap(collageBitmap.getWidth(), collageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(collageBitmap, 0, 0, paint);
        collageBitmap.recycle();
        // Reuses the variable for the sticker layer's bitmap; the first one is already recycled at
        // this point.
        collageBitmap = mPhotoView.getImage(mOutputScale);
        canvas.drawBitmap(collageBitmap, 0, 0, paint);
        collageBitmap.recycle();
        System.gc();
        return newBitmap;
    }

    @Override
    public void onEditActionClick(ItemImageView imageView) {
        mSelectedItemImageView = imageView;
        // The edit request is sent only when the item has an image and a non-empty path.
        if (mSelectedItemImageView.getImage() != null) {
            if (mSelectedItemImageView.getPhotoItem().imagePath != null && mSelectedItemImageView.getPhotoItem().imagePath.length() > 0) {
                File file = new File(mSelectedItemImageView.getPhotoItem().imagePath);
                requestEditingImage(Uri.fromFile(file));
            }
        }
    }

    @Override
    public void onChangeActionClick(ItemImageView imageView) {
        // Only records the target; the new image arrives later through one of the result
        // callbacks.
        mSelectedItemImageView = imageView;
    }

    @Override
    public void onChangeBackgroundActionClick(TransitionImageView imageView) {
        mBackgroundImageView = imageView;
    }

    @Override
    protected void resultEditImage(Uri resultUri) {
        // Background first: a pending background target gets the path and is then cleared.
        // Otherwise the selected item gets it.
        if (mBackgroundImageView != null) {
            mBackgroundImageView.setImagePath(FileUtils.getPath(this, resultUri));
            mBackgroundImageView = null;
        } else if (mSelectedItemImageView != null) {
            mSelectedItemImageView.setImagePath(FileUtils.getPath(this, resultUri));
        }
    }

    @Override
    protected void resultFromPhotoEditor(Uri resultUri) {
        // Same routing as `resultEditImage`: a pending background is served once, else the
        // selected item.
        if (mBackgroundImageView != null) {
            mBackgroundImageView.setImagePath(FileUtils.getPath(this, resultUri));
            mBackgroundImageView = null;
        } else if (mSelectedItemImageView != null) {
            mSelectedItemImageView.setImagePath(FileUtils.getPath(this, resultUri));
        }
    }

    @Override
    protected void resultBackground(Uri resultUri) {
        // Same routing again, so all three result sources update the same target.
        if (mBackgroundImageView != null) {
            mBackgroundImageView.setImagePath(FileUtils.getPath(this, resultUri));
            mBackgroundImageView = null;
        } else if (mSelectedItemImageView != null) {
            mSelectedItemImageView.setImagePath(FileUtils.getPath(this, resultUri));
        }
    }

    @Override
    protected void buildLayout(TemplateItem template) {
        // The current background bitmap is taken from the old layout and passed to the new one, so
        // switching templates keeps the background.
        Bitmap backgroundImage = null;
        if (mPhotoLayout != null) {
            backgroundImage = mPhotoLayout.getBackgroundImage();
            // The old layout is recycled with `false` here, while `finish` uses `true`.
            mPhotoLayout.recycleImages(false);
        }

        // build new photo layout
        Bitmap maskImage = PhotoUtils.decodePNGImage(this, template.getTemplate());
        // One size, taken from the mask's width and height, drives both the layout build and its
        // layout params.
        int[] wh = calculateThumbnailSize(maskImage.getWidth(), maskImage.getHeight());

        mPhotoLayout = new PhotoLayout(this, template.getPhotoItemList(), maskImage);

        mPhotoLayout.setBackgroundImage(backgroundImage);

        // attach listener to layout
        mPhotoLayout.setQuickActionClickListener(this);
        mPhotoLayout.build(wh[0], wh[1], mOutputScale);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh[0], wh[1]);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // `mPhotoLayout` is added first and `mPhotoView` second, with the same size and centring,
        // so the sticker layer is drawn above the collage.
        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mPhotoLayout, layoutParams);
        mContainerLayout.removeView(mPhotoView);
        mContainerLayout.addView(mPhotoView, layoutParams);
    }

    /**
     * Recycles the layout's images with `true` before closing. On the early `finish` in `onCreate`
     * no layout exists yet, so this step is skipped.
     */
    public void finish() {
        if (mPhotoLayout != null) {
            mPhotoLayout.recycleImages(true);
        }
        super.finish();
    }

}
