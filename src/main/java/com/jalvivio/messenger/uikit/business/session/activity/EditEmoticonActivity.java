/*
 * Lets the user put text on one or more images before they are saved as expressions, and returns
 * RESULT_OK to the caller if at least one save succeeds. Incoming URIs become EmoticonItems in
 * pendingItems. Any item larger than 480×480 is first sent to UCrop one at a time, and a
 * successful crop comes back as a new item. When none is oversized, each pending item gets a
 * PhotoEditorView and PhotoEditor. On Done every editor saves to its item's cropPath, and each
 * save result removes its item from pendingItems. The activity finishes when that list is empty.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvivio.libcommonutil.io.file.util.FileUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.media.picker.util.ImageFileUtil;
import com.jalvivio.messenger.uikit.common.util.file.DirUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EditEmoticonActivity extends UI implements PhotoEditor.OnSaveListener {

    /**
     * Size limit for an image before cropping, and the maximum size of crop output.
     */
    final int maxWidth = 480;
    final int maxHeight = 480;


    /**
     * 启动编辑表情
     */
    public static void start(Activity activity, IMMessage message, ArrayList<Uri> data, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditEmoticonActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_URIS", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Maps each editor back to its item, so save callbacks can find which item finished.
     */
    HashMap<PhotoEditor, EmoticonItem> editors = new HashMap<>();
    /**
     * Holds items waiting to be cropped, then items with open editors; emptied item by item as
     * saves complete.
     */
    ArrayList<EmoticonItem> pendingItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_edit_emoticon_activity);
        initToolbar();
        initViews();
        loadItems();
    }

    private void initToolbar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.edit_emoticon_title))
                .setBottomAction(new TitleBarTextButton(this, R.string.done) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        submitEdits();
                    }
                })
                .build());
    }


    private LinearLayout editorContainer;
    private ProgressDialog progressDialog;

    private void initViews() {
        editorContainer = findViewById(R.id.editor_container);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.edit_emoticon_saving));
    }

    /**
     * Builds one editor per item and stacks it in the container.
     */
    private void addEditor(EmoticonItem item) {
        PhotoEditorView view = new PhotoEditorView(this);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ScreenUtil.dpToPx(24.0F);
        lp.topMargin = lp.leftMargin = lp.rightMargin = lp.bottomMargin = margin;
        int halfMargin = margin / 2;
        // Top and bottom are overwritten with half the side margin, e.g. 24dp sides give 12dp top
        // and 12dp bottom, so neighbouring editors are 24dp apart.
        lp.topMargin = lp.bottomMargin = halfMargin;

        editorContainer.addView(view, lp);

        // No disk cache is used; a failed load shows the download-failed drawable.
        Glide.with(this)
                .load(item.uri)
                .apply(new RequestOptions()
                        .error(R.drawable.nim_image_download_failed)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                )
                .into(view.getSource());

        PhotoEditor editor = new PhotoEditor.Builder(this, view)
                .setPinchTextScalable(true)
                .build();
        // Each editor starts with a white text tip, which the user can pinch-scale.
        editor.addText(getString(R.string.edit_emoticon_tip), Color.WHITE);
        editors.put(editor, item);

    }

    private int itemCount = 0;

    /**
     * Resolves the URI to a file path, reads its size for the oversize check, and assigns a unique
     * cache path for the saved result.
     */
    private EmoticonItem createItem(Uri uri){
        EmoticonItem item = new EmoticonItem(uri);
        item.filePath = FileUtils.getFilePathFromUri(this, uri);
        item.size = ImageFileUtil.getImageSize(item.filePath);

        String fileName = FileUtils.getFileName(item.filePath);
        // A hex timestamp and counter prefix keeps repeated names from colliding, e.g. 1000 ms
        // and the first item give "3e8-0a.png". The extension is unaffected.
        fileName = Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString(itemCount++) + fileName;
        item.cropPath = FileUtils.buildPath(FileUtils.getEmoticonCachePath(this), fileName);

        String ext = FileUtils.getExtension(fileName);
        // Case-insensitive, so "x.PNG" keeps PNG; every other extension, gif and webp included, is
        // saved as JPEG.
        if ("png".equalsIgnoreCase(ext)) {
            item.format = Bitmap.CompressFormat.PNG;
        } else {
            item.format = Bitmap.CompressFormat.JPEG;
        }
        return item;
    }

    private void loadItems() {
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra("EXTRA_URIS");
        // No null check: the caller must pass the EXTRA_URIS list.
        for (Uri uri : uris) {
            EmoticonItem item = createItem(uri);
            pendingItems.add(item);
        }
        processNext();
    }

    /**
     * Runs after loading and again after each crop result. At most one crop is open at a time, and
     * editors are built only once nothing oversized remains. If every item was dropped, e.g. by
     * cancelled crops, the activity finishes at once.
     */
    private void processNext() {
        boolean needCrop = cropFirstOversized();
        if (needCrop) return;

        if(pendingItems.size() > 0){
            for(EmoticonItem item : pendingItems){
                addEditor(item);
            }
        }else {
            finish();
        }
    }



    /**
     * Removes the first oversized item before cropping it. A successful crop adds a fresh item
     * made from the output, so a cancelled crop leaves that image out.
     */
    private boolean cropFirstOversized() {
        Iterator<EmoticonItem> itr = pendingItems.iterator();
        while (itr.hasNext()) {
            EmoticonItem item = itr.next();
            if (isOversized(item.size)) {
                startCrop(item);
                itr.remove();
                return true;
            }
        }
        return false;
    }

    private boolean isOversized(int[] size) {
        // A null size counts as not oversized. 480×481 is oversized because either side over the
        // limit is enough.
        return size != null && (size[0] > maxWidth || size[1] > maxHeight);
    }

    private void submitEdits() {
        progressDialog.show();
        // Saves are started in map order, which does not follow the on-screen order; completion is
        // handled per editor in onEditFinished.
        for (Map.Entry<PhotoEditor, EmoticonItem> entry : editors.entrySet()) {
            PhotoEditor editor = entry.getKey();
            EmoticonItem item = entry.getValue();
            editor.a(item.cropPath, item.size, item.format, this);
        }
    }

    private boolean anyEdited = false;

    @Override
    public void onSuccess(PhotoEditor view, @NonNull String imagePath) {
        onEditFinished(view, true);
    }

    @Override
    public void onFailure(PhotoEditor view, @NonNull Exception exception) {
        Log.e("EditEmoticonActivity", "onFailure: " + exception);
        onEditFinished(view, false);
    }

    private void onEditFinished(PhotoEditor view, boolean successful) {
        EmoticonItem item = editors.get(view);
        pendingItems.remove(item);
        // One success is enough: with 3 editors of which 1 succeeds, the result is RESULT_OK.
        anyEdited |= successful;

        // The dialog closes and a result is returned only when the last outstanding item reports,
        // whether it succeeded or failed.
        if(pendingItems.size() == 0){
            progressDialog.dismiss();
            setResult(anyEdited ? RESULT_OK : RESULT_CANCELED, new Intent());
            finish();
        }
    }


    private void startCrop(EmoticonItem item) {
        ToastUtils.showToastText(this, "图片过大，请进行裁剪", Toast.LENGTH_LONG).show();
        // Crop output goes to a new file in the .crop cache dir, which is deleted in onDestroy.
        // The aspect ratio is fixed at 1:1, and UCrop scales the output to fit within 480×480.
        UCrop.of(item.uri, Uri.fromFile(createCropFile(item.format)))
                .withMaxResultSize(maxWidth, maxHeight)
                .withAspectRatio(1.0F, 1.0F)
                .withOptions(createCropOptions(item))
                .start(EditEmoticonActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only UCrop results are handled. A failed or cancelled crop is only logged when data is
        // present, and processing goes on with the remaining items.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // The cropped output is measured again and gets its own cache path and format,
                // like an original image.
                EmoticonItem item = createItem(UCrop.getOutput(data));
                pendingItems.add(item);
            } else if(data != null){
                Throwable error = UCrop.getError(data);
                Log.e("EditEmoticonActivity", "onActivityResult: error=" + error);
            }
            processNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCropCache();
    }


    private File createCropFile(Bitmap.CompressFormat compressFormat) {
        String fileName;
        if (compressFormat == Bitmap.CompressFormat.PNG) {
            fileName = "crop.png";
        } else {
            fileName = "crop.jpg";
        }
        // A hex timestamp prefix keeps crop files apart, e.g. 1000 ms gives "3e8crop.png".
        fileName = Long.toHexString(System.currentTimeMillis()) + fileName;
        return FileUtils.createFile(getCropCacheDir().getAbsolutePath() + File.separator + fileName);
    }


    private File getCropCacheDir() {
        return new File(getExternalCacheDir(), ".crop");
    }

    private void clearCropCache() {
        DirUtil.deleteDirectory(getCropCacheDir().getPath());
    }

    private UCrop.Options createCropOptions(EmoticonItem item) {
        UCrop.Options options = new UCrop.Options();
        Resources.Theme theme = getTheme();
        TypedValue value = new TypedValue();
        // One TypedValue is reused; if a theme attribute does not resolve, UCrop keeps its default
        // colour.
        if (theme.resolveAttribute(R.attr.colorPrimary, value, true)) {
            options.setToolbarColor(value.data);
        }
        if (theme.resolveAttribute(R.attr.colorPrimaryDark, value, true)) {
            options.setStatusBarColor(value.data);
        }

        // Crop output keeps the item's format, so a PNG source stays PNG.
        options.setCompressionFormat(item.format);
        // Only scaling is allowed on the first tab and no gestures on the other two; the hidden
        // bottom controls keep the fixed ratio.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
        options.setHideBottomControls(true);
        return options;
    }

    /**
     * State for one image: its source URI and resolved path, the cache path its saved result goes
     * to, the output format, and its width/height pair, which may be null.
     */
    class EmoticonItem {
        Uri uri;
        String filePath;
        String cropPath;
        Bitmap.CompressFormat format;
        int[] size;

        public EmoticonItem(Uri uri) {
            this.uri = uri;
        }
    }
}
