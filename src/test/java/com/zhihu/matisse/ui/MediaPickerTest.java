/*
 * Covers picking photos for a chat message, with a content provider registered under the "media"
 * authority that plays the device's media store and answers each query with one row holding a file
 * path built from the id in the uri. setUp registers that provider and turns PickerLauncher's flag
 * off before each test, and tearDown turns it back on. The first test follows one pick from the
 * launcher through PickImageActivity and PickerAlbumActivity and back to the caller, handing each
 * started intent and each result on by hand. The other tests call the album's acceptance check and
 * a round-tripped config's duration filter directly.
 */
package com.zhihu.matisse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvivio.messenger.uikit.common.media.picker.GalleryPickConfig;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickImageActivity;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickerAlbumActivity;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 14 (sending photos): an album pick started through PickerLauncher opens the in-app album,
 * the chosen photos come back to the caller as paths; then the selection rules the album and the
 * config rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerTest {

    /** The device's media store: rows of id, mime type, size, duration and file path. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The cursor takes the caller's projection as its columns, so any set of columns asked for
         * is answered, and every column but "_data" is null.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The uri has to end in a numeric id, or parseLong throws; for example, a uri ending
            // in 41 yields "/sdcard/DCIM/photo41.jpg".
            long id = Long.parseLong(uri.getLastPathSegment());
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = "_data".equals(projection[i]) ? "/sdcard/DCIM/photo" + id + ".jpg" : null;
            }
            // One row comes back per query, whatever the selection, arguments or sort order.
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The type and write methods return null or zero, so the provider answers queries only.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // Robolectric registers the built provider under info's authority, so content uris with
        // the "media" authority resolve to it during the test.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
        // the system picker path of PickImageActivity (Matisse is taken when this flag is on)
        PickerLauncher.enabled = false;
    }

    @After
    public void tearDown() {
        // The flag is static and outlives the test, so it is put back on for the tests that run
        // after this one.
        PickerLauncher.enabled = true;
    }

    /**
     * Finds the send button by its place in the layout: the root is the content view's first
     * child, and the bar is the root's second child. CheckBox is a subclass of Button, so it is
     * skipped. A change to that layout makes this throw.
     */
    private static Button sendButton(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof Button && !(child instanceof android.widget.CheckBox)) {
                return (Button) child;
            }
        }
        throw new AssertionError("no send button");
    }

    @Test
    public void photosPickedInTheAlbumComeBackToTheCallerAsPaths() {
        // A bare Activity plays the chat screen that starts the pick.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
        options.maxCount = 2;
        PickerLauncher.launch(chat, 1, 7, options);

        // Robolectric only records started activities, so each hop builds the next activity from
        // the recorded intent.
        Intent pickIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class, pickIntent).setup().get();
        Intent albumIntent = shadowOf(pick).getNextStartedActivity();
        assertEquals(PickerAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        PickerAlbumActivity album = Robolectric.buildActivity(PickerAlbumActivity.class, albumIntent).setup().get();
        album.onItemClick(new Item(41, "image/jpeg", 1000, 0));
        album.onItemClick(new Item(42, "image/png", 1000, 0));
        // A third item is over maxCount of 2, so a toast with the over-count message formatted
        // with 2 appears, and only ids 41 and 42 stay selected.
        album.onItemClick(new Item(43, "image/jpeg", 1000, 0));
        assertEquals(album.getString(com.jalvivio.messenger.uikit.R.string.matisse_error_over_count, 2),
                ShadowToast.getTextOfLatestToast());
        sendButton(album).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());

        // The album's result is not delivered by itself; receiveResult hands it to the pick
        // activity as the answer to the album intent.
        shadowOf(pick).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // The single path extra holds the first pick, and the list keeps click order, so id 42 is
        // second and maps to photo42.jpg through the provider.
        assertEquals("/sdcard/DCIM/photo41.jpg", result.getStringExtra("file_path"));
        List<PickerImage> photos = PickerIntentUtils.getPhotoList(result);
        assertEquals(2, photos.size());
        assertEquals("/sdcard/DCIM/photo42.jpg", photos.get(1).getAbsolutePath());
    }

    @Test
    public void albumRefusesMixedTypesWhenExclusiveCountsPerTypeAndRunsTheFiltersInOrder() {
        // The activity is built but not created, since isAcceptable only needs its selected list
        // and the shared SelectionSpec, which getCleanInstance resets and the test then edits in
        // place.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class).get();
        SelectionSpec spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = MimeType.ofAll();
        spec.maxSelectable = 9;
        picker.selected.add(new Item(1, "image/jpeg", 10, 0));
        // With the clean spec's media type rule, one JPEG selected makes a video refused (a
        // non-null cause) while another image is accepted (null).
        assertNotNull(picker.isAcceptable(new Item(2, "video/mp4", 10, 1000)));
        assertNull(picker.isAcceptable(new Item(3, "image/gif", 10, 0)));

        spec.mediaTypeExclusive = false;
        spec.maxImageSelectable = 1;
        spec.maxVideoSelectable = 2;
        // Once types may mix, each has its own count: the one selected image already fills
        // maxImageSelectable 1, while no videos are under the limit of 2.
        assertNotNull("a second image is over the image limit", picker.isAcceptable(new Item(3, "image/gif", 10, 0)));
        assertNull("videos have their own limit", picker.isAcceptable(new Item(2, "video/mp4", 10, 1000)));

        spec.filters.add((context, item) -> item.isVideo() ? new com.zhihu.matisse.internal.entity.IncapableCause("first") : null);
        spec.filters.add((context, item) -> new com.zhihu.matisse.internal.entity.IncapableCause("second"));
        // Both filters would refuse a video, and the cause reported is the first one added.
        assertEquals("first", picker.isAcceptable(new Item(2, "video/mp4", 10, 1000)).getMessage());
    }

    @Test
    public void durationLimitSurvivesTheConfigParcelAndCutsAtWholeSeconds() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalvivio.messenger.uikit.common.media.picker.ActivityHost.builder(caller)
                .addDurationLimit(15500, "too long").start(3);
        GalleryPickConfig sent = shadowOf(caller).getNextStartedActivityForResult().intent
                .getParcelableExtra("gallery_pick_config");
        // Writing and reading back the config through a Parcel checks that the duration item
        // survives; setDataPosition(0) rewinds so reading starts at the first written byte.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GalleryPickConfig config = GalleryPickConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1, config.extraItems.size());
        // The limit is checked in whole seconds: a 15500 ms limit comes to 15 s, so 15999 ms (15
        // s) passes and 16000 ms (16 s) is refused.
        assertNull(config.extraItems.get(0).filter(caller, new Item(5, "video/mp4", 10, 15999)));
        assertEquals("too long", config.extraItems.get(0).filter(caller, new Item(5, "video/mp4", 10, 16000)).getMessage());
        // An image passes even with a duration of 99999, since only videos are checked.
        assertTrue("images have no duration to check",
                config.extraItems.get(0).filter(caller, new Item(6, "image/jpeg", 10, 99999)) == null);
    }
}
