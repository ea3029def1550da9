/*
 * Image media: type 1, image storage, a "jpg" default, with save and thumbnail paths computed by a
 * throwaway NIM ImageAttachment built from url and md5.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class ImageMediaInfo extends BaseMediaInfo {

    public ImageMediaInfo() {
        type = 1;
    }

    @Override
    public StorageParams getStorageType() {
        return StorageParams.TYPE_IMAGE;
    }

    @Override
    public String getPathForSave() {
        ImageAttachment image = new ImageAttachment();
        image.setUrl(getUrl());
        image.setMd5(getMd5());
        return image.getPathForSave();
    }

    @Override
    public String getThumbPathForSave() {
        ImageAttachment image = new ImageAttachment();
        // getPath may itself resolve the save path, so the thumbnail follows the local file once
        // it exists.
        image.setPath(getPath());
        image.setUrl(getUrl());
        image.setMd5(getMd5());
        return image.getThumbPath();
    }

    @Override
    protected String getDefaultExtension() {
        return "jpg";
    }
}
