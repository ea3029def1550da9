/*
 * Calls FilePathHelper.checkFileSendable on three files in an activity's cache directory: a 3-byte
 * file that passes, a path with no file, and a file one byte over MAX_FILE_SIZE. Each rejection is
 * checked by the text of the latest toast.
 */
package com.jalvivio.messenger.uikit.business.session.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A picked file is sent only when it exists, has content and is at most 100 MB; otherwise the
 * user is told why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePathHelperTest {

    @Test
    public void onlyExistingFilesUpTo100MbAreSent() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app sets the context its toasts are made with when it starts.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(activity.getApplicationContext());
        File dir = activity.getCacheDir();

        File report = new File(dir, "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertTrue(FilePathHelper.checkFileSendable(report.getPath(), activity));

        // gone.pdf is never created, so this takes the missing-file branch and its file_not_exist
        // message.
        assertFalse(FilePathHelper.checkFileSendable(new File(dir, "gone.pdf").getPath(), activity));
        assertEquals(activity.getString(com.jalvivio.messenger.uikit.R.string.file_not_exist), ShadowToast.getTextOfLatestToast());

        File movie = new File(dir, "movie.mkv");
        try (RandomAccessFile big = new RandomAccessFile(movie, "rw")) {
            // setLength makes the file MAX_FILE_SIZE + 1 bytes long without writing any data; that
            // is the smallest size the limit must reject.
            big.setLength(FilePathHelper.MAX_FILE_SIZE + 1);
        }
        assertFalse(FilePathHelper.checkFileSendable(movie.getPath(), activity));
        assertEquals(activity.getString(com.jalvivio.messenger.uikit.R.string.file_too_large), ShadowToast.getTextOfLatestToast());
    }
}
