/*
 * Feeds a grid of dislike reasons, where each cell shows a filter word's name with a pressed or
 * normal chip background taken from that word's isSelected flag. setCheck flips the flag on the
 * stored word object and calls notifyDataSetChanged, so the grid redraws every cell from the flags
 * rather than from view state.
 */
package com.draberen.flashim.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.feed.toutiao.TouTiaoFeedApi;
import com.jalvivio.messenger.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeWordAdapter extends BaseAdapter {

    private  Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty default with the caller's list, so setCheck changes the
     * caller's own word objects.
     */
    private List<TouTiaoFeedApi.DataStreamResponse.FilterWordsItem> words=new ArrayList<>(0);

    public DislikeWordAdapter(Context context, List<TouTiaoFeedApi.DataStreamResponse.FilterWordsItem> words) {
        this.context = context;
        this.words = words;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView;
        // Reuses a recycled cell when the grid supplies one; inflating with a null parent builds
        // the layout without parent layout params.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.grid_view_dislike_item, null);
        }else {
            itemView = convertView;
        }
        final TextView textView = itemView.findViewById(R.id.tv_dislike_item);
        final TouTiaoFeedApi.DataStreamResponse.FilterWordsItem item=words.get(position);
        textView.setText(item.name);

        // Selection is read from the item, not the view, so a recycled cell takes on the state of
        // the word it now shows.
        textView.setSelected(item.isSelected);//是否被选中

        if (textView.isSelected()){
            textView.setBackgroundResource(com.jalvivio.feed.R.drawable.chips_large_pressed);
            textView.setTextColor(context.getResources().getColor(com.jalvivio.feed.R.color.color_3d70d9));
        }else {
            textView.setBackgroundResource(com.jalvivio.feed.R.drawable.chips_large_normal);
            textView.setTextColor(context.getResources().getColor(com.jalvivio.feed.R.color.color_3d70d9));
        }
        return textView;
    }


    /**
     * Toggles the word at this position, so calling it twice restores the original state; a
     * position outside the list throws from List.get.
     */
    public void setCheck(int position){
        TouTiaoFeedApi.DataStreamResponse.FilterWordsItem item=words.get(position);
        item.isSelected=!item.isSelected;
        notifyDataSetChanged();
    }


}
