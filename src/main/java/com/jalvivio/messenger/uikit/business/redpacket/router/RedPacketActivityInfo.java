/*
 * Pairs an ActivityAction, fixed at construction, with an int type that stays 0 until setType is
 * called.
 */
package com.jalvivio.messenger.uikit.business.redpacket.router;

import com.jalvivio.invite.ActivityAction;

public class RedPacketActivityInfo {

    private ActivityAction activityAction;

    private int type;

    public RedPacketActivityInfo(ActivityAction activityAction) {
        this.activityAction = activityAction;
    }

    public ActivityAction getActivityAction() {
        return activityAction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
