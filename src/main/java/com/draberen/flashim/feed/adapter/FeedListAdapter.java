/*
 * Turns a growing list of feed articles into list rows, picking one of four row layouts by how
 * many usable preview images each article has. Pages of articles enter through addArticles, which
 * puts them at the head or the tail of the in-memory list and then refreshes the list. getView
 * builds a new row on every call: inflateItemView sorts out the image URLs, inflates the matching
 * layout and creates the holder for that count. Each holder finds its views and fills them at once
 * from its constructor. The shared ArticleHolder base supplies the title, source and summary from
 * the article.
 */
package com.draberen.flashim.feed.adapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.feed.smartisan.bean.SmartisanFeedArticleListBean;
import com.jalvivio.messenger.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Feed列表Adapter
 */
public class FeedListAdapter extends BaseAdapter {

    /**
     * Kept so the image holders can start Glide requests and read resources.
     */
    private Context context;
    private LayoutInflater inflater;

    public FeedListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 文章列表
     */
    List<SmartisanFeedArticleListBean> items = new LinkedList<SmartisanFeedArticleListBean>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves whenever articles are added at the head.
        return position;
    }

    public SmartisanFeedArticleListBean getArticle(int position){
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Every call inflates and binds a new row; the recycled view passed in is not used.
        return inflateItemView(getArticle(position));
    }

    /**
     * 添加一页文章
     */
    public void addArticles(List<SmartisanFeedArticleListBean> articles, boolean addToHead) {
        // Walking the page backwards and inserting each entry at index 0 keeps the page in its own
        // order above the old items, e.g. items [x] with page [a,b] becomes [b,x] and then
        // [a,b,x].
        if (addToHead) {
            for (int i = articles.size() - 1; i >= 0; i--) {
                items.add(0, articles.get(i));
            }
        } else {
            for (int i = 0; i < articles.size(); i++) {
                items.add(articles.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 加载一条类型不同的新闻布局
     */
    private View inflateItemView(SmartisanFeedArticleListBean article) {
        // Gathers up to three preview URLs in prepic order, skipping empty ones and any whose text
        // contains ".gif"; e.g. prepic1 "a.jpg", prepic2 empty and prepic3 "b.gif" leave [a.jpg],
        // so the single-image layout is used.
        List<String> imgs = new ArrayList<>();
        if(!TextUtils.isEmpty(article.getPrepic1()) && !article.getPrepic1().contains(".gif")){
            imgs.add(article.getPrepic1());
        }
        if(!TextUtils.isEmpty(article.getPrepic2()) && !article.getPrepic2().contains(".gif")){
            imgs.add(article.getPrepic2());
        }
        if(!TextUtils.isEmpty(article.getPrepic3()) && !article.getPrepic3().contains(".gif")){
            imgs.add(article.getPrepic3());
        }
        int imageCount = imgs.size();
        View view = null;
        ArticleHolder holder = null;
        // The count can only be 0 to 3, so one of these four branches always sets view and holder.
        if(imageCount == 0){
            view = inflater.inflate(R.layout.item_no_img_holder, null);
            holder = new NoImageHolder(context, view, article);
        } else if(imageCount == 1){
            view = inflater.inflate(R.layout.item_single_img_holder, null);
            holder = new SingleImageHolder(context, view, article, imgs.get(0));
        } else if(imageCount == 2){
            view = inflater.inflate(R.layout.item_two_img_holder, null);
            holder = new TwoImageHolder(context, view, article, imgs);
        } else if(imageCount == 3){
            view = inflater.inflate(R.layout.item_three_img_holder, null);
            holder = new ThreeImageHolder(context, view, article, imgs);
        }
        // The holder is stored as the row's tag so code holding the view can get back to its
        // article and child views.
        view.setTag(holder);
        return view;
    }

    /**
     * 无图新闻
     */
    public static class NoImageHolder extends ArticleHolder{
        public TextView titleView;
        public TextView sourceView;
        public TextView summaryView;

        /**
         * Binds in the constructor, so the holder is fully filled as soon as it exists.
         */
        public NoImageHolder(Context context, View view, SmartisanFeedArticleListBean article){
            super(context, view, article);
            this.titleView = view.findViewById(R.id.tv_news_title);
            this.sourceView = view.findViewById(R.id.tv_news_source);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            bind();
        }

        private void bind(){
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());
        }
    }

    /**
     * 单图新闻
     */
    public static class SingleImageHolder extends ArticleHolder{
        public TextView titleView;
        public TextView sourceView;
        public TextView summaryView;
        public ImageView imageView;
        /**
         * The one URL chosen by inflateItemView, which may be any of the three prepic fields.
         */
        public String imageUrl;

        public SingleImageHolder(Context context, View view, SmartisanFeedArticleListBean article, String imageUrl){
            super(context, view, article);
            this.titleView = view.findViewById(R.id.tv_news_title);
            this.sourceView = view.findViewById(R.id.tv_news_source);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            this.imageView = view.findViewById(R.id.item_img);
            this.imageUrl = imageUrl;
            bind();
        }

        public void bind(){
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());

            // The placeholder shows until the image loads, and CenterCrop fills the ImageView,
            // cutting off overflow.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.big_image_item_placeholder).
                    transforms(new Transformation[]{new CenterCrop()});
            Glide.with(context).load(imageUrl).apply(options).into(imageView);
        }
    }

    /**
     * 3图新闻
     */
    public static class ThreeImageHolder extends ArticleHolder{
        public TextView titleView;
        public TextView sourceView;
        public TextView summaryView;
        /**
         * Slots match image0 to image2 in the three-image layout.
         */
        public ImageView[] images = new ImageView[3];
        public List<String> imageUrls;

        public ThreeImageHolder(Context context, View view, SmartisanFeedArticleListBean article, List<String> imgs){
            super(context, view, article);
            // This layout uses item_title and item_src rather than the tv_news_* ids of the
            // no-image and single-image rows.
            this.titleView = view.findViewById(com.jalvivio.feed.R.id.item_title);
            images[0] = (ImageView) view.findViewById(R.id.image0);
            images[1] = (ImageView) view.findViewById(R.id.image1);
            images[2] = (ImageView) view.findViewById(R.id.image2);
            this.sourceView = view.findViewById(R.id.item_src);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            imageUrls = imgs;
            bind();
        }

        public void bind() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.big_image_item_placeholder).
                    transforms(new Transformation[]{new CenterCrop()});
            // imageUrls holds exactly three entries here because the holder is chosen by that
            // count, so images[i] stays in range.
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = images[i];
                String imageUrl = imageUrls.get(i);
                Glide.with(context).load(imageUrl).apply(options).into(imageView);
            }
        }
    }

    /**
     * 2图新闻
     */
    public static class TwoImageHolder extends ArticleHolder{
        public TextView titleView;
        public TextView sourceView;
        public TextView summaryView;
        public ImageView[] images = new ImageView[2];
        public List<String> imageUrls;

        public TwoImageHolder(Context context, View view, SmartisanFeedArticleListBean article, List<String> imgs) {
            super(context, view, article);
            this.titleView = view.findViewById(com.jalvivio.feed.R.id.item_title);
            images[0] = (ImageView) view.findViewById(R.id.image0);
            images[1] = (ImageView) view.findViewById(R.id.image1);
            this.imageUrls = imgs;
            this.sourceView = view.findViewById(R.id.item_src);
            this.summaryView = view.findViewById(R.id.tv_news_summary);
            bind();
        }

        public void bind() {
            titleView.setText(getTitle());
            sourceView.setText(getSource());
            summaryView.setText(getSummary());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.big_image_item_placeholder).
                    transforms(new Transformation[]{new CenterCrop()});
            // The list has exactly two URLs when this holder is chosen, matching the two ImageView
            // slots.
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = images[i];
                String imageUrl = imageUrls.get(i);
                Glide.with(context).load(imageUrl).apply(options).into(imageView);
            }
        }
    }

    /**
     * 布局对应的类型和数据
     */
    public static class ArticleHolder{
        protected Context context;
        /**
         * Zero means not read yet; it is filled lazily by getRadiusInPixes.
         */
        protected int radiusPx;
        protected SmartisanFeedArticleListBean article;

        public ArticleHolder(Context context, View view, SmartisanFeedArticleListBean article){
            this.context = context;
            this.article = article;
        }

        /**
         * 获取新闻标题
         */
        protected String getTitle() {
            return article.getTitle();
        }

        /**
         * 获取新闻源
         */
        protected String getSource() {
            // Reads the name through the article's site info object.
            return article.getSite_info().getName();
        }

        /**
         * 获取新闻提要
         */
        protected String getSummary() {
            return article.getBrief();
        }

        /**
         * 获取图片的圆角参数
         */
        public int getRadiusInPixes(){
            // Reads the dimension once and caches it; if the resource itself is 0, it is read
            // again on every call.
            if(radiusPx == 0) {
                radiusPx = this.context.getResources().getDimensionPixelOffset(R.dimen.feed_item_big_img_radius);
            }
            return radiusPx;
        }
    }
}
