package com.jalvivio.messenger.uikit.business.shortvideo;

import android.graphics.Bitmap;
import android.view.SurfaceView;

/**
 * 编辑短视频的提供者
 */
public interface ShortVideoEditor {
    /**
     * 开始预览过程
     */
    void startPlayback();

    /**
     * 初始化编辑器
     *
     * @param inputPath 输入视频的文件路径
     */
    void initialize(String inputPath, ShortVideoCounters shortVideoCounters);

    /**
     * 暂停预览过程
     */
    void pausePlayback();

    /**
     * 停止短视频编辑的所有工作
     */
    void stopPlayback();

    /**
     * 保存编辑视频，通过{@link SaveListener} {@link SaveListener#onSaveSuccess(String)}获取最终
     * 视频的地址
     */
    boolean save(SaveListener listener);

    /**
     * 设置视频滤镜所在的目录
     *
     * @param filterPath 滤镜的目录，可以为空
     */
    void setFilter(String filterPath);

    /**
     * View the editor renders its preview on.
     */
    SurfaceView getSurfaceView();

    /**
     * 返回当前短视频合成对应的图片 ,该视频截图为surfaceview上面的内容以及滤镜效果
     */
    Bitmap getCurrentScreenBitmap();

    /**
     * Pauses only the preview; resumePreview undoes it. This is separate from pausePlayback and
     * stopPlayback.
     */
    void pausePreview();

    void resumePreview();
}
