/*
 * Runs a pick flow driven by the GalleryPickConfig in its launch intent and hands a file path or
 * photo list back to its caller. The flow is one of three: camera capture, the Matisse gallery
 * (after a storage permission request), or an in-app album / ACTION_PICK intent. onResume starts
 * the flow once, guarded by a flag that survives recreation. Child results arrive in
 * onActivityResult under request codes 1 (gallery), 2 (camera) and 3 (crop). Gallery and camera
 * picks may detour through CropImageActivity, which writes to the config's title path. A cancelled
 * crop restarts the pick flow rather than finishing.
 */
package com.jalvivio.messenger.uikit.common.media.picker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.media.picker.ActivityHost;
import com.jalvivio.messenger.uikit.common.media.picker.ExtraItem;
import com.jalvivio.messenger.uikit.common.media.picker.GalleryPickConfig;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.media.picker.camera.CameraIntents;
import com.jalvivio.messenger.uikit.common.media.picker.model.GenericFileProvider;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.util.ActivityTransitions;
import com.draberen.libstyle.toast.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.glide.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PickImageActivity extends UI {

    /**
     * Requested only before opening Matisse, that is, when PickerLauncher.enabled is set and
     * camera mode is off.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Delegates with isImage false, so the media type becomes ALL.
     */
    public static void start(Activity activity, int requestCode, int source, String file, boolean multiSelect, int maxSelectSize, boolean showGif,
                              boolean showOriginal, boolean showCamera, int cropWidth, int cropHeight, int spanCount) {
        startWithOptions(activity, requestCode, source, file, multiSelect, maxSelectSize, showGif, showOriginal, showCamera,
                cropWidth, cropHeight, spanCount, false);

    }

    /**
     * Maps the caller's arguments onto an ActivityHost builder. source 2 turns on camera mode,
     * file becomes the title (later the camera output and crop target path), showCamera is passed
     * to setCrop, and the crop size and grid span count are forwarded.
     */
    public static void startWithOptions(Activity activity, int requestCode, int source, String file, boolean multiSelect, int maxSelectSize, boolean showGif,
                                        boolean showOriginal, boolean showCamera, int cropWidth, int cropHeight, int spanCount,
                                        boolean isImage) {
        // A multi-select request with a limit below 1 only logs and returns, so nothing is
        // launched and the caller receives no result.
        if (multiSelect && maxSelectSize < 1) {
            AppLog.d("PickImageActivity", "multi select mode limit size error:" + maxSelectSize);
            return;
        }

        // Single select is expressed as a limit of one. For example, multiSelect false with
        // maxSelectSize 9 still gives 1.
        int maxCount = multiSelect ? maxSelectSize : 1;
        // The duration limit is 5 * 60 * 1000 = 300000 ms, with the "video too long" string as its
        // message.
        ActivityHost.builder(activity)
                .setShowCamera(source == 2
                ).setTitle(file).setMaxSelectCount(maxCount).setShowGif(showGif).setShowOriginal(showOriginal)
                .setCrop(showCamera).setCropSize(cropWidth, cropHeight).setMediaType(isImage ? GalleryPickConfig.MediaType.IMAGE : GalleryPickConfig.MediaType.ALL)
                .addDurationLimit(5 * 60 * 1000L, activity.getString(R.string.video_too_long_to_send))
                .startForResult(requestCode, spanCount);
    }

    /**
     * Set once pickByMode has run, so a resume after a child activity returns does not launch the
     * picker again.
     */
    private boolean started = false;
    private GalleryPickConfig pickConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing config finishes at once; onResume also checks for null before launching.
        pickConfig = getIntent().getParcelableExtra("gallery_pick_config");
        if (pickConfig == null) {
            AppLog.d("PickImageActivity", "can not get config");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flow starts from onResume rather than onCreate. The started flag keeps every later
        // resume, such as one after returning from the picker, from launching it again.
        if (pickConfig != null && !started) {
            pickByMode();
            started = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onRestoreInstanceState, which runs before onResume. A recreated activity
        // that already launched a child then waits for its result instead of launching another.
        outState.putBoolean("state", started);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Missing key reads as false, which would relaunch the flow.
            started = savedInstanceState.getBoolean("state");
        }
    }

    /**
     * Camera mode takes priority. Otherwise PickerLauncher.enabled chooses Matisse (behind the
     * permission request) over the system or in-app picker. onActivityResult also calls this again
     * after a cancelled crop.
     */
    private void pickByMode() {
        if (pickConfig.showCamera) {
            launchCamera();
        } else {
            if (PickerLauncher.enabled) {
                requestStoragePermission();
            } else {
                launchSystemPicker();
            }
        }
    }

    /**
     * Granting opens Matisse. Denial shows a toast and finishes without setResult, so the caller
     * sees RESULT_CANCELED.
     */
    private void requestStoragePermission() {
        PermissionRequests.request(this)
                .permission(requiredPermissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        launchMatisse();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.showToastRes(PickImageActivity.this, R.string.no_external_storage_permission, 0).show();
                        finish();
                    }
                })
                .start();
    }

    private void launchMatisse() {
        Set<MimeType> mediaTypeSet;
        // The set follows the config's media type: images only, videos only, or everything.
        if (pickConfig.isImageOnly()) {
            mediaTypeSet = MimeType.ofImage();
        } else if (pickConfig.isVideoOnly()) {
            mediaTypeSet = MimeType.ofVideo();
        } else {
            mediaTypeSet = MimeType.ofAll();
        }
        if (pickConfig.compress) {
            // With compress set, GIF is removed from the selectable types.
            mediaTypeSet.remove(MimeType.GIF);
        }
        // In-gallery capture is tied to multiSelect and uses the "<package>.fileProvider"
        // authority. The original-size toggle follows pickConfig.crop. The result returns under
        // request code 1, the same code the system picker uses, so onActivityResult checks
        // PickerLauncher.enabled again to tell the two apart.
        SelectionCreator builder = Matisse.from(this)
                .choose(mediaTypeSet, pickConfig.allowPreview)
                .showSingleMediaType(!pickConfig.isAllMedia())
                .maxOriginalSize(4).countable(pickConfig.allowsMultiple())
                .imageEngine(new GlideEngine())
                .capture(pickConfig.multiSelect)
                .captureStrategy(pickConfig.multiSelect ?
                        new CaptureStrategy(false, getPackageName() + ".fileProvider") : null)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .originalEnable(pickConfig.crop)
                .autoHideToolbarOnSingleTap(true)
                .spanCount(pickConfig.spanCount)
                .addFilter(new Filter() {
                    @Override
                    public IncapableCause filter(Context context, Item category) {
                        // 1 << 30 is 1,073,741,824 bytes. Larger videos are refused before any
                        // extra filter runs. Among the extra items, the first non-null cause wins,
                        // and null means the item can be selected.
                        long max1GVideo = 1 << 30;
                        if (category.isVideo() && category.size > max1GVideo) {
                            return new IncapableCause(context.getString(R.string.im_choose_video_file_size_too_large));
                        }
                        for (ExtraItem extraItem : pickConfig.extraItems) {
                            IncapableCause cause = extraItem.filter(context, category);
                            if (cause != null) {
                                return cause;
                            }
                        }
                        return null;
                    }
                });
        // A maxSelectCount of 0 switches to separate limits of maxImageCount images and
        // maxVideoCount videos; any other value is a single combined limit.
        if (pickConfig.maxSelectCount == 0) {
            builder.maxSelectablePerMediaType(pickConfig.maxImageCount, pickConfig.maxVideoCount);
        } else {
            builder.maxSelectable(pickConfig.maxSelectCount);
        }
        builder.forResult(1);
        // The pop-up transition is applied right after launching, so it animates the gallery's
        // entry.
        ActivityTransitions.overridePopUpAnim(this);
    }

    /**
     * Launches under request code 1. A missing handler shows the "gallery invalid" toast, and any
     * other failure shows the storage error toast; both finish without a result.
     */
    private void launchSystemPicker() {
        Intent intent = buildSystemPickIntent();
        if (intent == null) {
            finish();
            return;
        }
        try {
            ActivityTransitions.startActivityForResultWithAnim(this, intent, 1);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(PickImageActivity.this, R.string.gallery_invalid, Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception e) {
            ToastUtils.showToastRes(PickImageActivity.this, R.string.sdcard_not_enough_head_error,
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The config title is the output file path. An empty title shows a toast and finishes.
     */
    private void launchCamera() {
        try {
            String fileName = pickConfig.title;
            if (TextUtils.isEmpty(fileName)) {
                ToastUtils.showToastRes(this, R.string.sdcard_not_enough_error, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            File mediaFile = new File(fileName);

            Intent intent = CameraIntents.createCaptureIntent(this);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Uri contentUri = GenericFileProvider.getUriForFile(this,
                        this.getApplicationContext().getPackageName() + ".generic.file.provider", mediaFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                Uri contentUri = Uri.fromFile(mediaFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }
            // Request code 2 routes the capture result to handlePickedFile.
            CameraIntents.startCapture(this, 2, intent);
        } catch (ActivityNotFoundException e) {
            // A missing camera app finishes silently, with no toast.
            finish();
        } catch (Exception e) {
            ToastUtils.showToastRes(PickImageActivity.this, R.string.sdcard_not_enough_head_error,
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * In-app album mode opens PickerAlbumActivity with the multi-select flag, the limit and the
     * crop flag as extras. Otherwise an ACTION_PICK intent carries the MIME types both as its type
     * string and as EXTRA_MIME_TYPES, plus the multiple-select flag and the limit.
     */
    private Intent buildSystemPickIntent() {
        Intent intent = null;
        if (DeviceUtil2.useInAppAlbum()) {
            intent = new Intent();
            intent.setClass(PickImageActivity.this, PickerAlbumActivity.class);
            intent.putExtra("muti_select_mode", pickConfig.allowsMultiple());
            intent.putExtra("muti_select_size_limit", pickConfig.maxSelectCount);
            intent.putExtra("support_original", pickConfig.crop);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            ArrayList<String> mimeTypes = new ArrayList<>();
            if (pickConfig.isImageOnly()) {
                intent.setType("image/*");
                mimeTypes.add("image/*");
            } else {
                intent.setType("image/*;video/*");
                mimeTypes.add("image/*");
                mimeTypes.add("video/*");
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickConfig.allowsMultiple());
            intent.putExtra("max_get_content", pickConfig.maxSelectCount);
            intent.putExtra("return_path", false);
        }
        return intent;
    }

    /**
     * Starts from the title path, so a result with no data URI, as with a camera that wrote to
     * EXTRA_OUTPUT, resolves to the camera file. If the provider returns no cursor, the URI's path
     * is used.
     */
    private String resolveFilePath(Intent data) {
        String filePath = pickConfig.title;
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor == null) {
                filePath = uri.getPath();
            } else {
                Cursor imageCursor = null;
                try {
                    // Media documents URIs carry the image id after the last colon. For example,
                    // ".../document/image%3A42" decodes to "...image:42", giving id "42", which is
                    // looked up by _id in the external images table. The decode step is needed so
                    // that an encoded colon is found.
                    if (uri.toString().contains("content://com.android.providers.media.documents/document/image")) {
                        String uriStr = Uri.decode(uri.toString());
                        int pathIndex = uriStr.lastIndexOf(":");
                        String imgId = uriStr.substring(pathIndex + 1);
                        imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                null, " _id = ?", new String[]{imgId}, null);
                        imageCursor.moveToFirst();
                        String column_index = MediaStore.Images.Media.DATA;
                        filePath = imageCursor.getString(imageCursor.getColumnIndex(column_index));
                    } else {
                        // Any other URI takes the DATA column of the first row from the original
                        // query.
                        cursor.moveToFirst();
                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Both cursors are closed in finally, so a failed lookup does not leak them.
                    // The exception still reaches handlePickedFile's catch.
                    if (imageCursor != null && !imageCursor.isClosed()) {
                        imageCursor.close();
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Turns Matisse's paths into PickerImage items and writes them, along with the original-size
     * flag, back into the same intent, where handlePickedList reads them.
     */
    private void handleMatisseResult(Intent data) {
        ArrayList<PickerImage> extras = new ArrayList<>();
        List<String> paths = Matisse.obtainPathResult(data);
        for (int i = 0; i < paths.size(); i++) {
            extras.add(createItemFromPath(i, paths.get(i)));
        }
        PickerIntentUtils.putPhotoList(data, extras);
        data.putExtra("is_original", Matisse.obtainOriginalState(data));
    }

    /**
     * With multiple selection on, ClipData is tried first; otherwise only the single data URI is
     * read.
     */
    private void dispatchPickedItems(Intent data, int requestCode) {
        if (pickConfig.allowsMultiple()) {
            handleClipDataResult(data);
        } else {
            handleSingleUriResult(data);
        }
    }

    private void handleClipDataResult(Intent data) {
        ArrayList<PickerImage> extras = new ArrayList<>();
        ClipData clipData = null;
        // ClipData is read only from JELLY_BEAN on and only when there is a result intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data != null) {
            clipData = data.getClipData();
        }
        if (clipData != null) {
            int cnt = clipData.getItemCount();
            for (int i = 0; i < cnt; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                extras.add(createItemFromUri(i, item.getUri()));
            }
            PickerIntentUtils.putPhotoList(data, extras);
        } else {
            // Without ClipData, even a multi-select pick falls back to the single data URI.
            handleSingleUriResult(data);
        }

    }

    private void handleSingleUriResult(Intent data) {
        // With no intent or no URI, nothing is written, and handlePickedList then decides the
        // outcome.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        ArrayList<PickerImage> extras = new ArrayList<>();
        if (uri != null) {
            extras.add(createItemFromUri(0, uri));
            PickerIntentUtils.putPhotoList(data, extras);
        }
    }

    /**
     * The position in the result is stored as both the image id and the size. The path comes from
     * FileUtil.getPathFromUri.
     */
    private PickerImage createItemFromUri(int index, Uri uri) {
        PickerImage item = new PickerImage();
        String path = FileUtil.getPathFromUri(this.getApplicationContext(), uri);
        item.setImageId(index);
        item.setFilePath(path);
        item.setAbsolutePath(path);
        item.setIsVideo(isVideoUri(uri));
        item.setSize(index);
        return item;
    }

    private PickerImage createItemFromPath(int index, String path) {
        PickerImage item = new PickerImage();
        item.setImageId(index);
        item.setFilePath(path);
        item.setAbsolutePath(path);
        item.setIsVideo(isVideoPath(path));
        item.setSize(index);
        return item;
    }

    private boolean isVideoUri(Uri uri) {
        // True only for URIs whose string starts with the MediaStore external video content URI.
        return uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
    }

    /**
     * An empty path is not a video, and a path ending in ".mp4" (case-sensitive) is one without a
     * query. Any other path is looked up in the external files table by DATA and counts as a video
     * only if its MEDIA_TYPE is MEDIA_TYPE_VIDEO. A null cursor or no matching row gives false.
     */
    private boolean isVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (path.endsWith(".mp4")) {
            return true;
        }

        Uri fUri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns.MEDIA_TYPE};
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] selectionArgs = {path};
        Cursor cursor = getContentResolver().query(fUri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            AppLog.d("PickImageActivity", "external files cursor null " + path);
            return false;
        }
        try {
            if (cursor.moveToFirst()) {
                final int type = cursor.getInt(0);
                return type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            }
        } finally {
            cursor.close();
        }

        return false;
    }

    /**
     * Handles gallery results. An empty or missing photo list returns RESULT_CANCELED with a copy
     * of the intent. Otherwise only the first item's absolute path is used: it is cropped, or
     * returned with "from_local" true and "file_path" added to a copy of the intent. Any exception
     * shows a toast and finishes.
     */
    private void handlePickedList(Intent data, int requestCode) {
        String filePath;
        try {
            List<PickerImage> photos = PickerIntentUtils.getPhotoList(data);
            if (photos == null || photos.size() < 1) {
                Intent cancelIntent = new Intent(data);
                setResult(RESULT_CANCELED, cancelIntent);
                finish();
                return;
            }
            filePath = photos.get(0).getAbsolutePath();
            // showOriginal (set by the callers' crop flag) sends the first pick through the crop screen.
            if (pickConfig.showOriginal) {
                startCrop(filePath);
            } else {
                if (data != null) {
                    Intent intent = new Intent(data);
                    intent.putExtra("from_local", true);
                    intent.putExtra("file_path", filePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } catch (Exception e) {
            ToastUtils.showToastRes(PickImageActivity.this, R.string.picker_image_error,
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Handles camera results, which are resolved through resolveFilePath. Without cropping,
     * "from_local" is requestCode == 1, which is false for the only caller (code 2). An empty path
     * finishes with no result set.
     */
    private void handlePickedFile(Intent data, int requestCode) {
        String filePath;
        try {
            filePath = resolveFilePath(data);
            if (pickConfig.showOriginal) {
                startCrop(filePath);
            } else {
                if (!TextUtils.isEmpty(filePath)) {
                    Intent intent = new Intent();
                    intent.putExtra("from_local", requestCode == 1);
                    intent.putExtra("file_path", filePath);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showToastRes(PickImageActivity.this, R.string.picker_image_error,
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The crop result returns to onActivityResult as code 3. There, success returns the title path
     * and a cancel restarts the pick flow.
     */
    private void startCrop(String filePath) {
        // The crop writes to pickConfig.title under request code 3. showOriginal is also the crop
        // screen's face-check flag.
        CropImageActivity.start(this, filePath, pickConfig.cropWidth, pickConfig.cropHeight, pickConfig.title,
                3, pickConfig.showOriginal);
    }


    /**
     * Returns the title path, not the picked file, because the crop screen wrote its output there.
     */
    private void returnCameraFile() {
        Intent intent = new Intent();
        intent.putExtra("file_path", pickConfig.title);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A non-OK result from the gallery or camera is passed on unchanged and the activity finishes.
     * A non-OK crop result instead reruns pickByMode, the only place the flow starts again after
     * started is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode != 3) {
                setResult(resultCode);
                finish();
            } else {
                pickByMode();
            }
            return;
        }

        switch (requestCode) {
            case 1:
                // Matisse results, and ACTION_PICK results when the in-app album is off, are first
                // turned into a photo list in the intent. In-app album results reach
                // handlePickedList as returned.
                if (PickerLauncher.enabled) {
                    handleMatisseResult(data);
                } else {
                    if (!DeviceUtil2.useInAppAlbum()) {
                        dispatchPickedItems(data, requestCode);
                    }
                }
                handlePickedList(data, requestCode);
                break;
            case 2:
                handlePickedFile(data, requestCode);
                break;
            case 3:
                returnCameraFile();
                break;
        }
    }
}
