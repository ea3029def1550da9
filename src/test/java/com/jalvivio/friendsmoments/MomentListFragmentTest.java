/*
 * Drives the app's screens under Robolectric. A user is launched and logged in, the Moments tab is
 * opened, and taps, picker results and dialogs are simulated while the local feed server serves
 * posts. Other users post straight to the feed server over HTTP through otherPhone, so the
 * signed-in user has a friend's moment to see. The public static helpers find views by text or
 * type and poll with NewUser.await, since rows and images fill in asynchronously. tearDown clears
 * the moments_enable property and logs out after each test.
 */
package com.jalvivio.friendsmoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickImageActivity;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.lzy.ninegrid.NineGridView;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisse.ui.MediaPickerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import localserver.feed.FeedServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Moments with pictures: a moment published with two pictures shows them in the Moments list and
 * on its writer's personal page; a friend's moment reported from its more menu is on the feed
 * service's records.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentListFragmentTest {

    @After
    public void tearDown() {
        System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
        NewUser.logOut();
    }

    /** Opens the Moments tab of a new user logged in from the app's start. */
    private static Activity momentsOf(String phone, String name) throws Exception {
        // Sets the moments_enable switch and starts the shared feed server before the app launches
        // and logs in.
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), phone, name);
        NewUser.tapTab(main, R.string.moments);
        return main;
    }

    /**
     * In a post editor: taps the picture grid's add cell and picks that many pictures (new files)
     * in the picker it opens.
     */
    public static void pickPictures(Activity editor, int count) throws Exception {
        GridView grid = editor.findViewById(R.id.publish_pics);
        // The add cell is the grid's last child; clicking its image starts the picker, whose
        // intent is captured so it can be answered.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        Intent album = Shadows.shadowOf(editor).getNextStartedActivity();
        List<PickerImage> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(editor.getCacheDir(), "picture" + System.nanoTime() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each picture is a 40x30 PNG with a different red value (0, 40, 80 and so on) and a
            // nanoTime file name, so the files differ and never collide.
            bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PickerImage photo = new PickerImage();
            photo.setAbsolutePath(file.getPath());
            photo.setFilePath(file.getPath());
            photos.add(photo);
        }
        // what the picker screen hands back for the pictures picked in its album (PickImageActivity)
        Shadows.shadowOf(editor).receiveResult(album, Activity.RESULT_OK,
                PickerIntentUtils.buildPhotoIntent(photos, true).putExtra("from_local", true));
        // Lets the editor handle the returned pictures before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    /** The picture grid of the list row that shows the text, once each of its cells shows a picture; else null. */
    public static NineGridView picturesShown(View list, String text) {
        View row = rowOf(list, text);
        // Returns null while any cell still lacks a drawable, so callers can poll until the images
        // load; a grid with no children counts as shown.
        NineGridView grid = row == null ? null : (NineGridView) AppUser.find(row, g -> g instanceof NineGridView);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                return null;
            }
        }
        return grid;
    }

    /** The feed service's records of reports: what, by whom, the reason. */
    public static List<String> reportsKept(FeedServer feed) {
        List<String> kept = new ArrayList<>();
        for (JsonObject r : feed.reports()) {
            // Each record becomes "what by who: reason", the same form the report test builds as
            // its expected line.
            kept.add(r.get("what").getAsString() + " by " + r.get("by").getAsString() + ": " + r.get("reason").getAsString());
        }
        return kept;
    }

    /** The row of the list that shows the text, or null. */
    public static View rowOf(View list, String text) {
        ListView rows = (ListView) AppUser.find(list, v -> v instanceof ListView);
        // Searches only the rows currently laid out as children, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppUser.find(rows.getChildAt(i), AppUser.showing(text)) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Another user's phone asks the feed service (the address the app's settings name) at that path. */
    public static JsonObject otherPhone(String path, RequestBody body) throws IOException {
        // The base URL comes from the messenger.moments.url system property; the form body is
        // posted and the reply parsed as a JSON object.
        Request request = new Request.Builder().url(System.getProperty("messenger.moments.url") + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** In the more menu just shown: taps its report entry of that title, the reason, then submit. */
    public static void report(String entry, String reason) {
        // Two dialogs in turn: the more menu, then the reasons dialog it opens once the looper
        // idles, which is why getLatestDialog is read again.
        AppUser.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AppUser.showing(entry)).performClick();
        ShadowLooper.idleMainLooper();
        Dialog report = ShadowDialog.getLatestDialog();
        AppUser.find(report.getWindow().getDecorView(), AppUser.showing(reason)).performClick();
        report.findViewById(com.jalvivio.messenger.uikit.R.id.bullet_positive_btn).performClick();
    }

    public static NineGridView awaitPictures(View list, String text) throws InterruptedException {
        // Polls first, then checks again with assertNotNull, so a timeout fails with a message
        // naming the text.
        NewUser.await(() -> picturesShown(list, text) != null);
        NineGridView grid = picturesShown(list, text);
        assertNotNull("the pictures of \"" + text + "\" show", grid);
        return grid;
    }

    @Test
    public void aMomentsTwoPicturesShowInTheListAndOnThePersonalPage() throws Exception {
        Activity main = momentsOf("+8613900022101", "Lea");
        NimTitleBar bar = ((UI) main).getTitleBar();
        // MomentFragment puts its add button last on the title bar.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Intent editorIntent = Shadows.shadowOf(main).getNextStartedActivity();
        UI editor = (UI) NewUser.startFollowing(editorIntent);
        pickPictures(editor, 2);
        ((EditText) editor.findViewById(R.id.publish_content)).setText("Two from the hills");
        // The title bar's right view submits the post. Once the editor finishes, its result code
        // is delivered to main as the answer to editorIntent.
        editor.getTitleBar().getRightView().performClick();
        NewUser.await(editor::isFinishing);
        Shadows.shadowOf(main).receiveResult(editorIntent, Shadows.shadowOf(editor).getResultCode(), null);

        View list = main.findViewById(R.id.listview);
        // Two pictures picked means the row's nine-grid shows two cells.
        assertEquals(2, awaitPictures(list, "Two from the hills").getChildCount());

        // Tapping the writer's avatar opens the personal page, which must show the same row with
        // both pictures.
        rowOf(list, "Two from the hills").findViewById(R.id.avatar).performClick();
        Activity page = NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(page instanceof PersonalPageActivity);
        assertEquals(2, awaitPictures(page.getWindow().getDecorView(), "Two from the hills").getChildCount());
    }

    @Test
    public void aTouchOnThePersonalPagesListClosesTheOpenCommentInput() throws Exception {
        // Cal is signed up and given a feed account, so his moment can be posted directly with his
        // token.
        String cal = AppUser.signUp("+8613900022147", "Cal");
        FeedTestSupport.server().addAccount("token-" + cal, "22147", cal);
        otherPhone("moments/feed", new FormBody.Builder().add("accessToken", "token-" + cal)
                .add("text", "Cal at the harbour").add("type", "text").build());

        Activity main = momentsOf("+8613900022146", "Dee");
        View list = main.findViewById(R.id.listview);
        NewUser.await(() -> rowOf(list, "Cal at the harbour") != null);
        rowOf(list, "Cal at the harbour").findViewById(R.id.avatar).performClick();
        Activity page = NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
        View pageList = page.findViewById(R.id.listview);
        NewUser.await(() -> rowOf(pageList, "Cal at the harbour") != null);
        // Tapping the comment count opens the comment input bar at the bottom of the page.
        rowOf(pageList, "Cal at the harbour").findViewById(R.id.comment_count).performClick();
        View bar = page.findViewById(com.jalvivio.messenger.uikit.R.id.messageActivityBottomLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A single ACTION_DOWN at (10, 10) on the list must hide the bar completely (GONE, not
        // merely INVISIBLE).
        pageList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("the comment input closes", View.GONE, bar.getVisibility());
    }

    /** The device's photos: one picture, in the columns the album's query asks for. */
    public static class Photos extends MediaPickerTest.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds a one-row cursor for whatever columns are asked for: _id is 41, mime_type
            // image/jpeg, _display_name hills.jpg, and every other column 1000L.
            MatrixCursor rows = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_id".equals(projection[i]) ? 41L : "mime_type".equals(projection[i]) ? "image/jpeg"
                        : "_display_name".equals(projection[i]) ? "hills.jpg" : 1000L;
            }
            rows.addRow(row);
            return rows;
        }
    }

    @Test
    public void theAlbumOfAPostsPictureGridShowsThePhotosInCellsThatCanBeSeen() throws Exception {
        // Registers Photos under the media authority, so the album's media query is answered by
        // it.
        Robolectric.setupContentProvider(Photos.class, "media");
        Activity main = momentsOf("+8613900022121", "Ivy");
        NimTitleBar bar = ((UI) main).getTitleBar();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Activity editor = NewUser.startFollowing(Shadows.shadowOf(main).getNextStartedActivity());
        GridView pictures = editor.findViewById(R.id.publish_pics);
        pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        // The storage permission's request is built from a hidden (blank) class name, so the
        // picker is taken on from the step after the grant (README, hidden strings).
        ActivityController<PickImageActivity> picker = Robolectric.buildActivity(PickImageActivity.class, pick).create();
        try {
            // launchMatisse is private, so reflection calls it directly on the created picker.
            Method granted = PickImageActivity.class.getDeclaredMethod("launchMatisse");
            granted.setAccessible(true);
            granted.invoke(picker.get());

            Activity album = NewUser.startFollowing(Shadows.shadowOf(picker.get()).getNextStartedActivity());
            assertTrue(album instanceof MatisseActivity);
            GridView grid = (GridView) AppUser.find(album.getWindow().getDecorView(), v -> v instanceof GridView);
            NewUser.await(() -> grid.getChildCount() > 0);
            // Checks that the last cell has been laid out with a non-zero width and height.
            View photo = grid.getChildAt(grid.getChildCount() - 1);
            assertTrue("the photo's cell is " + photo.getWidth() + "x" + photo.getHeight(),
                    photo.getWidth() > 0 && photo.getHeight() > 0);
        } finally {
            // The picker is destroyed even when an assertion fails.
            picker.destroy();
        }
    }

    @Test
    public void aFriendsMomentReportedFromItsMoreMenuIsOnTheRecords() throws Exception {
        // A friend's phone publishes a moment on the feed service.
        String bob = AppUser.signUp("+8613900022111", "Bob");
        FeedTestSupport.server().addAccount("token-" + bob, "22111", bob);
        otherPhone("moments/feed", new FormBody.Builder().add("accessToken", "token-" + bob)
                .add("text", "Bob's view from the bridge").add("type", "text").build());

        Activity main = momentsOf("+8613900022110", "Amy");
        View list = main.findViewById(R.id.listview);
        NewUser.await(() -> rowOf(list, "Bob's view from the bridge") != null);
        rowOf(list, "Bob's view from the bridge").findViewById(R.id.more).performClick();
        ShadowLooper.idleMainLooper();
        // report finds this reason by its shown text, and the same string ends the expected
        // record.
        String reason = "垃圾广告";
        report(main.getString(R.string.report), reason);
        String amy = com.jalvivio.messenger.uikit.api.AppContextHolder.getAccount();
        String postId = null;
        ListView moments = (ListView) AppUser.find(list, v -> v instanceof ListView);
        // The post id comes from the list's adapter items; if no MomentBean matches, postId stays
        // null and the expected line contains "null".
        for (int i = 0; i < moments.getCount(); i++) {
            Object item = moments.getItemAtPosition(i);
            if (item instanceof MomentBean && "Bob's view from the bridge".equals(((MomentBean) item).getText())) {
                postId = ((MomentBean) item).getPostId();
            }
        }
        String expected = "moments post " + postId + " by " + amy + ": " + reason;
        FeedServer feed = FeedTestSupport.server();
        // The report reaches the server asynchronously, so the records are polled; the assertion
        // message prints every record kept.
        NewUser.await(() -> reportsKept(feed).contains(expected));
        assertTrue(reportsKept(feed).toString(), reportsKept(feed).contains(expected));
    }
}
