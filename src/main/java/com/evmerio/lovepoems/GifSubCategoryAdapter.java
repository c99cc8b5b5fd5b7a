/*
 * Renders each GIF subcategory as a tile showing its display title and image. Tapping the image
 * logs the choice to Flurry and the app's event analytics, then opens GifViewActivity. That
 * activity receives the unmodified subcategory text, the display title, a fixed "activity" value
 * of "gif" and the category's new/old flag. The adapter keeps references to the caller's lists
 * rather than its own copies.
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds parallel lists by position; title, imageIds and gifNew must each be at least as long as
 * subcategory, which sets the item count.
 */
public class GifSubCategoryAdapter extends RecyclerView.Adapter<GifSubCategoryAdapter.SubCategoryViewHolder> {
    ArrayList<String> subcategory;
    ArrayList<String> subcategorycount;
    ArrayList<Integer> imageIds;
    ArrayList<Integer> gifNew;

    Context mContext;
    ArrayList<String> title;
    Typeface typeface;


    public GifSubCategoryAdapter(Context mContext,ArrayList<String> subcategory, ArrayList<String> subcategorycount, ArrayList<Integer> imageIds, ArrayList<String> title,ArrayList<Integer> gifNew) {
        this.subcategory = subcategory;
        this.subcategorycount = subcategorycount;
        this.imageIds=imageIds;
        this.title=title;
        this.mContext=mContext;
        this.gifNew=gifNew;
        // The font is loaded once per adapter and applied to every view holder it creates.
        this.typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/caveatbold.ttf");

    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        // Inflates against the parent for correct layout params, but with attach set to false,
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gifsubcategory_view, viewGroup, false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder subcategoryViewHolder, final int i) {
        subcategoryViewHolder.subcategory_textView.setText(title.get(i));
        subcategoryViewHolder.iv.setImageResource(imageIds.get(i));

        // Only the image is clickable. Each bind replaces the listener, which captures the
        // position it was bound with.
        subcategoryViewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> params = new HashMap<String,String>();
                // Two Flurry events are logged per tap with different keys, "subcategory" and
                // "Subcategory", so reports must query each under its own key.
                params.put("subcategory",subcategory.get(i));
                FlurryAgent.logEvent("Gif_Subcategory",params);
                MyApplication.eventAnalytics.trackEvent("Gif_Subcategory","subcategory",subcategory.get(i),true,true);
                HashMap<String,String> params1 = new HashMap<String,String>();
                params1.put("Subcategory",subcategory.get(i));
                FlurryAgent.logEvent("Gif_Subcategory_Selected",params1);
                Intent intent = new Intent(mContext, GifViewActivity.class);
                intent.putExtra("subcategory", subcategory.get(i));
                intent.putExtra("title",title.get(i));
                intent.putExtra("activity","gif");
                intent.putExtra("gifnew",gifNew.get(i));
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The item count comes from subcategory alone; the other lists are read with the same
        // index.
        return subcategory.size();
    }

    /**
     * An inner, non-static class, so that it can apply the adapter's typeface field.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView subcategory_textView;
        ImageView iv;


        public SubCategoryViewHolder(View itemView) {
            super(itemView);
            subcategory_textView = itemView.findViewById(R.id.subcategory_textview);
            iv=itemView.findViewById(R.id.img);
            subcategory_textView.setTypeface(typeface);
        }
    }
}
