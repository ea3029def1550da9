/*
 * Text-only UC feed row: it inflates the no-image layout and wires the title and sub-info views
 * that the base class binds, adding no behaviour of its own.
 */
package com.draberen.flashim.feed.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.R;

public class UcItemNoImgView extends UcItemBaseView {

    public UcItemNoImgView(Context context) {
        this(context, null);
    }

    public UcItemNoImgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UcItemNoImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.uc_feed_item_no_img, this, true);
        titleView = (TextView) findViewById(R.id.tv_news_title);
        // This layout names the sub-info view news_subinfo, unlike subinfo_view in the large-image
        // and multi-image rows.
        subinfoView = (UcItemSubinfoView) findViewById(R.id.news_subinfo);
    }
}
