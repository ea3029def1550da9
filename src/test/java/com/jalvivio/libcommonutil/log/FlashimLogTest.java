package com.jalvivio.libcommonutil.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's log, started as the application starts it, writes each line to a file in the
 * storage's log folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashimLogTest {

    /**
     * Only a process's first start takes effect, and the suite is one process: an application
     * started by an earlier test class has the log writing to that test's folder. Start afresh,
     * as a new process would.
     */
    @Before
    public void notStartedYet() throws Exception {
        Field started = FlashimLog.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
    }

    @Test
    public void startedLogWritesLinesToTheLogFolder() throws Exception {
        AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        String dir = StorageUtils.getDefaultPath(StorageParams.TYPE_LOG);
        // The log is written only while there is room for it (4 MB).
        ShadowStatFs.registerStats(new File(dir).getParentFile(), 10000, 10000, 10000);
        FlashimLog.start(dir, Log.DEBUG);

        FlashimLog.logInfo("test", "hello log");

        String text = "";
        for (int i = 0; i < 50 && !text.contains("hello log"); i++) {
            Thread.sleep(50);
            StringBuilder all = new StringBuilder();
            File[] files = new File(dir).listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (f.isFile()) {
                    all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                }
            }
            text = all.toString();
        }
        assertTrue(text, text.contains("hello log"));
    }
}
