/*
 * Turns 16-bit PCM into a shorter stream by mapping every 882 input bytes to 320 output bytes,
 * picking whole sample pairs by index. resample keeps any tail shorter than 882 bytes in leftover
 * and puts it in front of the next call's input, so one instance must be fed one continuous
 * stream, in order.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 音频重采样过程
 */
class AudioResampler {

    private byte[] leftover;

    /**
     * 对16bit的pcm音频重新采样，每882字节输入对应320字节输出。
     * 不足882字节的剩余数据保存下来，在下次调用时拼接到输入前面。
     *
     * @param input  输入的一串音频
     * @param length 音频长度
     * @return 重采样后的音频
     */
    byte[] resample(byte[] input, int length) {
        ByteBuffer inBuffer;
        ByteBuffer outBuffer = ByteBuffer.allocate(leftover == null ? length : leftover.length + length);
        if (leftover != null) {
            inBuffer = ByteBuffer.allocate(leftover.length + length);
            inBuffer.put(leftover, 0, leftover.length);
            inBuffer.put(input, 0, length);
            inBuffer.flip();
            // length now counts the joined bytes, so the loop below walks the saved tail and the
            // new input as one run.
            length += leftover.length;
        } else {
            inBuffer = ByteBuffer.wrap(input);
        }
        // 上次剩余的数据已经拼接进来，本次剩余的数据在下面重新保存
        leftover = null;
        int outLength = 0;
        for (int i = 0; i < length; ) {
            byte[] leftBytes = new byte[882];
            byte[] rightBytes = new byte[320];
            // Example with no leftover and length 2000: two chunks use 1764 bytes and give 640
            // output bytes, and the 236-byte tail is saved here.
            if (i + leftBytes.length > length) {
                leftover = new byte[length - i];
                inBuffer.get(leftover, 0, leftover.length);
                break;
            }
            inBuffer.get(leftBytes, 0, leftBytes.length);
            i += leftBytes.length;
            int len = resampleChunk(rightBytes, leftBytes);
            outBuffer.put(rightBytes, 0, len);
            outLength += len;
        }
        byte[] actualOutput = new byte[outLength];
        outBuffer.flip();
        outBuffer.get(actualOutput, 0, actualOutput.length);
        return actualOutput;
    }

    private int resampleChunk(byte[] rightBytes, byte[] leftBytes) {
        int writeLength = rightBytes.length;
        int readLength = leftBytes.length;
        for (int j = 0; j < writeLength; j += 2) {
            // Takes the nearest earlier 16-bit sample and keeps the index even so a byte pair is
            // never split; for j = 2, 2/320*882/2 = 2.756 truncates to 2, giving readIndex 4.
            int readIndex = (int) (j * 1f / writeLength * readLength / 2) * 2;
            rightBytes[j] = leftBytes[readIndex];
            rightBytes[j + 1] = leftBytes[readIndex + 1];
        }
        return writeLength;
    }
}
