/*
 * Supplies grid cells for a list of thumbnail strings. Each cell loads its image with Glide, sizes
 * it as a square from SecondActivity.width, and shows or hides a lock overlay based on a boolean
 * in SecondActivity.sharedPreferences keyed by SecondActivity.islocked plus the position. Tapping
 * the overlay passes the position to RewardLockAds to show a rewarded ad. The view fields are
 * reassigned on every getView call, so they always refer to the most recently bound cell.
 */
package com.evmerio.lovepoems.namepoem;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evmerio.lovepoems.MyApplication;
import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.RewardLockAds;

import java.util.ArrayList;

public class SecondGridAdapter extends BaseAdapter {
    Context context;
    Activity activity;
    ImageView categoryimg,lockimg;
    TextView txtcategoryname;
    ArrayList<String> thumbnail;
    int pos;
    Integer[] img;
    RelativeLayout locklayout1;

    public SecondGridAdapter(Context context, ArrayList<String> thumbnail, Activity activity) {
        this.context = context;
        this.thumbnail = thumbnail;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        // The cell count follows the thumbnail list, which the constructor takes without checking
        // for null.
        return thumbnail.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so callers must read thumbnail themselves, using the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // Reuses a recycled cell when one is given, so all of its state below has to be set again
        // each time.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.secondgriditem, parent, false);
        }

        locklayout1 = v.findViewById(R.id.locklayout);

        boolean check = SecondActivity.sharedPreferences.getBoolean(SecondActivity.islocked + position, false);

        // The default here is true, so a position with no stored value counts as locked and shows
        // the overlay; only a stored false hides it.
        if (!SecondActivity.sharedPreferences.getBoolean(SecondActivity.islocked + position, true)) {
            locklayout1.setVisibility(View.INVISIBLE);
        } else {
            locklayout1.setVisibility(View.VISIBLE);
        }

        locklayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is passed as a string together with the same islocked prefix used
                // to build the preference key above.
                RewardLockAds.showRewardedAd(activity, String.valueOf(position), SecondActivity.islocked,MyApplication.AD_UNIT_ID_REWARDS,"");

            }
        });

        categoryimg = v.findViewById(R.id.categoryimg);
        // The placeholder drawable is shown until Glide finishes loading the thumbnail string.
        Glide.with(context).load(thumbnail.get(position)).placeholder(R.drawable.cm_bgloading).into(categoryimg);

        // All three branches set the same size: 45% of SecondActivity.width, truncated to an int.
        // For example, a width of 1080 gives 486 for both height and width.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            categoryimg.getLayoutParams().height = (int) (SecondActivity.width * 0.45);
            categoryimg.getLayoutParams().width = (int) (SecondActivity.width * 0.45);
        } else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            categoryimg.getLayoutParams().height = (int) (SecondActivity.width * 0.45);
            categoryimg.getLayoutParams().width = (int) (SecondActivity.width * 0.45);
        }
        else
        {
            categoryimg.getLayoutParams().height = (int) (SecondActivity.width * 0.45);
            categoryimg.getLayoutParams().width = (int) (SecondActivity.width * 0.45);
        }
        return v;
    }
}
