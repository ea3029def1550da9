/*
 * Base row view for UC feed articles. It pads itself, sets the selector background, binds the
 * title and sub-info from an article, and loads sized thumbnails for subclasses. Subclasses
 * inflate their own layout and must assign titleView and subinfoView in their constructors, since
 * setArticle writes to both. On each draw it checks whether a bound ad is at least half visible in
 * the channel page now shown, and reports it once per article through UCApiClient.
 */
package com.draberen.flashim.feed.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.feed.uc.UCApiClient;
import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.messenger.R;
import com.bumptech.glide.Glide;
import com.draberen.flashim.feed.fragment.FeedViewPagerFragment;

public class UcItemBaseView extends LinearLayout {

    protected TextView titleView;
    protected UcItemSubinfoView subinfoView;

    /**
     * Field initializers run after the LinearLayout constructor but before this class's
     * constructor body, so both margins are ready for setPadding.
     */
    protected int verticalMargin = getResources().getDimensionPixelSize(R.dimen.uc_feed_item_view_margin_vertical);
    protected int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.uc_feed_item_view_margin_horizon);

    protected UcArticle article;
    /**
     * Holds the last ad reported, compared by reference: binding a different ad object allows a
     * new report, while redrawing the same one does not.
     */
    private UcArticle reportedAd;

    public UcItemBaseView(Context context) {
        this(context, null);
    }

    public UcItemBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcItemBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setBackgroundResource(R.drawable.uc_feed_item_selector);
    }

    /**
     * Does nothing when either argument is null; otherwise requests the thumbnail URL sized to the
     * uc_feed_thumbnail dimensions in pixels.
     */
    protected void loadThumbnail(UcArticle.Thumbnail thumbnail, ImageView thumbnailView) {
        if (thumbnail != null && thumbnailView != null) {
            Context context = thumbnailView.getContext();
            Resources res = context.getResources();
            int width = res.getDimensionPixelSize(R.dimen.uc_feed_thumbnail_w);
            int height = res.getDimensionPixelSize(R.dimen.uc_feed_thumbnail_h);
            Glide.with(thumbnailView).load(thumbnail.getUrlWithSize(width, height)).into(thumbnailView);
        }
    }

    public void setOnDislikeClickListener(OnClickListener listener) {
        if (subinfoView != null) {
            subinfoView.setOnDislikeClickListener(listener);
        }
    }

    /**
     * A null article leaves the previous content and stored article in place.
     */
    public void setArticle(UcArticle article) {
        if (article != null) {
            this.article = article;
            titleView.setText(article.getTitle());
            subinfoView.setArticle(article);
        }
    }

    /**
     * Example: with a measured height of 301, integer division gives 150, so a clipped on-screen
     * height of 150 passes and 149 fails.
     */
    private boolean isMostlyVisible() {
        if (this.getVisibility() == View.VISIBLE) {
            Rect r = new Rect();
            if (this.getGlobalVisibleRect(r)
                && (r.bottom - r.top) >= this.getMeasuredHeight() / 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This runs on every draw pass, so the ad this view shows is reported only once.
        if (article != null && article.isAd() && article != reportedAd) {
            // report ad article shown, but only when visibility >= 50% in viewport
            if (FeedViewPagerFragment.currentChannelId == article.getChannelId() && isMostlyVisible()) {
                // only report ad shown when it's in currently shown page in ViewPager:
                reportedAd = article;
                UCApiClient.getInstance(getContext()).reportAdShown(article);
            }
        }
    }
}
