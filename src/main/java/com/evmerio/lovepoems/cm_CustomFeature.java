/*
 * Keeps a custom-message editor's state in static fields, so the activity and its fragments share
 * one background image, filter, colour and style choice. The constructor must run first: it binds
 * the message text and background views, stores the activity, resets each selection and creates
 * the bitmap cache the static cache helpers use. Background changes follow one path.
 * ResetAllFeature rebuilds the edited image from the selected one, blurring it with RenderScript
 * when the blur slider is set, and ExecuteAfterChange shows the edited image, or else the selected
 * one, through the current filter. changeTextSize turns a position into a text size for each
 * screen size class.
 */
package com.evmerio.lovepoems;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.fragment.cm_BgBlurFragment;
import com.zomato.photofilters.imageprocessors.Filter;

public class cm_CustomFeature {


    /**
     * selectedbgimg is the source image. editedBgImg is either its blurred copy or the same
     * object, and ExecuteAfterChange shows it in preference to the source.
     */
    public static Bitmap selectedbgimg;
    public static Bitmap editedBgImg;
    /**
     * Filled by SaveCurrentView with a snapshot of the message layout.
     */
    public static Bitmap SavedViewImage;

    /**
     * Holds 28 colour resource ids; colorArray1 holds the first 14 and colorArray2 the last 14, in
     * the same order.
     */
    public static Integer[] colorArray = {R.color.btn1, R.color.btn2,R.color.btn3,R.color.btn4
            , R.color.btn5, R.color.btn6, R.color.btn7, R.color.btn8, R.color.btn9, R.color.btn10, R.color.btn11, R.color.btn12
            ,R.color.btn13, R.color.btn14, R.color.btn15, R.color.btn16, R.color.btn17, R.color.btn18, R.color.btn19, R.color.btn20
            ,R.color.btn21, R.color.btn22, R.color.btn23, R.color.btn24, R.color.btn25, R.color.btn26, R.color.btn27, R.color.btn28};

    public static Integer[] colorArray1 = {R.color.btn1, R.color.btn2,R.color.btn3,R.color.btn4
            , R.color.btn5, R.color.btn6, R.color.btn7, R.color.btn8, R.color.btn9, R.color.btn10, R.color.btn11, R.color.btn12
            ,R.color.btn13, R.color.btn14 };

    public static Integer[] colorArray2 = {R.color.btn15, R.color.btn16, R.color.btn17, R.color.btn18, R.color.btn19, R.color.btn20
            ,R.color.btn21, R.color.btn22, R.color.btn23, R.color.btn24, R.color.btn25, R.color.btn26, R.color.btn27, R.color.btn28};

/**
 * Request code sent with the image-picker intent; the picked image comes back to mActivity's
 * onActivityResult under this code.
 */
static int RESULT_LOAD_IMG=1;


    /**
     * Created only in the constructor, so the two cache helpers work only after an instance
     * exists.
     */
    private static LruCache<String,Bitmap> memoryCache;

    Context mContext ;
    static  TextView messageTextView;
     static ImageView messageBgImageView;

    public static String bgFolderPath = "square";

    /**
     * Null means the background is shown unfiltered.
     */
    public  static  Filter selectedfilter=null;

     public static boolean isBgImgFromDevice = false;

    public static int selectedBgImageIndex = 1;
    public static int selectedBorderColorIndex = 0;
    public static int selectedFontColorIndex = 0;
    public static int selectedBgFilterIndex = 0;

    public static String selectedAlignment = "center";
    public static String selectedStyle = "regular";

    /**
     * Set by casting the constructor's context, so that context must be an Activity or the cast
     * throws ClassCastException.
     */
    public static Activity mActivity;

    public cm_CustomFeature(final Context context, final ImageView bgImg, final TextView messageTextView) {
        mContext = context;
        mActivity = (Activity) mContext;
        cm_CustomFeature.messageTextView = messageTextView;
        this.messageBgImageView = bgImg;
        bgFolderPath = "square";
        selectedfilter = null;
        // The constructor's defaults differ from the field initializers: source from device, index
        // 0 and font colour index 4. The constructor's values are the ones in effect.
        isBgImgFromDevice = true;
        selectedbgimg = null;
        editedBgImg = null;
        selectedBgImageIndex = 0;
        selectedBorderColorIndex = 0;
        selectedFontColorIndex = 4;
        selectedBgFilterIndex = 0;

        selectedAlignment = "center";

        selectedStyle = "regular";

        // The budget is one-eighth of the maximum heap in kilobytes: a 256 MB heap gives 262144 KB
        // and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        final int cacheSize = maxMemory / 8;



        memoryCache = new LruCache<String,Bitmap>(cacheSize) {


            // A 1080×1920 ARGB_8888 bitmap counts as 8100 KB here, so about four of them fit in a
            // 32768 KB cache.
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        } ;

    }

    /**
     * An existing entry is never replaced; a second bitmap under the same key is dropped.
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public static void ResetAllFeature(Context context) {

        // Starting again from the source image discards any earlier blur, so blurs never stack.
        editedBgImg = selectedbgimg;

        // Blur is applied only when the blur fragment and its slider exist and the slider reads 1
        // to 25, the radius range ScriptIntrinsicBlur accepts. At 0 the source is shown unblurred.
        if (cm_CustomActivity.cmBgBlurFragment != null && cm_BgBlurFragment.bgblur_seekbar != null) {

            int blurVal = cm_BgBlurFragment.bgblur_seekbar.getProgress();
            if (blurVal > 0 && blurVal <= 25) {

                if (selectedbgimg != null) {
                    editedBgImg = blurRenderScript(context, blurVal);
                    messageBgImageView.setImageBitmap(editedBgImg);
                }

            }
        }


        // Runs in every case, so the current filter is applied again to whichever image is now
        // chosen.
        ExecuteAfterChange();
    }



    public static void SaveCurrentView(RelativeLayout innerView){

        // A view that has not been laid out has zero width or height, and Bitmap.createBitmap
        // rejects zero sizes. In that case nothing is captured and SavedViewImage keeps its
        // previous value.
        if(innerView.getWidth()>0 && innerView.getHeight()>0){

            innerView.setDrawingCacheEnabled(true);
            SavedViewImage = Bitmap.createBitmap(innerView.getWidth(), innerView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(SavedViewImage);
            innerView.draw(canvas);
        }

    }

    public static void OpenSelectImage(){
        Intent img = new Intent(Intent.ACTION_PICK);
        img.setType("image/*");
        try {
            // If no app can pick an image, the exception is printed and nothing else happens.
            mActivity.startActivityForResult(img, RESULT_LOAD_IMG);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void ExecuteAfterChange() {

        try {
            Bitmap Result = null;

            // The edited image wins over the source. If both are null and no filter is set, the
            // view is cleared. With a filter set, the exception from using a null image is caught
            // below and the view stays as it was.
            if(editedBgImg!=null)
                Result = editedBgImg;
            else if(selectedbgimg!=null)
                Result = selectedbgimg;


            if(selectedfilter!=null){
                Bitmap bg = Bitmap.createScaledBitmap(Result, Result.getWidth(), Result.getHeight(), false);
                Bitmap bg1 = selectedfilter.processFilter(bg);
                messageBgImageView.setImageBitmap(bg1);
            }
            else {
                messageBgImageView.setImageBitmap(Result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }




    @SuppressLint("NewApi")
    public static Bitmap blurRenderScript(Context context, int blurVal) {

        //Get the Bitmap
        Bitmap smallBitmap = selectedbgimg;
        // The blur always starts from selectedbgimg, never from editedBgImg. The image is copied
        // to ARGB_8888 because the U8_4 element used below needs four bytes per pixel; if the copy
        // throws, the source bitmap is used as it is.
        try {
            smallBitmap = RGB565toARGB888(smallBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(smallBitmap.getWidth(), smallBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError memoryError) {
            // If there is not enough memory for the output, the activity is closed and the
            // selected image is handed back unblurred.
            mActivity.finish();
            return selectedbgimg;
        }

        // A new RenderScript context is made on every call and destroyed once the result is copied
        // out.
        RenderScript rs = RenderScript.create(context);

        //Create allocation from Bitmap
        Allocation blurInput = Allocation.createFromBitmap(rs, smallBitmap);
        Allocation blurOutput = Allocation.createFromBitmap(rs, bitmap);

        //Create script
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Set blur radius
        blurScript.setInput(blurInput);
        // The radius is the slider value, which ResetAllFeature keeps within 1 to 25.
        blurScript.setRadius(blurVal);
        blurScript.forEach(blurOutput);

        //Copy script result into bitmap
        blurOutput.copyTo(bitmap);

        //Destroy everything to free memory
        rs.destroy();

        return bitmap;
    }

    private static Bitmap RGB565toARGB888(Bitmap img) throws Exception {
        // getPixels returns each pixel as a 32-bit ARGB int whatever the source format, so writing
        // the ints into a new ARGB_8888 bitmap converts the image. A 1000×800 image needs an
        // 800000-int array (3.2 MB) on top of the 3.2 MB result.
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        //Get pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());

        return result;
    }

    /**
     * Maps a position from 1 to 100 to a text size in sp, in bands of 7 that each add 0.5 sp; the
     * last band, 92 to 100, is 9 wide. Bands do not overlap, so at most one matches. For example,
     * pos 50 on an extra-large screen falls in 50–56 and gives 17.5 sp. Position 0, negative
     * positions and those over 100 match no band and leave the size unchanged.
     */
    public static void changeTextSize(Context context, int pos) {

        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            // Extra-large screens range from 14 to 20.5 sp.
            if (pos > 0 && pos <= 7) {
                messageTextView.setTextSize(14.0f);
            }
            if (pos > 7 && pos <= 14) {
                messageTextView.setTextSize(14.5f);
            }
            if (pos > 14 && pos <= 21) {
                messageTextView.setTextSize(15.0f);
            }
            if (pos > 21 && pos <= 28) {
                messageTextView.setTextSize(15.5f);
            }
            if (pos > 28 && pos <= 35) {
                messageTextView.setTextSize(16.0f);
            }
            if (pos > 35 && pos <= 42) {
                messageTextView.setTextSize(16.5f);
            }
            if (pos > 42 && pos <= 49) {
                messageTextView.setTextSize(17.0f);
            }
            if (pos > 49 && pos <= 56) {
                messageTextView.setTextSize(17.5f);
            }
            if (pos > 56 && pos <= 63) {
                messageTextView.setTextSize(18.0f);
            }
            if (pos > 63 && pos <= 70) {
                messageTextView.setTextSize(18.5f);
            }
            if (pos > 70 && pos <= 77) {
                messageTextView.setTextSize(19.0f);
            }
            if (pos > 77 && pos <= 84) {
                messageTextView.setTextSize(19.5f);
            }
            if (pos > 84 && pos <= 91) {
                messageTextView.setTextSize(20.0f);
            }
            if (pos > 91 && pos <= 100) {
                messageTextView.setTextSize(20.5f);
            }

        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {


            // Large screens range from 20.5 to 27 sp.
            if (pos > 0 && pos <= 7) {
                messageTextView.setTextSize(20.5f);
            }
            if (pos > 7 && pos <= 14) {
                messageTextView.setTextSize(21.0f);
            }
            if (pos > 14 && pos <= 21) {
                messageTextView.setTextSize(21.5f);
            }
            if (pos > 21 && pos <= 28) {
                messageTextView.setTextSize(22.0f);
            }
            if (pos > 28 && pos <= 35) {
                messageTextView.setTextSize(22.5f);
            }
            if (pos > 35 && pos <= 42) {
                messageTextView.setTextSize(23.0f);
            }
            if (pos > 42 && pos <= 49) {
                messageTextView.setTextSize(23.5f);
            }
            if (pos > 49 && pos <= 56) {
                messageTextView.setTextSize(24.0f);
            }
            if (pos > 56 && pos <= 63) {
                messageTextView.setTextSize(24.5f);
            }
            if (pos > 63 && pos <= 70) {
                messageTextView.setTextSize(25.0f);
            }
            if (pos > 70 && pos <= 77) {
                messageTextView.setTextSize(25.5f);
            }
            if (pos > 77 && pos <= 84) {
                messageTextView.setTextSize(26.0f);
            }
            if (pos > 84 && pos <= 91) {
                messageTextView.setTextSize(26.5f);
            }
            if (pos > 91 && pos <= 100) {
                messageTextView.setTextSize(27.0f);
            }
        } else {


            // All other size classes range from 14.5 to 21 sp.
            if (pos > 0 && pos <= 7) {
                messageTextView.setTextSize(14.5f);
            }
            if (pos > 7 && pos <= 14) {
                messageTextView.setTextSize(15.0f);
            }
            if (pos > 14 && pos <= 21) {
                messageTextView.setTextSize(15.5f);
            }
            if (pos > 21 && pos <= 28) {
                messageTextView.setTextSize(16.0f);
            }
            if (pos > 28 && pos <= 35) {
                messageTextView.setTextSize(16.5f);
            }
            if (pos > 35 && pos <= 42) {
                messageTextView.setTextSize(17.0f);
            }
            if (pos > 42 && pos <= 49) {
                messageTextView.setTextSize(17.5f);
            }
            if (pos > 49 && pos <= 56) {
                messageTextView.setTextSize(18.0f);
            }
            if (pos > 56 && pos <= 63) {
                messageTextView.setTextSize(18.5f);
            }
            if (pos > 63 && pos <= 70) {
                messageTextView.setTextSize(19.0f);
            }
            if (pos > 70 && pos <= 77) {
                messageTextView.setTextSize(19.5f);
            }
            if (pos > 77 && pos <= 84) {
                messageTextView.setTextSize(20.0f);
            }
            if (pos > 84 && pos <= 91) {
                messageTextView.setTextSize(20.5f);
            }
            if (pos > 91 && pos <= 100) {
                messageTextView.setTextSize(21.0f);
            }
        }
    }


}
