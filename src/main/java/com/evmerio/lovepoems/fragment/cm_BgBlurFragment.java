/*
 * Gives the user a frame-width bar, a frame colour list and a background blur bar, all acting on
 * views owned by cm_CustomActivity. The frame bar pads the activity's inner card, the colour list
 * passes that same card and cm_CustomFeature.colorArray to cm_BorderColorAdapter, and the blur bar
 * only asks cm_CustomFeature.ResetAllFeature to redraw. The activity's static messageBgImageView
 * and InnerRelative must be set before this fragment's view is created.
 */
package com.evmerio.lovepoems.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.adapters.cm_BorderColorAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_BgBlurFragment extends Fragment {

    Context mContext;
    /**
     * Static so the blur bar can be reached without a reference to this fragment; it holds the bar
     * from the most recently created view.
     */
    public static SeekBar bgblur_seekbar;
    public SeekBar border_seekbar;

    cm_BorderColorAdapter cmBorderColorAdapter;
    RelativeLayout msgInnerCard;
    ImageView bgImageView;

    public static cm_BgBlurFragment newInstance() {
        Bundle args = new Bundle();
        cm_BgBlurFragment fragment = new cm_BgBlurFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cm_fragment_bgblur, container, false);

        bgImageView = cm_CustomActivity.messageBgImageView;
        msgInnerCard = cm_CustomActivity.InnerRelative;
        // The adapter is given the inner card itself together with the colour palette, so it works
        // on the same view the frame bar pads.
        cmBorderColorAdapter = new cm_BorderColorAdapter(mContext,cm_CustomFeature.colorArray,msgInnerCard);

        LinearLayoutManager horizontal_bordercolor = new LinearLayoutManager(mContext);
        horizontal_bordercolor.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView bordercolorRecycler = rootView.findViewById(R.id.borderColorRecycler);
        bordercolorRecycler.setLayoutManager(horizontal_bordercolor);
        bordercolorRecycler.setAdapter(cmBorderColorAdapter);

        border_seekbar = rootView.findViewById(R.id.borderSeekbar);
        border_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The same progress value pads all four sides in pixels, so progress 12 insets the
                // card's content by 12 px on each side.
                msgInnerCard.setPadding(i,i,i, i);
                // Asks for a new layout pass so the card is measured again with its new padding.
                msgInnerCard.requestLayout();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bgblur_seekbar = rootView.findViewById(R.id.blurSeekbar);
        bgblur_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any move of this bar redraws the background through
                // cm_CustomFeature.ResetAllFeature: the selected image blurred by the bar's value
                // (0 leaves it sharp), then the selected filter.
                cm_CustomFeature.ResetAllFeature(mContext);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });




        return rootView;
    }
}
