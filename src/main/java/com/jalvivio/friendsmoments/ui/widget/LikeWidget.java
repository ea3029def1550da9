package com.jalvivio.friendsmoments.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.widget.TextView;

import com.jalvivio.feed.moments.bean.PraiseBean;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.ui.span.BaseClickSpan;
import com.jalvivio.friendsmoments.ui.span.SpannableBuilder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;

import java.util.List;

/**
 * Shows the comma-separated names of users who praised an item, each a clickable span, followed by
 * a count suffix.
 */
@SuppressLint("AppCompatCustomView")
public class LikeWidget extends TextView {
    private int   linkColor           = 0xff8c9ab8;
    private int   defaultClickBgColor = 0xffd9e1e6;
    private int   clickBgColor        = 0;
    private Context context;

    private UserClickListener userClickListener;

    private SpannableBuilder content;

    /**
     * Each LikeWidget has its own cache. sizeOf returns 1, so the limit of 50 counts
     * entries, not bytes.
     */
    private final LruCache<String, SpannableBuilder> spanCache = new LruCache<String, SpannableBuilder>(50) {
        protected int sizeOf(String key, SpannableBuilder span) {
            return weigh(key, span);
        }

        protected int weigh(String content, SpannableBuilder span) {
            return 1;
        }
    };

    public LikeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
        this.context = context;
    }

    public LikeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(21)
    public LikeWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
        this.context = context;
    }

    /**
     * name_color falls back to the current linkColor, and click_bg_color falls back to
     * defaultClickBgColor.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.LikeWidget);
        linkColor = attr.getColor(R.styleable.LikeWidget_name_color, linkColor);
        clickBgColor = attr.getColor(R.styleable.LikeWidget_click_bg_color, defaultClickBgColor);
        attr.recycle();
        // LinkMovementMethod is what lets the name spans receive clicks.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnTouchListener(new BaseClickSpan.TouchListener());
    }

    /**
     * Returns the number of names shown. Null or empty input returns 0 and leaves the current text
     * as it was.
     */
    public int bindPraises(List<PraiseBean> praises) {
        if (praises == null || praises.size() == 0) {
            return 0;
        }
        buildText(praises);
        return praises.size();
    }

    private void buildText(List<PraiseBean> praises) {
        // The key lists every user id in order, so only a list of the same users reuses the
        // cached text.
        String key = cacheKey(praises);
        content = spanCache.get(key);
        if (content == null) {
            content = new SpannableBuilder();
            for (int i = 0; i < praises.size(); i++) {
                String userAccId = praises.get(i).getUserAccId();
                String userId = praises.get(i).getUserId();
                // Each span captures the listener as it is now. Later changes go through
                // setOnUserClickListener.
                PraiseSpan span = new PraiseSpan.Builder(getContext(), userId, userAccId)
                        .setTextColor(linkColor)
                        .setClickBgColor(clickBgColor)
                        .setOnUserClickListener(userClickListener)
                        .build();
                String userName = UserInfoHelper.getDisplayName(praises.get(i).getUserAccId());
                content.appendUserSpan(userName, span, 0);
                if (i != praises.size() - 1) {
                    content.append(", ");
                }
            }
            // The suffix below is appended after put, but to the same object, so the cached entry
            // includes it and a cache hit skips this whole branch.
            spanCache.put(key, content);

            int count = praises.size();
            if (count == 1) {
                content.append(context.getString(R.string.like_single));
            } else {
                content.append(context.getString(R.string.like_multi, count));
            }
        }
        setText(content);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching this widget empties its own cache.
        spanCache.evictAll();
        if (spanCache.size() == 0) {
            Log.d("PraiseWidget", "clear cache success!");
        }
    }

    private static String cacheKey(List<PraiseBean> praises) {
        StringBuilder key = new StringBuilder();
        for (PraiseBean praise : praises) {
            key.append(praise.getUserId()).append('\u0000').append(praise.getUserAccId()).append('\u0000');
        }
        return key.toString();
    }

    /**
     * Also rebinds spans already in content. With nothing bound yet, it only stores the listener
     * for spans built later.
     */
    public void setOnUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
        if (content == null) {
            return;
        }
        PraiseSpan spans[] = content.getSpans(0, content.length(), PraiseSpan.class);
        if (spans == null || spans.length <= 0) {
            return;
        }
        for (PraiseSpan span : spans) {
            span.setOnUserClickListener(listener);
        }
    }
}
