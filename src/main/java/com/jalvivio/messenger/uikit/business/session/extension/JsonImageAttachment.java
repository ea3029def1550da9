/*
 * Carries an SDK image attachment as custom type 11: it is built from the data object's JSON text,
 * and its SDK JSON is re-wrapped under type 11 on output.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class JsonImageAttachment extends ImageAttachment {
    public JsonImageAttachment(JSONObject data) {
        super(data.toString());
    }

    @Override
    public String toJson(boolean send) {
        return AttachmentParser.wrapJson(11, JSONObject.parseObject(super.toJson(send)));
    }
}
