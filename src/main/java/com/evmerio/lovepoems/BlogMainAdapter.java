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

/**
 * The three text lists and img are read at the same position, so all must cover every row.
 */
public class BlogMainAdapter extends RecyclerView.Adapter<BlogMainAdapter.ViewHolder> {

    ArrayList<String> text1, text2, text3;
    Context context;
    int[] img;

    public BlogMainAdapter(Context context, ArrayList<String> text1, ArrayList<String> text2, int[] img, ArrayList<String> text3) {
        this.context = context;
        this.text1 = text1;
        this.text2 = text2;
        this.img = img;
        this.text3 = text3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.blog_list, parent, false);
        ViewHolder vh=new ViewHolder(v);
        return vh;
    }

    @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // img must have at least getItemCount entries.
            holder.imgview.setImageResource(img[position]);

            Typeface face=Typeface.createFromAsset(context.getAssets(),
                    "fonts/NotoSans-Bold.ttf");
            Typeface face2=Typeface.createFromAsset(context.getAssets(),
                    "fonts/NotoSans-Regular.ttf");
            holder.text1.setTypeface(face);
            holder.text2.setTypeface(face2);

            holder.text1.setText(text1.get(position));
            holder.text2.setText(text2.get(position));

            Log.e("text3size", String.valueOf(text3.size()));
            Log.e("text 3 ", String.valueOf(text3));

            // The click uses the position captured when this row was bound.
            holder.rel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String a= text3.get(position);
                    String b = text1.get(position);

                    // The analytics event records the row headline as its label.
                    MyApplication.eventAnalytics.trackEvent("Blog", "clicked", b, false, false);
                    Intent i=new Intent(context,BlogSecondActivity.class);
                    i.putExtra("para", a);
                    i.putExtra("head", b);
                    // BlogSecondActivity uses this position to index BlogMainActivity.imgs, so
                    // that array must match the order of img here.
                    i.putExtra("image", position);
                    context.startActivity(i);

                }
            });

    }

    @Override
    public int getItemCount() {
        // The row count comes from text1; text2 and text3 must be at least as long.
        return text1.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text1,text2;
        LinearLayout rel;
        ImageView imgview;

        public ViewHolder(View v) {
            super(v);
            imgview = (ImageView) v.findViewById(R.id.img);
            text1 =(TextView)v.findViewById(R.id.txttitle);
            text2 =(TextView)v.findViewById(R.id.txttitle2);
            rel=(LinearLayout)v.findViewById(R.id.root);
        }
    }


}
