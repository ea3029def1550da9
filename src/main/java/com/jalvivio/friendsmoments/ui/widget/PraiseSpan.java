/*
 * Makes a clickable bold span for one user who praised an item. When clicked, it passes that
 * user's id and account id to a UserClickListener. LikeWidget builds one span per praising user
 * through Builder. Later it can swap the listener on every span it already holds through
 * setOnUserClickListener, because onClick reads the field only when a click happens.
 */
package com.jalvivio.friendsmoments.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.view.View;

import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.ui.span.BaseClickSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PraiseSpan extends BaseClickSpan {

    private String accId;
    private String userId;
    private Context context;

    private int     textSize;

    private UserClickListener userClickListener;

    private PraiseSpan() {}

    /**
     * Colors go to BaseClickSpan. The ids and the listener are copied from the builder, so later
     * builder calls do not change this span.
     */
    private PraiseSpan(Builder builder) {
        super(builder.textColor, builder.clickBgColor);
        context = builder.context;
        accId = builder.accId;
        textSize = builder.textSize;
        userClickListener = builder.userClickListener;
        userId = builder.userId;
    }

    @Override
    public void onClick(View widget, CharSequence itemContent) {
        // With no listener set, a click does nothing.
        if (userClickListener != null) {
            userClickListener.onUserClick(userId, accId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after the base call so bold wins over any typeface BaseClickSpan sets.
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setOnUserClickListener(UserClickListener listener) {
        // Lets a holder such as LikeWidget rebind spans that are already built without rebuilding
        // the text.
        this.userClickListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This one-argument override only reports the view to the tracking helper. The user
        // listener is called only from the two-argument onClick above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static class Builder {
        private Context  context;
        private String   accId;
        private String   userId;

        private int      textSize = 16;
        private int      textColor;
        private int      clickBgColor;

        private UserClickListener userClickListener;

        /**
         * userId comes first and accId second, which is the same order onClick passes them to the
         * listener.
         */
        public Builder(Context context, @NonNull String userId, @NonNull String accId) {
            this.context = context;
            this.accId = accId;
            this.userId = userId;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setClickBgColor(int clickBgColor) {
            this.clickBgColor = clickBgColor;
            return this;
        }

        public PraiseSpan build() {
            return new PraiseSpan(this);
        }

        public Builder setOnUserClickListener(UserClickListener l) {
            this.userClickListener = l;
            return this;
        }
    }
}
