package android.media;

import android.support.annotation.WorkerThread;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.business.base.Logger;
import com.jalvivio.messenger.business.base.speech.SpeechManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将编码后的aac数据写入音频缓存文件
 */
public class AacFileRecorder implements AacEncoder.EncodedFrameListener {

    private static final String LOG_TAG = "b";
    private volatile static AacFileRecorder instance = null;
    /**
     * A single worker thread runs encoder creation, encoding and shutdown in submission order.
     * audioEncoder is therefore touched only on that thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private AacEncoder audioEncoder;

    private AacFileRecorder() {
    }

    public static AacFileRecorder getInstance() {
        if (instance == null) {
            synchronized (AacFileRecorder.class) {
                if (instance == null) {
                    instance = new AacFileRecorder();
                }
            }
        }
        return instance;
    }

    public void startEncode() {
        FlashimLog.logVoice("initEncode()");
        // Runs on the caller's thread before the worker opens the stream, so the cache file exists
        // and is empty when FileOutputStream opens it.
        prepareOutputFile();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bitrate argument receives AacEncoder.sampleRate, which is 16000 (8850
                    // with amrWb). Any exception leaves audioEncoder or fileStream null, and later
                    // frames are then only logged.
                    audioEncoder = new AacEncoder(AacFileRecorder.this, 16000, 1, AacEncoder.sampleRate);
                    File file = SpeechManager.getAudioCacheFile(AppContextHolder.getAPPContext());
                    fileStream = new FileOutputStream(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logThrowable(LOG_TAG, e);
                    FlashimLog.logVoice("exception:" + e.toString());
                }

            }
        });
    }

    /**
     * 重新创建空的输出文件
     */
    private void prepareOutputFile() {
        try {
            File file = SpeechManager.getAudioCacheFile(AppContextHolder.getAPPContext());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            Logger.logThrowable(LOG_TAG, e);
        }
    }

    private volatile FileOutputStream fileStream;

    /**
     * Queued behind every frame already submitted, so pending frames are encoded and written
     * before the encoder stops and the stream closes.
     */
    public void stopEncode() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (audioEncoder != null) {
                    audioEncoder.stop();
                    audioEncoder = null;
                } else {
                    FlashimLog.logVoice("stopEncode audioEncoder null!!");
                }

                if (fileStream != null) {
                    try {
                        fileStream.flush();
                        fileStream.close();
                    } catch (Exception e) {
                        Logger.logThrowable(LOG_TAG, e);
                    }
                } else {
                    FlashimLog.logVoice("stopEncode fileOutputStream null!!");
                }
            }
        });
    }

    @Override
    @WorkerThread
    public void onEncodedFrame(byte[] data, String msgId) {
        try {
            if (fileStream != null) {
                fileStream.write(data);
                fileStream.flush();
            } else {
                FlashimLog.logVoice("fileOutputStream null!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logThrowable(LOG_TAG, e);
        }
    }

    /**
     * The array is captured by reference and encoded later. The caller must not refill it until
     * the task has run.
     */
    public void encodeFrame(final byte[] data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (audioEncoder != null) {
                        audioEncoder.encode(data, data.length, "");
                    } else {
                        FlashimLog.logVoice("audioEncoder null!!");
                    }
                } catch (Exception e) {
                    Logger.logThrowable(LOG_TAG, e);
                }
            }
        });
    }


}
