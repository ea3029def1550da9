package android.media;

import android.annotation.TargetApi;
import android.os.Build;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.business.base.Logger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 支持的音频格式：
 * sampleRate:16000
 * channel:1
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AacEncoder {

    /**
     * Read only while the class initializes mimeType and sampleRate below. Changing it after
     * AacEncoder has loaded changes the codec profile branch but not the MIME type or sample rate.
     */
    public static boolean amrWb = false;

    private MediaCodec codec;
    private static final String mimeType = amrWb ? "audio/amr-wb" : MediaFormat.MIMETYPE_AUDIO_AAC;
    private ByteBuffer[] inputBuffers;//api21之前使用
    private ByteBuffer[] outputBuffers;//api21之前使用

    public static final int sampleRate = amrWb ? 8850 : 16000;

    private volatile boolean stopped = false;

    private EncodedFrameListener listener;

    public interface EncodedFrameListener {
        void onEncodedFrame(byte[] data/*aac*/, String msgId);
    }

    public AacEncoder(EncodedFrameListener listener, int sampleRate, int channel, int bitrate) throws IOException {
        this.listener = listener;
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channel);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        if (!amrWb) {
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        }
        // Each input chunk must fit the codec input buffer. Otherwise put() throws
        // BufferOverflowException.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10 * 1024);
        codec = MediaCodec.createEncoderByType(mimeType);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
        // Any failure in createEncoderByType or configure surfaces as an exception thrown out of
        // the constructor.
        if (codec == null) {
            FlashimLog.logVoice("create mediaEncode failed");
            return;
        }
        codec.start();

        // Before API 21 the buffer arrays are fetched once after start() and indexed by the values
        // that dequeue returns.
        if (!isApi21OrAbove()) {
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void encode(byte[] data, int length, String extra) {
        if (stopped) {
            FlashimLog.logVoice("已经停止录音,不能继续编码!");
            return;
        }
        if (isApi21OrAbove()) {
            encodeWithBuffers(data, length, extra);
            return;
        }
        // A timeout of -1 blocks until an input buffer is free. A timeout of 0 on the output side
        // does not wait, so the loop drains only output that is already ready. Negative status
        // codes other than a buffers-changed notice end the loop.
        int inputBufferIndex = codec.dequeueInputBuffer(-1);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            ((Buffer) inputBuffer).clear();
            inputBuffer.put(data, 0, length);
            codec.queueInputBuffer(inputBufferIndex, 0, length, System.nanoTime(), 0);
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferIndex = codec.dequeueOutputBuffer(info, 0);

        while (outputBufferIndex >= 0 || outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
                outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
                continue;
            }
            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];

            if (listener != null) {
                int outBitSize = info.size;
                // Output size plus the 7-byte ADTS header. The raw frame is copied in after the
                // header at offset 7.
                int outPacketSize = outBitSize + 7;   // 7 is ADTS size
                ((Buffer) outputBuffer).position(info.offset);
                ((Buffer) outputBuffer).limit(info.offset + outBitSize);
                byte[] aacData = new byte[outPacketSize];  // Add ADTS
                writeAdtsHeader(aacData, outPacketSize);
                outputBuffer.get(aacData, 7, outBitSize);
                ((Buffer) outputBuffer).position(info.offset);
                dispatchOutput(info, aacData, extra);
            }

            codec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
        }
    }

    long frameCount = 0;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void encodeWithBuffers(byte[] data, int length, String extra) {
        // -1 waits indefinitely for a free input buffer.
        final int TIMEOUT_USEC = -1;
        int index = codec.dequeueInputBuffer(TIMEOUT_USEC);
        if (index >= 0) {
            ByteBuffer inputBuffer = codec.getInputBuffer(index);
            ((Buffer) inputBuffer).clear();
            inputBuffer.put(data, 0, length);
            ((Buffer) inputBuffer).limit(length);
            codec.queueInputBuffer(index, 0, length,
                    toPresentationTimeUs(frameCount), MediaCodec.BUFFER_FLAG_KEY_FRAME);
            frameCount++;
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
        while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
            ((Buffer) outputBuffer).position(info.offset);
            ((Buffer) outputBuffer).limit(info.offset + info.size);
            int outBitSize = info.size;
            int outPacketSize = outBitSize + 7;   // 7 is ADTS size
            byte[] aacData = new byte[outPacketSize];  // Add ADTS
            writeAdtsHeader(aacData, outPacketSize);
            outputBuffer.get(aacData, 7, outBitSize);
            dispatchOutput(info, aacData, extra);
            codec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
        }

    }

    private void dispatchOutput(MediaCodec.BufferInfo info, byte[] aacData, String extra) {
        // The codec-config buffer is dropped, so the listener receives only audio frames. The flag
        // is compared for exact equality. On API 21 and above the listener is called without a
        // null check, so it must be set.
        if (info.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {     // 非首帧
            listener.onEncodedFrame(aacData, extra);
        }
    }

    private long toPresentationTimeUs(long frameCount) {
        return frameCount * 90000 * 1024 / 8000;
    }

    /**
     * Writes a 7-byte ADTS header without CRC (0xF1 sets protection absent). The header is fixed
     * at AAC LC, 16000 Hz and mono, whatever the constructor was given. packetLen includes the
     * header and must stay below 8192 to fit the 13-bit length field. Worked example: a 100-byte
     * frame gives packetLen 107, so data[2]=0x60, data[3]=0x40, data[4]=13 and data[5]=127.
     */
    private void writeAdtsHeader(byte[] data, int packetLen) {
        int profile = 2; //AAC LC
        int freqIdx = 8; //8: 16000Hz
        int chanCfg = 1; //mono
        // fill in ADTS data
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xF1;
        data[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        data[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        data[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // The trailing 0x1F and 0xFC set buffer fullness to 0x7FF and the raw-block count field to
        // 0, which means one frame per header.
        data[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        data[6] = (byte) 0xFC;
    }

    public void stop() {
        if (codec != null) {
            // Set first, so encode() calls that follow return early. The codec reference stays
            // set, and a second stop() reaches stop/release again, where any exception is only
            // logged.
            stopped = true;
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logThrowable("AudioEncoder", e);
            }
        }
    }

    public static void logCodecInfo() {
        try {
            if (isApi21OrAbove()) {
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1);
                MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                FlashimLog.logVoice("mediaCodecList:" + mediaCodecList.toString() + ", " +
                        "aac:" + mediaCodecList.findEncoderForFormat(format));

                // Also reported through logThrowable so the codec list reaches the error log.
                Logger.logThrowable(AacEncoder.class.getName(),
                        new Exception("mediaCodecList:" + mediaCodecList.toString() + ", " +
                                "aac:" + mediaCodecList.findEncoderForFormat(format)));
            } else {
                FlashimLog.logVoice("api低于21,无法查询mediaCodecList");

                Logger.logThrowable(AacEncoder.class.getName(),
                        new Exception("api低于21,无法查询mediaCodecList"));
            }
        } catch (Exception e) {
            FlashimLog.logVoice("logError e:" + e.toString());
            Logger.logThrowable(AacEncoder.class.getName(), e);
        }

    }

    private static boolean isApi21OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
