/*
 * Builds a MediaStore query over the external files table for one album's images and videos. It
 * picks the WHERE clause and its arguments from two things: whether the album is the all-media
 * album, and the SelectionSpec singleton's image-only or video-only settings. Results are sorted
 * newest first by date taken. When capture is requested, CaptureChecker allows it and the album is
 * the all-media one, a one-row placeholder cursor is merged in front of the real results.
 */
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.CaptureChecker;

public class AlbumLoader extends CursorLoader {

    /**
     * This table holds images, videos and other files, which is why every selection here filters
     * on MEDIA_TYPE.
     */
    private static final Uri contentUri = MediaStore.Files.getContentUri("external");
    // === params for album ALL && showSingleMediaType: true ===
    private static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
    // === columns ===
    private static final String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"};
    // === params for album ALL ===
    private static final String[] mediaTypeArgs = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    // === params for album ALL ===
    private static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + ")";
    // === params for album ALL && showSingleMediaType: false ===
    private static final String SELECTION_ALL_FOR_MEDIA_TYPE =
            SELECTION_ALL;
    // === params for other albums ===
    private static final String SELECTION_ALBUM =
            SELECTION_ALL
                    + " AND  "
                    + "bucket_id" + "=?";
    // === params for other albums && showSingleMediaType: true ===
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =
            SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE
                    + " AND  "
                    + "bucket_id" + "=?";
    private static final String BUCKET_ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";
    /**
     * Set only through newInstance, which clears it for any album other than the all-media one.
     */
    private final boolean captureEnabled;

    /**
     * Fills the single =? placeholder, so the media type becomes the only element, as its decimal
     * string.
     */
    private static String[] argsForType(int mediaTypeImage) {
        return new String[]{
                String.valueOf(mediaTypeImage)
        };
    }

    /**
     * Order must match SELECTION_ALBUM: image type, then video type, then the bucket id for
     * bucket_id=?.
     */
    private static String[] argsForBucket(String albumId) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                albumId
        };
    }

    /**
     * Order matches SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE: media type first, then bucket id.
     */
    private static String[] argsForTypeAndBucket(int mediaTypeImage, String albumId) {
        return new String[]{
                String.valueOf(mediaTypeImage),
                albumId
        };
    }

    private AlbumLoader(Context context, String selection, String[] selectionArgs, boolean captureEnable) {
        // URI, projection and sort order are fixed; only the selection and its arguments vary by
        // album and spec.
        super(context, contentUri, projection, selection, selectionArgs, BUCKET_ORDER_BY);
        this.captureEnabled = captureEnable;
    }

    /**
     * 创建加载相册媒体的CursorLoader
     *
     * @param context 上下文
     * @param album 相册
     * @param capture 是否允许拍照
     * @return CursorLoader
     */
    public static CursorLoader newInstance(Context context, Album album, boolean capture) {
        String selection;
        String[] selectionArgs;
        //相册中显示全部，默认选项显示全部
        if (album.isAll()) {
            // Image-only is checked before video-only, so if both report true the image filter
            // wins.
            if (SelectionSpec.getInstance().onlyShowImages()) {
                //只显示图片
                selection = SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = argsForType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else if (SelectionSpec.getInstance().onlyShowVideos()) {
                //只显示视频
                selection = SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = argsForType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else {
                //图片和视频都显示
                selection = SELECTION_ALL_FOR_MEDIA_TYPE;
                // Two arguments, one for each =? in SELECTION_ALL.
                selectionArgs = mediaTypeArgs;
            }
        } else {
            if (SelectionSpec.getInstance().onlyShowImages()) {
                //只显示图片
                selection = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = argsForTypeAndBucket(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, album.getId());
            } else if (SelectionSpec.getInstance().onlyShowVideos()) {
                //只显示视频
                selection = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
                selectionArgs = argsForTypeAndBucket(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, album.getId());
            } else {
                //图片和视频都显示
                selection = SELECTION_ALBUM;
                selectionArgs = argsForBucket(album.getId());
            }
            // A specific album never gets the capture row, whatever the caller passed.
            capture = false;
        }
        return new AlbumLoader(context, selection, selectionArgs, capture);
    }

    @Override
    public Cursor loadInBackground() {
        // Runs the MediaStore query on the loader's background thread.
        Cursor result = super.loadInBackground();
        // The capture row is added only when the caller enabled it and the device check passes at
        // load time. Otherwise the plain query cursor is returned.
        if (!captureEnabled || !CaptureChecker.canCapture(getContext())) {
            return result;
        }
        // Reuses the query projection so both parts of the merged cursor expose the same five
        // columns in the same order.
        MatrixCursor dummy = new MatrixCursor(projection);
        // Values line up with the projection: _ID -1, DISPLAY_NAME "Capture", empty MIME type,
        // size 0 and duration 0. The negative id sets this row apart from real media rows.
        dummy.addRow(new Object[]{-1L, "Capture", "", 0, 0});
        // The placeholder comes first, so it sits at position 0 and the real rows shift down by
        // one.
        return new MergeCursor(new Cursor[]{dummy, result});
    }

    /**
     * The base implementation is not called, so media added or removed while the loader is active
     * does not trigger a reload.
     */
    @Override
    public void onContentChanged() {
        // 忽略内容变化
    }
}
