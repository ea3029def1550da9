// Stand-in for the IM SDK's CustomMessageConfig: per-message switches for unread counting and push.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    public boolean enableUnreadCount = true;
    public boolean enablePush = true;
}
