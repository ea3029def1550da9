package com.jalvivio.messenger.uikit.common.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The size a picture is shown at in a chat bubble, and the kinds of image names. */
public class FileTypeUtilTest {

    private static void assertSize(int w, int h, FileTypeUtil.ScaledImageSize size) {
        assertEquals(w, size.width);
        assertEquals(h, size.height);
    }

    @Test
    public void bubbleSizeKeepsShapeWithinEdges() {
        // a wide photo shrinks to the long edge
        assertSize(200, 100, FileTypeUtil.scaleImageSize(2000, 1000, 200, 50));
        // a small one grows to the short edge
        assertSize(100, 50, FileTypeUtil.scaleImageSize(40, 20, 200, 50));
        // a very thin one is clamped on both edges
        assertSize(200, 50, FileTypeUtil.scaleImageSize(4000, 100, 200, 50));
        // an unknown size is a square of the short edge
        assertSize(50, 50, FileTypeUtil.scaleImageSize(0, 0, 200, 50));
    }

    @Test
    public void imageNames() {
        assertTrue(FileTypeUtil.isGif("/sdcard/a.GIF"));
        assertTrue(FileTypeUtil.isJpg("jpeg"));
        assertTrue(FileTypeUtil.isImageExtension("photo.webp"));
        assertFalse(FileTypeUtil.isImageExtension("notes.txt"));
    }
}
