/*
 * Reads and writes the attachment envelope {"type": n, "data": {...}}. packData is the shared
 * writer that each attachment's toJson in this package goes through; parse reads the type, picks a
 * class by it and fills that class from the data object.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_DATA = "data";
    private static final String KEY_TYPE = "type";

    /**
     * The data key is left out when data is null, so packData(0, null) yields an envelope with
     * only the type.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", Integer.valueOf(type));
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    @Override // com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger("type").intValue();
            JSONObject data = object.getJSONObject("data");
            switch (type) {
                case 7:
                    attachment = new SingleReplyAttachment.Builder().build();
                    break;
                case 8:
                    attachment = new CardAttachment.Builder().build();
                    break;
                case 9:
                    return new WebAttachment(data);
                case 10:
                    attachment = new ForwardMsgRemarkAttachment();
                    break;
                case 11:
                    return new CustomEmoticonAttachment(data);
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
        }
        return attachment;
    }
}
