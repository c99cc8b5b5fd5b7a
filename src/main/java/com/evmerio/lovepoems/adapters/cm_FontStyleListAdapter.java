/*
 * Lists font asset paths from textStyles, showing each row's sample text in that font. Tapping a
 * sample applies the font to msg_TextView in the style named by cm_CustomFeature.selectedStyle,
 * which is read at tap time, not at bind time.
 */
package com.evmerio.lovepoems.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.cm_CustomFeature;

public class cm_FontStyleListAdapter extends RecyclerView.Adapter<cm_FontStyleListAdapter.ViewHolder> {

    Context mContext;
    String[] textStyles;
    TextView msg_TextView;
    String style_text;

    public cm_FontStyleListAdapter(Context mContext, String[] textStyles, TextView msg_TextView, String style_text) {
        this.mContext = mContext;
        this.textStyles = textStyles;
        this.msg_TextView = msg_TextView;
        this.style_text = style_text;
    }

    @NonNull
    @Override
    public cm_FontStyleListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view ;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_fontitem,parent , false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull cm_FontStyleListAdapter.ViewHolder holder, final int i) {
        // The typeface is rebuilt from the asset path on every bind, and a path not found in the
        // assets makes createFromAsset throw.
        final Typeface currentface = Typeface.createFromAsset(mContext.getAssets(), textStyles[i]);
        Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(), textStyles[i]);
        holder.sampleText.setTypeface(currentface);
        Log.e("text", "onBindViewHolder: "+currentface+","+typeface1);
        holder.sampleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The style is read when the sample is tapped, so a style chosen after binding
                // still applies; a null value makes this string switch throw NullPointerException.
                switch (cm_CustomFeature.selectedStyle){
                    case "regular":
                        // Regular first derives a normal-style variant of the font, so a face with
                        // built-in styling is shown upright and unbolded.
                        msg_TextView.setTypeface(Typeface.create(currentface,Typeface.NORMAL),Typeface.NORMAL);
                        break;
                    case "bold":
                        // When the font has no bold face of its own, TextView turns on fake bold
                        // in its Paint; the italic cases below likewise fall back to a synthetic
                        // slant.
                        msg_TextView.setTypeface(currentface,Typeface.BOLD );
                        break;
                    case "italic":
                        msg_TextView.setTypeface(currentface,Typeface.ITALIC);
                        break;
                    case "bold_italic":
                        msg_TextView.setTypeface(currentface,Typeface.BOLD_ITALIC);
                        break;
                    // Any other style name applies the font with whatever style it already
                    // carries.
                    default:
                        msg_TextView.setTypeface(currentface);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return textStyles.length;
    }

    //main view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView sampleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            sampleText = itemView.findViewById(R.id.sampleText);
        }
    }
}
