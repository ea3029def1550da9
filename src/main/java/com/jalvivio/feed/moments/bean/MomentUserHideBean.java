/*
 * Response for the hide-user check, adding one isShield flag to the message and meta fields from
 * RootBean.
 */
package com.jalvivio.feed.moments.bean;

/**
 * 朋友圈中用于屏蔽用户时的Bean
 */

public class MomentUserHideBean extends RootBean {
    private boolean isShield;

    public boolean isShield() {
        return isShield;
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }
}
