/*
 * Carries a sticker's local file path and name as a custom message attachment. packData writes
 * them into a JSON object under the keys "path" and "name", and parseData reads the same keys
 * back, so any key change must be made in both places. The summary text is one fixed string
 * resource, the same for every sticker.
 */
package com.draberen.flashim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.draberen.flashim.AppAccountStore;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;

/**
 * A sticker picked from the sticker panel: the image's path and its name.
 */
public class StickerAttachment extends BaseAttachment {

    private String path;
    private String imageName;

    public StickerAttachment() {
        super(3);
    }

    public StickerAttachment(String path, String imageName) {
        // Chains to the no-argument constructor so both constructors pass the same value to
        // BaseAttachment.
        this();
        this.path = path;
        this.imageName = imageName;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("path", path);
        data.put("name", imageName);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        path = data.getString("path");
        imageName = data.getString("name");
    }

    public String getPath() {
        return path;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public String getContent() {
        return AppAccountStore.getContext().getString(R.string.message_sticker);
    }
}
