/*
 * Holds a video's width, height and duration; VideoUtils fills it with zeros when the file cannot
 * be opened.
 */
package com.jalvivio.messenger.uikit.business.video;

import java.io.Serializable;

/**
 * 视频文件信息
 */
public class VideoInfo implements Serializable {
    public int width;
    public int height;
    public long duration;

    public VideoInfo(int width, int height, long duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
    }
}
