/*
 * Serializes an SDK file attachment into the custom envelope under type 2.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class JsonFileAttachment extends FileAttachment {
    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when not sending, and an empty path or md5 is left
            // out; url and size are always written.
            if (!send && !TextUtils.isEmpty(path))
                data.put("path", path);
            if (!TextUtils.isEmpty(md5))
                data.put("md5", md5);
            data.put("url", url);
            data.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AttachmentParser.wrapJson(2, data);
    }

}
