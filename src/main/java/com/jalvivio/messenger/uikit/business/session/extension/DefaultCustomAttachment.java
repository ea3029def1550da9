/*
 * Stores a generic custom message's whole JSON payload as a string: parseData serializes the
 * received object, and packData parses that string back into an object, returning null if parsing
 * throws.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认的自定义消息类型。直接在该类对应的json格式文本中定义content内容。
 */
public class DefaultCustomAttachment extends BaseAttachment {

    private String content;

    public DefaultCustomAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = JSONObject.parseObject(content);
        }catch (Exception e){

        }
        return data;
    }
}
