/*
 * Checks microphone access by really opening and starting an AudioRecord with the static settings
 * below, rather than asking the permission system. Any failure, whether an exception or a recorder
 * that never reaches the recording state, counts as no permission.
 */
package com.netease.nim.uikit.business.speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 *判断是否有权限
 */

public class AudioPermissionChecker {

    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRateInHz = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSizeInBytes = 0; // bufferSize受制于不同的系统和设备，我们也只能用这样的代码根据实际情况获得

    public static boolean isHasPermission(Context context) {
        boolean isHasPermission;
        try {
            bufferSizeInBytes = 0;
            // getMinBufferSize can return a negative error code for an unsupported rate, channel
            // or format; the AudioRecord constructor then throws, and the catch turns that into
            // false.
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            AudioRecord mAudioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            mAudioRecord.startRecording();// 测试是否可以获取录音结果
            // When access is refused, startRecording can return without throwing while the state
            // stays stopped, so the state check is the real test.
            if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.release();// 释放资源
                isHasPermission = false;
            } else {
                mAudioRecord.stop();
                mAudioRecord.release();// 释放资源
                isHasPermission = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isHasPermission = false;
        }

        return isHasPermission;

    }
}
