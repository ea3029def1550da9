package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

/**
 * A title bar icon with an unread count badge at its top right; counts above the action's
 * maxCount show as "max+", and no badge shows for 0.
 */
public class TitleNotificationView extends RelativeLayout {
    private final TextView badge;
    private final int maxCount;

    public TitleNotificationView(Context context, TitleBarActions.ResourceAction action) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        maxCount = action.maxCount;
        ImageView icon = new ImageView(context);
        icon.setId(generateViewId());
        if (action.drawableRes != -1) {
            icon.setImageResource(action.drawableRes);
        }
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(CENTER_IN_PARENT);
        addView(icon, iconParams);

        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.title_notification_badge);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(ALIGN_PARENT_TOP);
        // At the icon's right edge: one at the parent's would widen this wrap_content view to all
        // the room the title bar has left.
        badgeParams.addRule(ALIGN_RIGHT, icon.getId());
        addView(badge, badgeParams);
        setUnreadCount(action.count);
    }

    public void setUnreadCount(int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setVisibility(View.VISIBLE);
        badge.setText(maxCount > 0 && count > maxCount ? maxCount + "+" : String.valueOf(count));
    }
}
