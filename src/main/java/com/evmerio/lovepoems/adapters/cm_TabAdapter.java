/*
 * Shows a row of option tabs, each an icon with a label, and highlights the one tapped last.
 * Tapping an icon tells cm_CustomActivity to switch to the option screen for that position,
 * records the position in row_index, and rebinds every row so only the selected tab gets the
 * lighter background.
 */
package com.evmerio.lovepoems.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.lovepoems.R;
import com.evmerio.lovepoems.activity.cm_CustomActivity;

import java.util.ArrayList;

public class cm_TabAdapter extends RecyclerView.Adapter<cm_TabAdapter.ViewHolder> {

    Context mContext;
    Integer[] tabiconIds;
    /**
     * Must have at least as many entries as tabiconIds, since getItemCount follows the icon array.
     */
    ArrayList<String> tabText = new ArrayList<>();

    /**
     * The selected position; starting at 0 highlights the first tab before any tap.
     */
    int row_index = 0;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView tabicon;
        public RelativeLayout tabrel;
        public TextView tabtext;

        public ViewHolder(View itemView) {
            super(itemView);
            tabicon = itemView.findViewById(R.id.tab_icon);
            tabrel = itemView.findViewById(R.id.tabRelative);
            tabtext = itemView.findViewById(R.id.tab_text);
        }
    }

    public cm_TabAdapter(Context context, Integer[] tabiconIds, ArrayList<String> tabText) {
        this.mContext = context;
        this.tabiconIds = tabiconIds;
        this.tabText = tabText;
    }

    @Override
    public cm_TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_tabitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tabicon.setImageResource(tabiconIds[position]);
        holder.tabtext.setText(tabText.get(position));

        holder.tabicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context passed to the constructor must be an AppCompatActivity, or this cast
                // throws ClassCastException.
                cm_CustomActivity.ChangeOptionScreen((AppCompatActivity) mContext , position);
                row_index = position;
                // A full rebind is needed so the previously selected tab loses its highlight.
                notifyDataSetChanged();
            }
        });

        // The selected tab gets #E5E5E5 and every other tab gets #D8D8D8.
        if (row_index == position) {
            holder.tabrel.setBackgroundColor(Color.parseColor("#E5E5E5"));
        } else {
            holder.tabrel.setBackgroundColor(Color.parseColor("#D8D8D8"));
        }
    }

    @Override
    public int getItemCount() {
        return tabiconIds.length;
    }
}
