/*
 * Fills a RecyclerView grid from a mixed list in which every HashMap entry is a promotional "more
 * apps" tile and any other object is a category tile. A category tile at a given position reads
 * its label and image name from the parallel lists pgtitle, category and categoryEng at that same
 * position, so those lists must cover every content position of mRecyclerViewItems_v. Clicking a
 * category counts the click in private preferences, logs analytics events, clears the "new" badge
 * flag held in CategoryActivity's shared prefs and editor, then starts an activity chosen by the
 * label. Clicking a promo tile opens its stored link. Static state from CategoryActivity (prefs,
 * editor1, newkey and the popup-ad flags) is read and written here.
 */
package com.evmerio.lovepoems;

import static com.evmerio.lovepoems.CategoryActivity.addDataToSecondRecyclerView;
import static com.evmerio.lovepoems.CategoryActivity.closeParser;
import static com.evmerio.lovepoems.CategoryActivity.editor1;
import static com.evmerio.lovepoems.CategoryActivity.getupdatedata;
import static com.evmerio.lovepoems.CategoryActivity.newkey;
import static com.evmerio.lovepoems.CategoryActivity.prefs;
import static com.evmerio.lovepoems.CategoryActivity.s_popupads;
import static com.evmerio.lovepoems.CategoryActivity.showPopupAds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.tz.love.stickers.maker.animated.emoji.funny.anime.screens.category.CategoryActivity_Sticker;
import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;
import com.tz.photo.collage.filter.editor.StartActivity;
import com.evmerio.lovepoems.namepoem.SecondActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    public Typeface typeface;
    public static Boolean userpref = false;

    /**
     * View-type codes returned by getItemViewType; both types inflate the same griditems layout.
     */
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;

    /**
     * Its size is the item count; positions index both this list and the three label lists.
     */
    private final List<Object> mRecyclerViewItems_v;


    /**
     * Opened from "MyPrefs12"; holds one click counter per category label plus the "userpref"
     * flag.
     */
    private SharedPreferences sharedPreferences;
    String trans = "";
    /**
     * Page titles, used for analytics and as an intent extra, indexed like category.
     */
    ArrayList<String> pgtitle;
    ArrayList<String> category;
    /**
     * English names of the categories, used for drawable lookup and intent extras when the device
     * language is not English.
     */
    ArrayList<String> categoryEng;

    public CategoryAdapter(Context context, ArrayList<String> pageTitlesList, ArrayList<String> categoryList, ArrayList<String> categoryEngList, List<Object> mRecyclerViewItems_v) {
        this.context = context;
        pgtitle = pageTitlesList;
        category = categoryList;
        categoryEng = categoryEngList;
        // The font is loaded once per adapter and shared by every tile's title.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/caveatbold.ttf");
        // The language code is captured once, so a locale change only affects adapters created
        // afterwards.
        trans = Locale.getDefault().getLanguage().toString();
        this.mRecyclerViewItems_v = mRecyclerViewItems_v;
        sharedPreferences = context.getSharedPreferences("MyPrefs12", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewType(int position) {

        // The check is by runtime type only: a HashMap of any content marks a promo tile.
        if (mRecyclerViewItems_v.get(position) instanceof HashMap) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // MoreAppsViewHolder extends ViewHolder, so onBindViewHolder can take either and cast back
        // by view type.
        if (viewType == AD_TYPE) {
            View v = LayoutInflater.from(this.context)
                    .inflate(R.layout.griditems, parent, false);
            return new MoreAppsViewHolder(v);

        } else {
            View v = LayoutInflater.from(this.context)
                    .inflate(R.layout.griditems, parent, false);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (getItemViewType(position) != CategoryAdapter.AD_TYPE) {

            holder.t.setText(category.get(position));
            holder.t.setTypeface(typeface);
            int identifier;
            // The drawable name is the label with spaces removed and lowercased, e.g. "Love
            // Quotes" becomes "lovequotes"; other languages use the English name so translated
            // labels still resolve to the same drawable.
            if (trans.equals("en")) {
                identifier = context.getResources().getIdentifier(category.get(position).replace(" ", "").toLowerCase(), "drawable", context.getPackageName());
            } else {
                identifier = context.getResources().getIdentifier(categoryEng.get(position).replace(" ", "").toLowerCase(), "drawable", context.getPackageName());
            }

            // These two labels are compared as displayed and get explicit drawables, since
            // removing spaces from "Love & Relationship Advice Tips" still leaves an "&" and so no
            // usable resource name.
            if (((category.get(position).equalsIgnoreCase("Love & Relationship Advice Tips")))) {

                Glide.with(context).load(R.drawable.loverelationshipadviceandtips)
                        .placeholder(R.drawable.loading_category)
                        .into(holder.iv);
            } else if (((category.get(position).equalsIgnoreCase("100 Cute Ways To Say I Love You")))) {

                Glide.with(context).load(R.drawable.cute_ways)
                        .placeholder(R.drawable.loading_category)
                        .into(holder.iv);
            } else {

                Glide.with(context).load(identifier)
                        .placeholder(R.drawable.loading_category)
                        .into(holder.iv);
            }

            // Only these four labels can show the badge; an absent newkey+label flag defaults to
            // true, so the badge shows until the first click stores false.
            if (category.get(position).equalsIgnoreCase("love stickers") || category.get(position).equalsIgnoreCase("collage editor") || category.get(position).equalsIgnoreCase("love name poem") || category.get(position).equalsIgnoreCase("Love & Relationship Advice Tips")) {
                if (prefs.getBoolean(newkey + category.get(position), true)) {
                    holder.newIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newIcon.setVisibility(View.GONE);
                }
            } else {
                holder.newIcon.setVisibility(View.GONE);
            }
            // Copied into a final local so the anonymous click listener can capture it.
            final int finalIdentifier = identifier;
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before any navigation the click clears CategoryActivity's popup-ad flags and
                    // calls closeParser.
                    System.gc();
                    s_popupads = false;
                    closeParser();
                    showPopupAds = false;

                    Map<String, String> params = new HashMap<>();
                    Bundle bundle = new Bundle();
                    if (trans.equals("en")) {
                        // The counter is read before it is incremented, so clickCount is the
                        // number of earlier clicks. On the fifth click clickCount is 4: userpref
                        // becomes true and the label and drawable id go to
                        // addDataToSecondRecyclerView; from the sixth click on, getupdatedata runs
                        // instead.
                        int clickCount = sharedPreferences.getInt(category.get(position), 0);
                        sharedPreferences.edit().putInt(category.get(position), clickCount + 1).apply();
                        Log.e("devuser", String.valueOf(clickCount + category.get(position)));

                        if (clickCount == 4) {
                            sharedPreferences.edit().putBoolean("userpref", true).apply();
                            addDataToSecondRecyclerView(clickCount, category.get(position), finalIdentifier);
                        }

                        if (clickCount > 4) {
                            getupdatedata();
                        }

                    } else {
                        // Clicks made under a non-English locale are not counted and reset
                        // userpref to false.
                        sharedPreferences.edit().putBoolean("userpref", false).apply();
                    }

                    // This event is logged on every click, in any language.
                    Map<String, String> fl_category = new HashMap<>();
                    fl_category.put("category", pgtitle.get(position));
                    FlurryAgent.logEvent("Main_Category", fl_category);

                    Log.e("Checking", " " + pgtitle.get(position));
                    Intent i;

                    // The target is picked by case-insensitive match on the displayed label, so
                    // under another locale these branches match only if the label equals the
                    // English text; anything unmatched opens MainActivity with activity "cat".
                    if (category.get(position).equalsIgnoreCase("Love & Relationship Advice Tips")) {
                        if (prefs.getBoolean(newkey + category.get(position), true)) {
                            // The badge flag is set false once and the badge is hidden on this
                            // holder at once, without waiting for a rebind.
                            editor1.putBoolean(newkey + category.get(position), false);
                            editor1.apply();
                            holder.newIcon.setVisibility(View.GONE);
                        }
                        bundle.putString("activity", "Blog Activity");
                        i = new Intent(context.getApplicationContext(), BlogMainActivity.class);
                    } else if (category.get(position).equalsIgnoreCase("collage editor")) {
                        if (prefs.getBoolean(newkey + category.get(position), true)) {
                            editor1.putBoolean(newkey + category.get(position), false);
                            editor1.apply();
                            holder.newIcon.setVisibility(View.GONE);
                        }
                        bundle.putString("activity", "Collage Editor");

                        i = new Intent(context.getApplicationContext(), StartActivity.class);
                    } else if (category.get(position).equalsIgnoreCase("PIP Collage")) {
                        if (prefs.getBoolean(newkey + category.get(position), true)) {
                            editor1.putBoolean(newkey + category.get(position), false);
                            editor1.apply();
                            holder.newIcon.setVisibility(View.GONE);
                        }
                        bundle.putString("activity", "Collage Editor");

                        i = new Intent(context.getApplicationContext(), ThumbListActivity.class);
                    } else if (category.get(position).equalsIgnoreCase("love stickers")) {
                        if (prefs.getBoolean(newkey + category.get(position), true)) {
                            editor1.putBoolean(newkey + category.get(position), false);
                            editor1.apply();
                            holder.newIcon.setVisibility(View.GONE);
                        }

                        // No "activity" extra is put for the sticker screen.
                        i = new Intent(context.getApplicationContext(), CategoryActivity_Sticker.class);
                    } else if (category.get(position).equalsIgnoreCase("love name poem")) {
                        if (prefs.getBoolean(newkey + category.get(position), true)) {
                            editor1.putBoolean(newkey + category.get(position), false);
                            editor1.apply();
                            holder.newIcon.setVisibility(View.GONE);
                        }
                        bundle.putString("activity", "Love Name Poem");
                        i = new Intent(context.getApplicationContext(), SecondActivity.class);
                    } else if (category.get(position).equalsIgnoreCase("love gifs")) {
                        bundle.putString("activity", "Love Gifs");
                        i = new Intent(context.getApplicationContext(), GifSubCategoryActivity.class);
                    } else {
                        bundle.putString("activity", "cat");
                        i = new Intent(context.getApplicationContext(), MainActivity.class);
                    }

                    // Both branches log "category_selected"; they differ in the analytics label
                    // and in which name is sent as the "category" extra.
                    if (trans.equals("en")) {

                        Map<String, String> fl_category1 = new HashMap<>();
                        fl_category1.put("category", pgtitle.get(position));

                        FlurryAgent.logEvent("category_selected", fl_category1);

                        MyApplication.eventAnalytics.trackEvent("Main_Category", "category", pgtitle.get(position), true, true);

                        bundle.putString("", pgtitle.get(position));
                        // In English the displayed label is passed as the category extra.
                        bundle.putString("category", category.get(position));
                        i.putExtras(bundle);
                        context.startActivity(i);
                    } else {

                        Map<String, String> fl_category2 = new HashMap<>();
                        fl_category2.put("category", pgtitle.get(position));

                        FlurryAgent.logEvent("category_selected", fl_category2);

                        // The label carries the language code as a prefix, e.g. "fr_" followed by
                        // the page title.
                        MyApplication.eventAnalytics.trackEvent("Main_Category", "category_otherlang", trans + "_" + pgtitle.get(position), true, true);


                        bundle.putString("", pgtitle.get(position));
                        // Other languages pass the English name, so the target activity always
                        // receives the English category key.
                        bundle.putString("category", categoryEng.get(position));
                        i.putExtras(bundle);
                        context.startActivity(i);

                    }
                }
            });
        } else {

            // Promo tiles never show the badge; clearing it also resets a recycled holder that
            // last showed a category.
            holder.newIcon.setVisibility(View.GONE);
            //inflate More Apps Layout
            Log.e("position More Apps: ", "++++++++++" + position);
            // This cast succeeds because onCreateViewHolder builds a MoreAppsViewHolder for every
            // AD_TYPE position.
            final MoreAppsViewHolder moreAppsViewHolder = (MoreAppsViewHolder) holder;

            // Keys read from the entry: AppBigBanName (banner file name), AppName, AppCampName and
            // AppLink.
            final HashMap hashMap = (HashMap) mRecyclerViewItems_v.get(position);

            // Grab Data for MoreApps Image
            try {
                // The banner is read from app-private storage under the "AppBigBanName" entry. A
                // missing file clears the image, so a recycled view shows no other app's banner.
                File file = new File(context.getFilesDir().getAbsolutePath(), (String) hashMap.get("AppBigBanName"));
                Bitmap banner = null;
                FileInputStream in = new FileInputStream(file);
                // If the file exists but cannot be decoded, decodeStream gives null and the image
                // is cleared as well.
                banner = BitmapFactory.decodeStream(in);
                in.close();
                moreAppsViewHolder.moreappsImage.setImageBitmap(banner);
            } catch (IOException e) {
                e.printStackTrace();
                moreAppsViewHolder.moreappsImage.setImageBitmap(null);
            }

            // Grab Data for MoreApps TitleApps TextView
            moreAppsViewHolder.moreAppsName.setTypeface(typeface);
            // The promo title uses the same font as the category titles.
            moreAppsViewHolder.moreAppsName.setText((String) hashMap.get("AppName"));

            // Click Listener for Moreapps
            moreAppsViewHolder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The campaign name from the entry is the analytics label for promo clicks.
                    MyApplication.eventAnalytics.trackEvent("MoreApps", "between_category", (String) hashMap.get("AppCampName"), true, true);

                    // The link is opened with ACTION_VIEW, so any app that handles that URI may
                    // receive it.
                    Uri uri = Uri.parse((String) hashMap.get("AppLink"));
                    Intent goToStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(goToStoreIntent);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems_v.size();
    }


    /**
     * Holds the tile image, title and "new" badge, all taken from the griditems layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv, newIcon;
        TextView t;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.img);
            t = itemView.findViewById(R.id.title);
            newIcon = itemView.findViewById(R.id.newicon);
        }
    }

    /*
    MoreApps ViewHolder Class
     */

    public class MoreAppsViewHolder extends ViewHolder {

        /**
         * These look up the same ids as t and iv, so they reference the same views as the
         * inherited fields.
         */
        TextView moreAppsName;
        ImageView moreappsImage;

        public MoreAppsViewHolder(@NonNull View itemView) {
            super(itemView);
            moreAppsName = itemView.findViewById(R.id.title);
            moreappsImage = itemView.findViewById(R.id.img);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }
}
