/*
 * Queues video compression jobs and tracks which message uuids are still pending. compress records
 * the uuid both in MessengerPrefs and in an in-memory set, then runs a task on a single-thread
 * executor. Each task blocks on a latch until its transcoder ends, so jobs run one after another.
 * cancel removes the uuid, and the task checks for it before starting, on each progress tick and
 * on success. shouldCompress compares the persisted records with the in-memory set to find sending
 * video messages that have no live job.
 */
package com.jalvivio.messenger.uikit.business.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCompressManager {
    private static VideoCompressManager instance;

    public static synchronized VideoCompressManager getInstance() {
        if (instance == null) {
            instance = new VideoCompressManager();
        }
        return instance;
    }

    private ExecutorService executor;
    /**
     * Uuids that are queued or being compressed; cancel and finish remove them.
     */
    private Set<String> pendingUuids;
    private final Object lock = new Object();

    public VideoCompressManager() {
        executor = Executors.newSingleThreadExecutor();
        pendingUuids = new HashSet<>();
    }

    @SuppressLint("StaticFieldLeak")
    public void compress(final Context context, final String uuid, final VideoTranscodeCallback callback,
                         final String inputFile, final String outFile, final int width, final int height) {
        // 记录正在压缩的消息
        MessengerPrefs.addMsgIdInCrop(uuid);
        // Both records stay in MessengerPrefs until cancel or VideoSendTask.send removes them.
        MessengerPrefs.addFailIconWhenCropInterrupted(uuid);

        synchronized (lock) {
            pendingUuids.add(uuid);
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                synchronized (lock) {
                    // 如果已经被取消了, 则直接不执行
                    if (!pendingUuids.contains(uuid)) {
                        return null;
                    }
                }

                final CountDownLatch latch = new CountDownLatch(1);
                final Transcoder transcoder = new QiniuTranscoder(context);
                transcoder.start(new VideoTranscodeCallback() {
                    @Override
                    public void onProgress(int percent) {
                        synchronized (lock) {
                            // 压缩过程中取消压缩的, 需要中断
                            if (!pendingUuids.contains(uuid)) {
                                // Once the uuid is gone, cancel is requested on every progress
                                // tick, and the progress is still forwarded to the caller.
                                transcoder.cancel();
                            }
                        }
                        if (callback != null) {
                            callback.onProgress(percent);
                        }
                    }

                    @Override
                    public void onFailed(int errCode) {
                        if (callback != null) {
                            callback.onFailed(errCode);
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onSuccess(long fileLength) {
                        // 压缩最后完成的, 需要判定是否中断了
                        if (!pendingUuids.contains(uuid)) {
                            // A cancel that arrives after transcoding has finished is reported as
                            // onCanceled instead of onSuccess, and onCanceled counts the latch
                            // down.
                            onCanceled();
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(fileLength);
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onCanceled() {
                        if (callback != null) {
                            callback.onCanceled();
                        }
                        latch.countDown();
                    }
                }, inputFile, outFile, computeSize(width, height));

                try {
                    // Blocks the only executor thread until a terminal callback counts down, which
                    // keeps the next job waiting. On interruption the stack trace is printed and
                    // release still runs.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                transcoder.release();
                return null;
            }
        }.executeOnExecutor(executor);
    }

    /**
     * Caps the longer side at 960 and keeps the ratio with integer math. 1080x1920 gives 540x960
     * and 1920x1080 gives 960x540. 1280x1280 takes the else branch and gives 960x960, and 640x480
     * is returned unchanged.
     */
    private Point computeSize(int inputWidth, int inputHeight) {
        int shortSide = 960; // 长边上限960
        if (inputWidth < inputHeight) {
            if (inputHeight > shortSide) {
                int w = inputWidth * shortSide / inputHeight;
                return new Point(w, shortSide);
            }
            return new Point(inputWidth, inputHeight);
        } else {
            if (inputWidth > shortSide) {
                int h = inputHeight * shortSide / inputWidth;
                return new Point(shortSide, h);
            }
            return new Point(inputWidth, inputHeight);
        }
    }

    /**
     * Clears both prefs records even when the uuid was not pending, and returns true only if the
     * uuid was in the set.
     */
    public boolean cancel(String uuid) {
        MessengerPrefs.removeMsgIdInCrop(uuid);
        MessengerPrefs.removeFailIconWhenCropInterrupted(uuid);
        synchronized (lock) {
            return pendingUuids.remove(uuid);
        }
    }

    /**
     * 视频已经发出, 待压缩视频已结束
     * @param uuid uniqueId
     */
    boolean finish(String uuid) {
        // VideoSendTask calls this after every send outcome; it returns false if cancel already
        // removed the uuid.
        synchronized (lock) {
            return pendingUuids.remove(uuid);
        }
    }

    /**
     * 是否在压缩队列中
     */
    public boolean isPending(String uuid) {
        synchronized (lock) {
            return pendingUuids.contains(uuid);
        }
    }

    /**
     * 是否需要压缩视频
     */
    public static boolean shouldCompress(String uuid, final MsgStatusEnum status, final MsgTypeEnum type) {
        // True for a sending video message that is recorded in prefs but has no pending job in
        // this manager's in-memory set.
        return status == MsgStatusEnum.sending
                && MessengerPrefs.containsMsgIdInCrop(uuid)
                && !getInstance().isPending(uuid)
                && type == MsgTypeEnum.video;
    }
}
