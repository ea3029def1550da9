/*
 * Turns a list of favorite records into list rows, with one row layout and holder class for each
 * kind of stored content. getItemViewType and getViewByType both branch on the record's datum case
 * and must stay in step. The first tells the ListView which recycle pool a row belongs to; the
 * second builds a fresh row of that kind when none can be reused. getView builds a row through
 * getViewByType on first use, and otherwise gives the recycled row's holder, kept in the view tag,
 * the new record and position.
 */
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

public class FavoriteListAdapter extends BaseAdapter {

    /**
     * These values index the ListView's recycle pools, so they must run from 0 to TYPE_COUNT - 1
     * without gaps. Adding a kind needs a new constant here, a larger TYPE_COUNT and matching
     * branches in both type-switching methods.
     */
    private static final int TYPE_IMAGE = 0;            // 图片
    private static final int TYPE_VIDEO = 1;        // 视频
    private static final int TYPE_CARD = 2;             // 名片
    private static final int TYPE_FILE = 3;                // 文件
    private static final int TYPE_LOCATION = 4;     // 地理位置
    private static final int TYPE_QUOTE_REPLY = 5;      // 引用回复
    private static final int TYPE_TEXT = 6;             // 文本
    private static final int TYPE_URL = 7;              // 链接
    private static final int TYPE_SHARE_CARD = 8;       // 分享卡片
    private static final int TYPE_COUNT = 9;            // 条目种类总数

    private Context mContext;

    /**
     * The adapter keeps the caller's list itself, not a copy, so the row count and contents follow
     * whatever that list holds when the ListView next asks.
     */
    private List<FavoriteProto> mItems;
    private LayoutInflater mInflater;

    public FavoriteListAdapter(Context context, List<FavoriteProto> dataItems) {
        mContext = context;
        mItems = dataItems;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Builds a new row for a position: it picks the layout and holder class from the datum case,
     * then stores the holder in the view tag so getView can find it when the row is recycled.
     */
    private View getViewByType(int position) {
        View view = null;
        BaseHolder viewHolder = null;

        FavoriteProto favoriteProto = getItem(position);
        FavoriteProto.DatumCase datumCase = getItem(position).getDatumCase();

        if (datumCase == FavoriteProto.DatumCase.IMAGE) {
            view = mInflater.inflate(R.layout.favorite_item_image, null);
            viewHolder = new ImageHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.VIDEO)  {
            view = mInflater.inflate(R.layout.favorite_item_video, null);
            viewHolder = new VideoHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.CARD)  {
            view = mInflater.inflate(R.layout.favorite_item_card, null);
            viewHolder = new ContactCardHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.FILE)   {
            view = mInflater.inflate(R.layout.favorite_item_file, null);
            viewHolder = new FileHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.LOCATION) {
            view = mInflater.inflate(R.layout.favorite_item_location, null);
            viewHolder = new LocationHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.QUOTE_REPLY)  {
            view = mInflater.inflate(R.layout.favorite_item_quote, null);
            viewHolder = new QuoteHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.TEXT) {
            view = mInflater.inflate(R.layout.favorite_item_text, null);
            viewHolder = new TextHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.URL)   {
            // URL and SHARE_CARD share the favorite_item_web layout but get different holders.
            // Their separate view types keep a WebShareHolder row from being recycled for a share
            // card, and the reverse.
            view = mInflater.inflate(R.layout.favorite_item_web, null);
            viewHolder = new WebShareHolder(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.SHARE_CARD)  {
            view = mInflater.inflate(R.layout.favorite_item_web, null);
            viewHolder = new ShareLinkHolder(mContext,
                    position, view, favoriteProto);
        }
        else {
            view = mInflater.inflate(R.layout.favorite_item_text, null);
            viewHolder = new TextHolder(mContext,
                    position, view, favoriteProto);
        }

        // Without the tag, getView would find no holder on a recycled row and would have nothing
        // to refresh.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public FavoriteProto getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Uses the position as the id, so ids shift whenever items are inserted or removed before a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must exceed every value getItemViewType returns: types run from 0 to 8, so there are 9
     * pools, and a larger type would fall outside the ListView's recycle pools.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Maps the datum case to one of the TYPE_ constants. For example, a SHARE_CARD record yields
     * 8, and any unlisted case yields 6, the text type.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.IMAGE) {
            return TYPE_IMAGE;
        } else  if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.VIDEO) {
            return TYPE_VIDEO;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.CARD) {
            return TYPE_CARD;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.FILE) {
            return TYPE_FILE;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.LOCATION) {
            return TYPE_LOCATION;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.QUOTE_REPLY) {
            return TYPE_QUOTE_REPLY;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.TEXT) {
            return TYPE_TEXT;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.URL) {
            return TYPE_URL;
        } else if (getItem(position).getDatumCase() == FavoriteProto.DatumCase.SHARE_CARD) {
            return TYPE_SHARE_CARD;
        } else {
            // Every case not listed above, including VOICE (the kit has no voice row), shows as text.
            return TYPE_TEXT;
        }
    }

    /**
     * Reuses convertView whenever the ListView offers one, so only a null convertView costs an
     * inflation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = getViewByType(position);
        }
        else {
            view = convertView;
            // ListView recycles views only within the same view type, so this holder matches the
            // item's datum case. It is refilled in place with the new item and position.
            BaseHolder viewHolder = (BaseHolder) view.getTag();
            viewHolder.refresh(getItem(position), position);
        }
        return view;
    }
}
