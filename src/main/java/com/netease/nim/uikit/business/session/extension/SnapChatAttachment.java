/*
 * File attachment sent under custom type 2, loaded from a data object with path, md5, url and size
 * keys and written back in the same shape.
 */
package com.netease.nim.uikit.business.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_MD5 = "md5";
     private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";
    private static final String KEY_URL = "url";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject json) {
        load(json);
    }

    private void load(JSONObject obj) {
        this.path = obj.getString(KEY_PATH);
        this.md5 = obj.getString(KEY_MD5);
        this.url = obj.getString("url");
        // A missing size key gives 0; missing string keys give null.
        this.size = obj.containsKey(KEY_SIZE) ? obj.getLong(KEY_SIZE).longValue() : 0L;
    }

    @Override // com.netease.nimlib.sdk.msg.attachment.FileAttachment, com.netease.nimlib.sdk.msg.attachment.MsgAttachment
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when send is false, so stored copies keep it and sent
            // copies omit it; md5 is skipped when empty, while url and size are always written.
            if (!send && !TextUtils.isEmpty(this.path)) {
                data.put(KEY_PATH, (Object) this.path);
            }
            if (!TextUtils.isEmpty(this.md5)) {
                data.put(KEY_MD5, (Object) this.md5);
            }
            data.put("url", (Object) this.url);
            data.put(KEY_SIZE, (Object) Long.valueOf(this.size));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wraps the data in the shared envelope with type 2, matching
        // CustomAttachmentType.SnapChat.
        return CustomAttachParser.packData(2, data);
    }
}
