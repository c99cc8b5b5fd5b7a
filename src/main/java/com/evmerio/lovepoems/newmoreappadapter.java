/*
 * Binds three parallel arrays by position to a carousel item: image, label and link. getItemCount
 * uses the length of the images array, so links and labels must be at least as long. A tap on the
 * image skips the "noclick" sentinel. Otherwise it records an analytics event named after the
 * label, then opens the link through an ACTION_VIEW intent.
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Carousel of the daily more-apps dialog: one image and label per app. A tap opens the app's
 * Play link; an item whose link is "noclick" opens nothing.
 */
public class newmoreappadapter extends RecyclerView.Adapter<newmoreappadapter.ViewHolder> {
    /**
     * Used both to inflate items and to start the link activity.
     */
    private Context context;
    private int[] images;
    private String[] links;
    private String[] labels;

    public newmoreappadapter(Context context, int[] images, String[] links, String[] labels) {
        this.context = context;
        this.images = images;
        this.links = links;
        this.labels = labels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.moreapps_new_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener goes on the image only, so tapping the label does nothing.
        holder.iv.setImageResource(images[position]);
        holder.t.setText(labels[position]);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sentinel still shows its image and label but neither tracks an event nor
                // opens anything.
                if (links[position].equals("noclick")) {
                    return;
                }
                MyApplication.eventAnalytics.trackEvent("MoreApps", "new_popup", labels[position], true, true);
                // If no installed app can handle the URI, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView t;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.moreapp_img);
            t = itemView.findViewById(R.id.moreapp_label);
        }
    }
}
