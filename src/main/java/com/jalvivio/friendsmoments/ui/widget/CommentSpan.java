/*
 * Makes a clickable bold span for one comment. A click reports a user id and account id to a
 * UserClickListener: the comment's own ids, or, when clickToUser is set, the ids from getToUserId
 * and getToCommentAccId. Builder collects the colors, the listener and that choice. build hands
 * the colors to BaseClickSpan and copies the rest into the span. The listener can still be
 * replaced after build, because onClick reads the field at click time.
 */
package com.jalvivio.friendsmoments.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.ui.span.BaseClickSpan;
import com.jalvivio.libcommonutil.util.ScreenUtil;

public class CommentSpan extends BaseClickSpan  {


    private int textSize;

    private CommentBean          comment;
    private UserClickListener    userClickListener;
    /**
     * False reports getUserId and getUserAccid. True reports getToUserId and getToCommentAccId.
     */
    private boolean              clickToUser   = false;

    private CommentSpan() {}

    /**
     * Builder values are copied here, so setter calls made on the builder after build do not reach
     * this span.
     */
    private CommentSpan(Builder builder) {
        super(builder.textColor, builder.clickBgColor);
        comment = builder.comment;
        userClickListener = builder.userClickListener;
        textSize = builder.textSize;
        clickToUser = builder.clickToUser;
    }

    @Override
    public void onClick(View widget, CharSequence itemContent) {
        // A click does nothing when either the comment or the listener is null.
        if (comment != null && userClickListener != null) {
            if (clickToUser) {
                userClickListener.onUserClick(comment.getToUserId(), comment.getToCommentAccId());
            } else {
                userClickListener.onUserClick(comment.getUserId(), comment.getUserAccid());
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after the base call, so whatever typeface BaseClickSpan applies is replaced by bold.
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setOnUserClickListener(UserClickListener listener) {
        this.userClickListener = listener;
    }

    public static class Builder {
        private Context          context;
        private CommentBean      comment;
        private UserClickListener userClickListener;

        /**
         * This default is kept as a raw 16. Only a value passed to setTextSize goes through the
         * conversion below.
         */
        private int  textSize         = 16;
        private int  textColor;
        private int  clickBgColor;
        private boolean clickToUser   = false;

        public Builder(Context context, @NonNull CommentBean comment) {
            this.context = context;
            this.comment = comment;
        }

        public Builder setTextSize(float dp) {
            // The argument goes through ScreenUtil.spToPx, so a size set here is stored in pixels
            // and not in the unit that was passed.
            this.textSize = ScreenUtil.spToPx(dp);
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setClickBgColor(int clickBgColor) {
            this.clickBgColor = clickBgColor;
            return this;
        }

        public Builder setOnUserClickListener(UserClickListener l) {
            this.userClickListener = l;
            return this;
        }

        public Builder setClickToUser(boolean clickToUser) {
            this.clickToUser = clickToUser;
            return this;
        }

        public CommentSpan build() {
            // Each call makes a new span from the builder's current values, so one builder can
            // produce several spans.
            return new CommentSpan(this);
        }
    }
}
