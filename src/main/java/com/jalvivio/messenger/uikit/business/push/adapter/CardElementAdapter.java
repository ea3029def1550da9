/*
 * List adapter that renders each article of a push card as a row with an optional icon and a
 * title. Rows are inflated fresh on every getView call rather than recycled. The icon is hidden
 * when the article has no icon URL and otherwise loaded with Glide.
 */
package com.jalvivio.messenger.uikit.business.push.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.model.Article;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CardElementAdapter extends BaseAdapter {
    private Activity activity;
    private List<Article> elements;

    @Override
    public Object getItem(int position) {
        return this.getElement(position);
    }

    /**
     * Package-private, so it is built by the push list adapter. The list is kept by reference.
     */
    CardElementAdapter(Activity activity, List<Article> elements) {
        this.activity = activity;
        this.elements = elements;
    }

    @Override
    public int getCount() {
        // Row count is the article count, so an empty list shows an empty card.
        return this.elements.size();
    }

    public Article getElement(int position) {
        return this.elements.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The passed-in recycled view is not used, and each call inflates a new row.
        View convertedView = LayoutInflater.from(this.activity).inflate(R.layout.layout_push_card_element_item, viewGroup, false);
        ImageView imageView = convertedView.findViewById(R.id.iv_url_image);
        TextView textView = convertedView.findViewById(R.id.tv_url_title);

        String url = this.getElement(position).getIcon();

        // Visibility is set in both branches, so a row never keeps a stale state. An empty or null
        // URL hides the icon.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(url).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        FlashimLog.debug("CardAdapter", "position:" + position + "url:" + getElement(position).getUrl());
        textView.setText(this.getElement(position).getTitle());
        return convertedView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable if the list changes.
        return position;
    }
}
