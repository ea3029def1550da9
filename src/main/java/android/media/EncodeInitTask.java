package android.media;

/**
 * Runs on AudioEncoder's executor: opens the encoder and its recording file.
 */
public class EncodeInitTask implements Runnable {

    private final AudioEncoder encoder;

    public EncodeInitTask(AudioEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        encoder.init();
    }
}
