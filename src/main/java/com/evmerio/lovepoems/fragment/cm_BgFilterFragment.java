/*
 * Builds filter thumbnails for the current background once, when the fragment is created, and
 * shows them in a three-column grid. The source image is cm_CustomFeature.editedBgImg if set,
 * otherwise selectedbgimg; each filter from FilterPack is paired with it in ThumbnailsManager,
 * which renders the list handed to cm_ThumbnailsAdapter. The host activity is passed to the
 * adapter as its ThumbnailCallback.
 */
package com.evmerio.lovepoems.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.adapters.cm_ThumbnailsAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailCallback;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

public class cm_BgFilterFragment extends Fragment {

    cm_ThumbnailsAdapter adapter;
    Context mContext;
    static Activity activity;

    public static cm_BgFilterFragment newInstance() {
        Bundle args = new Bundle();
        cm_BgFilterFragment fragment = new cm_BgFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getContext();
        activity=getActivity();
        Bitmap bm;
        if(cm_CustomFeature.editedBgImg==null){
            bm=cm_CustomFeature.selectedbgimg;
        } else {
            bm=cm_CustomFeature.editedBgImg;
        }

        if(bm!=null){
            // ThumbnailsManager keeps a static list, so it is emptied first; otherwise a second
            // creation would add every filter again.
            ThumbnailsManager.clearThumbs();
            List<Filter> filters = FilterPack.getFilterPack(mContext);

            // Filled in the same order as the thumbnails are added, so name i belongs to thumbnail
            // i.
            ArrayList<String> filterNames = new ArrayList<>();

            for (Filter filter : filters) {
                filterNames.add(filter.getName());
                ThumbnailItem tI = new ThumbnailItem();
                tI.image = bm;
                tI.filter = filter;
                ThumbnailsManager.addThumb(tI);
            }

            List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(mContext);
            // The host activity must implement ThumbnailCallback, or this cast throws
            // ClassCastException.
            adapter = new cm_ThumbnailsAdapter(thumbs, (ThumbnailCallback) activity,filterNames);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cm_fragment_bgfilter, container, false);
        // With no background image no adapter was built, and the layout is shown with an empty
        // grid.
        if(adapter!=null){
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            RecyclerView filterRecycler = rootView.findViewById(R.id.filterRecycler);
            filterRecycler.setLayoutManager(manager);
            filterRecycler.setAdapter(adapter);
        }
        return rootView;
    }
}
