/*
 * Drives the file browser screen against a real folder and file made on disk under the root it
 * lists. The tests read the listing through the adapter's FileItem paths and click rows by path.
 * They check three things: entering a folder, going back up to the root, and returning a chosen
 * file's path as the screen's result. setUp must fill both context holders before any screen is
 * built. openWithAFolder creates its files after the first listing, so it re-lists the root before
 * any test looks at rows.
 */
package com.jalvivio.messenger.uikit.business.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking a file to send: the browser lists the storage root, opens a folder, and hands the chosen
 * file's path back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileBrowserActivityTest {
    /**
     * Set by openWithAFolder, so a test can check whether the screen finished and what result it
     * set.
     */
    private FileBrowserActivity screen;
    private File folder;
    private File report;

    /**
     * Both holders, the uikit one and the common-utilities one, get the application before
     * openWithAFolder builds the screen.
     */
    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
    }

    /** Opens the browser, puts a folder with a file under the root it lists, and lists the root again. */
    private ListView openWithAFolder() throws IOException {
        FileBrowserActivity screen = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        this.screen = screen;
        ListView list = screen.findViewById(R.id.file_list);
        // A fresh listing's first row is the root itself, so the root path is learned without
        // knowing where storage lives.
        String root = shownPaths(list).get(0);
        folder = new File(root, "Documents");
        // mkdirs gives false when the folder is already there, so isDirectory accepts that case;
        // createNewFile and isFile work the same way for the file below.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        report = new File(folder, "report.pdf");
        assertTrue(report.createNewFile() || report.isFile());
        // The first row of the root is the root itself.
        click(list, root);
        return list;
    }

    private static List<String> shownPaths(ListView list) {
        List<String> paths = new ArrayList<>();
        // Row order matches adapter positions, which click relies on when it turns a path into a
        // position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            paths.add(((FileListAdapter.FileItem) list.getAdapter().getItem(i)).getPath());
        }
        return paths;
    }

    private static void click(ListView list, String path) {
        int position = shownPaths(list).indexOf(path);
        // An unlisted path gives -1 from indexOf, and the assertion names that path instead of
        // clicking position -1.
        assertTrue(path + " is not listed", position >= 0);
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void opensAFolderAndReturnsTheChosenFile() throws IOException {
        ListView list = openWithAFolder();
        assertTrue(shownPaths(list).contains(folder.getPath()));

        click(list, folder.getPath());
        List<String> inFolder = shownPaths(list);
        // The first row leads back to the parent folder.
        assertEquals(folder.getParent(), inFolder.get(0));
        assertTrue(inFolder.contains(report.getPath()));

        // A file row ends the screen with RESULT_OK and the file's path in the EXTRA_DATA_PATH
        // extra.
        click(list, report.getPath());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(report.getPath(), shadowOf(screen).getResultIntent().getStringExtra("EXTRA_DATA_PATH"));
    }

    @Test
    public void goingUpFromAFolderListsTheStorageRootAgain() throws IOException {
        ListView list = openWithAFolder();
        String root = shownPaths(list).get(0);
        click(list, folder.getPath());

        // Inside a folder, the first row is the parent, so clicking its path goes one level up.
        click(list, folder.getParent());
        // Back at the root, the first row is the root itself, with no way above it.
        assertEquals(root, shownPaths(list).get(0));
        assertTrue(shownPaths(list).contains(folder.getPath()));
    }

    @Test
    public void aFileGoneSinceTheListingIsRefusedAndTheListingStays() throws IOException {
        ListView list = openWithAFolder();
        click(list, folder.getPath());
        // The file is deleted after the folder was listed, so its row is still shown when it is
        // clicked.
        assertTrue(report.delete());

        click(list, report.getPath());
        // Refused: the screen stays open, no result is set, the no_permission toast shows, and the
        // stale row stays listed.
        assertEquals(false, screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(shownPaths(list).contains(report.getPath()));
    }
}
