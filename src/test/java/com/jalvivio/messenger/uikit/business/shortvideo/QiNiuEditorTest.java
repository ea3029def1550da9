/*
 * Checks QiNiuEditor's save on a recorded file written into a temporary folder, with a filter
 * folder that holds color.png and with one that does not. editorFor writes the given bytes to a
 * file and initializes a new editor on it. Each test then sets a filter folder and calls save with
 * the shared listener. The listener appends every callback to events in arrival order, so one
 * string comparison checks which callbacks came and in what order; savedPath keeps the path of the
 * success.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Saving a recorded short video from the editor, with and without a filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QiNiuEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled by the listener in callback order, and fresh for each test because JUnit makes a new
     * instance per test.
     */
    private final List<String> events = new ArrayList<>();
    private String savedPath;

    private final SaveListener listener = new SaveListener() {
        @Override
        public void onSaveSuccess(String path) {
            savedPath = path;
            events.add("saved");
        }

        @Override
        public void onSaveFailed(int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onProgress(int progress) {
            events.add("progress " + progress);
        }
    };

    /**
     * Writes the bytes to recorded.mp4 in the temporary folder and returns an editor already
     * initialized on that file, so a test only has to set the filter and save.
     */
    private QiNiuEditor editorFor(byte[] video) throws Exception {
        File recorded = tmp.newFile("recorded.mp4");
        Files.write(recorded.toPath(), video);
        QiNiuEditor editor = new QiNiuEditor(RuntimeEnvironment.getApplication());
        editor.initialize(recorded.getAbsolutePath(), new ShortVideoCounters());
        return editor;
    }

    @Test
    public void unfilteredSaveWritesTheVideoToANewFile() throws Exception {
        // Small arbitrary content whose exact bytes are compared with the saved file.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        QiNiuEditor editor = editorFor(video);
        // A filter folder without color.png means no filter.
        editor.setFilter(tmp.newFolder("empty_filter").getAbsolutePath());

        assertTrue(editor.save(listener));
        // Exactly one progress report, at 100, comes before the success, and there is no failure.
        assertEquals("[progress 100, saved]", events.toString());
        assertTrue(savedPath.endsWith(".mp4"));
        // The saved file holds the same bytes as the recorded input.
        assertArrayEquals(video, Files.readAllBytes(new File(savedPath).toPath()));
    }

    @Test
    public void filteredSaveReportsTheEngineFailure() throws Exception {
        QiNiuEditor editor = editorFor(new byte[]{1, 2, 3});
        File filter = tmp.newFolder("warm");
        // An empty color.png is enough for the folder to count as a filter.
        assertTrue(new File(filter, "color.png").createNewFile());
        editor.setFilter(filter.getAbsolutePath());

        editor.save(listener);
        // With a filter, only failure code -4 is reported: no progress and no success. The return
        // value of save is not checked here.
        assertEquals("[failed -4]", events.toString());
    }
}
