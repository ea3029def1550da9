/*
 * Vertical UC feed row with up to three thumbnail slots, each paired with a mask frame. setArticle
 * shows one mask per available thumbnail and loads each slot through the base class's sized
 * loader. Thumbnails beyond the third are ignored.
 */
package com.draberen.flashim.feed.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.messenger.R;

import java.util.ArrayList;

public class UcItemMultiImgView extends UcItemBaseView {

    private ImageView thumbnailView1, thumbnailView2, thumbnailView3;
    private FrameLayout maskView1, maskView2, maskView3;

    public UcItemMultiImgView(Context context) {
        this(context, null);
    }

    public UcItemMultiImgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcItemMultiImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.uc_feed_item_multi_img, this, true);
        titleView = (TextView) findViewById(R.id.tv_news_title);
        thumbnailView1 = findViewById(R.id.thumbnail1);
        thumbnailView2 = (ImageView) findViewById(R.id.thumbnail2);
        thumbnailView3 = (ImageView) findViewById(R.id.thumbnail3);
        maskView1 = findViewById(R.id.mask1);
        maskView2 = (FrameLayout) findViewById(R.id.mask2);
        maskView3 = (FrameLayout) findViewById(R.id.mask3);
        subinfoView = (UcItemSubinfoView) findViewById(R.id.subinfo_view);
    }

    @Override
    public void setArticle(UcArticle article) {
        super.setArticle(article);
        if (article != null) {
            ArrayList<UcArticle.Thumbnail> thumbnails = article.getThumbnails();
            // A null list skips every slot update, so the masks and images stay as they were.
            if (thumbnails != null) {
                int thumbnailCount = thumbnails.size();
                // Example: two thumbnails show masks 1 and 2, hide mask 3, and load only the first
                // two slots.
                maskView1.setVisibility(thumbnailCount > 0 ? VISIBLE : GONE);
                maskView2.setVisibility(thumbnailCount > 1 ? VISIBLE : GONE);
                maskView3.setVisibility(thumbnailCount > 2 ? VISIBLE : GONE);
                if (thumbnailCount > 0) {
                    loadThumbnail(thumbnails.get(0), thumbnailView1);
                }
                if (thumbnailCount > 1) {
                    loadThumbnail(thumbnails.get(1), thumbnailView2);
                }
                if (thumbnailCount > 2) {
                    loadThumbnail(thumbnails.get(2), thumbnailView3);
                }
            }
        }
    }
}
