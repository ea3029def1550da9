/*
 * Grid adapter that shows the emojis of one pack read from ExpressionDatabase, padded with empty
 * placeholders so the last row is full. Placeholders have an empty emoji id, and isEnabled turns
 * that into one rule shared by clicks, previews and binding: placeholders can't be clicked or
 * previewed and show no image. Real cells load their emoji through Glide with an EmojiLoadKey,
 * previews load the thumbnail, and clicks pass the emoji to the EmojiHost set through
 * setIEmoticonSelectedListener.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.PackInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionGridView;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiHost;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FavoriteEmojiAdapter extends BaseAdapter
        implements AdapterView.OnItemClickListener, CustomExpressionGridView.PreviewListener {
    private EmojiHost host;
    private List<EmojiInfo> emojis = new ArrayList<>();
    private int columns;
    private AbsListView listView;

    public FavoriteEmojiAdapter(PackInfo pack, int columns) {
        this.columns = columns;
        loadPack(pack);
    }

    /**
     * Example with 4 columns: 10 emojis leave 10 % 4 = 2 in the last row, so patch is 2 and two
     * placeholders are added. 8 emojis give patch 4, which equals columns, so nothing is added; an
     * empty pack likewise gets no placeholders.
     */
    private void loadPack(PackInfo pack) {
        emojis = ExpressionDatabase.getInstance().queryPackEmojis(pack);
        // 补全一行空出来
        int patch = columns - emojis.size() % columns;
        if (patch < columns) {
            for (int i = 0; i < patch; i++) {
                emojis.add(EmojiInfo.newBuilder().build());
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // A placeholder is recognised only by its empty emoji id.
        if (TextUtils.isEmpty(emojis.get(position).getEmojiId())) {
            return false;
        }
        return super.isEnabled(position);
    }

    public void setIEmoticonSelectedListener(EmojiHost host) {
        this.host = host;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (listView == null) {
            listView = (AbsListView) parent;
        }
        // Inflates and tags a holder only for new views; recycled views reuse the holder they
        // already carry.
        if (convertView == null) {
            convertView = LayoutInflater.from(AppContextHolder.getContext())
                    .inflate(R.layout.nim_emoji_fav_item, parent, false);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        vh.bind(position);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a host, clicks are ignored.
        if (host != null) {
            host.onObjectPicked(emojis.get(position));
        }
    }

    @Override
    public boolean isPreviewable(int position) {
        return isEnabled(position);
    }

    @Override
    public void showPreview(ImageView image, int position) {
        // Previews use the thumbnail key, while grid cells use the key from forEmoji.
        EmojiLoadKey key = EmojiLoadKey.forThumbnail(emojis.get(position));
        Glide.with(image).load(key).into(image);
    }

    private class ViewHolder {
        private View itemView;
        private ImageView imageView;

        public ViewHolder(View view) {
            this.itemView = view;
            imageView = view.findViewById(R.id.imgEmoji);
        }

        /**
         * Loading a null key for a placeholder replaces any image a recycled view still showed.
         */
        public void bind(int position) {
            if (isEnabled(position)) {
                EmojiLoadKey key = EmojiLoadKey.forEmoji(emojis.get(position));
                Glide.with(imageView).load(key).into(imageView);
            } else {
                Glide.with(imageView).load((EmojiLoadKey) null).into(imageView);
            }
        }
    }
}
