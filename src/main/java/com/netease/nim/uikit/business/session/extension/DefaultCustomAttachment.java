/*
 * Fallback attachment of type 0 that keeps an unrecognised data object as JSON text and writes it
 * back as received.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    public String getContent() {
        return this.content;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected JSONObject packData() {
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(this.content);
        } catch (Exception e) {
        }
        return object;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }
}
