/*
 * Fills a RecyclerView with up to four category tiles, each a title and an image, sized by the
 * screen's size class and by CategoryActivity's device height. Binding takes the image from one of
 * two fixed drawables or from a drawable named after the category, and loads it through Glide with
 * a loading placeholder. A tap on a tile raises a per-name counter in CategoryActivity's
 * preferences and clears a per-name flag for some categories. It then reports the choice to Flurry
 * and to the app's analytics, and opens the activity that matches the category name, passing the
 * name in a Bundle.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category.CategoryActivity_Sticker;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.StartActivity;
import com.evmerio.lovepoems.namepoem.SecondActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserprefAdapter extends RecyclerView.Adapter<UserprefAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so clearData and any outside change act
     * on the same list the adapter reads.
     */
    private List<UserprefModel> userprefModels;
    float imagescaling;
    private Context context;

    SharedPreferences sharedPreferences;

    Activity activity;


    /**
     * The activity is used only to read the screen configuration; the context supplies resources,
     * Glide and activity launches.
     */
    public UserprefAdapter(List<UserprefModel> userprefModels, Context context, SharedPreferences sharedPreferences, Activity activity) {
        this.userprefModels = userprefModels;
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.activity = activity;

    }


    @NonNull
    @Override
    public UserprefAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.userpref_items, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull UserprefAdapter.ViewHolder holder, int position) {

        UserprefModel userprefModel = userprefModels.get(position);

        // The screen size class sets the title size and the tile image height. The large and
        // default branches differ only in text size (25 against 18 sp), and both use 15% of
        // CategoryActivity.deviceheight, so a 2000 px tall device gets 300 px.
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

            imagescaling = 0.30f;
            holder.t.setTextSize(35);
            ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
            // Width divided by itself is 1 for any non-zero width, so the height is 0.30 × 0.75 =
            // 22.5% of the device height; a 2000 px tall device gets 450 px.
            layoutParams.height = (int) ((.30 * CategoryActivity.deviceheight) * ((CategoryActivity.devicewidth / CategoryActivity.devicewidth) * .75));

        } else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            imagescaling = 0.23f;
            holder.t.setTextSize(25);
            ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
            layoutParams.height = (int) (.15 * CategoryActivity.deviceheight);

        } else {

            imagescaling = 0.23f;
            holder.t.setTextSize(18);
            ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
            layoutParams.height = (int) (.15 * CategoryActivity.deviceheight);

        }


        holder.t.setText(userprefModel.getName());

        // The drawable name is the category name with spaces removed and lowercased, so "Love
        // Gifs" looks up "lovegifs"; getIdentifier returns 0 when no such drawable exists.
        int imageResid = context.getResources().getIdentifier(userprefModel.getName().replace(" ", "").toLowerCase(),
                "drawable", context.getPackageName());

        // These two titles get fixed drawables because their derived names would contain '&' or
        // begin with a digit, which resource names cannot.
        if (userprefModel.getName().equalsIgnoreCase("Love & Relationship Advice Tips")) {
            Glide.with(context).load(R.drawable.loverelationshipadviceandtips)
                    .placeholder(R.drawable.loading_category).into(holder.iv);
        } else if (userprefModel.getName().equalsIgnoreCase("100 Cute Ways To Say I Love You")) {
            Glide.with(context).load(R.drawable.cute_ways)
                    .placeholder(R.drawable.loading_category).into(holder.iv);
        } else {
            Glide.with(context).load(imageResid)
                    .placeholder(R.drawable.loading_category).into(holder.iv);
        }

        // Each bind replaces the listener, so a recycled holder always acts on the model it was
        // last bound to.
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.gc();
                CategoryActivity.s_popupads = false;
                CategoryActivity.closeParser();
                CategoryActivity.showPopupAds = false;

                Bundle bundle = new Bundle();

                // The tap count is keyed by the category name and starts from 0. apply() updates
                // the in-memory preferences at once, so any later read of sharedPreferences1, such
                // as in getupdatedata, sees the new count.
                int clickCount = CategoryActivity.sharedPreferences1.getInt(userprefModel.getName(), 0);
                CategoryActivity.sharedPreferences1.edit().putInt(userprefModel.getName(),
                        clickCount + 1).apply();

                // Logs the count from before the increment, joined to the name; a count of 3 and
                // "Love Gifs" give "3Love Gifs".
                Log.e("userpref_log", String.valueOf(clickCount + userprefModel.getName()));

                CategoryActivity.getupdatedata();
                Intent intent;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("category", userprefModel.getName());
                FlurryAgent.logEvent("Main_Category", params);


                // Names are matched case-insensitively. Each of the five branches up to "love name
                // poem" clears the newkey-prefixed flag for its name while it is still true, which
                // is its default. "love gifs" and every other name leave the flag alone.
                if (userprefModel.getName().equalsIgnoreCase("Love & Relationship Advice Tips")) {
                    if (CategoryActivity.prefs.getBoolean(CategoryActivity.newkey+ userprefModel.getName(), true)) {
                        CategoryActivity.editor1.putBoolean(CategoryActivity.newkey + userprefModel.getName(), false);
                        CategoryActivity.editor1.apply();

                    }
                    bundle.putString("activity", "Blog Activity");
                    intent = new Intent(context.getApplicationContext(), BlogMainActivity.class);

                }else if (userprefModel.getName().equalsIgnoreCase("collage editor")) {
                    if (CategoryActivity.prefs.getBoolean(CategoryActivity.newkey+ userprefModel.getName(), true)) {
                        CategoryActivity.editor1.putBoolean(CategoryActivity.newkey + userprefModel.getName(), false);
                        CategoryActivity.editor1.apply();

                    }
                    bundle.putString("activity", "Collage Editor");
                    intent = new Intent(context.getApplicationContext(), StartActivity.class);

                } else if (userprefModel.getName().equalsIgnoreCase("PIP Collage")) {
                    if (CategoryActivity.prefs.getBoolean(CategoryActivity.newkey+ userprefModel.getName(), true)) {
                        CategoryActivity.editor1.putBoolean(CategoryActivity.newkey + userprefModel.getName(), false);
                        CategoryActivity.editor1.apply();

                    }
                    bundle.putString("activity", "Collage Editor");
                    intent = new Intent(context.getApplicationContext(), ThumbListActivity.class);

                } else if (userprefModel.getName().equalsIgnoreCase("love stickers")) {
                    if (CategoryActivity.prefs.getBoolean(CategoryActivity.newkey+ userprefModel.getName(), true)) {

                        CategoryActivity.editor1.putBoolean(CategoryActivity.newkey + userprefModel.getName(), false);
                        CategoryActivity.editor1.apply();

                    }
                    // This is the only branch that puts no "activity" string in the bundle.
                    intent = new Intent(context.getApplicationContext(), CategoryActivity_Sticker.class);

                } else if (userprefModel.getName().equalsIgnoreCase("love name poem")) {
                    if (CategoryActivity.prefs.getBoolean(CategoryActivity.newkey+ userprefModel.getName(), true)) {

                        CategoryActivity.editor1.putBoolean(CategoryActivity.newkey + userprefModel.getName(), false);
                        CategoryActivity.editor1.apply();

                    }
                    bundle.putString("activity", "Love Name Poem");
                    intent = new Intent(context.getApplicationContext(), SecondActivity.class);

                } else if (userprefModel.getName().equalsIgnoreCase("love gifs")) {

                    bundle.putString("activity", "Love Gifs");
                    intent = new Intent(context.getApplicationContext(), GifSubCategoryActivity.class);

                } else {
                    bundle.putString("activity", "cat");
                    intent = new Intent(context.getApplicationContext(), MainActivity.class);

                }

                // The choice is sent to Flurry twice, as Main_Category above and category_selected
                // here, and once to the app's own analytics, each time carrying the category name.
                final Map<String, String> paramMap = new HashMap<>();
                paramMap.put("category", userprefModel.getName());
                FlurryAgent.logEvent("category_selected", paramMap);

                MyApplication.eventAnalytics.trackEvent("Main_Category", "category",
                        userprefModel.getName(), true, true);
                // The name goes into the bundle under both an empty key and "category", alongside
                // the "activity" string set by the branch.
                bundle.putString("", userprefModel.getName());

                bundle.putString("category", userprefModel.getName());

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Shows at most four tiles: a list of 7 shows its first 4, and a list of 2 shows both.
        if (userprefModels.size() < 4)
            return userprefModels.size();
        else
            return 4;
    }

    /**
     * Finds the tile's views once per inflated item, so binding needs no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView t;
        RelativeLayout main;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.img);
            t = itemView.findViewById(R.id.title);
            main = itemView.findViewById(R.id.main);

        }
    }


    /**
     * Empties the list given to the constructor in place, so the caller's list is emptied as well.
     */
    public void clearData() {
        userprefModels.clear();
    }
}
