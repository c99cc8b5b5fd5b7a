/*
 * Shows a horizontal list of font colours for the message text. cm_FontColorAdapter receives both
 * colour arrays from cm_CustomFeature together with cm_CustomActivity's static messageTextView, so
 * a colour choice acts on the activity's text, not on a view of this fragment. That text view must
 * exist before this fragment's view is created.
 */
package com.evmerio.lovepoems.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.adapters.cm_FontColorAdapter;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_FontColorFragment extends Fragment {

    DisplayMetrics displayMetrics;
    int screenWidth,screenHeight;
    Context mContext;
    TextView messageTextView;

    cm_FontColorAdapter cmFontColorAdapter;

    public static cm_FontColorFragment newInstance() {
        Bundle args = new Bundle();
        cm_FontColorFragment fragment = new cm_FontColorFragment();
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
        View rootView = inflater.inflate(R.layout.cm_fragment_fontcolor, container, false);

        // Shared with cm_CustomActivity rather than found in this layout; it is copied again each
        // time the view is created.
        messageTextView = cm_CustomActivity.messageTextView;

        // Both palettes go to one adapter along with the text view it works on.
        cmFontColorAdapter = new cm_FontColorAdapter(mContext, cm_CustomFeature.colorArray1,cm_CustomFeature.colorArray2, messageTextView);

        LinearLayoutManager HorizontalLayout = new LinearLayoutManager(mContext);
        HorizontalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView colorRecycler = rootView.findViewById(R.id.fontColorReycler);
        colorRecycler.setLayoutManager(HorizontalLayout);
        colorRecycler.setAdapter(cmFontColorAdapter);


        return rootView;
    }

}
