/*
 * Binds each blog article to a row showing an image, headline and teaser, and opens
 * BlogSecondActivity with the full text when the row is tapped. The row count comes from
 * headlines. Each bind reads headlines, paras, fullParas and img at the same position, so all four
 * must cover every row.
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BlogMainAdapter extends RecyclerView.Adapter<BlogMainAdapter.ViewHolder> {

    ArrayList<String> headlines, paras, fullParas;
    Context context;
    int[] img;

    public BlogMainAdapter(Context context, ArrayList<String> headlines, ArrayList<String> paras, int[] img, ArrayList<String> fullParas) {
        this.context = context;
        this.headlines = headlines;
        this.paras = paras;
        this.img = img;
        this.fullParas = fullParas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.blog_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Images are matched to rows by position alone, so the first row gets img[0], the
            // second img[1], and so on.
            holder.imgview.setImageResource(img[position]);

            // A new Typeface is loaded from assets on each bind; the bold one is for the headline
            // and the regular one for the teaser.
            Typeface face=Typeface.createFromAsset(context.getAssets(),
                    "fonts/NotoSans-Bold.ttf");
            Typeface face2=Typeface.createFromAsset(context.getAssets(),
                    "fonts/NotoSans-Regular.ttf");
            holder.headlineView.setTypeface(face);
            holder.paraView.setTypeface(face2);

            holder.headlineView.setText(headlines.get(position));
            holder.paraView.setText(paras.get(position));

            Log.e("text3size", String.valueOf(fullParas.size()));
            Log.e("text 3 ", String.valueOf(fullParas));

            holder.rel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the lists at the position captured when this row was bound, so the tap
                    // opens the article that row was showing.
                    String fullPara = fullParas.get(position);
                    String headline = headlines.get(position);

                    MyApplication.eventAnalytics.trackEvent("Blog", "clicked", headline, false, false);
                    Intent i=new Intent(context,BlogSecondActivity.class);
                    i.putExtra("para", fullPara);
                    i.putExtra("head", headline);
                    // Only the position is sent for the image; BlogSecondActivity looks it up
                    // again in BlogMainActivity.imgs, so the array passed here must be that same
                    // array.
                    i.putExtra("image", position);
                    context.startActivity(i);

                }
            });

    }

    @Override
    public int getItemCount() {
        // The row count comes from headlines; paras and fullParas must be at least as long.
        return headlines.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView headlineView,paraView;
        LinearLayout rel;
        ImageView imgview;

        public ViewHolder(View v) {
            super(v);
            imgview = v.findViewById(R.id.img);
            headlineView = v.findViewById(R.id.txttitle);
            paraView = v.findViewById(R.id.txttitle2);
            // rel is the row's root layout, which receives the tap listener.
            rel=v.findViewById(R.id.root);
        }
    }


}
