package com.jalvivio.messenger.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A member's round avatar in the @ picker.
 */
public class AitHeadImageView extends ImageView {
    public AitHeadImageView(Context context) {
        super(context);
    }

    public AitHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the avatar at url at the given size; the default image shows without one. */
    public void loadAvatar(String url, int defaultImageRes, int size) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultImageRes);
            return;
        }
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(defaultImageRes).error(defaultImageRes)
                        .override(size, size).circleCrop())
                .into(this);
    }
}
