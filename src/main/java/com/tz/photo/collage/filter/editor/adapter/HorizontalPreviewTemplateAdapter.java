/*
 * Feeds a horizontal RecyclerView of template previews and reports taps through
 * OnPreviewTemplateClickListener. The size of the template list picks the category: 21, 20 or 5
 * items load their thumbnails from the matching static PIPActivity list, and any other size loads
 * each item's own preview. For those three sizes, a lock overlay is shown when the
 * shared-preferences flag "pip" plus the category offset plus the position is true. The same
 * offset is passed to the listener on a tap.
 */
package com.tz.photo.collage.filter.editor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tz.photo.collage.filter.editor.Activities.PIPActivity;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.model.TemplateItem;
import com.tz.photo.collage.filter.editor.utils.ImageUtils;

import java.util.ArrayList;

public class HorizontalPreviewTemplateAdapter extends RecyclerView.Adapter<HorizontalPreviewTemplateAdapter.PreviewTemplateViewHolder> {

    /**
     * Receives the tapped item, its lock-key number (offset plus position, or 0 for an
     * unrecognised list size) and its position in the list.
     */
    public interface OnPreviewTemplateClickListener {
        void onPreviewTemplateClick(TemplateItem item, int itemPosition,int templateListPosition);
    }

    private ArrayList<TemplateItem> mTemplateItems;
    String ASSET_PREFIX = "assets://";
    private OnPreviewTemplateClickListener mListener;
    boolean isPip;
    /**
     * Category offsets added to the position to form the "pip" lock keys. For example, position 3
     * in the 20-item list gives key "pip26".
     */
    int pos1=1;
    int pos2=23;
    int pos3=44;

    public HorizontalPreviewTemplateAdapter(ArrayList<TemplateItem> templateItems, OnPreviewTemplateClickListener listener, boolean isPip) {
        mTemplateItems = templateItems;
        mListener = listener;
        this.isPip=isPip;
    }

    @NonNull
    @Override
    public PreviewTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // isPip alone chooses between the two item layouts. Both layouts have to contain
        // imageView, selectedView and locksticker, because the holder looks up all three.
        if (isPip) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_template_hor, parent, false);
        } else {
           view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_pip_hor, parent, false);
        }
        return new PreviewTemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewTemplateViewHolder holder, final int position) {
        // Branches on list size, not on content. For example, position 0 of a 21-item list reads
        // "pip1", and position 4 of a 5-item list reads "pip48". Each static thumbnail list must
        // have an entry at every position of its category, or get(position) throws.
        if(mTemplateItems.size()==21){
            if(!ThumbListActivity.sharedPreferences.getBoolean("pip"+(pos1+position),false)){
                holder.adv.setVisibility(View.GONE);
            }else {
                holder.adv.setVisibility(View.VISIBLE);
            }
            Glide.with(holder.mImageView.getContext()).load(PIPActivity.horizantal_template_1.get(position)).into(holder.mImageView);
            Log.e("hor_temp1", "onBindViewHolder: "+ position);
        }else if(mTemplateItems.size()==20){
            if(!ThumbListActivity.sharedPreferences.getBoolean("pip"+(pos2+position),false)){
                holder.adv.setVisibility(View.GONE);
            }else {
                holder.adv.setVisibility(View.VISIBLE);
            }
            Glide.with(holder.mImageView.getContext()).load(PIPActivity.horizantal_template_2.get(position)).into(holder.mImageView);
            Log.e("hor_temp2", "onBindViewHolder: "+ position);
        }else if(mTemplateItems.size()==5){
            if(!ThumbListActivity.sharedPreferences.getBoolean("pip"+(pos3+position),false)){
                holder.adv.setVisibility(View.GONE);
            }else {
                holder.adv.setVisibility(View.VISIBLE);
            }
            Glide.with(holder.mImageView.getContext()).load(PIPActivity.horizantal_template_3.get(position)).into(holder.mImageView);
            Log.e("hor_temp3", "onBindViewHolder: "+ position);
        }else {
            ImageUtils.loadImage(holder.mImageView.getContext(), holder.mImageView, mTemplateItems.get(position).getPreview());
            Log.e("size mtemplate item", "onBindViewHolder: "+ mTemplateItems.size() );
        }
        // The selection marker follows the item's isSelected flag, so changing the selection needs
        // a rebind (such as a notify call) before it appears.
        if (mTemplateItems.get(position).isSelected()) {
            holder.mSelectedView.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedView.setVisibility(View.GONE);
        }
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the same offset as the bind step from the current list size at tap
                // time. mAdValue stays 0 when the size matches none of the categories.
                int mAdValue = 0;
                if(mTemplateItems.size()==21){
                    mAdValue= pos1+position;
                }else if(mTemplateItems.size()==20){
                    mAdValue= pos2+position;
                }else if(mTemplateItems.size()==5){
                    mAdValue= pos3+position;
                }
                if (mListener!=null){
                    mListener.onPreviewTemplateClick(mTemplateItems.get(position),mAdValue,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTemplateItems.size();
    }

    /**
     * Caches the thumbnail, the selection marker and the lock overlay so that binding does not
     * repeat findViewById.
     */
    public static class PreviewTemplateViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private View mSelectedView;
        private RelativeLayout adv;
        PreviewTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.imageView);
            mSelectedView = itemView.findViewById(R.id.selectedView);
            adv = itemView.findViewById(R.id.locksticker);
        }


    }
}
