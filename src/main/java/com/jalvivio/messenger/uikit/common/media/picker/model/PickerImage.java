/*
 * A serializable bean for one picked picture or video: its id, two path strings, a size, a video
 * flag and whether the user has chosen it. The no-argument constructor starts it unchosen. Being
 * Serializable lets lists of these travel in Intent extras, as PickerIntentUtils does.
 */
package com.jalvivio.messenger.uikit.common.media.picker.model;

import java.io.Serializable;

public class PickerImage implements Serializable {
    private static final long serialVersionUID = 1;
    private int imageId;
    private String filePath;   // 图片路径
    private String absolutePath;
    private boolean choose; //判断是否被选中

    private long size;
    private boolean isVideo;

    public PickerImage() {
        choose = false;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
