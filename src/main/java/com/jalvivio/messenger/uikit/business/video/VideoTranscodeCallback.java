package com.jalvivio.messenger.uikit.business.video;

public interface VideoTranscodeCallback {
    /**
     * 压缩百分比
     * @param percent 0-100
     */
    void onProgress(int percent);

    /**
     * 转码失败
     * @param errCode 错误码
     */
    void onFailed(int errCode);

    /**
     * 转码完成
     * @param fileLength
     */
    void onSuccess(long fileLength);

    /**
     * 转码取消
     */
    void onCanceled();
}
