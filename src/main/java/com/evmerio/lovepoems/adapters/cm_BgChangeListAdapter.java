/*
 * Binds the background picker list, where row 0 is an open-image tile that starts device photo
 * selection and every later row shows a thumbnail from bgiconUrls, taken from cm_CustomFeature's
 * bitmap memory cache when present and otherwise loaded from its URL. Tapping a thumbnail builds a
 * full-size image URL from cm_CustomFeature.bgFolderPath and the row position, sizes the shared
 * msgBack_ImageView from the parent size kept in cm_BgChangeFragment, and loads the bitmap into
 * it. The chosen row lives in static cm_CustomFeature.selectedBgImageIndex, and the adapter
 * redraws the old and new rows after each change so only one check mark shows. A row can also show
 * a lock overlay read from cm_CustomActivity.sp, and tapping it asks RewardLockAds for a rewarded
 * ad for that position.
 */
package com.evmerio.lovepoems.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tz.photo.collage.filter.editor.gallery.CustomGalleryActivity;
import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.RewardLockAds;
import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.cm_CustomFeature;
import com.evmerio.lovepoems.fragment.cm_BgChangeFragment;

import java.util.ArrayList;

public class cm_BgChangeListAdapter extends RecyclerView.Adapter<cm_BgChangeListAdapter.ViewHolder> {

    /**
     * Must be an Activity, because the lock click casts it to Activity and any other Context
     * throws ClassCastException there.
     */
    Context mContext;
    /**
     * Entry 0 counts toward the row count but is never loaded, because row 0 is always the
     * open-image tile.
     */
    ArrayList<String> bgiconUrls ;
    /**
     * The message background preview that a thumbnail tap resizes and fills, shared with the
     * screen that built this adapter.
     */
    ImageView msgBack_ImageView;
    /**
     * Full-size URL of the most recent thumbnail tap; it is overwritten on every tap.
     */
    String bgFolderUrl;
    /**
     * Scratch copy of the previous selection, held just long enough to redraw that row after the
     * selection moves.
     */
    int lastSelectedIndex;

    public cm_BgChangeListAdapter(Context mContext, ArrayList<String> bgiconUrls, ImageView msgBack_ImageView) {
        this.mContext = mContext;
        this.bgiconUrls = bgiconUrls;
        this.msgBack_ImageView = msgBack_ImageView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view ;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_bgchangeitem,parent , false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull cm_BgChangeListAdapter.ViewHolder holder, final int position) {

        // The lock state is read per position from the key "lock" plus the index, and a missing
        // key means unlocked; both branches set visibility because a recycled holder may still
        // carry another row's lock state.
        if (cm_CustomActivity.sp.getBoolean("lock"+position,false)){
            holder.lock.setVisibility(View.VISIBLE);
        }
        else { holder.lock.setVisibility(View.GONE); }

        holder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is stored in the fragment before the ad is requested, so the
                // fragment can tell which row the reward applies to.
                cm_BgChangeFragment.pos = position;
                RewardLockAds.showRewardedAd((Activity) mContext, String.valueOf(position), "lock",MyApplication.AD_UNIT_ID_REWARDS, "");

            }
        });

        if(position==0){
            holder.bgCgImageView.setVisibility(View.GONE);
            holder.openImageRelative.setVisibility(View.VISIBLE);
            holder.bgCgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.sampleText.setVisibility(View.VISIBLE);
            // A recycled holder may still show the check mark of a thumbnail row.
            holder.checkRelative.setVisibility(View.INVISIBLE);
            // Anything smaller than large gets the 15 sp text.
            if(((mContext.getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)){
                holder.sampleText.setTextSize(26f);
            }
            else if((mContext.getResources().getConfiguration().screenLayout &Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
            {
                holder.sampleText.setTextSize(22f);
            }
            else{
                holder.sampleText.setTextSize(15f);
            }

            // The selection moves to 0 as soon as the gallery opens, before any photo is chosen,
            // and row 0 itself is not redrawn because it never shows a check mark.
            holder.openImageRelative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MyApplication.eventAnalytics.trackEvent("Customized_Greetings", "clicked", "upload_photo_selected", false, true);
                    CustomGalleryActivity.isingallery = true;
                    cm_CustomFeature.OpenSelectImage();
                    lastSelectedIndex = cm_CustomFeature.selectedBgImageIndex;
                    cm_CustomFeature.selectedBgImageIndex = position;
                    // Row 0 has no check mark to clear, so only a previous thumbnail selection is
                    // redrawn; for example, a previous selection of 3 redraws row 3 and hides its
                    // check.
                    if (lastSelectedIndex!=0) {
                        notifyItemChanged(lastSelectedIndex);
                    }
                }
            });

        }else {

            holder.openImageRelative.setVisibility(View.GONE);
            holder.bgCgImageView.setVisibility(View.VISIBLE);
            // Clears the image a recycled holder got from its earlier row, so that image is not
            // shown while the new load runs.
            holder.bgCgImageView.setImageBitmap(null);

            // The cache is keyed by the thumbnail URL string, so a hit hands Glide the bitmap
            // already in memory instead of fetching the URL again.
            Bitmap mBitmap = cm_CustomFeature.getBitmapFromMemCache(bgiconUrls.get(position));
            if (mBitmap!=null) {
                Glide.with(mContext)
                        .load(mBitmap)
                        .fitCenter()
                        .placeholder(R.drawable.cm_bgloading)
                        .into(holder.bgCgImageView);
            }
            else {
                Glide.with(mContext)
                        .load(bgiconUrls.get(position))
                        .fitCenter()
                        .placeholder(R.drawable.cm_bgloading)
                        .into(holder.bgCgImageView);
            }

            holder.bgCgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.sampleText.setVisibility(View.GONE);

            // Only the row equal to the stored selection shows the check, and the else branch
            // hides it on recycled holders.
            if(cm_CustomFeature.selectedBgImageIndex==position){
                holder.checkRelative.setVisibility(View.VISIBLE);
            }else {
                holder.checkRelative.setVisibility(View.INVISIBLE);
            }
            Log.e("IconUrl", bgiconUrls.get(position));

            // The preview is stretched to fill whatever size the tap handler gives it, so its
            // image always matches the resized bounds.
            msgBack_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.bgCgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The full-size image is fetched from a separate folder URL, not from the
                    // thumbnail list; for example, folder "portrait" and row 5 give a path ending
                    // in /portrait/5.jpg.
                    bgFolderUrl = "https://images.example/custom_messages/" + cm_CustomFeature.bgFolderPath + "/" + position + ".jpg";
                    cm_CustomFeature.isBgImgFromDevice = false;
                    MyApplication.eventAnalytics.trackEvent("Customized_Greetings", "clicked", String.valueOf(position), false, true);
                    Log.e("IconUrl", bgFolderUrl);

                    // Portrait uses the full parent height and 65% of the parent width, so a
                    // 1000x800 parent gives 650 wide by 800 high; the size check skips resizing
                    // while the parent size is still 0.
                    if(cm_CustomFeature.bgFolderPath=="portrait")
                    {
                        if (cm_BgChangeFragment.currentParentWidth > 0 && cm_BgChangeFragment.currentParentHeight > 0)
                        {
                            msgBack_ImageView.getLayoutParams().height = cm_BgChangeFragment.currentParentHeight;
                            msgBack_ImageView.getLayoutParams().width = (int) (0.65 * cm_BgChangeFragment.currentParentWidth);
                        }
                    }
                    // Landscape uses the full parent width and 65% of the parent height, so a
                    // 1000x800 parent gives 1000 wide by 520 high.
                    if(cm_CustomFeature.bgFolderPath=="landscape")
                    {
                        if(cm_BgChangeFragment.currentParentWidth > 0 && cm_BgChangeFragment.currentParentHeight > 0)
                        {
                            msgBack_ImageView.getLayoutParams().height = (int) (0.65 * cm_BgChangeFragment.currentParentHeight);
                            msgBack_ImageView.getLayoutParams().width = cm_BgChangeFragment.currentParentWidth;
                        }
                    }
                    if(cm_CustomFeature.bgFolderPath=="square")
                    {
                        if(cm_BgChangeFragment.currentParentWidth > 0 && cm_BgChangeFragment.currentParentHeight > 0)
                        {
                            // Square takes the smaller parent side for both edges, so 1000x800
                            // gives 800x800; equal sides fall to the else branch and use the
                            // width.
                            if(cm_BgChangeFragment.currentParentWidth > cm_BgChangeFragment.currentParentHeight) {
                                msgBack_ImageView.getLayoutParams().height = cm_BgChangeFragment.currentParentHeight;
                                msgBack_ImageView.getLayoutParams().width = cm_BgChangeFragment.currentParentHeight;
                            }
                            else {
                                msgBack_ImageView.getLayoutParams().height = cm_BgChangeFragment.currentParentWidth;
                                msgBack_ImageView.getLayoutParams().width = cm_BgChangeFragment.currentParentWidth;
                            }
                        }
                    }

                    // The full-size bitmap is cached under its folder URL, so a row tapped before
                    // is redrawn from memory and skips the network.
                    Bitmap mBitmap = cm_CustomFeature.getBitmapFromMemCache(bgFolderUrl);
                    if (mBitmap != null) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(mBitmap)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap selectedbgimg, Transition<? super Bitmap> transition) {

                                        msgBack_ImageView.setImageBitmap(selectedbgimg);
                                        cm_CustomFeature.selectedbgimg=selectedbgimg;
                                        // The preview and cm_CustomFeature.selectedbgimg are set
                                        // first, then ResetAllFeature runs against the new
                                        // background.
                                        cm_CustomFeature.ResetAllFeature(mContext);

                                        // The selection moves only once a bitmap has arrived, so a
                                        // load that never completes leaves the old selection and
                                        // its check mark in place.
                                        lastSelectedIndex = cm_CustomFeature.selectedBgImageIndex;
                                        cm_CustomFeature.selectedBgImageIndex = position;
                                        if (lastSelectedIndex!=0) {
                                            notifyItemChanged(lastSelectedIndex);
                                        }
                                        notifyItemChanged(position);
                                    }
                                });
                    }
                    else
                    {
                        // A later tap changes bgFolderUrl before this load ends, so the load keeps
                        // its own URL for the cache key.
                        final String loadUrl = bgFolderUrl;
                        Glide.with(mContext)
                                .asBitmap()
                                .load(loadUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap selectedbgimg, Transition<? super Bitmap> transition) {

                                        // Storing under loadUrl makes the next tap on this row a
                                        // cache hit in the branch above.
                                        cm_CustomFeature.addBitmapToMemoryCache(loadUrl, selectedbgimg);
                                        msgBack_ImageView.setImageBitmap(selectedbgimg);
                                        cm_CustomFeature.selectedbgimg=selectedbgimg;
                                        cm_CustomFeature.ResetAllFeature(mContext);

                                        lastSelectedIndex = cm_CustomFeature.selectedBgImageIndex;
                                        cm_CustomFeature.selectedBgImageIndex = position;
                                        if (lastSelectedIndex!=0) {
                                            notifyItemChanged(lastSelectedIndex);
                                        }
                                        notifyItemChanged(position);
                                    }
                                });
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Includes row 0, so the list needs at least one entry for the open-image tile to appear.
        return bgiconUrls.size();
    }

    //main view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * lock is the overlay that covers a locked row and takes the tap that starts the rewarded
         * ad.
         */
        RelativeLayout openImageRelative, checkRelative,lock;
        ImageView bgCgImageView;
        TextView sampleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            openImageRelative = itemView.findViewById(R.id.OpenImgRelate);
            bgCgImageView = itemView.findViewById(R.id.bgImage);
            sampleText = itemView.findViewById(R.id.sampleText);
            checkRelative = itemView.findViewById(R.id.checkRel);
            lock = itemView.findViewById(R.id.relativeLayout);
        }
    }

}
