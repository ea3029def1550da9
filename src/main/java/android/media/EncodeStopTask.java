package android.media;

/**
 * Runs on AudioEncoder's executor: closes the encoder and its recording file.
 */
public class EncodeStopTask implements Runnable {

    private final AudioEncoder encoder;

    public EncodeStopTask(AudioEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.stop();
    }
}
