/*
 * Sub-info strip under a UC feed article, holding an ad or video tag, the publish time, the source
 * name, a dislike button and, for ads with a download link, a download button. setArticle stores
 * the article and fills the fields. The download handler reads that stored article, so it ignores
 * clicks until an ad with a link is bound. Dislike clicks go to the listener set through
 * setOnDislikeClickListener and do nothing while none is set.
 */
package com.draberen.flashim.feed.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UcItemSubinfoView extends RelativeLayout {

    private TextView tagView, sourceView, publishTimeView, downloadView;
    private ImageView dislikeView;

    private SimpleDateFormat dateFormat;
    private OnClickListener dislikeListener;

    private UcArticle article;

    public UcItemSubinfoView(Context context) {
        this(context, null);
    }

    public UcItemSubinfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcItemSubinfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.uc_subinfo_layout, this, true);
        tagView = findViewById(R.id.news_tag);
        publishTimeView = (TextView) findViewById(R.id.pub_time);
        sourceView = (TextView) findViewById(R.id.source_from);
        dislikeView = findViewById(R.id.dislike_view);
        dislikeView.setOnClickListener((View view) -> {
            onDislikeClicked(view);
        });
        downloadView = (TextView) findViewById(R.id.download);
        downloadView.setOnClickListener((View view) -> {
            onDownloadClicked(view);
        });

        // No pattern is given, so publish times use the default pattern of the default locale.
        dateFormat = new SimpleDateFormat();
    }

    private void onDislikeClicked(View view) {
        if (dislikeListener != null) {
            dislikeListener.onClick(view);
        }
    }

    /**
     * Tries an explicit browser package first; if no activity handles that intent, BrowserLauncher
     * opens the same URL instead.
     */
    private void onDownloadClicked(View view) {
        if (canDownloadApp(article)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(article.getAppDownloadUrl()));
                intent.setPackage("com.android.browser");
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // fall back when the stock browser is unavailable
                BrowserLauncher.openUrlDefault(getContext(), article.getAppDownloadUrl());
            }
        }
    }

    public void setOnDislikeClickListener(OnClickListener listener) {
        dislikeListener = listener;
    }

    /**
     * Ad takes precedence over video. When neither applies, tagText stays null, so the tag's text
     * is cleared and the tag is hidden, and a reused view does not keep a stale tag.
     */
    public void setArticle(UcArticle article) {
        if (article != null) {
            this.article = article;
            String tagText = null;
            if (article.isAd()) {
                tagText = getResources().getString(R.string.uc_tag_ad);
                tagView.setBackgroundResource(com.jalvivio.feed.R.drawable.uc_news_tag_ad_bg);
                tagView.setTextColor(getResources().getColor(com.jalvivio.feed.R.color.uc_news_tag_ad_text_color));
            } else if (article.isVideo()) {
                tagText = getResources().getString(R.string.uc_tag_video);
                tagView.setBackgroundResource(com.jalvivio.feed.R.drawable.uc_news_tag_video_bg);
                tagView.setTextColor(getResources().getColor(com.jalvivio.feed.R.color.uc_news_tag_video_text_color));
            }
            tagView.setText(tagText);
            tagView.setVisibility(tagText != null ? View.VISIBLE : View.GONE);
            // The Date constructor reads getPublishTime as epoch milliseconds.
            publishTimeView.setText(dateFormat.format(new Date(article.getPublishTime())));
            sourceView.setText(article.getSourceName());
            downloadView.setVisibility(canDownloadApp(article) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only for ads with a non-empty download URL; null articles and non-ads give false.
     */
    private boolean canDownloadApp(UcArticle article) {
        if (article != null && article.isAd()) {
            return !TextUtils.isEmpty(article.getAppDownloadUrl());
        }
        return false;
    }
}
