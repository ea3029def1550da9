package android.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Each encoded AAC frame reaches the listener behind a 7-byte ADTS header (AAC LC, 16 kHz, mono)
 * whose length field counts the header too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AacEncoderTest {

    @After
    public void tearDown() {
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void framesGetAnAdtsHeaderWithTheirLength() throws Exception {
        // a codec that passes the input through, so each output frame is the 100 input bytes
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(10 * 1024, 10 * 1024, (in, out) -> out.put(in)));
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        AacEncoder encoder = new AacEncoder((data, msgId) -> frames.write(data, 0, data.length), 16000, 1, 16000);
        byte[] pcm = new byte[100];
        Arrays.fill(pcm, (byte) 9);

        // the codec reports its output format first; a frame is drained by the encode calls after
        for (int i = 0; i < 3; i++) {
            encoder.encode(pcm, pcm.length, "m1");
        }
        encoder.stop();

        byte[] out = frames.toByteArray();
        assertEquals(0, out.length % 107);
        assertEquals(true, out.length > 0);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x60, 0x40, 13, 127, (byte) 0xFC},
                Arrays.copyOf(out, 7));
        assertEquals(9, out[7]);
        assertEquals(9, out[106]);
    }
}
