/*
 * Header view for the browser's pull-to-refresh. It inflates a refresh layout into itself and
 * keeps its icon. startRefreshAnimation plays a loaded animation on that icon, and
 * stopRefreshAnimation clears it.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.uikit.R;

public class ImBrowserHeadView extends RelativeLayout {
    private ImageView refreshIcon;

    public ImBrowserHeadView(Context context) {
        super(context);
        initView();
    }

    public ImBrowserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImBrowserHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Passing this with attachToRoot true adds the inflated layout as a child, so findViewById
        // can find the icon straight after.
        LayoutInflater.from(getContext()).inflate(R.layout.im_refresh_view, this, true);
        refreshIcon = findViewById(R.id.iv_im_refresh_view);
    }

    public void startRefreshAnimation() {
        // The animation is loaded fresh on each call.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.im_browser_refresh);
        // The linear interpolator replaces the resource's own, so the animation runs at an even
        // pace.
        LinearInterpolator ln = new LinearInterpolator();
        anim.setInterpolator(ln);
        refreshIcon.startAnimation(anim);
    }

    public void stopRefreshAnimation() {
        refreshIcon.clearAnimation();
    }
}
