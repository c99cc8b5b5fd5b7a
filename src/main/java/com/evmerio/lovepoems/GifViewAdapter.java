/*
 * Mixes GIF rows with native-ad rows and more-apps cards, chosen by the runtime type of each
 * mRecyclerViewItems entry. GIF rows are built and bound by an embedded GifFavoriteViewAdapter;
 * this class then replaces the heart listener and adds the lock overlay. A GIF row at position p
 * reads gifid, favorite and lock at p itself, not at a GIF-only index. Favourites are written
 * through GifDataBaseHelper to the table chosen by gifnew, and unlocks are read from
 * "MYPREFERENCE_GIF".
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of GifViewActivity: mRecyclerViewItems holds a String for a GIF, a NativeAd for an ad and
 * a HashMap for a more-apps card. The other lists are kept index-aligned with it by the activity.
 * A GIF row is GifFavoriteViewAdapter's row (save, share, favourite) with a lock on top.
 */
public class GifViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * GIF_TYPE is 0, which is the view type gifRows.onCreateViewHolder receives for GIF rows.
     */
    private static final int GIF_TYPE = 0;
    private static final int NATIVE_AD_TYPE = 1;
    private static final int MORE_APPS_TYPE = 2;

    Context mContext;
    ArrayList<Integer> gifid, favorite, lock;
    List<Object> mRecyclerViewItems;
    int gifnew;
    GifFavoriteViewAdapter gifRows;
    GifDataBaseHelper db;
    /**
     * Holds the per-GIF unlock flags, keyed "gif_" + id.
     */
    SharedPreferences sharedPreferencesgif;

    public GifViewAdapter(Context mContext, ArrayList<String> giftext, ArrayList<String> gifurl, ArrayList<Integer> gifid, ArrayList<Integer> favorite, ArrayList<Integer> lock, String act, List<Object> mRecyclerViewItems, int sw, int gifnew) {
        this.mContext = mContext;
        this.gifid = gifid;
        this.favorite = favorite;
        this.lock = lock;
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.gifnew = gifnew;
        db = new GifDataBaseHelper(mContext);
        sharedPreferencesgif = mContext.getSharedPreferences("MYPREFERENCE_GIF", Context.MODE_PRIVATE);
        // Every row of this screen comes from one table, so the favourite rule reads gifnew here
        // instead of the per-row list.
        gifRows = new GifFavoriteViewAdapter(mContext, giftext, gifurl, gifid, favorite, act, null) {
            @Override
            void AddRateClicks() {
                // Sends the inner adapter's rate-click hook to GifViewActivity.
                GifViewActivity.AddRateClicks();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mRecyclerViewItems.get(position);
        // Anything that is neither a NativeAd nor a HashMap, a String included, is treated as a
        // GIF.
        if (item instanceof NativeAd) {
            return NATIVE_AD_TYPE;
        } else if (item instanceof HashMap) {
            return MORE_APPS_TYPE;
        }
        return GIF_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NATIVE_AD_TYPE) {
            // The root of ad_app_install is cast to NativeAdView on bind, so it must be one;
            // anonymous subclasses are used because ViewHolder is abstract.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        } else if (viewType == MORE_APPS_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gifmoreapps_view, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }
        // The inner adapter builds GIF holders, which is why the bind below can cast to
        // GifFavoriteViewAdapter.GifViewHolder.
        return gifRows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == NATIVE_AD_TYPE) {
            NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
            NativeAdView adView = (NativeAdView) holder.itemView;
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Attached after the headline view is assigned, so the ad is registered on a view that
            // already names its asset.
            adView.setNativeAd(nativeAd);
            return;
        }
        if (viewType == MORE_APPS_TYPE) {
            final HashMap<String, String> map = (HashMap<String, String>) mRecyclerViewItems.get(position);
            ImageView banner = holder.itemView.findViewById(R.id.moreapps_banner);
            TextView name = holder.itemView.findViewById(R.id.moreapps_name);
            TextView desc = holder.itemView.findViewById(R.id.moreapps_desc);
            Button install = holder.itemView.findViewById(R.id.moreapps_install);
            // The banner file is looked up in filesDir under AppBigBanName; decodeFile returns
            // null when it is missing, leaving the image empty.
            banner.setImageBitmap(BitmapFactory.decodeFile(new File(mContext.getFilesDir(), map.get("AppBigBanName")).getAbsolutePath()));
            name.setText(map.get("AppName"));
            desc.setText(map.get("AppShortDesc"));
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else.
            install.setBackgroundColor(Color.parseColor(map.get("AppBtnColor")));
            install.setTextColor(Color.parseColor(map.get("AppBtnTextColor")));
            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map.get("AppLink"))));
                }
            });
            return;
        }

        final GifFavoriteViewAdapter.GifViewHolder gifHolder = (GifFavoriteViewAdapter.GifViewHolder) holder;
        // The inner adapter fills the row and sets its own listeners first; the heart listener set
        // below replaces its listener on the same view.
        gifRows.onBindViewHolder(gifHolder, position);

        // Here the heart switches the favourite on and off; the row stays.
        gifHolder.favorite_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 becomes 0 and any other value becomes 1.
                int fav = favorite.get(position) == 1 ? 0 : 1;
                // gifnew selects which table's favourite column is updated.
                if (gifnew == 1) {
                    db.updateNewFavorite(fav, gifid.get(position));
                } else {
                    db.updateFavorite(fav, gifid.get(position));
                }
                favorite.set(position, fav);
                // Rebinding this one row redraws the heart from the updated favorite list.
                notifyItemChanged(position);
            }
        });

        // A locked GIF opens once a rewarded ad has stored gif_<id> = true (onCreate stores it
        // for every free GIF of the new table).
        ImageView lockView = gifHolder.itemView.findViewById(R.id.gif_lock);
        // For example, id 42 with lock 1 stays locked until "gif_42" is stored as true.
        if (lock.get(position) == 1 && !sharedPreferencesgif.getBoolean("gif_" + gifid.get(position), false)) {
            lockView.setVisibility(View.VISIBLE);
            lockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raises GifViewActivity's rewardads_gif flag before asking it for a rewarded
                    // ad tied to this GIF's id.
                    GifViewActivity.rewardads_gif = true;
                    GifViewActivity.showRewardedVideoAd(gifid.get(position), mContext);
                }
            });
        } else {
            // Needed because holders are recycled: a view last bound to a locked GIF would
            // otherwise keep its lock showing.
            lockView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, ads and cards included.
        return mRecyclerViewItems.size();
    }
}
