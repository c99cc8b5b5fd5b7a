/*
 * Extends FavoriteActivity's poem adapter, so poem rows keep its creation, binding and click
 * handling while ad and promo entries get their own layouts and binding here. The constructor
 * casts activity to MainActivity and passes MainActivity's shared helper, lists and flags to the
 * superclass, so the adapter works only inside MainActivity. On poem rows the lock check runs
 * after the superclass bind and overwrites the text and action listeners; the rate and
 * un-favourite hooks are replaced so counts go to MainActivity and rows are never removed.
 */
package com.evmerio.lovepoems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MainActivity's list: one row per entry of mRecyclerViewItems. A String is a poem, shown and
 * handled as in FavoriteActivity; a NativeAd is a native ad row and a HashMap a promo card. A
 * poem whose lock is "1" stays hidden until a rewarded ad unlocks it ("msgunlocked_" + id in
 * "MYPREFERENCE", written by MainActivity.onResume).
 */
public class MessageAdapter extends FavoriteActivity.new_list {
    /**
     * POEM_TYPE is 0, the type the superclass onCreateViewHolder receives for poems.
     */
    private static final int POEM_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int MOREAPPS_TYPE = 2;

    ArrayList<String> flurry_id;
    /**
     * lock_msg holds "1" for a locked poem, indexed by list position like msgid.
     */
    ArrayList<String> lock_msg;
    List<Object> mRecyclerViewItems;
    String category;

    public MessageAdapter(Context context, ArrayList<String> msgs, ArrayList<BGandFontModel> bgList, ArrayList<String> fav_msg,
                          ArrayList<String> msg_id, ArrayList<String> flurry_id, ArrayList<String> lock_msg,
                          List<Object> mRecyclerViewItems, String category, ArrayList<Typeface> fontList,
                          Activity activity, Boolean colorBackgrounds, Boolean isvalentine) {
        // Casting activity to MainActivity throws ClassCastException for any other activity.
        super(activity, MainActivity.baseHelper, colorBackgrounds, ((MainActivity) activity).trans, isvalentine,
                MainActivity.bgAndFontModels, MainActivity.typefaceList, context, msgs, bgList, fav_msg, msg_id, fontList);
        this.flurry_id = flurry_id;
        this.lock_msg = lock_msg;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        // Sized by the mixed list, not msgs, so ads and cards get positions too.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mRecyclerViewItems.get(position);
        if (item instanceof NativeAd) {
            return AD_TYPE;
        } else if (item instanceof HashMap) {
            return MOREAPPS_TYPE;
        }
        return POEM_TYPE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // Wrapped in the superclass Holder because the create and bind methods are typed to
            // it.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_native_ad, parent, false));
        } else if (viewType == MOREAPPS_TYPE) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_moreapps, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == AD_TYPE) {
            // FavoriteActivity's banner-style binder fills the ad; the layout root must be a
            // NativeAdView for the cast.
            FavoriteActivity.populateNativeAdView_Banner((NativeAd) mRecyclerViewItems.get(position), (NativeAdView) holder.itemView);
            return;
        }
        if (viewType == MOREAPPS_TYPE) {
            bindMoreApps(holder.itemView, (HashMap<String, String>) mRecyclerViewItems.get(position));
            return;
        }
        // Bound first so the lock check below can overwrite the text and listeners it set.
        super.onBindViewHolder(holder, position);

        ImageView lockimg = holder.itemView.findViewById(R.id.lockimg);
        // For example, msgid "17" with lock "1" stays locked until "msgunlocked_17" is stored as
        // true.
        boolean locked = lock_msg.get(position).equals("1")
                && !MainActivity.sharedPreferences.getBoolean("msgunlocked_" + msgid.get(position), false);
        if (locked) {
            lockimg.setVisibility(View.VISIBLE);
            // The poem text is replaced by the lockedpoem string, so it cannot be read while
            // locked.
            holder.msgtxt.setText(R.string.lockedpoem);
            // Every tap on a locked row asks for the rewarded ad instead of acting on the poem.
            View.OnClickListener unlock = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.rewardads_gif = true;
                    // msgid entries are strings; parseInt throws NumberFormatException on a
                    // non-numeric id.
                    MainActivity.showRewardedVideoAd(Integer.parseInt(msgid.get(position)), activity);
                }
            };
            // The one listener goes on every action view of the row plus the lock image, replacing
            // what the superclass set on them.
            View[] taps = {holder.changeFontAndBg, lockimg, holder.fav, holder.copy, holder.share,
                    holder.saveimg, holder.shareimg, holder.personalized};
            for (View tap : taps) {
                tap.setOnClickListener(unlock);
            }
        } else {
            // Hidden on each unlocked bind, since a recycled holder may have shown a lock.
            lockimg.setVisibility(View.GONE);
        }
    }

    /**
     * The promo card: the app's banner (downloaded to filesDir), name, short description and an
     * install button in the app's colours that opens its store link.
     */
    private void bindMoreApps(View v, final HashMap<String, String> app) {
        ImageView banner = v.findViewById(R.id.moreapps_banner);
        try {
            // A missing file is caught and logged, and the banner keeps whatever it showed before;
            // undecodable data yields a null bitmap and an empty image.
            banner.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(new File(context.getFilesDir(), app.get("AppBigBanName")))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) v.findViewById(R.id.moreapps_name)).setText(app.get("AppName"));
        ((TextView) v.findViewById(R.id.moreapps_desc)).setText(app.get("AppShortDesc"));
        Button install = v.findViewById(R.id.moreapps_install);
        // parseColor throws IllegalArgumentException for strings not in a form such as "#RRGGBB".
        install.setBackgroundColor(Color.parseColor(app.get("AppBtnColor")));
        install.setTextColor(Color.parseColor(app.get("AppBtnTextColor")));
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.get("AppLink"))));
            }
        };
        install.setOnClickListener(open);
        // The same listener on the card itself makes a tap anywhere on it open the link.
        v.setOnClickListener(open);
    }

    /**
     * A shared poem counts towards MainActivity's rate prompts.
     */
    @Override
    void AddRateClicks() {
        // The click is counted before rateus runs.
        MainActivity.AddRateClicks();
        MainActivity.rateus();
    }

    /**
     * Un-marking a poem of a category keeps its row; only the heart changes.
     */
    @Override
    void removeRow(int position) {
        // Only the heart flag at this position is reset; msgs and the mixed list keep the entry,
        // and notifyDataSetChanged rebinds every row, not just this one.
        fav.set(position, "0");
        notifyDataSetChanged();
    }
}
