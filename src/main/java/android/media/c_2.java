/*
 * MediaExtractor reads samples from the first audio track of the source, a MediaCodec decoder
 * turns them into PCM, and each decoded buffer is appended to a WaveFileWriter whose header takes
 * its sample rate and channel count from that track. A single loop alternates one input step and
 * one output step, each waiting up to TIMEOUT_US, until the decoder marks its output with end of
 * stream. The finally block stops and releases the codec, releases the extractor and closes the
 * writer on every exit path, including the early returns.
 */
package android.media;

import android.annotation.TargetApi;
import android.os.Build;

import com.jalvivio.libcommonutil.log.FlashimLog;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

/**
 * Decodes a recorded AAC (ADTS) file to 16-bit PCM and writes it as a WAV file through
 * WaveFileWriter, for the voice-wave views that read WAV.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class c_2 {

    /**
     * 10000 microseconds, that is 10 ms of waiting for each dequeue call; a call that times out
     * returns a negative index and the loop simply tries again.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Converts the audio of fd into a WAV file at wavPath. Returns false when the source has no
     * audio track, the decoder fails or the WAV can't be written; a partly written WAV then keeps
     * what was decoded.
     */
    public boolean a(FileDescriptor fd, String wavPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        WaveFileWriter writer = null;
        try {
            extractor.setDataSource(fd);
            int track = -1;
            MediaFormat format = null;
            // Only the first track whose MIME type starts with audio/ is decoded; any later audio
            // tracks are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                FlashimLog.logVoice("no audio track to convert");
                return false;
            }
            extractor.selectTrack(track);
            // getInteger throws when a key is missing; the catch below then logs it and returns
            // false.
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // The header declares format 1 (PCM) at 16 bits per sample, with the track's channel
            // count and sample rate.
            writer = new WaveFileWriter((short) 1, (short) channels, sampleRate, (short) 16);
            // open reports failure as a non-zero result, and so does write below.
            if (writer.open(wavPath) != 0) {
                return false;
            }

            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no samples left; an empty buffer
                        // flagged END_OF_STREAM tells the decoder to flush, and it later marks its
                        // last output the same way, which ends the loop.
                        if (size < 0) {
                            decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            // The sample's time is passed as its presentation time, and advance
                            // moves the extractor to the next sample.
                            decoder.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // Negative results, such as a timeout or a format change, are skipped and the loop
                // goes round again.
                int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    ByteBuffer buffer = decoder.getOutputBuffer(out);
                    // Buffers with no data, such as a bare end-of-stream buffer, write nothing but
                    // are still released below.
                    if (info.size > 0 && buffer != null) {
                        byte[] pcm = new byte[info.size];
                        // Decoded data starts at info.offset within the buffer, not necessarily at
                        // 0.
                        buffer.position(info.offset);
                        buffer.get(pcm, 0, info.size);
                        if (writer.write(pcm, info.size) != 0) {
                            return false;
                        }
                    }
                    // The buffer must go back to the codec, or it runs out of output buffers and
                    // stops producing.
                    decoder.releaseOutputBuffer(out, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            return true;
        } catch (Exception e) {
            FlashimLog.logVoice("convert to wav failed:" + e);
            return false;
        } finally {
            if (decoder != null) {
                try {
                    // stop throws when the codec never reached the running state, for example when
                    // configure failed; that is ignored so that release still runs.
                    decoder.stop();
                } catch (Exception ignored) {
                }
                decoder.release();
            }
            extractor.release();
            if (writer != null) {
                writer.close();
            }
        }
    }
}
