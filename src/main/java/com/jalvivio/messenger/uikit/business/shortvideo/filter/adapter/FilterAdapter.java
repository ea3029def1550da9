/*
 * Lists video filters in a RecyclerView, one entry per string. An empty or null string is shown as
 * the built-in "no filter" icon; any other string is treated as a folder holding icon.png, which
 * Glide loads. The current choice lives in selectedFilter and is matched with TextUtils.equals. A
 * click on a different entry sets it, redraws every row and tells the FilterCallback; a click on
 * the selected entry does nothing.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.filter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.shortvideo.filter.callback.FilterCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Owned by the adapter: setDataList copies entries in rather than keeping the caller's list.
     */
    private List<String> filters = new ArrayList<>();
    private Context context;
    private String selectedFilter;

    private FilterCallback itemClickListener;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.short_video_filter_item_view, viewGroup, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        String filter = filters.get(position);

        if (TextUtils.isEmpty(filter)) {
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.short_video_filter_bg));
            Glide.with(context).load(Integer.valueOf(R.drawable.short_video_icon_no_filter))
                    .apply(new RequestOptions().centerInside())
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(filter + "/icon.png")
                    .apply(new RequestOptions().centerInside())
                    .into(holder.imageView);
        }

        // With selectedFilter null, only a null entry matches; an empty-string entry does not.
        holder.maskView.setSelected(TextUtils.equals(selectedFilter, filter));
        // The holder is stored as the tag so the shared onClick can find the clicked row's
        // position.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public String getFilter(int position) {
        return filters.get(position);
    }

    public void setOnItemClickListener(FilterCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            FilterViewHolder holder = (FilterViewHolder) v.getTag();
            int adapterPosition = holder.getAdapterPosition();

            // getAdapterPosition() can be -1 while the list is changing, so out-of-range clicks
            // are dropped.
            if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                String filter = filters.get(adapterPosition);
                if (!TextUtils.equals(selectedFilter, filter)) {
                    selectedFilter = filter;
                    notifyDataSetChanged();
                    // The callback's boolean result is not used.
                    itemClickListener.onFilterSelected(filter);
                }
            }
        }
    }

    public void clearSelection() {
        selectedFilter = null;
        notifyDataSetChanged();
    }

    public void setDataList(List<String> data) {
        filters.clear();
        filters.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the highlight only changes on the next bind, for example after setDataList.
     */
    public void setSelectedFilter(String filter) {
        selectedFilter = filter;
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View maskView;

        FilterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.resource_image_view);
            maskView = itemView.findViewById(R.id.mask_view);
        }
    }
}
