/*
 * Lists photo-filter previews as thumbnails, with a filter name under each and a check mark on the
 * selected one. Selection lives in two static fields: cm_CustomFeature.selectedBgFilterIndex
 * drives the check mark during binding, and lastPosition suppresses repeat callbacks for the
 * filter already applied. A tap forwards the filter to the ThumbnailCallback only when it differs
 * from the last tapped position, then rebinds all rows.
 */
package com.evmerio.lovepoems.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.cm_CustomFeature;
import com.zomato.photofilters.utils.ThumbnailCallback;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

public class cm_ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = "THUMBNAILS_ADAPTER";
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;
    /**
     * Static, so it starts at -1 once per process and keeps its value across adapter instances; -1
     * matches no position, so the first tap in a process fires the callback.
     */
    private static int lastPosition = -1;
    /**
     * Parallel to dataSet by position and must be at least as long.
     */
    private ArrayList<String> filterNames;

    public cm_ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback, ArrayList<String> filterNames) {
        Log.v(TAG, "Thumbnails Adapter has " + dataSet.size() + " items");
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
        this.filterNames = filterNames;
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        TextView filterName;
        RelativeLayout checkRelative;

        public ThumbnailsViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            filterName = view.findViewById(R.id.filterName);
            checkRelative = view.findViewById(R.id.checkRel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "On Create View Holder Called");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_list_thumbnail_item, parent, false);
        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThumbnailItem thumbnailItem = dataSet.get(position);
        Log.v(TAG, "On Bind View Called");
        final ThumbnailsViewHolder viewHolder = (ThumbnailsViewHolder) holder;

        // The check overlay follows the shared index, which the click handler sets equal to
        // lastPosition on every tap.
        if(cm_CustomFeature.selectedBgFilterIndex == position){
            viewHolder.checkRelative.setVisibility(View.VISIBLE);
        }else{
            viewHolder.checkRelative.setVisibility(View.INVISIBLE);
        }
        viewHolder.thumbnail.setImageBitmap(thumbnailItem.image);
        // FIT_START keeps the preview's aspect ratio and aligns it to the top-left of the view.
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_START);
        viewHolder.filterName.setText(filterNames.get(position).toString());
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the thumbnail that was tapped last, for example position 2 twice, skips
                // the callback so the same filter is not applied again.
                if(lastPosition != position){
                    thumbnailCallback.onThumbnailClick(thumbnailItem.filter);
                    lastPosition = position;
                }
                cm_CustomFeature.selectedBgFilterIndex = lastPosition;
                // Rebinds every row so the old check mark is hidden and the new one is shown.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
