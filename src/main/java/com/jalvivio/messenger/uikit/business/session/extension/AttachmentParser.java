/*
 * Turns the JSON text of a custom message into an attachment object and builds that text back.
 * parse reads the "type" number, picks an attachment class for it and fills it from the "data"
 * object. wrapJson produces the same {"type", "data"} shape that the attachments' toJson methods
 * emit, so the two sides round-trip.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class AttachmentParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns a boxed value, so a missing "type" fails on unboxing with a
            // NullPointerException, which the catch below turns into a null result.
            int type = object.getInteger("type");
            JSONObject data = object.getJSONObject("data");
            switch (type) {
                case 7:
                    attachment = new SingleReplyAttachment.SingleReplyBuilder().build();
                    break;
                //名片分享
                case 8:
                    attachment = new CardAttachment.CardBuilder().build();
                    break;
                // Types 9 and 11 are built straight from data and returned here, skipping the
                // fromJson step below; a null data makes their constructors throw, which ends as
                // null.
                case 9:
                    return new WebAttachment(data);
                case 10:
                    attachment = new ForwardMsgRemarkAttachment();
                    break;
                case 11:
                    return new JsonImageAttachment(data);
                case 12:
                    attachment = new CustomExpressionAttachment.ExpressionBuilder().build();
                    break;
                case 13:
                    attachment = new B2CRedPacketAttachment();
                    break;
                case 14:
                    attachment = new B2CRedPacketOpenedAttachment();
                    break;
                case 15:
                    attachment = new RedPacketAttachment();
                    break;
                // Types 16 and 17 share one class, which is handed the exact type it was read
                // with.
                case 16:
                case 17:
                    attachment = new RedPacketOpenedAttachment(type);
                    break;
                case 21:
                    attachment = new ShareLinkAttachment();
                    break;
                case 22:
                    attachment = new MasterPressAttachment();
                    break;
                case 23:
                    attachment = new B2CGuideAttachment();
                    break;
                case 24:
                    attachment = new ShareTreeAttachment();
                    break;
                default:
                    attachment = new DefaultCustomAttachment(type);
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    /**
     * For example wrapJson(9, obj) gives {"type":9,"data":obj}; with null data only the type key
     * is written.
     */
    public static String wrapJson(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }

        return object.toJSONString();
    }
}
