/*
 * Fills a grid with category images from an array of drawable IDs. Each image's height is set to a
 * fraction of a stored screen height: 0.3 on xlarge screens, 0.25 on large and 0.35 on all others.
 * That height is MainActivity.height, or FavoriteActivity.height when MainActivity.height is 0.
 */
package com.evmerio.lovepoems;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GridAdapter extends BaseAdapter {
    Context context;
    /**
     * Drawable resource IDs, one per grid cell; the array length sets the count.
     */
    Integer[] img;
    ImageView categoryimg;

    public GridAdapter(Context context, Integer[] _img) {
        this.context = context;
        this.img = _img;
    }

    @Override
    public int getCount() {

        return img.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must work from the position or the ID
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Reuses a recycled view when the grid passes one in and inflates a new one only
        // otherwise.
        if(view==null){
            LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view=layoutInflater.inflate(R.layout.categorygriditem,viewGroup,false);
        }

        categoryimg = view.findViewById(R.id.categoryimg);
        categoryimg.setImageResource(img[i]);
        if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // On xlarge screens the height is 30% of the stored height. For example, a
            // MainActivity.height of 2000 gives 600.
            if(MainActivity.height == 0)
                categoryimg.getLayoutParams().height = (int) (FavoriteActivity.height * 0.3);
            else
                categoryimg.getLayoutParams().height = (int) (MainActivity.height * 0.3);

        }
        else if((context.getResources().getConfiguration().screenLayout &
                Configuration .SCREENLAYOUT_SIZE_MASK) ==Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            if(MainActivity.height == 0)
                categoryimg.getLayoutParams().height =(int) (FavoriteActivity.height * 0.25);
            else
                categoryimg.getLayoutParams().height = (int) (MainActivity.height * 0.25);


        }
        else {
            // On normal and smaller screens, a MainActivity.height of 2000 gives (int)(2000 *
            // 0.35) = 700.
            if(MainActivity.height == 0)
                categoryimg.getLayoutParams().height = (int) (FavoriteActivity.height * 0.35);
            else
                categoryimg.getLayoutParams().height = (int) (MainActivity.height * 0.35);


        }
        return view;
    }
}
