/*
 * Supplies one TextView per tag map to a TagLayout, showing the map's "name" and coloring it by
 * its "type": "1" gives a blue background, "2" red, and anything else, null included, green.
 * getView inflates and looks up the text view only when no recycled view is given, keeping it in a
 * TagViewHolder stored in the view's tag.
 */
package com.draberen.flashim.smartisanmap.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.messenger.R;

import java.util.List;
import java.util.Map;

public class TagAdapter extends BaseAdapter {
    /**
     * Used as given, not copied; getCount reads its size on each call.
     */
    private List<Map<String, String>> tags;
    private Context context;

    public TagAdapter(Context context, List<Map<String, String>> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;

        if (convertView == null) {

            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params without adding it to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chosen_tag, parent, false);
            holder = new TagViewHolder();
            holder.tagView = convertView.findViewById(smartisan.slide.R.id.tag_view);
            convertView.setTag(holder);

        } else {
            // Reused rows skip findViewById and take the stored holder.
            holder = (TagViewHolder) convertView.getTag();
        }

        Map<String, String> map = getTagAt(position);
        bindTag(holder.tagView, map.get("name"), map.get("type"));

        return convertView;
    }

    private void bindTag(TextView tagView, String name, String type) {
        tagView.setText(name);
        // Only the background and text color change per type; the blue and green cases share the
        // same text color.
        if ("1".equals(type)) { // 男
            tagView.setBackgroundResource(com.jalvivio.feed.R.drawable.tag_blue_bg);
            tagView.setTextColor(context.getResources().getColor(com.jalvivio.feed.R.color.color_H));
        } else if ("2".equals(type)) { // 女
            tagView.setBackgroundResource(com.jalvivio.feed.R.drawable.tag_red_bg);
            tagView.setTextColor(context.getResources().getColor(com.jalvivio.feed.R.color.high_light_red));
        } else { // 默认
            tagView.setBackgroundResource(com.jalvivio.feed.R.drawable.tag_green_bg);
            tagView.setTextColor(context.getResources().getColor(com.jalvivio.feed.R.color.color_H));
        }
    }

    public Map<String, String> getTagAt(int position){
        return tags.get(position);
    }

    static class TagViewHolder {
        TextView tagView;
    }
}
