package com.netease.nim.uikit.business.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderAudio;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderBase;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderCard;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderFile;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderLink;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderLocation;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderPicture;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderQuoteReply;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderText;
import com.netease.nim.uikit.business.favorite.holder.FavoriteViewHolderVideo;

import java.util.List;

/**
 * List adapter for favorites, with one layout and view holder per datum case. The list is kept by
 * reference, so changes made by the caller appear once the adapter is notified.
 */
public class FavoriteAdapter extends BaseAdapter {

    private static final int TYPE_IMAGE = 0;            // 图片
    private static final int TYPE_VIDEO = 1;        // 视频
    private static final int TYPE_CARD = 2;             // 名片
    private static final int TYPE_FILE = 3;                // 文件
    private static final int TYPE_LOCATION = 4;     // 地理位置
    private static final int TYPE_QUOTE_REPLY = 5;      // 引用回复
    private static final int TYPE_TEXT = 6;             // 文本
    private static final int TYPE_URL = 7;              // 链接
    private static final int TYPE_VOICE = 8;            // 语音
    /**
     * ListView requires every value from getItemViewType to be below this count. The types run
     * from 0 to 8, so any new type must raise it.
     */
    private static final int TYPE_COUNT = 9;            // 条目种类总数

    private Context mContext;

    private List<FavoriteProto> mItems;
    private LayoutInflater mInflater;

    public FavoriteAdapter(Context context, List<FavoriteProto> dataItems) {
        mContext = context;
        mItems = dataItems;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Inflates the layout for the item's datum case and stores the matching holder as the view
     * tag, so getView can rebind it later. The layout is inflated with no parent.
     */
    private View getViewByType(int position) {
        View view = null;
        FavoriteViewHolderBase viewHolder = null;

        FavoriteProto favoriteProto = getItem(position);
        FavoriteProto.DatumCase datumCase = getItem(position).getDatumCase();

        if (datumCase == FavoriteProto.DatumCase.IMAGE) {
            view = mInflater.inflate(R.layout.favorite_item_image, null);
            viewHolder = new FavoriteViewHolderPicture(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.VIDEO)  {
            view = mInflater.inflate(R.layout.favorite_item_video, null);
            viewHolder = new FavoriteViewHolderVideo(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.CARD)  {
            view = mInflater.inflate(R.layout.favorite_item_card, null);
            viewHolder = new FavoriteViewHolderCard(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.FILE)   {
            view = mInflater.inflate(R.layout.favorite_item_file, null);
            viewHolder = new FavoriteViewHolderFile(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.LOCATION) {
            view = mInflater.inflate(R.layout.favorite_item_location, null);
            viewHolder = new FavoriteViewHolderLocation(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.QUOTE_REPLY)  {
            view = mInflater.inflate(R.layout.favorite_item_quote_reply, null);
            viewHolder = new FavoriteViewHolderQuoteReply(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.TEXT) {
            view = mInflater.inflate(R.layout.favorite_item_text, null);
            viewHolder = new FavoriteViewHolderText(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.URL)   {
            view = mInflater.inflate(R.layout.favorite_item_link, null);
            viewHolder = new FavoriteViewHolderLink(mContext,
                    position, view, favoriteProto);
        }
        else if (datumCase == FavoriteProto.DatumCase.VOICE)  {
            view = mInflater.inflate(R.layout.favorite_item_audio, null);
            viewHolder = new FavoriteViewHolderAudio(mContext,
                    position, view, favoriteProto);
        }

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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // This mapping must match the branches in getViewByType. Otherwise a recycled view would
        // carry a holder for a different datum case.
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
        } else {
            // Every case not listed above, including VOICE, maps to the voice type.
            return TYPE_VOICE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = getViewByType(position);
        }
        else {
            view = convertView;
            // ListView recycles views only within the same view type, so this holder matches the
            // item's datum case. It is refilled in place: initData loads the new item and
            // position, then updateData redraws.
            FavoriteViewHolderBase viewHolder = (FavoriteViewHolderBase) view.getTag();
            viewHolder.initData(getItem(position), position);
            viewHolder.updateData();
        }
        return view;
    }
}
