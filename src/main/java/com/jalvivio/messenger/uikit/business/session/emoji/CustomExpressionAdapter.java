/*
 * Feeds a grid of the user's saved stickers from the CustomExpressionManager singleton. Cell 0 is
 * a settings button that opens CustomExpressionManagerActivity, and each later cell shows the
 * manager's sticker at index position - 1. A sticker is drawn as a spinner while the manager
 * reports it still loading. The adapter registers as a manager change listener when it is built,
 * and each change switches between the grid and the empty view and refreshes the cells. Taps on
 * ready stickers go to the EmojiHost set through setIEmoticonSelectedListener, and the grid view
 * asks the adapter which cells may be previewed and has it load the preview image.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.CustomExpressionManagerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 个人表情自定义Adapter
 */
public class CustomExpressionAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener, CustomExpressionGridView.PreviewListener, CustomExpressionManager.ChangeListener {
    /**
     * Context used to open the settings screen and to load sticker images.
     */
    private Activity activity;
    /**
     * Receives picked stickers; it stays null until setIEmoticonSelectedListener is called, and
     * taps are ignored while it is null.
     */
    private EmojiHost listener;

    /**
     * Shown only while the manager holds at least one sticker; emptyView takes its place
     * otherwise.
     */
    private AbsListView listView;
    private View emptyView;

    public CustomExpressionAdapter(AbsListView listView, Activity activity, View noExpression) {
        this.listView = listView;
        this.emptyView = noExpression;
        this.activity = activity;
        // Registering also runs onChanged once, so the empty state and the grid match the
        // manager's data right after construction.
        this.registerListener();
    }

    /**
     * The manager keeps only a weak reference, so this call is what stops change callbacks while
     * the adapter is still reachable.
     */
    public void unregisterListener() {
        CustomExpressionManager.getInstance().removeListener(this);
    }

    public void registerListener() {
        CustomExpressionManager.getInstance().addListener(this);
        onChanged();
    }

    public void setIEmoticonSelectedListener(EmojiHost listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Position 0 is the settings cell, whose ImageView handles its own click, and stickers
        // still loading are skipped, so only ready stickers reach the host.
        if (position != 0 && listener != null) {
            EmojiInfo emoji = getEmojiAt(position);
            if (!CustomExpressionManager.getInstance().containsEmoji(emoji)) {
                listener.onObjectPicked(emoji);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so ListView recycles settings,
        // loading and image cells separately.
        return 3;
    }

    /**
     * 0: 设置入口  1: 表情  2: 加载中的表情
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // containsEmoji asks the list whether this sticker is still loading; true gives the
            // spinner type 2.
            return CustomExpressionManager.getInstance().containsEmoji(getEmojiAt(position)) ? 2 : 1;
        }
    }

    @Override
    public int getCount() {
        // One extra slot for the settings cell: with 3 stickers the count is 4, and an empty
        // manager still reports 1.
        return CustomExpressionManager.getInstance().getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter API; stickers are resolved internally through
        // getEmojiAt.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private EmojiInfo getEmojiAt(int position) {
        // Shifts past the settings cell: position 1 reads index 0 and position 2 reads index 1.
        return CustomExpressionManager.getInstance().getEmoji(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The settings cell gets no ViewHolder tag and is set up only when first inflated, which
        // relies on type-separated recycling handing it back only for position 0.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_emoji_fav_item,
                        parent, false);
                ImageView imageView = convertView.findViewById(R.id.imgEmoji);
                imageView.setImageResource(R.drawable.btn_emoji_fav_setting);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        CustomExpressionManagerActivity.start(CustomExpressionAdapter.this.activity);
                    }
                });
            }
        } else {
            // Loading and image cells share one layout, so a recycled view keeps its holder and
            // only its content is swapped.
            if (getItemViewType(position) == 2) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_emoji_fav_item,
                            parent, false);
                    convertView.setTag(new ViewHolder(convertView));
                }
                ((ViewHolder) convertView.getTag()).showLoading();
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_emoji_fav_item,
                            parent, false);
                    convertView.setTag(new ViewHolder(convertView));
                }
                ((ViewHolder) convertView.getTag()).bindImage(position);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        /**
         * Scale type the ImageView had before showLoading forced CENTER; it stays null until the
         * spinner has been shown once.
         */
        private ImageView.ScaleType scaleType;

        public ViewHolder(View rootView) {
            imageView = rootView.findViewById(R.id.imgEmoji);
        }

        public void bindImage(int position) {
            // Puts back the scale type the layout gave the view if this holder has ever shown the
            // spinner.
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            // Passing true selects the full emoji key and a bitmap load instead of the thumbnail.
            CustomExpressionManager.getInstance().loadExpressionImage(activity, imageView,
                    getEmojiAt(position), true);
        }

        public void showLoading() {
            AnimationDrawable loadingDrawable =
                    (AnimationDrawable) imageView.getResources().getDrawable(R.drawable.expression_load);
            loadingDrawable.start();
            // The earlier scale type is saved before the spinner is centred unscaled, so bindImage
            // can restore it.
            scaleType = imageView.getScaleType();
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageDrawable(loadingDrawable);
        }
    }


    @Override
    public void onChanged() {
        updateEmptyState();
        notifyDataSetChanged();
    }

    @Override
    public boolean isPreviewable(int pos) {
        // Only ready stickers can be previewed; the settings cell and loading spinners cannot.
        return getItemViewType(pos) == 1;
    }

    @Override
    public void showPreview(ImageView imageView, int position) {
        // The preview uses the thumbnail key with Glide's animation pool, unlike grid cells, which
        // load the full emoji as a bitmap.
        CustomExpressionManager.getInstance().loadExpression(activity, imageView, getEmojiAt(position));
    }

    private void updateEmptyState() {
        // The count here excludes the settings cell, so with no stickers the whole grid, settings
        // button included, is hidden behind emptyView.
        if (CustomExpressionManager.getInstance().getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

}
