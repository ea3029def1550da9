/*
 * Defines a custom message attachment that carries one byte flag, written to and read from JSON
 * under the key "flag". It turns that flag into the notice text shown in the message history: 0
 * gives the session-start string and any other value gives the session-end string.
 */
package com.draberen.flashim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.draberen.flashim.AppAccountStore;

public class RTSAttachment extends BaseAttachment {

    private byte flag;

    public RTSAttachment() {
        // Both constructors pass through here, so every instance is created with base type 4.
        super(4);
    }

    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("flag", flag);
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        flag = data.getByte("flag");
    }

    public byte getFlag() {
        return flag;
    }

    // 这里是消息记录里的通知消息的文案描述
    @Override
    public String getContent() {
        return AppAccountStore.getContext().getString(getFlag() == 0 ? R.string.start_session_record : R.string.session_end_record);
    }
}
