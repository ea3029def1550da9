/*
 * Image attachment sent under custom type 11: it is built from the envelope's data object through
 * ImageAttachment's string constructor, and toJson re-wraps ImageAttachment's own JSON in the
 * type-11 envelope.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class CustomEmoticonAttachment extends ImageAttachment {
    public CustomEmoticonAttachment(JSONObject data) {
        super(data.toString());
    }

    @Override // com.netease.nimlib.sdk.msg.attachment.ImageAttachment
    public String toJson(boolean send) {
        return CustomAttachParser.packData(11, JSONObject.parseObject(super.toJson(send)));
    }
}
