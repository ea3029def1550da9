/*
 * Video media: type 2, video storage, an "mp4" default, with save and thumbnail paths computed by
 * a throwaway NIM VideoAttachment built from url and md5. It also carries a duration.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * Description:video信息类
 * <p>
 */
public class VideoMediaInfo extends BaseMediaInfo {
    /**
     * Only stored and returned; it plays no part in paths or in isSameAs.
     */
    private long duration;

    public VideoMediaInfo() {
        type = 2;
    }

    public long getDuration() {
        return duration;
    }

    public VideoMediaInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public StorageParams getStorageType() {
        return StorageParams.TYPE_VIDEO;
    }

    @Override
    public String getPathForSave() {
        VideoAttachment video = new VideoAttachment();
        video.setUrl(getUrl());
        video.setMd5(getMd5());
        return video.getPathForSave();
    }

    @Override
    public String getThumbPathForSave() {
        VideoAttachment video = new VideoAttachment();
        // As with images, getPath may resolve the save path first, so the thumbnail path follows
        // an existing local file.
        video.setPath(getPath());
        video.setUrl(getUrl());
        video.setMd5(getMd5());
        return video.getThumbPath();
    }

    @Override
    protected String getDefaultExtension() {
        return "mp4";
    }
}
