/*
 * Binds a grid of greeting template images from URL strings. Each row shows its image at a height
 * scaled to the screen, plus a lock overlay while that position is still locked. Images come from
 * cm_SelectGreetingActivity's bitmap memory cache when present; otherwise Glide loads the URL for
 * display, and a second bitmap request fills the cache for later binds. Tapping the lock hands the
 * position to RewardLockAds. Tapping the image opens cm_DemoActivity with the template's layout
 * options, looked up from three maps keyed by one-based position.
 */
package com.evmerio.lovepoems.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.RewardLockAds;
import com.evmerio.lovepoems.activity.cm_DemoActivity;
import com.evmerio.lovepoems.activity.cm_SelectGreetingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class cm_GreetingAdapter extends RecyclerView.Adapter<cm_GreetingAdapter.ViewHolder> {

    Activity context;
    ArrayList<String> imgUrls;
    /**
     * Keyed by one-based item position (position + 1), like imgalign and imgCount; the matching
     * value is passed to cm_DemoActivity as "textalign".
     */
    Map<Integer, String> textalign;
    /**
     * A value equal to the string "null" marks a template that has no images.
     */
    Map<Integer, String> imgalign;
    Map<Integer, Integer> imgCount;
    String greetMessage;
    /**
     * Screen height in pixels, written by every constructor call and read in onBindViewHolder to
     * size each image; being static, it holds the value from the most recently built adapter.
     */
    public static int sh;
    String CategoryName;

    public cm_GreetingAdapter(Activity context, ArrayList<String> imgUrls, Map<Integer, String> textalign, Map<Integer, String> imgalign, Map<Integer, Integer> imgCount, String greetMessage, String categoryname) {
        this.context = context;
        this.imgUrls = imgUrls;
        this.textalign = textalign;
        this.imgalign = imgalign;
        this.imgCount = imgCount;
        this.greetMessage = greetMessage;
        this.CategoryName = categoryname;

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        sh = outMetrics.heightPixels;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_greetcatitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The cache key is the image URL itself, so the same URL at two positions shares one
        // cached bitmap.
        Bitmap bitmap = cm_SelectGreetingActivity.getBitmapFromMemCache(imgUrls.get(position));
        if (bitmap != null) {

            Glide.with(context).load(bitmap).placeholder(R.drawable.cm_bgloading).into(holder.categoryimg);
        } else {

            Glide.with(context).load(imgUrls.get(position)).placeholder(R.drawable.cm_bgloading).into(holder.categoryimg);
            // A separate bitmap-only request whose result is stored in the memory cache; the
            // display request above does not fill the cache.
            Glide.with(context).asBitmap().load(imgUrls.get(position)).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    cm_SelectGreetingActivity.addBitmapToMemoryCache(imgUrls.get(position), resource);
                }
            });
        }

        // The key is islocked with the position appended; the default of true means a position
        // shows as locked until a false value is stored for it.
        if (cm_SelectGreetingActivity.sharedPreferences.getBoolean(cm_SelectGreetingActivity.islocked + position, true)) {
            holder.locklayout1.setVisibility(View.VISIBLE);
        } else {
            holder.locklayout1.setVisibility(View.INVISIBLE);
        }

        Log.e("IconUrl", imgUrls.get(position));

        // Height is a share of screen height chosen by size class; for sh = 1920 that gives 864 px
        // on xlarge, 768 on large and 672 otherwise.
        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            holder.categoryimg.getLayoutParams().height = (int) (sh * 0.45);
        } else if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            holder.categoryimg.getLayoutParams().height = (int) (sh * 0.4);
        } else {
            holder.categoryimg.getLayoutParams().height = (int) (sh * 0.35);
        }

        holder.locklayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any exception from showing the rewarded ad is swallowed, so a tap on the lock
                // may do nothing visible.
                try {
                    RewardLockAds.showRewardedAd(context, String.valueOf(position), cm_SelectGreetingActivity.islocked, MyApplication.AD_UNIT_ID_REWARDS,"");

                } catch (Exception ignored) {
                }

            }
        });

        holder.categoryimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static flag set before the demo screen is launched.
                cm_SelectGreetingActivity.gridclicked = true;
                Intent demoactivity = new Intent(context, cm_DemoActivity.class);
                MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Personalised_Greetings_" + CategoryName, true, false);
                MyApplication.eventAnalytics.trackEvent("Personalised_Greetings", "clicked", String.valueOf(position + 1), false, true);

                // Only positions 1 and 2 (the second and third templates) get white text; every
                // other position gets black.
                if (position == 1 || position == 2) {
                    demoactivity.putExtra("txtcolor", "white");
                } else {
                    demoactivity.putExtra("txtcolor", "black");
                }

                // The whole map is scanned and only the entry whose key equals position + 1 is
                // used; if none matches, no "textalign" extra is added.
                Iterator iterator = textalign.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    if (pair.getKey().equals(position + 1)) {
                        demoactivity.putExtra("textalign", (String) pair.getValue());
                    }
                }

                Iterator itb = imgalign.entrySet().iterator();
                while (itb.hasNext()) {
                    Map.Entry pair = (Map.Entry) itb.next();
                    if (pair.getKey().equals(position + 1)) {
                        // Compares against the literal string "null", not a null reference;
                        // "imgalign" is passed through in both cases.
                        if (pair.getValue().equals("null")) {
                            demoactivity.putExtra("images", "no");
                        } else {
                            demoactivity.putExtra("images", "yes");
                        }
                        demoactivity.putExtra("imgalign", (String) pair.getValue());
                    }
                }

                // Added as an int extra; with no matching key, "imgcount" is absent from the
                // intent.
                Iterator imc = imgCount.entrySet().iterator();
                while (imc.hasNext()) {
                    Map.Entry pair = (Map.Entry) imc.next();
                    if (pair.getKey().equals(position + 1)) {
                        demoactivity.putExtra("imgcount", (Integer) pair.getValue());
                    }
                }

                demoactivity.putExtra("msg", greetMessage);
                demoactivity.putExtra("ImageUrl", imgUrls.get(position));
                context.startActivity(demoactivity);
                // Set after startActivity returns, which happens before the new activity is
                // created.
                cm_DemoActivity.change_bg = false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgUrls.size();
    }

    /**
     * Holds the image view and the lock overlay from cm_greetcatitem.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryimg;
        RelativeLayout locklayout1;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryimg = itemView.findViewById(R.id.categoryimage);
            locklayout1 = itemView.findViewById(R.id.locklayout);
        }
    }
}
