/*
 * A single shared AudioEncoder owns a single-thread executor, and callers submit EncodeInitTask,
 * EncodeVolumeTask and EncodeStopTask to it, so init, each frame's encode and stop run one after
 * another in the order they were submitted. init opens the output stream and an AacEncoder that
 * reports back to this object. Each encoded frame arrives in onEncodedFrame and is appended to the
 * stream. An encode that runs before init, or after init failed or stop ran, finds encoder null
 * and does nothing.
 */
package android.media;

import android.content.Context;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Encodes the speech input's PCM frames and writes them to the recording file
 * (&lt;external cache&gt;/msc/iat.aac, or .amr), one task at a time on its executor: EncodeInitTask
 * opens the file and the codec, EncodeVolumeTask encodes a frame, EncodeStopTask closes both.
 */
public class AudioEncoder implements AacEncoder.EncodedFrameListener {

    private static final AudioEncoder INSTANCE = new AudioEncoder();

    /**
     * With a single thread, a stop submitted after a run of frame tasks cannot overtake them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private AacEncoder encoder;
    private FileOutputStream out;

    public static AudioEncoder getInstance() {
        return INSTANCE;
    }

    static File recordingFile(Context context) {
        // getExternalCacheDir returns null when there is no external storage, and the internal
        // cache is used then.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "msc/iat" + (AudioFormatConfig.useAmr ? ".amr" : ".aac"));
    }

    void init() {
        try {
            File file = recordingFile(AppContextHolder.getAPPContext());
            // Creates the msc folder; without it FileOutputStream cannot create the file and
            // throws.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            encoder = new AacEncoder(this, AacEncoder.sampleRate, 1, AacEncoder.sampleRate);
        } catch (IOException | RuntimeException e) {
            // A failure is only logged; encoder stays null, so the frames that follow are skipped.
            FlashimLog.logVoice("init encoder failed:" + e);
        }
    }

    void encode(byte[] data) {
        if (encoder != null && data != null) {
            encoder.encode(data, data.length, "");
        }
    }

    void stop() {
        if (encoder != null) {
            encoder.stop();
            // Clearing both fields makes a second stop do nothing and lets a later init start
            // over.
            encoder = null;
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                FlashimLog.logVoice("close recording failed:" + e);
            }
            out = null;
        }
    }

    @Override
    public void onEncodedFrame(byte[] data, String msgId) {
        try {
            if (out != null) {
                out.write(data);
            }
        } catch (IOException e) {
            FlashimLog.logVoice("write recording failed:" + e);
        }
    }
}
