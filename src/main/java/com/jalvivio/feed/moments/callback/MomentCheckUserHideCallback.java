/*
 * Callback for the hide-user check that delivers a MomentUserHideBean through onResponse, plus the
 * failure hooks of FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.MomentUserHideBean;

/**
 * 检查朋友圈是否被屏蔽的用户
 */

public abstract class MomentCheckUserHideCallback implements FailureCallback {
    public abstract void onResponse(MomentUserHideBean bean);
}
