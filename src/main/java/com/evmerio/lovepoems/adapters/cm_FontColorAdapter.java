/*
 * Each row holds two swatches, one from colorIds1 and one from colorIds2 at the same position, and
 * tapping either sets msg_TextView's text color. The choice goes into
 * cm_CustomFeature.selectedFontColorIndex as the position for the first column and the position
 * plus 14 for the second. Static flag records which column was tapped last and decides which of
 * the two check marks a bind may show, and every tap rebinds all rows.
 */
package com.evmerio.lovepoems.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_FontColorAdapter extends RecyclerView.Adapter<cm_FontColorAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter; 1 means the first column was
     * tapped last, 0 the second, and it starts as 1.
     */
    static int flag=1;

    Context mContext;
    TextView msg_TextView;
    Integer[] colorIds1;
    Integer[] colorIds2;
    Integer[] colorIds;

     public cm_FontColorAdapter(Context mContext, Integer[] colorIds1, Integer[] colorIds2, TextView msg_TextView) {
         this.mContext = mContext;
         this.colorIds1 = colorIds1;
         this.colorIds2 = colorIds2;
         this.msg_TextView = msg_TextView;
     }
     @NonNull
     @Override
     public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

          View view ;
          view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_fontcolor,parent , false);

          return new ViewHolder(view);
           }

    @Override
    public void onBindViewHolder(@NonNull cm_FontColorAdapter.ViewHolder holder, final int position) {


        // The row count comes from colorIds1, so colorIds2 must be at least as long or this lookup
        // throws ArrayIndexOutOfBoundsException.
        holder.colorImageView.setBackgroundColor(ContextCompat.getColor(mContext,colorIds1[position]));
        holder.colorImageview2.setBackgroundColor(ContextCompat.getColor(mContext,colorIds2[position]));

        // second column colors are stored with an index offset of 14
        if(flag==1){
            holder.checkRelative2.setVisibility(View.INVISIBLE);

            if(cm_CustomFeature.selectedFontColorIndex==position){
            holder.checkRelative.setVisibility(View.VISIBLE);
            }else {
            holder.checkRelative.setVisibility(View.INVISIBLE);
            }
        }

        else {
            // For example, a second-column tap on row 2 stores 16 and sets flag to 0, so on rebind
            // only row 2 matches 2+14 and shows its second check, while every first-column check
            // is hidden.
            holder.checkRelative.setVisibility(View.INVISIBLE);

            if(cm_CustomFeature.selectedFontColorIndex==position+14){
                holder.checkRelative2.setVisibility(View.VISIBLE);
            }else {
                holder.checkRelative2.setVisibility(View.INVISIBLE);
            }
        }

        holder.colorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg_TextView.setTextColor(mContext.getResources().getColor(colorIds1[position]));
                // Setting flag before the redraw makes every rebound row test the first-column
                // branch against the bare position.
                cm_CustomFeature.selectedFontColorIndex = position; flag=1;
                notifyDataSetChanged();
            }
        });

        holder.colorImageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msg_TextView.setTextColor(mContext.getResources().getColor(colorIds2[position]));
                // Setting flag to 0 makes the redraw test the second column against position plus
                // 14.
                cm_CustomFeature.selectedFontColorIndex = position+14; flag=0;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Rows follow colorIds1, so entries in colorIds2 past that length never appear.
        return colorIds1.length;
    }

    //main view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout checkRelative;
        RelativeLayout checkRelative2;
        ImageView colorImageView;
        ImageView colorImageview2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            colorImageView = itemView.findViewById(R.id.bgImage_color);
            colorImageview2 = itemView.findViewById(R.id.bgImage_color2);
            checkRelative = itemView.findViewById(R.id.checkRel_color);
             checkRelative2 = itemView.findViewById(R.id.checkRel_color2);
        }
    }
}
