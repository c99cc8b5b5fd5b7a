/*
 * Feeds TemplateItem cells to a RecyclerView, inflating the header layout for items whose header
 * is set and the template layout for the rest. Binding and click handling are passed on to
 * TemplateViewHolder along with the position. The constructor also writes its isPip argument into
 * a static field, so that field holds the value given to the most recently built adapter.
 */
package com.tz.photo.collage.filter.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tz.photo.collage.filter.editor.R;
import com.tz.photo.collage.filter.editor.model.TemplateItem;

import java.util.ArrayList;

/**
 * The template grid: header rows (view type 1) name a category, the other rows are templates.
 * isPip false is the PIP Collage list, with its lock badges; true is the Collage Editor's.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {
    public static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_TEMPLATE = 0;

    /**
     * Static and shared by every instance: building another adapter overwrites it for code still
     * using the first one.
     */
    public static boolean isPip;

    private ArrayList<TemplateItem> mTemplateItems;
    private TemplateViewHolder.OnTemplateItemClickListener mListener;

    public TemplateAdapter(ArrayList<TemplateItem> templateItems, TemplateViewHolder.OnTemplateItemClickListener listener, boolean isPip) {
        mTemplateItems = templateItems;
        mListener = listener;
        TemplateAdapter.isPip = isPip;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null header counts as a header row, even an empty string; the three-argument
        // TemplateItem constructor leaves the header null.
        return mTemplateItems.get(position).getHeader() != null ? VIEW_TYPE_HEADER : VIEW_TYPE_TEMPLATE;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == VIEW_TYPE_HEADER ? R.layout.item_template_header : R.layout.item_template, parent, false);
        return new TemplateViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        holder.bindItem(mTemplateItems.get(position), mListener, position);
    }

    @Override
    public int getItemCount() {
        return mTemplateItems.size();
    }
}
