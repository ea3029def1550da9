/*
 * Shows a news stream of plain, image and ad items in a list, with a way to report that an item is
 * disliked. addItems puts each fetched page at the head or tail of the item list. getItemViewType
 * turns each item's ad id and cover mode into one of the row types, and getView inflates the
 * matching layout or reuses a recycled one. A new holder is then built for that row, and it fills
 * the row from its constructor. Every holder wires the row's unsubscribe view to a dialog listing
 * the item's filter words. Confirming the dialog sends the selected words through TouTiaoFeedProxy
 * and reports the outcome in a toast.
 */
package com.draberen.flashim.feed.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.toutiao.TouTiaoFeedApi;
import com.jalvivio.feed.toutiao.TouTiaoFeedProxy;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.widget.LabelsView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.main.adapter.DislikeWordAdapter;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TouTiaoFeedAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    public TouTiaoFeedAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Type ids 0 to 4 are the ones getItemViewType returns; typeCoverOne and typeCoverFive are not
     * among them.
     */
    final int typeNoImage = 0;
    final int typeCoverOne = 1;
    final int typeThreeImage = 2;
    final int typeSingleImage = 3;
    final int typeAd = 4;
    final int typeCoverFive = 5;

    /**
     * Stream items in display order; positions in the adapter methods index into this list.
     */
    List<TouTiaoFeedApi.DataStreamResponse.StreamItem> items = new LinkedList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getStreamItem(position);
    }

    public TouTiaoFeedApi.DataStreamResponse.StreamItem getStreamItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        TouTiaoFeedApi.DataStreamResponse.StreamItem item = getStreamItem(position);
        // An ad id above zero makes the row an ad whatever its cover mode. Otherwise cover modes
        // 0, 1 and 4 or more give the plain layout, and modes 2 and 3 pass through as
        // typeThreeImage and typeSingleImage; e.g. ad_id 0 with cover_mode 3 gives 3, the
        // single-image row.
        if (item.ad_id > 0) {
            return typeAd;
        } else if (item.cover_mode == 0 || item.cover_mode == 1) {
            return typeNoImage;
        } else if (item.cover_mode >= 4) {
            return typeNoImage;
        }
        return (int) item.cover_mode;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 4), so that a recycled view is only
        // handed back for a row of the same type.
        return 5;
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id rather than the position.
        return items.get(position).item_id;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return createItemView(position, getStreamItem(position), view);
    }

    public void addItems(TouTiaoFeedApi.DataStreamResponse response, boolean addToHead) {
        List<TouTiaoFeedApi.DataStreamResponse.StreamItem> data = response.data;
        if (addToHead) {
            // Inserting from the last entry to the first at index 0 keeps the page's order above
            // the old items; e.g. items [x] with data [a,b] becomes [b,x], then [a,b,x].
            for (int i = data.size() - 1; i >= 0; i--) {
                items.add(0, data.get(i));
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                items.add(data.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A non-null oldView came from a row of the same view type, so it already has the right layout
     * and is only re-bound. The holder is not kept anywhere: its constructor fills the views and
     * sets the unsubscribe listener, which replaces the one set for the view's earlier item.
     */
    private View createItemView(int position, TouTiaoFeedApi.DataStreamResponse.StreamItem item, View oldView) {
        View view = oldView;
        int itemType = getItemViewType(position);
        if (itemType == typeAd) {
            view = oldView == null ? inflater.inflate(R.layout.item_ad_holder, null) : oldView;
            new TouTiaoAdHolder(context, view, item);
        } else if (itemType == typeNoImage) {
            view = oldView == null ? inflater.inflate(R.layout.item_no_img_holder, null) : oldView;
            new TouTiaoNoImageHolder(context, view, item);
        } else if (itemType == typeThreeImage) {
            view = oldView == null ? inflater.inflate(R.layout.item_three_img_holder, null) : oldView;
            new TouTiaoThreeImageHolder(context, view, item);
        } else if (itemType == typeSingleImage) {
            view = oldView == null ? inflater.inflate(R.layout.item_single_img_holder, null) : oldView;
            new TouTiaoSingleImageHolder(context, view, item);
        }
        return view;
    }

    /**
     * 布局对应的类型和数据
     */
    public static class TouTiaoBaseHolder implements View.OnClickListener {
        protected Context context;
        protected TouTiaoFeedApi.DataStreamResponse.StreamItem item;
        /**
         * Every layout used here must contain tv_unsubscribe, because the constructor sets a click
         * listener on it.
         */
        public View unsubscribeView;

        public TouTiaoBaseHolder(Context context, View view, TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
            this.context = context;
            this.item = item;
            this.unsubscribeView = view.findViewById(R.id.tv_unsubscribe);
            unsubscribeView.setOnClickListener(this);
        }

        protected String getTitle() {
            return item.title;
        }

        protected String getSummary() {
            return item.summary;
        }

        protected String getSource() {
            return item.getSource();
        }

        /**
         * The layout is not ready until the title is about to draw, so the line count is read in a
         * one-time pre-draw listener. One line clears the padding. Two or more lines get bottom
         * padding only when there is extra line spacing and the last line is as tall as the first;
         * otherwise the padding is cleared. With zero lines the padding is left as it is.
         */
        protected void setTitleBottomPadding(final TextView titleView) {
            ViewTreeObserver vto = titleView.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first stops the padding from being recomputed on every later
                    // frame.
                    titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = titleView.getLineCount();
                    int bottomPadding = 0;
                    if (lineCount == 1) {
                        titleView.setPadding(0, 0, 0, 0);
                    } else if (lineCount >= 2) {
                        Layout layout = titleView.getLayout();
                        if (layout == null) {
                            bottomPadding = 0;
                        } else {
                            if (titleView.getLineSpacingExtra() > 0) {
                                //最后一行的高度
                                int lastRowHeight = layout.getLineBottom(lineCount - 1) - layout.getLineTop(lineCount - 1);
                                int firstRowHeight = layout.getLineBottom(0) - layout.getLineTop(0);
                                if (lastRowHeight == firstRowHeight) {
                                    bottomPadding = context.getResources().getDimensionPixelSize(smartisan.slide.R.dimen.news_item_bottom_padding);
                                }
                            }
                        }
                        titleView.setPadding(0, 0, 0, bottomPadding);
                    }
                    // Returning true lets this frame draw.
                    return true;
                }
            });
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Reports the click to the Sensors Data analytics SDK before it is handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            int id = view.getId();
            if (id == R.id.tv_unsubscribe) {
                Dialog dialog = createDislikeDialog();
                dialog.show();
            }
        }

        private Dialog createDislikeDialog() {
            View customView = LayoutInflater.from(context).inflate(R.layout.gridview_selector_dialog_layout, null);
            LabelsView cancelReasonListView = customView.findViewById(smartisan.slide.R.id.item_list);
            // Labels show each filter word's name and are backed by the item's own FilterWordsItem
            // objects.
            cancelReasonListView.setLabels(item.filter_words, new LabelsView.LabelTextProvider<TouTiaoFeedApi.DataStreamResponse.FilterWordsItem>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, TouTiaoFeedApi.DataStreamResponse.FilterWordsItem data) {
                    return data.name;
                }
            });
            cancelReasonListView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    TouTiaoFeedApi.DataStreamResponse.FilterWordsItem filterWordsItem = (TouTiaoFeedApi.DataStreamResponse.FilterWordsItem) data;
                    // Toggles the flag on the shared object, so the choice stays on the stream
                    // item and buildDislikeRequest later reads it from there.
                    filterWordsItem.isSelected = !filterWordsItem.isSelected;
                }
            });

            BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(context);
            builder.setCustomView(customView);
            builder.setTitleRes(R.string.dialog_title_dislike);
            // The positive slot carries the cancel string and only closes the dialog; the negative
            // slot carries ok and sends the dislike.
            builder.setPositiveButton(com.jalvivio.feed.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setNegativeButton(com.jalvivio.feed.R.string.ok, (dialog, which) -> {
                sendDislike(dialog, which);
            });
            return builder.build();
        }

        private View getCustomView() {
            View customView = LayoutInflater.from(context).inflate(R.layout.grid_view_dialog, null);
            // Builds a grid of the filter words with DislikeWordAdapter, where tapping a cell
            // calls setCheck for that position.
            DislikeWordAdapter adapter = new DislikeWordAdapter(context, item.filter_words);
            GridView gridView = customView.findViewById(R.id.dialog_grid_view);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    adapter.setCheck(position);
                }
            });
            return customView;
        }

        /**
         * Fills an already inflated dialog view with the title and the same toggling labels as
         * createDislikeDialog.
         */
        private void setupDialog(View dialogView) {
            TextView titleView = dialogView.findViewById(smartisan.slide.R.id.title_text_view);
            titleView.setText(R.string.dialog_title_dislike);

            LabelsView cancelReasonListView = dialogView.findViewById(smartisan.slide.R.id.item_list);
            cancelReasonListView.setLabels(item.filter_words, new LabelsView.LabelTextProvider<TouTiaoFeedApi.DataStreamResponse.FilterWordsItem>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, TouTiaoFeedApi.DataStreamResponse.FilterWordsItem data) {
                    return data.name;
                }
            });
            cancelReasonListView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    TouTiaoFeedApi.DataStreamResponse.FilterWordsItem filterWordsItem = (TouTiaoFeedApi.DataStreamResponse.FilterWordsItem) data;
                    filterWordsItem.isSelected = !filterWordsItem.isSelected;
                }
            });
        }

        private void sendDislike(DialogInterface dialog, int which) {
            // The request is sent only when getDislikeSize is above zero, but the dialog is closed
            // in every case.
            if (item.getDislikeSize() > 0) {
                TouTiaoFeedApi.DislikeRequestItem requestItem = buildDislikeRequest(item);
                TouTiaoFeedProxy.getInstance(context).postDislike(requestItem, new Callback<TouTiaoFeedApi.DefaultResponse>() {
                    @Override
                    public void onResponse(Call<TouTiaoFeedApi.DefaultResponse> call, Response<TouTiaoFeedApi.DefaultResponse> response) {
                        if (!response.isSuccessful()) {
                            // An HTTP response that is not successful shows the failure toast;
                            // only a successful one shows the success toast.
                            Toast toast = ToastUtils.showToastRes(context, R.string.toast_post_dislike_failure, Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }
                        Toast toast = ToastUtils.showToastRes(context, R.string.toast_post_dislike_success, Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onFailure(Call<TouTiaoFeedApi.DefaultResponse> call, Throwable t) {
                        // A network or conversion failure adds the throwable's text to the failure
                        // message.
                        Toast toast = ToastUtils.showToastText(context, context.getString(R.string.toast_post_dislike_failure) + t, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
            dialog.dismiss();
        }

        private TouTiaoFeedApi.DislikeRequestItem buildDislikeRequest(TouTiaoFeedApi.DataStreamResponse.StreamItem streamItem) {
            // The local item is the outgoing request and hides the holder's item field inside this
            // method.
            TouTiaoFeedApi.DislikeRequestItem item = new TouTiaoFeedApi.DislikeRequestItem();
            item.type = streamItem.getDislikeType().type;
            item.id = streamItem.group_id;
            // The time is in milliseconds since the epoch.
            item.timestamp = System.currentTimeMillis();
            item.itemId = streamItem.item_id;
            item.filterWords = new ArrayList<>();
            List<TouTiaoFeedApi.DataStreamResponse.FilterWordsItem> filterWords = streamItem.filter_words;
            // Only the ids of the words toggled on in the dialog are sent, in list order; with
            // none selected the list stays empty.
            for (TouTiaoFeedApi.DataStreamResponse.FilterWordsItem filterWord : filterWords) {
                if (filterWord.isSelected) {
                    item.filterWords.add(filterWord.id);
                }
            }
            item.adId = streamItem.ad_id;
            return item;
        }
    }

    /**
     * 无图新闻
     */
    public static class TouTiaoNoImageHolder extends TouTiaoBaseHolder {
        public TextView titleView;
        public TextView summaryView;
        public TextView sourceView;

        public TouTiaoNoImageHolder(Context context, View view, TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
            super(context, view, item);
            this.titleView = view.findViewById(R.id.tv_news_title);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            this.sourceView = view.findViewById(R.id.tv_news_source);
            bind();
        }

        public void bind() {
            titleView.setText(getTitle());
            summaryView.setText(getSummary());
            sourceView.setText(getSource());
            // Called after the text is set, so the padding pass measures the new title.
            setTitleBottomPadding(titleView);
        }
    }

    /**
     * 单图新闻
     */
    public static class TouTiaoSingleImageHolder extends TouTiaoBaseHolder {
        public TextView titleView;
        public TextView summaryView;
        public TextView sourceView;
        public ImageView imageView;

        public TouTiaoSingleImageHolder(Context context, View view, TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
            super(context, view, item);
            this.titleView = view.findViewById(R.id.tv_news_title);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            this.sourceView = view.findViewById(R.id.tv_news_source);
            this.imageView = view.findViewById(R.id.item_img);
            bind();
        }

        public void bind() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());
            setTitleBottomPadding(titleView);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.big_image_item_placeholder);
            // Needs at least one cover image; the first entry is the one shown.
            String url = item.cover_image_list.get(0).url;
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 3图新闻
     */
    public static class TouTiaoThreeImageHolder extends TouTiaoBaseHolder {
        public TextView titleView;
        public TextView summaryView;
        public TextView sourceView;
        public ImageView[] images = new ImageView[3];

        public TouTiaoThreeImageHolder(Context context, View view, TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
            super(context, view, item);
            this.titleView = view.findViewById(com.jalvivio.feed.R.id.item_title);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            this.sourceView = view.findViewById(R.id.item_src);
            images[0] = (ImageView) view.findViewById(R.id.image0);
            images[1] = (ImageView) view.findViewById(R.id.image1);
            images[2] = (ImageView) view.findViewById(R.id.image2);
            bind();
        }

        public void bind() {
            titleView.setText(getTitle());
            summaryView.setText(getSummary());
            sourceView.setText(getSource());
            setTitleBottomPadding(titleView);
            String[] coverImageUrls = new String[3];
            // Copies at most three URLs, leaving unused slots null; e.g. two cover images fill
            // slots 0 and 1 and leave slot 2 null.
            int count = Math.min(images.length, item.cover_image_list.size());
            for (int i = 0; i < count; i++) {
                coverImageUrls[i] = item.cover_image_list.get(i).url;
            }
            loadImage(images[0], coverImageUrls[0]);
            loadImage(images[1], coverImageUrls[1]);
            loadImage(images[2], coverImageUrls[2]);
        }

        private void loadImage(ImageView imageView, String url) {
            // An empty or null URL hides its slot. Otherwise the slot is made visible again,
            // because a recycled row may have been hidden for an earlier item.
            if (TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.big_image_item_placeholder);
                Glide.with(context).load(url).apply(options).into(imageView);
            }
        }
    }

    /**
     * 广告
     */
    public static class TouTiaoAdHolder extends TouTiaoBaseHolder {
        /**
         * Fills no content; only the shared unsubscribe click handling is wired.
         */
        public TouTiaoAdHolder(Context context, View view, TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
            super(context, view, item);
        }
    }
}
