/*
 * Writes 100 PCM bytes in two calls, closes the writer and checks each header field read back as
 * little-endian. Together they show that close fills in the sizes after the data has been written.
 */
package android.media;

import android.app.Application;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * A recording written as WAV: the 44-byte header carries the format and, after close, the size of
 * the data written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaveFileWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void closeWritesTheHeaderWithTheDataSize() throws Exception {
        File file = new File(folder.getRoot(), "voice.wav");
        WaveFileWriter writer = new WaveFileWriter((short) 1, (short) 1, 16000, (short) 16);
        writer.open(file.getPath());
        byte[] pcm = new byte[100];
        pcm[0] = 7;
        // Only the given count of bytes is taken each time, so 60 + 40 gives 100 data bytes.
        writer.write(pcm, 60);
        writer.write(pcm, 40);
        writer.close();

        byte[] bytes = Files.readAllBytes(file.toPath());
        // 44 header bytes plus 100 data bytes.
        assertEquals(144, bytes.length);
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // The RIFF size counts the file minus its first 8 bytes: 144 - 8.
        assertEquals(136, b.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(16000, b.getInt(24));
        // The byte rate is 16000 × 1 channel × 2 bytes = 32000, and the block align is 1 × 16 / 8
        // = 2.
        assertEquals(32000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        assertEquals(100, b.getInt(40));
        // The first data byte is pcm[0], so the data starts right after the header.
        assertEquals(7, bytes[44]);
    }
}
