/*
 * Shows one swatch per color resource in colorIds and applies the tapped color as the background
 * of msgBorderCard. The chosen index is kept in static cm_CustomFeature.selectedBorderColorIndex,
 * and a full redraw after each tap moves the check mark to that swatch.
 */
package com.evmerio.lovepoems.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_BorderColorAdapter extends RecyclerView.Adapter<cm_BorderColorAdapter.ViewHolder> {

    Context mContext;
    /**
     * Holds color resource ids, not color values, so each one is resolved through
     * ContextCompat.getColor.
     */
    Integer[] colorIds;
    RelativeLayout msgBorderCard;

    public cm_BorderColorAdapter(Context mContext, Integer[] colorIds, RelativeLayout msgBorderCard) {
        this.mContext = mContext;
        this.colorIds = colorIds;
        this.msgBorderCard = msgBorderCard;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view ;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_bordercoloritem,parent , false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull cm_BorderColorAdapter.ViewHolder holder, final int position) {

        holder.colorImageView.setBackgroundColor(ContextCompat.getColor(mContext,colorIds[position]));
        // The check shows only on the row equal to the stored index, and both branches are set
        // because holders are recycled.
        if(cm_CustomFeature.selectedBorderColorIndex==position){
            holder.checkRelative.setVisibility(View.VISIBLE);
        }else {
            holder.checkRelative.setVisibility(View.INVISIBLE);
        }

        holder.colorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgBorderCard.setBackgroundColor(ContextCompat.getColor(mContext,colorIds[position]));
                cm_CustomFeature.selectedBorderColorIndex = position;
                // Rebinding every row clears the old check mark without tracking which index held
                // it before.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return colorIds.length;
    }

    //main view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView colorImageView;
        RelativeLayout checkRelative;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            colorImageView = itemView.findViewById(R.id.borderImage);
            checkRelative = itemView.findViewById(R.id.checkRel);
        }
    }
}
