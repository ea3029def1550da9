/*
 * Renders a list of news items, each in one of four layouts chosen by the item's image type: text
 * only, one image, three images, or one large rounded image. addItems adds items at the front or
 * at the back. For each row, getView inflates a fresh view and builds the holder subclass for its
 * type. The holder's constructor finds its views and at once binds the title, source, summary and
 * images. Pictures load through Glide with a placeholder and centre crop.
 */
package com.draberen.flashim.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.netease.bean.NeteaseNewsItem;
import com.jalvivio.messenger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.LinkedList;
import java.util.List;

public class NeteaseNewsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * A LinkedList keeps the repeated inserts at index 0 in addItems cheap.
     */
    List<NeteaseNewsItem> items = new LinkedList<NeteaseNewsItem>();

    private Context context;

    public NeteaseNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions shift when items are added at the front, so ids do not stay with an item
        // across such calls.
        return position;
    }

    public NeteaseNewsItem getNewsItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call without reusing convertView, so each row gets its own
        // holder bound to its item.
        return createItemView(getNewsItem(position));
    }

    public void addItems(List<NeteaseNewsItem> items, boolean before) {
        if (before) {
            // Walking backwards while inserting at 0 keeps the batch in its own order. Prepending
            // [A,B] to [X] inserts B to give [B,X], then A to give [A,B,X].
            for (int index = items.size() - 1; index >= 0; index--) {
                this.items.add(0, items.get(index));
            }
        } else {
            // This loop walks forwards, so appending [A,B] to [X] gives [X,A,B].
            for (int index = 0; index < items.size(); index++) {
                this.items.add(items.get(index));
            }
        }
        notifyDataSetChanged();
    }

    private View createItemView(NeteaseNewsItem item) {
        View view;
        NewsItemHolder holder;
        // Image types 0 to 3 select the layout and holder; any other value throws
        // IllegalArgumentException while the row is being drawn.
        switch (item.getImgType()) {
            case 0:
                view = inflater.inflate(R.layout.item_no_img_holder, null);
                holder = new NoImageHolder(context, view, item);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_single_img_holder, null);
                holder = new SingleImageHolder(context, view, item);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_three_img_holder, null);
                holder = new ThreeImageHolder(context, view, item);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_big_img_holder, null);
                holder = new BigImageHolder(context, view, item);
                break;
            default:
                throw new IllegalArgumentException();
        }
        // Keeps the holder, and with it the bound item, reachable from the row view.
        view.setTag(holder);
        return view;
    }

    /**
     * Base for the four row holders. It keeps the context and item and exposes the title, source
     * and digest; the root view is used only by the subclasses.
     */
    public static class NewsItemHolder {

        protected Context context;

        protected NeteaseNewsItem item;

        /**
         * Zero means the radius has not been looked up yet; getRadiusInPixes fills it on first
         * use.
         */
        protected int radiusPx;

        public NewsItemHolder(Context context, View root, NeteaseNewsItem item) {
            this.context = context;
            this.item = item;
        }

        protected String getTitle() {
            return item.getTitle();
        }

        protected String getSource() {
            return item.getSource();
        }

        protected String getSummary() {
            return item.getDigest();
        }

        /**
         * Caches the pixel size after the first call. If the resource itself resolves to 0, it is
         * looked up again on every call.
         */
        public int getRadiusInPixes() {
            if (radiusPx == 0) {
                radiusPx = context.getResources().getDimensionPixelOffset(R.dimen.feed_item_big_img_radius);
            }
            return radiusPx;
        }
    }

    public static class NoImageHolder extends NewsItemHolder {

        public TextView titleView;

        public TextView summaryView;

        public TextView sourceView;

        public NoImageHolder(Context context, View root, NeteaseNewsItem item) {
            super(context, root, item);
            titleView = root.findViewById(R.id.tv_news_title);
            sourceView = root.findViewById(R.id.tv_news_source);
            summaryView = root.findViewById(R.id.tv_news_summary);
            // Binding happens inside the constructor, so every view field must be found before
            // this call.
            bindData();
        }

        private void bindData() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());
        }
    }

    public static class SingleImageHolder extends NewsItemHolder {

        public TextView titleView;

        public TextView summaryView;

        public TextView sourceView;

        public ImageView imageView;

        public SingleImageHolder(Context context, View root, NeteaseNewsItem item) {
            super(context, root, item);
            titleView = root.findViewById(R.id.tv_news_title);
            summaryView = root.findViewById(R.id.tv_news_summary);
            sourceView = root.findViewById(R.id.tv_news_source);
            imageView = root.findViewById(R.id.item_img);
            bindData();
        }

        public void bindData() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());

            // The placeholder shows until Glide has loaded the picture, which is then
            // centre-cropped to fill the view.
            RequestOptions opts = new RequestOptions().placeholder(
                    R.drawable.big_image_item_placeholder).transforms(new Transformation[]{new CenterCrop()});
            // Needs at least one image URL: get(0) throws on an empty list. Only the first URL is
            // used.
            Glide.with(context).load((String) item.getImgList().get(0)).apply(opts).into(imageView);
        }
    }

    public static class ThreeImageHolder extends NewsItemHolder {

        public TextView titleView;

        public TextView summaryView;

        public TextView sourceView;

        public ImageView[] images = new ImageView[3];

        public ThreeImageHolder(Context context, View root, NeteaseNewsItem item) {
            super(context, root, item);
            titleView = root.findViewById(com.jalvivio.feed.R.id.item_title);
            sourceView = root.findViewById(R.id.item_src);
            summaryView = root.findViewById(R.id.tv_news_summary);
            images[0] = (ImageView) root.findViewById(R.id.image0);
            images[1] = (ImageView) root.findViewById(R.id.image1);
            images[2] = (ImageView) root.findViewById(R.id.image2);
            bindData();
        }

        public void bindData() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());
            RequestOptions opts = new RequestOptions().placeholder(
                    R.drawable.big_image_item_placeholder).transforms(new Transformation[]{new CenterCrop()});
            // Loads at most three images. With two URLs only views 0 and 1 get a request, and the
            // third view gets none.
            int len = Math.min(images.length, item.getImgList().size());
            for (int index = 0; index < len; index++) {
                ImageView imageView = images[index];
                Glide.with(context).load((String) item.getImgList().get(index)).apply(opts).into(imageView);
            }
        }
    }

    public static class BigImageHolder extends NewsItemHolder {

        public TextView titleView;

        public TextView sourceView;

        public ImageView imageView;

        public BigImageHolder(Context context, View root, NeteaseNewsItem item) {
            super(context, root, item);
            titleView = root.findViewById(R.id.tv_news_title);
            sourceView = root.findViewById(R.id.tv_news_source);
            imageView = root.findViewById(R.id.item_img);
            bindData();
        }

        public void bindData() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());

            // Rounded corners are applied after the centre crop, so they are cut from the cropped
            // picture. The radius comes from the dimension resource.
            RequestOptions opts = new RequestOptions().placeholder(
                    R.drawable.big_image_item_placeholder).transforms(new Transformation[]{new CenterCrop(), new
                    RoundedCorners(getRadiusInPixes())});
            // Needs at least one image URL, as in the single-image row.
            Glide.with(context).load((String) item.getImgList().get(0)).apply(opts).into(imageView);
        }
    }

}
