/*
 * Vertical UC feed row with one large image above the title and sub-info; binding loads the first
 * thumbnail's plain URL with Glide.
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UcItemLargeImgView extends UcItemBaseView {

    private ImageView thumbnailView;

    public UcItemLargeImgView(Context context) {
        this(context, null);
    }

    public UcItemLargeImgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcItemLargeImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, the layout's children become children of this view, so
        // findViewById finds them directly.
        LayoutInflater.from(context).inflate(R.layout.uc_feed_item_large_img, this, true);
        thumbnailView = findViewById(R.id.thumbnail);
        titleView = (TextView) findViewById(R.id.tv_news_title);
        subinfoView = (UcItemSubinfoView) findViewById(R.id.subinfo_view);
    }

    @Override
    public void setArticle(UcArticle article) {
        super.setArticle(article);
        if (article != null) {
            ArrayList<UcArticle.Thumbnail> thumbnails = article.getThumbnails();
            // Unlike loadThumbnail, this uses the raw url with no size. getThumbnails must return
            // a list, and an empty one leaves the image unchanged.
            if (thumbnails.size() > 0) {
                Glide.with(this).load(thumbnails.get(0).url).into(thumbnailView);
            }
        }
    }
}
