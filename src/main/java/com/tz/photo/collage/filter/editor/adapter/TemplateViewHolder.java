/*
 * Binds one template-grid cell, which is either a header showing text or an image preview that
 * reports taps through OnTemplateItemClickListener. When TemplateAdapter.isPip is false,
 * ThumbListActivity.spinnerValue selects a key offset, and the lock overlay is shown if the
 * shared-preferences flag "pip" plus the position plus that offset is true. The same offset goes
 * to the listener on a tap. Both static values must be set before bindItem runs.
 */
package com.tz.photo.collage.filter.editor.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.model.TemplateItem;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;

public class TemplateViewHolder extends RecyclerView.ViewHolder {

    private ImageView mImageView;
    private TextView mTextView;
    private int mViewType;
    private final RelativeLayout mAdv;
    /**
     * Kept between binds because the holder is reused. A spinnerValue outside 0–3 leaves the
     * offset from this holder's previous bind.
     */
    int addValue = 0;


    TemplateViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        mViewType = viewType;
        mTextView = itemView.findViewById(R.id.text);
        mImageView = itemView.findViewById(R.id.imageView);
        mAdv = itemView.findViewById(R.id.locksticker);
    }

    public void bindItem(final TemplateItem item, final OnTemplateItemClickListener listener, final int position) {
        // Example: with spinnerValue 2 and position 5, the key checked is "pip27". Values 0 and 1
        // both use offset 0.
        if(!TemplateAdapter.isPip) {
            // offset of the selected category within the "pip" lock keys
            if(ThumbListActivity.spinnerValue ==0){
                addValue = 0;
            }else if(ThumbListActivity.spinnerValue ==1){
                addValue = 0;
            }else if(ThumbListActivity.spinnerValue ==2){
                addValue = 22;
            }else if(ThumbListActivity.spinnerValue ==3){
                addValue = 43;
            }
            // Some layouts have no locksticker view, and for those the lock check is skipped.
            if (mAdv != null) {
                if (!ThumbListActivity.sharedPreferences.getBoolean("pip" + (position+addValue), false)) {
                    mAdv.setVisibility(View.GONE);
                } else {
                    Log.i("TemplateTag1",item.getHeader()+","+String.valueOf(position));
                    mAdv.setVisibility(View.VISIBLE);
                }
            }
        }
        // A header cell without a text view falls through to the image branch.
        if (mViewType==TemplateAdapter.VIEW_TYPE_HEADER && mTextView!=null) {
            mTextView.setText(item.getHeader());
        }else if (mImageView != null) {
            // Outside pip mode the preview string is parsed as a URI for Glide. In pip mode the
            // raw string goes to ImageUtils.loadImage.
            if(!TemplateAdapter.isPip) {
                Glide.with(mImageView.getContext()).load(Uri.parse(item.getPreview())).into(mImageView);
            }else {
                ImageUtils.loadImage(mImageView.getContext(), mImageView, item.getPreview());
            }
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // addValue is read when the tap happens, so the listener gets the offset
                        // from this holder's latest bind.
                        listener.onTemplateItemClick(item, position,addValue);
                    }
                    Log.e("templateframe", "" + item.getPreview());
                }
            });
        }

    }

    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(TemplateItem item, int position, int mAdValue);
    }
}
