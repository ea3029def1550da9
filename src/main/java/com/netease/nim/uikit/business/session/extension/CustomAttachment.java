/*
 * Base for attachments carried in CustomAttachParser's envelope: subclasses supply packData and
 * parseData, and this class wraps or unwraps their data object under its numeric type.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override // com.netease.nimlib.sdk.msg.attachment.MsgAttachment
    public String toJson(boolean send) {
        return CustomAttachParser.packData(this.type, packData());
    }

    /**
     * A null data object skips parseData and leaves every field at its constructed value.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }
}
