package com.jalvivio.messenger.uikit.business.shortvideo;

/**
 * 短视频保存监听器
 */
public interface SaveListener {
    /** 保存成功 */
    void onSaveSuccess(String savedEditFilePath);

    /** 保存失败 */
    void onSaveFailed(int errorCode);

    /** 进度，0~100 */
    void onProgress(int progress);
}
