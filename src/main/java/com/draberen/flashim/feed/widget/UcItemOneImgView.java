/*
 * Horizontal UC feed row pairing the title and sub-info with one thumbnail, which setArticle fills
 * from the article's first thumbnail through the sized loader.
 */
package com.draberen.flashim.feed.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.messenger.R;

public class UcItemOneImgView extends UcItemBaseView {

    private ImageView thumbnailView;

    public UcItemOneImgView(Context context) {
        this(context, null);
    }

    public UcItemOneImgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcItemOneImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.uc_feed_item_one_img, this, true);
        thumbnailView = findViewById(R.id.thumbnail);
        titleView = (TextView) findViewById(R.id.tv_news_title);
        subinfoView = (UcItemSubinfoView) findViewById(R.id.news_subinfo);
    }

    @Override
    public void setArticle(UcArticle article) {
        super.setArticle(article);
        // getThumbnails is called twice and must not return null; an empty list leaves the
        // previous image in place.
        if (article != null && article.getThumbnails().size() > 0) {
            loadThumbnail(article.getThumbnails().get(0), thumbnailView);
        }
    }
}
