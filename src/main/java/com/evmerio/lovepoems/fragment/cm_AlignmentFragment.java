/*
 * Lets the user set the alignment, text size and shadow of the message text shown by
 * cm_CustomActivity, working directly on the activity's static messageTextView instead of a view
 * of its own. The chosen alignment lives in the static cm_CustomFeature.selectedAlignment, so each
 * button writes that string and then calls ChangeAlignment, which applies the gravity and redraws
 * the highlight on all three buttons. The two seek bars act on every progress change and keep no
 * state here. cm_CustomActivity.messageTextView must be set before this fragment's view is
 * created.
 */
package com.evmerio.lovepoems.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_CustomActivity;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_AlignmentFragment extends Fragment {



    /**
     * Shared with cm_CustomActivity, not owned here, so every change made in this fragment shows
     * at once in the activity's preview.
     */
    TextView messageTextView;

    Context mContext;
    ImageView rightalign_image,leftalign_button,centeralign_button;


    public static cm_AlignmentFragment newInstance() {
        Bundle args = new Bundle();
        cm_AlignmentFragment fragment = new cm_AlignmentFragment();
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
        View rootView = inflater.inflate(R.layout.cm_fragment_alignment, container, false);

        // The reference is copied at each view creation; a text view the activity creates later
        // would not be seen until the view is rebuilt.
        messageTextView = cm_CustomActivity.messageTextView;

        rightalign_image = rootView.findViewById(R.id.rightalign_image);
        leftalign_button = rootView.findViewById(R.id.leftalign_image);
        centeralign_button = rootView.findViewById(R.id.centeralign_image);

        SeekBar sizeseekbar = rootView.findViewById(R.id.sizeSeekbar);
        SeekBar shadowSeekbar = rootView.findViewById(R.id.shadowSeekbar);
        
        // Run once before any tap so that the gravity and highlight match the alignment already
        // stored in cm_CustomFeature.
        ChangeAlignment();

        leftalign_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cm_CustomFeature.selectedAlignment = "left";
                ChangeAlignment();
            }
        });

        rightalign_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cm_CustomFeature.selectedAlignment = "right";
                ChangeAlignment();
            }
        });

        centeralign_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               cm_CustomFeature.selectedAlignment ="center";
                ChangeAlignment();
            }
        });


        sizeseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int i, boolean b) {
                // Progress is passed on unchanged; how it maps to a text size is left to
                // changeTextSize.
                cm_CustomFeature.changeTextSize(mContext, i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {

            }
        });
        shadowSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int i, boolean b) {

                // On KitKat and later the text view is switched to a software layer before the
                // shadow is set; on older versions the layer type is left as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    messageTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // Progress is used as the shadow radius in pixels with zero offset, so the black
                // glow spreads evenly around the text; at 0 Android removes the shadow layer.
                messageTextView.setShadowLayer(i, 0f, 0f, Color.BLACK);
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {

            }
        });


        return rootView;
    }

    /**
     * Compares the stored alignment with exactly "center", "left" and "right"; the matching branch
     * sets the gravity and paints that button #D8D8D8 grey while the other two go white. Any other
     * value changes nothing, and a null value throws on equals. Left and right keep vertical
     * centering, so "right" puts the text at the end edge but still vertically centred.
     */
    public void ChangeAlignment(){
        if(cm_CustomFeature.selectedAlignment.equals("center")){
            messageTextView.setGravity(Gravity.CENTER);
            rightalign_image.setBackgroundColor(Color.parseColor("#FFFFFF"));
            leftalign_button.setBackgroundColor(Color.parseColor("#FFFFFF"));
            centeralign_button.setBackgroundColor(Color.parseColor("#D8D8D8"));

        }
        if(cm_CustomFeature.selectedAlignment.equals("left")){
            messageTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            rightalign_image.setBackgroundColor(Color.parseColor("#FFFFFF"));
            leftalign_button.setBackgroundColor(Color.parseColor("#D8D8D8"));
            centeralign_button.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }
        if(cm_CustomFeature.selectedAlignment.equals("right")){
            messageTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            rightalign_image.setBackgroundColor(Color.parseColor("#D8D8D8"));
            leftalign_button.setBackgroundColor(Color.parseColor("#FFFFFF"));
            centeralign_button.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }
    }

}
