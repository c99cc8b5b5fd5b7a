/*
 * Shows a list of FontItem entries in which each row displays the font's name drawn in that font's
 * own typeface. getView and getDropDownView both hand off to getCustomView, so the collapsed and
 * expanded rows look the same, and each row view keeps its TextView in a ViewHolder stored as the
 * view's tag.
 */
package com.tz.photo.collage.filter.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.model.FontItem;
import com.tz.photo.collage.filter.editor.utils.TextUtils;

import java.util.List;

public class FontAdapter extends ArrayAdapter<FontItem> {
    private LayoutInflater mInflater;
    private Context context;
    public FontAdapter(Context context, List<FontItem> items) {
        super(context, R.layout.item_font, items);
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Going through the same builder as getView means the drop-down rows use the same layout
        // and typeface as the closed selection.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A null convertView means a fresh row: item_font is inflated and its TextView is cached in
     * the tag. A recycled row skips findViewById and only has its text and typeface replaced for
     * the new position.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FontItem item = getItem(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_font, parent, false);
            holder.textView = convertView.findViewById(R.id.fontView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(item.getFontName());
        // The typeface is loaded again on every bind from the item's font path, so a recycled row
        // never keeps the previous font.
        holder.textView.setTypeface(TextUtils.loadTypeface(context, item.getFontPath()));

        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
