/*
 * Binds an array of sticker file names to a RecyclerView. Each cell loads its picture through
 * Glide from the stickers folder of the assets, and a tap hands the same name back to
 * PIPActivity.setEmojiesSticker. The activity serves both as the Glide lifecycle owner and as the
 * tap target, and the array is only read.
 */
package com.tz.photo.collage.filter.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tz.photo.collage.filter.editor.Activities.PIPActivity;
import com.tz.photo.collage.filter.editor.R;

/** The stickers of assets/stickers; a tap puts the sticker on the collage. */
public class PipStickerAdapter extends RecyclerView.Adapter<PipStickerAdapter.StickerViewHolder> {
    private PIPActivity mActivity;
    private String[] mStickers;

    public PipStickerAdapter(PIPActivity activity, String[] stickers) {
        mActivity = activity;
        mStickers = stickers;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pip_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        // Final so the listener captures this row's name; a recycled holder gets a new listener on
        // each bind, replacing the previous row's.
        final String sticker = mStickers[position];
        // The name is appended unchanged, so it must carry any subfolder and the file extension
        // under stickers/.
        Glide.with(mActivity).load("file:///android_asset/stickers/" + sticker).into(holder.mImageView);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setEmojiesSticker(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of a NullPointerException.
        return mStickers == null ? 0 : mStickers.length;
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.stickerImage);
        }
    }
}
