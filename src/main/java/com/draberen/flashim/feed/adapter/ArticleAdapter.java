/*
 * Binds a list of articles to four row view classes, chosen per article by its thumbnail count and
 * style. Articles arrive in batches added at the top or the bottom, and a row's dislike action
 * removes its article. The first bind of each ad object reports an ad impression through
 * UCApiClient.
 */
package com.draberen.flashim.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivio.feed.uc.UCApiClient;
import com.jalvivio.feed.uc.model.UcArticle;
import com.draberen.flashim.feed.widget.UcItemBaseView;
import com.draberen.flashim.feed.widget.UcItemLargeImgView;
import com.draberen.flashim.feed.widget.UcItemMultiImgView;
import com.draberen.flashim.feed.widget.UcItemNoImgView;
import com.draberen.flashim.feed.widget.UcItemOneImgView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class ArticleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UcArticle> articles;
    /**
     * Identity-based set, so each article object is tracked on its own even when two objects are
     * equal; it only grows as ads are bound.
     */
    private final Set<UcArticle> reportedAds = Collections.newSetFromMap(new IdentityHashMap<>());

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * The first batch becomes the adapter's list itself, so later batches are added into that same
     * list object. With top set, a batch is inserted at index 0 in its own order; otherwise it
     * goes to the end.
     */
    public void addArticles(boolean top, ArrayList<UcArticle> articles) {
        if (this.articles == null) {
            this.articles = articles;
        } else if (top) {
            this.articles.addAll(0, articles);
        } else {
            this.articles.addAll(articles);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until the first batch arrives.
        return articles == null ? 0 : articles.size();
    }

    public UcArticle getArticle(int position) {
        return articles.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when articles are inserted at the top or removed.
        return position;
    }

    /**
     * Matches the four types 0 to 3 returned by getViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * None or a null thumbnail list gives 0. One thumbnail gives 1, or 3 for the large style, and
     * two or three give 2. Any other count falls back to 0. Example: one thumbnail with the large
     * style gives 3.
     */
    private int getViewType(UcArticle article) {
        int type = 0;
        if (article != null) {
            if (article.getThumbnails() != null) {
                switch (article.getThumbnails().size()) {
                    case 0:
                        type = 0;
                        break;
                    case 1://1张图的情况需要进一步区分样式，因为会有样式为large的
                        if (article.isLargeThumbnailStyle()) {
                            type = 3;
                        } else {
                            type = 1;
                        }
                        break;
                    case 3:
                    case 2:
                        type = 2;
                        break;
                }
            }
        }

        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UcArticle article = getArticle(position);
        int type = getViewType(article);
        View view = convertView;
        // A recycled view is reused only if it is already the class for this type; otherwise a new
        // one is built.
        if (view == null || !isViewOfType(view, type)) {
            view = createView(type);
        }
        switch (type) {
            case 0:
                final UcItemNoImgView viewNoImg = (UcItemNoImgView) view;
                viewNoImg.setArticle(article);
                break;

            case 1:
                final UcItemOneImgView viewOneImg = (UcItemOneImgView) view;
                viewOneImg.setArticle(article);
                break;

            case 2:
                final UcItemMultiImgView viewMultiImg = (UcItemMultiImgView) view;
                viewMultiImg.setArticle(article);
                break;

            case 3:
                final UcItemLargeImgView viewLargeImg = (UcItemLargeImgView) view;
                viewLargeImg.setArticle(article);
                break;
        }

        // Set on every bind so a recycled view's listener points at the position of its current
        // row.
        if (view instanceof UcItemBaseView) {
            ((UcItemBaseView) view).setOnDislikeClickListener((clickedView) -> ArticleAdapter.this
                    .onDislikeClicked(position, clickedView));
        }

        // This runs on every bind, so each ad is reported only on its first bind.
        if (article.isAd() && reportedAds.add(article)) {
            //上报一次广告显示
            UCApiClient.getInstance(context).reportAdShown(article);
        }

        return view;
    }

    /**
     * Removes the article at the position captured when the row was bound and refreshes the list.
     */
    private void onDislikeClicked(int position, View view) {
        articles.remove(position);
        notifyDataSetChanged();
    }

    private boolean isViewOfType(View view, int type) {
        if (view != null) {
            switch (type) {
                case 0:
                    return view instanceof UcItemNoImgView;
                case 1:
                    return view instanceof UcItemOneImgView;
                case 2:
                    return view instanceof UcItemMultiImgView;
                case 3:
                    return view instanceof UcItemLargeImgView;
            }
        }
        return false;
    }

    /**
     * Types outside 0 to 3 leave view null and throw IllegalArgumentException.
     */
    private View createView(int type) {
        View view = null;
        switch (type) {
            case 0:
                view = new UcItemNoImgView(context);
                break;
            case 1:
                view = new UcItemOneImgView(context);
                break;
            case 2:
                view = new UcItemMultiImgView(context);
                break;
            case 3:
                view = new UcItemLargeImgView(context);
        }
        if (view == null) {
            throw new IllegalArgumentException("unknown view type:" + type);
        }
        return view;
    }
}
