package com.jalvivio.messenger.uikit.speech.wave;

/**
 * Turns 16-bit little-endian mono PCM into wave points: one point per frame of intervalMs, the
 * frame's peak amplitude scaled to 0..127. Points go into the caller's buffer as a ring, indexed
 * by the running point count modulo its length.
 */
public class AudioWaveProcessor {
    private final int frameBytes;
    private final byte[] points;
    private int totalPoint;
    private int peak;
    private int frameFill;
    private int pendingLow = -1;

    public AudioWaveProcessor(int intervalMs, int sampleRate, byte[] pointBuffer) {
        this.frameBytes = Math.max(2, sampleRate * intervalMs / 1000 * 2);
        this.points = pointBuffer;
    }

    public void start() {
        reset();
    }

    public void reset() {
        totalPoint = 0;
        peak = 0;
        frameFill = 0;
        pendingLow = -1;
    }

    public void process(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            int b = data[i] & 0xff;
            if (pendingLow < 0) {
                pendingLow = b;
                continue;
            }
            int sample = (short) ((b << 8) | pendingLow);
            pendingLow = -1;
            peak = Math.max(peak, Math.abs(sample));
            frameFill += 2;
            if (frameFill >= frameBytes) {
                points[totalPoint % points.length] = (byte) Math.min(127, peak >> 8);
                totalPoint++;
                peak = 0;
                frameFill = 0;
            }
        }
    }

    public void write(byte[] data, int length) {
        process(data, length);
    }

    public int getTotalPoint() {
        return totalPoint;
    }
}
