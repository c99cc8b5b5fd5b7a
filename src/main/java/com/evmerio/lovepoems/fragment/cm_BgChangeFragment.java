/*
 * Lists background images for the message card and loads the chosen one into cm_CustomActivity's
 * static background image view. onCreateView builds the list of 25 remote square images plus a
 * blank first slot, seeds lock flags in the activity's shared preferences, and gives the list to
 * cm_BgChangeListAdapter; it also records the outer card's measured size once, after its first
 * layout. ChangeSelectedRadio uses that size to make the image view square, then loads a device
 * bitmap or a remote image picked by cm_CustomFeature's folder and index, and ends in
 * cm_CustomFeature.ResetAllFeature. Each onResume asks Glide for all 75 images of the square,
 * portrait and landscape folders and puts them in cm_CustomFeature's memory cache.
 */
package com.evmerio.lovepoems.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tz.photo.collage.filter.editor.gallery.CustomGalleryActivity;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.adapters.cm_BgChangeListAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;

import java.util.ArrayList;

public class cm_BgChangeFragment extends Fragment {

    /**
     * Only read in this class: onResume redraws the adapter row at this index.
     */
    public static int pos;
    ArrayList<String> bgUrls = new ArrayList<>();
    cm_BgChangeListAdapter cmBgChangeListAdapter;
    ImageView bgImageView;
    static Activity activity;

    RelativeLayout msgOuterRelative, msgInnerRelative;
    RecyclerView bg_recycler;
    Context mContext;
    RadioGroup bgsize_group;
    RadioButton port_rdobtn, land_rdobtn, square_rdobtn;


    public static int screenWidth, screenHeight;
    /**
     * Measured size of the outer card, 0 until the layout listener below has run once.
     */
    public static int currentParentHeight, currentParentWidth;


    public static cm_BgChangeFragment newInstance() {
        Bundle args = new Bundle();
        cm_BgChangeFragment fragment = new cm_BgChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.cm_fragment_bgimages, container, false);
        // Cleared first because the field outlives a view rebuild; without it every new view would
        // append another 25 entries.
        bgUrls.clear();
        for (int i = 1; i <= 25; i++) {
            String url = "https://images.example/custom_messages/square/" + i + ".jpg";
            bgUrls.add(url);
        }

        bgImageView = cm_CustomActivity.messageBgImageView;
        msgOuterRelative = cm_CustomActivity.OuterRelative;
        msgInnerRelative = cm_CustomActivity.InnerRelative;
        // Inserting at the front shifts every image one place right, so the list has 26 entries
        // and image n sits at index n, which the "lock" + index keys below follow.
        bgUrls.add(0, "");
        // persist the default lock flag for every odd background from index 3 on
        for (int i = 0; i < bgUrls.size(); i++) {
            // For these twelve odd indexes a missing key is stored as true and a stored true is
            // written again, while a stored false stays, so a background once unlocked stays
            // unlocked.
            if (i == 3 || i == 5 || i == 7 || i == 9 || i == 11 || i == 13 || i == 15 || i == 17 || i == 19 || i == 21 || i == 23 || i == 25) {
                boolean islock = cm_CustomActivity.sp.getBoolean("lock" + i, true);
                if (islock)
                    cm_CustomActivity.sp.edit().putBoolean("lock" + i, true).apply();
            }
        }
        cmBgChangeListAdapter = new cm_BgChangeListAdapter(mContext, bgUrls, bgImageView);
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);


        bg_recycler = rootView.findViewById(R.id.bgImgsReycler);
        bg_recycler.setLayoutManager(bgLayoutManager);
        bg_recycler.setAdapter(cmBgChangeListAdapter);

        // Measured sizes are 0 until layout has run, so they are read in a global layout callback;
        // the listener removes itself first so it fires only once, using the older removal method
        // below Jelly Bean.
        msgOuterRelative.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            msgOuterRelative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            msgOuterRelative.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        currentParentWidth = msgOuterRelative.getMeasuredWidth();
                        currentParentHeight = msgOuterRelative.getMeasuredHeight();
                    }
                });
        return rootView;
    }

    /**
     * Makes the background view a square whose side is the smaller of the card's width and height:
     * a 1080 × 720 card gives 720 × 720. If the size has not been measured yet, the current layout
     * params stay as they are.
     */
    public void ChangeSelectedRadio(final Bitmap bitmap) {
        if (currentParentWidth > 0 && currentParentHeight > 0) {

            if (currentParentWidth > currentParentHeight) {
                bgImageView.getLayoutParams().height = currentParentHeight;
                bgImageView.getLayoutParams().width = currentParentHeight;

            } else {
                bgImageView.getLayoutParams().height = currentParentWidth;
                bgImageView.getLayoutParams().width = currentParentWidth;
            }

        }
        msgInnerRelative.requestLayout();
        // Device images are loaded from the given bitmap and fit inside the square without
        // cropping; remote images come from the folder and index stored in cm_CustomFeature and
        // are also kept in selectedbgimg. Both branches call ResetAllFeature only once Glide
        // delivers the bitmap, so effects are applied to the new image.
        if (cm_CustomFeature.isBgImgFromDevice) {
            Glide.with(mContext).asBitmap().load(bitmap).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap setImg, Transition<? super Bitmap> transition) {
                    bgImageView.setImageBitmap(setImg);
                    bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cm_CustomFeature.ResetAllFeature(mContext);
                }
            });

        } else {
            final String bgImageUrl = "https://images.example/custom_messages/" + cm_CustomFeature.bgFolderPath + "/" + cm_CustomFeature.selectedBgImageIndex + ".jpg";
            Log.e("IconUrl", bgImageUrl);
            Glide.with(mContext).asBitmap().load(bgImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap selectedbgimg, Transition<? super Bitmap> transition) {
                    bgImageView.setImageBitmap(selectedbgimg);
                    cm_CustomFeature.selectedbgimg = selectedbgimg;
                    cm_CustomFeature.ResetAllFeature(mContext);
                }
            });

        }
    }

    /**
     * Requests 25 images from each of the three folders; Glide delivers every bitmap later through
     * onResourceReady, and each is cached under the full address it was loaded from.
     */
    private final Runnable SaveImageTask = new Runnable() {
        public void run() {
            for (int i = 1; i <= 25; i++) {
                final String bgImageUrl = "https://images.example/custom_messages/square/" + i + ".jpg";
                Glide.with(mContext).asBitmap().load(bgImageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap imageBitmap, Transition<? super Bitmap> transition) {
                        cm_CustomFeature.addBitmapToMemoryCache(bgImageUrl, imageBitmap);
                    }
                });
            }
            for (int i = 1; i <= 25; i++) {
                final String bgImageUrl = "https://images.example/custom_messages/portrait/" + i + ".jpg";
                Glide.with(mContext).asBitmap().load(bgImageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap imageBitmap, Transition<? super Bitmap> transition) {
                        cm_CustomFeature.addBitmapToMemoryCache(bgImageUrl, imageBitmap);
                    }
                });
            }
            for (int i = 1; i <= 25; i++) {
                final String bgImageUrl = "https://images.example/custom_messages/landscape/" + i + ".jpg";
                Glide.with(mContext).asBitmap().load(bgImageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap imageBitmap, Transition<? super Bitmap> transition) {
                        cm_CustomFeature.addBitmapToMemoryCache(bgImageUrl, imageBitmap);
                    }
                });
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Called directly rather than posted, so the 75 requests are issued again on every resume.
        SaveImageTask.run();
        // Redraws only the row at pos so its state is shown again after the fragment returns to
        // the foreground.
        cmBgChangeListAdapter.notifyItemChanged(pos);
        CustomGalleryActivity.isingallery = false;

    }
}
