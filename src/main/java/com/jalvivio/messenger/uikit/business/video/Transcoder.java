package com.jalvivio.messenger.uikit.business.video;

import android.graphics.Point;

/**
 * 视频压缩抽象基类, 便于适配不同的SDK
 */
abstract class Transcoder {

    /**
     * 开始压缩
     * @param callback 压缩回调
     * @param srcFile 源文件
     * @param dstFile 目标文件
     * @param outSize 转码的宽高
     */
    abstract void start(VideoTranscodeCallback callback, String srcFile, String dstFile, Point outSize);

    /**
     * 取消压缩
     */
    abstract void cancel();

    /**
     * 释放资源
     */
    abstract void release();
}
