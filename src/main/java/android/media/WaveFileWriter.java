package android.media;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WaveFileWriter {
    /**
     * 44 bytes in total: RIFF, size, WAVE, "fmt ", chunk size 16, 16 bytes of format fields, then
     * "data" and the data size.
     */
    private int headerSize = 44;
    private boolean headerWritten = false;

    private short format;
    private short numChannels;
    private short bitsPerSample;
    private int sampleRate;
    private int numBytes;

    public String path = "";

    private RandomAccessFile file;
    private boolean closed = false;
    private float gain = 0;

    private byte[] buffer;
    private int readStatus;

    private int position = 0;
    private int offset = 0;
    private int readPosition = 0;

    private static int defaultVersion = 2;

    private int lastIndex = -1;
    private int index = 0;

    public WaveFileWriter() {
        buffer = new byte[5 * 1024];
    }

    public WaveFileWriter(short format, short numChannels, int sampleRate, short bitsPerSample) {
        this.format = format;
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        this.bitsPerSample = bitsPerSample;
        this.numBytes = 0;
        buffer = new byte[5 * 1024];
    }


    public short getFormat() {
        return format;
    }

    public short getNumChannels() {
        return numChannels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public short getBitsPerSample() {
        return bitsPerSample;
    }

    public int getNumBytes() {
        return numBytes;
    }

    /**
     * Assumes 2 bytes per sample, because sampleRate / 500 is bytes per millisecond for mono
     * 16-bit audio, and bitsPerSample is not consulted. Example: 16000 Hz mono gives 32 bytes/ms,
     * so 32000 bytes is 1000 ms. A sampleRate of 0 yields a non-finite float before the int cast.
     */
    public int getDurationMs() {
        return (int) ((float) numBytes / (((float) sampleRate / 500) * (float) numChannels));
    }

    public int writeHeader() throws IOException {
        // format: 1=PCM
        writeString("RIFF");
        // bytesWritten - 8
        writeInt(36 + numBytes);
        writeString("WAVE");
        writeString("fmt ");
        writeInt(16);

        writeShort(format);
        writeShort(numChannels);
        writeInt(sampleRate);
        // Byte rate, then block align. For 16000 Hz mono 16-bit these are 32000 and 2.
        writeInt(numChannels * sampleRate * bitsPerSample / 8);
        writeShort((short) (numChannels * bitsPerSample / 8));
        writeShort(bitsPerSample);
        writeString("data");
        writeInt(numBytes);
        Log.d("WaveHeader", "writeHeader sr:" + sampleRate + " length:" + numBytes);
        return headerSize;
    }

    /**
     * Writes only the low byte of each char, so only ASCII tags come out intact.
     */
    private void writeString(String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            file.write(value.charAt(i));
        }
    }

    /**
     * Little-endian, as WAV requires. RandomAccessFile.write keeps only the low 8 bits of each
     * shifted value.
     */
    private void writeInt(int value) throws IOException {
        file.write(value >> 0);
        file.write(value >> 8);
        file.write(value >> 16);
        file.write(value >> 24);
    }

    private void writeShort(short value) throws IOException {
        file.write(value >> 0);
        file.write(value >> 8);
    }

    @Override
    public String toString() {
        return String.format("WaveHeader format=%d numChannels=%d sampleRate=%d bitsPerSample=%d numBytes=%d",
                format, numChannels, sampleRate, bitsPerSample, numBytes);
    }

    /**
     * The header written here carries whatever numBytes holds at that moment. close() rewrites it
     * at offset 0 once the data size is known. IOExceptions are printed and -1 is returned;
     * 0 is returned on success.
     */
    public int open(String newPath) {
        try {
            File newFile = new File(newPath);
            file = new RandomAccessFile(newFile, "rw");
            file.setLength(0); // Set file length to 0, to prevent unexpected behavior in case the file already existed

            path = newPath;

            // Write file header
            writeHeader();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    public int close() {
        if (file == null)
            return 0;

        try {
            // Write file header
            if (!headerWritten) {
                // headerWritten is never set to true in this class, so close always rewrites the
                // header with the final numBytes.
                file.seek(0);
                writeHeader();
            }
            // Close file
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * length must not exceed inBuffer.length. numBytes is an int, so the sizes in the header cover
     * at most Integer.MAX_VALUE bytes.
     */
    public int write(byte[] inBuffer, int length) {
        if ((file == null) || (inBuffer == null)) return 0;

        try {
            file.write(inBuffer, 0, length);
            // Add length to numBytes; the header is updated on close
            numBytes += length;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    public int getReadPosition() {
        return readPosition;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
