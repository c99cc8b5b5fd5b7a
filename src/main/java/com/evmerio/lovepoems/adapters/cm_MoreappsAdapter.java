/*
 * Fills a list of promoted apps whose rows show an icon, a name and a description, and open a
 * store link on tap. Each adapter position is mapped through moreappIndex to an index into the
 * parallel name, description, icon, link and campaign lists, so every one of those lists must
 * cover every index that moreappIndex holds. The icon is decoded from a file in the app's internal
 * files directory and shown through Glide, whose success callback also toggles cm_FinalActivity's
 * static moreAppText label. The row count comes from totalCount, not from any list's size.
 */
package com.evmerio.lovepoems.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_FinalActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class cm_MoreappsAdapter extends RecyclerView.Adapter<cm_MoreappsAdapter.Holder> {

    private final Context mContext;
    private final ArrayList<String> iconName;
    private final ArrayList<String> appName;
    private final ArrayList<String> appDesc;
    private final ArrayList<String> appLink;
    private final ArrayList<String> campaignName;
    /**
     * Maps adapter position to an index in the parallel lists; with moreappIndex [3, 1], position
     * 0 reads entry 3 of each list.
     */
    ArrayList<Integer> moreappIndex;
    /**
     * Returned unchanged by getItemCount; a value larger than moreappIndex's size sends the extra
     * rows into the IndexOutOfBoundsException branch of onBindViewHolder.
     */
    Integer totalCount;

    public cm_MoreappsAdapter(Context context, Integer totalcount, ArrayList<String> appname, ArrayList<String> appdesc, ArrayList<String> iconname, ArrayList<Integer> moreappindex, ArrayList<String> applink, ArrayList<String> campaignname) {
        this.iconName = iconname;
        this.totalCount = totalcount;
        this.appName = appname;
        this.appDesc = appdesc;
        this.mContext = context;
        this.moreappIndex = moreappindex;
        this.appLink = applink;
        this.campaignName = campaignname;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_moreappitem, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        try {
            // The file name is the icon name stored at the mapped index, resolved under
            // getFilesDir().
            final File file = new File(mContext.getFilesDir().getAbsolutePath(), iconName.get(moreappIndex.get(position)));
            FileInputStream in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();

            // Glide receives the already decoded bitmap, not the file path.
            Glide.with(mContext).load(bitmap).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide apply its default failure handling to the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // This runs after the bitmap was already read from this file, so the label
                    // becomes visible unless the file was removed in between.
                    if (file.exists()) {
                        cm_FinalActivity.moreAppText.setVisibility(View.VISIBLE);
                    } else {
                        cm_FinalActivity.moreAppText.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(holder.moreappsImage);
        } catch (FileNotFoundException e) {
            // A missing icon file leaves the image empty, but the text and click handler below are
            // still bound.
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index or any other failure returns early, leaving the row without
            // text or a click handler.
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The row is made visible only after the icon step succeeded or the file was simply
        // missing.
        holder.moreappsRelative.setVisibility(View.VISIBLE);
        holder.moreappsText.setText(appName.get(moreappIndex.get(position)));
        holder.moreappsDesc.setText(appDesc.get(moreappIndex.get(position)));

        holder.moreappsRelative.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cm_black_border));
        // Text sizes are in sp by screen size class, name then description: 22/16 on xlarge, 16/12
        // on large, 14/10 otherwise.
        if ((mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            holder.moreappsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            holder.moreappsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if ((mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            holder.moreappsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.moreappsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.moreappsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.moreappsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }

        // The referrer query is appended to the stored link; appLink itself stays as the feed gave it.
        String Play_App_Link = appLink.get(moreappIndex.get(position))+
                "&referrer=utm_source%3DLove_Poems%26utm_medium%3DMoreapps_AppIcons%26utm_content%3D"+campaignName.get(moreappIndex.get(position))+"_Icon%26utm_campaign%3D"+campaignName.get(moreappIndex.get(position))+"_Icon";

        holder.moreappsRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged under the app name at the mapped index before the link
                // opens.
                MyApplication.eventAnalytics.trackEvent("MoreApps", "customized_greeting", appName.get(moreappIndex.get(position)), true, false);

                Uri uri = Uri.parse(Play_App_Link);
                // ACTION_VIEW on the stored link plus the appended referrer query; the system
                // chooses which app handles it.
                Intent intent_moreapp = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent_moreapp);
            }
        });
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }

    /**
     * Views from cm_moreappitem; the whole row layout is the tap target.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView moreappsText;
        TextView moreappsDesc;
        ImageView moreappsImage;
        RelativeLayout moreappsRelative;

        public Holder(View view) {
            super(view);
            moreappsText = view.findViewById(R.id.text_moreappname);
            moreappsDesc = view.findViewById(R.id.text_moreappdesc);
            moreappsImage = view.findViewById(R.id.img_moreapp);
            moreappsRelative = view.findViewById(R.id.moreapps_rel);
        }
    }

}
