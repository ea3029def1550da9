/*
 * Turns a recorded voice file into waveform bytes for drawing. generateWaveData works on a pool
 * thread: convertToWav writes a .wav beside the source unless one is already there, the .wav is
 * read whole, extractWaveSamples reduces it to at most 4096 bytes, and notifyWaveData hands those
 * bytes, or null on failure, to the callback on the main thread.
 */
package com.jalvivio.messenger.uikit.speech;

import android.content.Context;
import android.media.c_2;
import android.os.Handler;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.uikit.speech.wave.AudioWaveProcessor;

import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;

public class WaveDataHelper {

    /**
     * Uses the same path rule as convertToWav: the source's directory, the name from
     * FileUtil.removeExtension, and ".wav". The path must have a parent directory, or
     * getParentFile() returns null and this throws.
     */
    private static String getWavPath(String oldPath) {
        File f = new File(oldPath);
        String filePath = new File(oldPath).getParentFile().getAbsolutePath();
        String fileNamePrefix = FileUtil.removeExtension(f.getName());
        return filePath + File.separator + fileNamePrefix + ".wav";
    }

    /**
     * Returns the target File whether or not conversion worked, so callers must check exists()
     * themselves.
     */
    public static File convertToWav(String oldPath) {
        File oldFile = new File(oldPath);
        String filePath = new File(oldPath).getParentFile().getAbsolutePath();
        String fileNamePrefix = FileUtil.removeExtension(oldFile.getName());
        String newPath = filePath + File.separator + fileNamePrefix + ".wav";

        File newFile = new File(newPath);
        // Converts only when the target is absent and the source exists; an existing .wav is
        // reused as it is, and a missing source is only logged.
        if (!newFile.exists() && oldFile.exists()) {
            c_2 converter = new c_2();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(oldPath);
                // A false result is only logged, and an exception thrown here is caught by the
                // empty catch below, so neither reaches the caller.
                boolean result = converter.a(fileInputStream.getFD(), newPath);
                if (!result) {
                    FlashimLog.logVoice("");
                }
            } catch (Exception e) {

            } finally {
                // Closes the stream on every path, and any error from close() is ignored.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Exception e2) {
                }
            }
        } else if (!oldFile.exists()) {
            FlashimLog.logVoice("");
        } else {
            FlashimLog.logVoice("" + newFile.getAbsolutePath());
        }
        return newFile;
    }

    /**
     * 生成语音波形数据 get waveforms data
     */
    public static void generateWaveData(final Context context, final String path, final SimpleCallback callback) {
        // With no callback there is nowhere to deliver a result, so nothing is scheduled.
        if (callback == null) {
            FlashimLog.logVoice("generateSpeechWaveData listener为空!");
            return;
        }

        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                WaveDataHelper.convertToWav(path);
                // Existence is checked instead of relying on convertToWav, which returns its File
                // even when conversion failed.
                File wavFile = new File(WaveDataHelper.getWavPath(path));

                if (!wavFile.exists()) {
                    WaveDataHelper.notifyWaveData(context, callback, null);
                    return;
                }

                // Reading and sampling errors are caught, so the callback is still called, with
                // null.
                try {
                    byte[] bytes = FileUtil.readFileBytes(wavFile);
                    byte[] result = WaveDataHelper.extractWaveSamples(bytes);
                    WaveDataHelper.notifyWaveData(context, callback, result);
                } catch (Exception e) {
                    FlashimLog.logVoice("generateSpeechWaveData error!");
                    WaveDataHelper.notifyWaveData(context, callback, null);
                }
            }
        });
    }

    /**
     * notify波形数据 notify waveforms data
     */
    private static void notifyWaveData(final Context context, final SimpleCallback callback, final byte[] data) {
        // Posting to the context's main looper makes callback.onSuccess run on the UI thread after
        // this method returns; data may be null.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * 获取音频采样数据
     */
    public static byte[] extractWaveSamples(byte[] data) {
        byte[] result = null;
        byte[] buffer = new byte[4096];
        // After process(), the code below reads buffer back as a ring of 4096 bytes, taking
        // getTotalPoint() as the count of points written.
        AudioWaveProcessor waveProcessor = new AudioWaveProcessor(20, 16000, buffer);
        waveProcessor.process(data, data.length);

        int bufferLength = buffer.length;
        int totalPoints = waveProcessor.getTotalPoint();
        int length = totalPoints;

        int posOfWaveArr = 0;

        // When more points were written than the buffer holds, only the newest 4096 are kept. For
        // example, totalPoints 5000 gives a start of 904, so result[0] is buffer[904] and
        // result[3192] is buffer[0] after the modulo wrap.
        if (length > bufferLength) {
            posOfWaveArr = totalPoints - bufferLength;
            length = bufferLength;
        }
        // With no points, the input array itself is returned, not a copy; a null data has already
        // thrown at data.length.
        if (length > 0) {
            result = new byte[length];
            for (int i = 0; i < result.length; i++) {
                int off = posOfWaveArr + i;
                result[i] = buffer[off % bufferLength];
            }
        } else {
            result = data;
        }

        return result;
    }

}
