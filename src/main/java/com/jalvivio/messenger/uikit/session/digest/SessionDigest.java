/*
 * Both getDigest overloads return null, so callers get null unless a subclass overrides them; the
 * class is Serializable.
 */
package com.jalvivio.messenger.uikit.session.digest;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * 会话摘要生成器. 用于生成 IMMessage 或者 RecentContact 的摘要信息
 */

public class SessionDigest implements Serializable {

    public String getDigest(IMMessage msg) {
        return null;
    }

    public String getDigest(RecentContact recent) {
        return null;
    }
}
