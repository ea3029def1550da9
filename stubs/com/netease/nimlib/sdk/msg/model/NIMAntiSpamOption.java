// Stand-in for the IM SDK's NIMAntiSpamOption: the anti-spam switch of a message (the local service checks nothing).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
    public boolean enable;
}
