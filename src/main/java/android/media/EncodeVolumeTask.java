package android.media;

/**
 * Runs on AudioEncoder's executor: encodes one frame of the speech input into the recording.
 */
public class EncodeVolumeTask implements Runnable {

    private final AudioEncoder encoder;
    private final byte[] data;

    public EncodeVolumeTask(AudioEncoder encoder, byte[] data) {
        this.encoder = encoder;
        this.data = data;
    }

    @Override
    public void run() {
        encoder.encode(data);
    }
}
