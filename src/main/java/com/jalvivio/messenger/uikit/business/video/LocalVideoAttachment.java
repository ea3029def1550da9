/*
 * A video attachment whose thumbnail save path can be set; getThumbPathForSave returns that path,
 * or the parent's path when it is null or empty.
 */
package com.jalvivio.messenger.uikit.business.video;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * 可指定缩略图保存路径, 未指定时沿用父类的路径
 */
public class LocalVideoAttachment extends VideoAttachment{
    private String thumbPath;

    public void setThumbPathForSave(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public String getThumbPathForSave() {
        if (TextUtils.isEmpty(thumbPath)) {
            return super.getThumbPathForSave();
        }
        return thumbPath;
    }
}
