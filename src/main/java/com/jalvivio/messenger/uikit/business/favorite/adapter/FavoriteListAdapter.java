package com.jalvivio.messenger.uikit.business.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.holder.BaseHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.ContactCardHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.FileHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.ImageHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.LocationHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.QuoteHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.ShareLinkHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.TextHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.VideoHolder;
import com.jalvivio.messenger.uikit.business.favorite.holder.WebShareHolder;

import java.util.List;

/**
 * The favourite list's rows: one layout and holder for each kind of favourite (text, image,
 * video, file, location, card, quote, link, shared card). The list is the caller's and is shown
 * as it stands whenever the adapter is notified.
 */
public class FavoriteListAdapter extends BaseAdapter {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_FILE = 3;
    private static final int TYPE_LOCATION = 4;
    private static final int TYPE_CARD = 5;
    private static final int TYPE_QUOTE = 6;
    private static final int TYPE_URL = 7;
    private static final int TYPE_SHARE_CARD = 8;
    private static final int TYPE_COUNT = 9;

    private final Context context;
    private final List<FavoriteProto> items;
    private final LayoutInflater inflater;

    public FavoriteListAdapter(Context context, List<FavoriteProto> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public FavoriteProto getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        switch (getItem(position).getDatumCase()) {
            case IMAGE:
                return TYPE_IMAGE;
            case VIDEO:
                return TYPE_VIDEO;
            case FILE:
                return TYPE_FILE;
            case LOCATION:
                return TYPE_LOCATION;
            case CARD:
                return TYPE_CARD;
            case QUOTE_REPLY:
                return TYPE_QUOTE;
            case URL:
                return TYPE_URL;
            case SHARE_CARD:
                return TYPE_SHARE_CARD;
            default:
                return TYPE_TEXT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteProto favorite = getItem(position);
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            ((BaseHolder) convertView.getTag()).refresh(favorite, position);
            return convertView;
        }
        View view;
        BaseHolder holder;
        switch (getItemViewType(position)) {
            case TYPE_IMAGE:
                view = inflater.inflate(R.layout.favorite_item_image, parent, false);
                holder = new ImageHolder(context, position, view, favorite);
                break;
            case TYPE_VIDEO:
                view = inflater.inflate(R.layout.favorite_item_video, parent, false);
                holder = new VideoHolder(context, position, view, favorite);
                break;
            case TYPE_FILE:
                view = inflater.inflate(R.layout.favorite_item_file, parent, false);
                holder = new FileHolder(context, position, view, favorite);
                break;
            case TYPE_LOCATION:
                view = inflater.inflate(R.layout.favorite_item_location, parent, false);
                holder = new LocationHolder(context, position, view, favorite);
                break;
            case TYPE_CARD:
                view = inflater.inflate(R.layout.favorite_item_card, parent, false);
                holder = new ContactCardHolder(context, position, view, favorite);
                break;
            case TYPE_QUOTE:
                view = inflater.inflate(R.layout.favorite_item_quote, parent, false);
                holder = new QuoteHolder(context, position, view, favorite);
                break;
            case TYPE_URL:
                view = inflater.inflate(R.layout.favorite_item_web, parent, false);
                holder = new WebShareHolder(context, position, view, favorite);
                break;
            case TYPE_SHARE_CARD:
                view = inflater.inflate(R.layout.favorite_item_web, parent, false);
                holder = new ShareLinkHolder(context, position, view, favorite);
                break;
            default:
                view = inflater.inflate(R.layout.favorite_item_text, parent, false);
                holder = new TextHolder(context, position, view, favorite);
                break;
        }
        view.setTag(holder);
        return view;
    }
}
