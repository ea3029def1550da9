/*
 * Common base for custom attachments. Each subclass fixes its type number in its constructor and
 * supplies parseData and packData. This class wraps them so that fromJson fills the fields from a
 * data object and toJson emits the shared envelope.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息小类型附件抽象类
 * 1、解析附加字段
 * 2、封装附加字段
 */
public abstract class BaseAttachment implements MsgAttachment {

    protected int type;

    public BaseAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    /**
     * parseData is skipped on null data, so subclass parsers may assume a non-null object.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return AttachmentParser.wrapJson(type, packData());
    }

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }

    public String getContent() {
        return getDefaultMessageText(type);
    }

    public static String getDefaultMessageText(int type) {
        switch (type) {
            case 5:
                return "你收到一条红包消息";
            case 6:
                return "[红包已经被领取]";
            case 11:
            case 12:
                return "[表情]";
            case 13:
                return "你收到一条红包消息";
            case 14:
                return "[红包已经被领取]";
            default:
                return "[不支持的消息类型，请更新到最新版本]";
        }
    }
}
