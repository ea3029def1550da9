package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {

    private int type;

    public MessageBody(int type) {
        this.type = type;
    }

    public void loadJson(JSONObject data) {
        // Null data leaves the subclass fields at their defaults.
        if (data != null) {
            this.fromJson(data);
        }
    }

    protected abstract JSONObject toJson();

    protected abstract void fromJson(JSONObject data);

    public String toJsonString() {
        // The result has the form {"type":17,"data":{...}}, which MessageBodyParser.parse reads
        // back.
        return MessageBodyParser.buildEnvelope(this.type, this.toJson());
    }

    public int getType() {
        return type;
    }
}
