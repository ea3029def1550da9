/*
 * Edits one or more images passed in the launch intent by overlaying a movable white tip text on
 * each, then saving every result. initData turns each URI into an ImageInfo (source path, pixel
 * size, save path, compression format). setupEditor sends any image wider or taller than 480
 * pixels through a square uCrop session, one at a time, until none remain, and then adds one
 * PhotoEditorView per image to the container. Tapping done starts one task per editor with this
 * activity as listener. Each onSuccess or onFailure removes that image from mInfos, and when
 * mInfos empties the activity finishes with RESULT_OK if any save succeeded.
 */
package com.netease.nim.uikit.business.session.activity;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultRightOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.media.picker.util.BitmapUtil;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.b_2;
import ja.burhanrashid52.photoeditor.d;
import ja.burhanrashid52.photoeditor.d$1;
import ja.burhanrashid52.photoeditor.d$3;
import ja.burhanrashid52.photoeditor.d$4;
import ja.burhanrashid52.photoeditor.d$5;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 图片美化
 */
public class EditEmoticonActivity extends UI implements d.b_2 {

    public static final String TAG = "EditEmoticonActivity";
    /**
     * Intent key shared by startActivityForResult, which stores the URI list, and initData, which
     * reads it back.
     */
    private static final String EXTRA_URIS = "EXTRA_URIS";
    /**
     * Upper bound for both sides: needCrop compares against these, and crop passes them to uCrop
     * as the maximum result size.
     */
    final int MAX_WIDTH = 480;
    final int MAX_HEIGHT = 480;
    /**
     * Pairs each editor with its image so onSaveImageResult can find which ImageInfo a save
     * callback belongs to.
     */
    HashMap<d, ImageInfo> mEditors = new HashMap<>();
    /**
     * Images still pending: during setup it holds images accepted so far or waiting to be checked
     * for cropping, and during saving its size counts the saves not yet reported.
     */
    ArrayList<ImageInfo> mInfos = new ArrayList<>();
    /**
     * ORed with every save result, so one success among any number of failures still yields
     * RESULT_OK.
     */
    private boolean anySuccess = false;
    private LinearLayout mContainer;
    private ProgressDialog mProgressDialog;

    /**
     * Builds one editor for an image: the view takes full width with 24dp side margins and half
     * that above and below, and Glide loads the image with no disk caching and a failure drawable.
     */
    private void addEditor(ImageInfo info) {
        final PhotoEditorView photoEditorView = new PhotoEditorView(this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
        int margin = ScreenUtil.dip2px(24f);
        params.leftMargin = margin;
        params.topMargin = margin / 2;
        params.rightMargin = margin;
        params.bottomMargin = margin / 2;
        mContainer.addView(photoEditorView, params);
        Glide.with(this)
                .load(info.uri)
                .apply(new RequestOptions()
                        .error(R.drawable.nim_default_img_failed)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .g())
                .into(photoEditorView.getSource());

        d.a_2 builder = new d.a_2(this, photoEditorView);
        builder.h = true;
        d mPhotoEditor = new d(builder, (byte) 0);
        String text = getString(R.string.edit_emoticon_tip);
        mPhotoEditor.d_3.setBrushDrawingMode(false);
        // 添加text
        int type = ja.burhanrashid52.photoeditor.f.b;
        View rootView = null;
        // The type value is mapped through a lookup table; only results 1 to 3 inflate an overlay
        // view, and any other result leaves rootView null.
        switch (d$5.a[type - 1]) {
            case 1: // 添加文本
                rootView = mPhotoEditor.b.inflate(ja.burhanrashid52.photoeditor.R.layout.view_photo_editor_text, null);
                TextView t = (TextView) rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
                if (t != null && mPhotoEditor.h != null) {
                    t.setGravity(Gravity.CENTER);
                    if (mPhotoEditor.i != null)
                        t.setTypeface(mPhotoEditor.h);
                }
                break;
            case 2: // 添加图片
                rootView = mPhotoEditor.b.inflate(ja.burhanrashid52.photoeditor.R.layout.view_photo_editor_image, null);
                break;
            case 3: // 添加文本，使用软件绘制层
                rootView = mPhotoEditor.b.inflate(ja.burhanrashid52.photoeditor.R.layout.view_photo_editor_text, null);
                TextView t2 = (TextView) rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
                if (t2 != null) {
                    if (mPhotoEditor.i != null)
                        t2.setTypeface(mPhotoEditor.i);
                    t2.setGravity(Gravity.CENTER);
                    t2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
        }

        // The close button is wired only when the inflated layout contains one.
        if (rootView != null) {
            ImageView imgClose = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
            if (imgClose != null) {
                imgClose.setOnClickListener(new d$3(mPhotoEditor, rootView));
            }
        }
        final View rootViewf = rootView;
        final TextView txtText = (TextView) rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
        rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.frmBorder);
        // The overlay text is the localized tip string drawn in white.
        txtText.setText(text);
        txtText.setTextColor(Color.WHITE);
        // The editor's multi-touch listener gets a callback built from the text view and overlay,
        // and is installed on the overlay so touches on it reach that listener.
        b_2 multiTouchListener = mPhotoEditor.getMultiTouchListener();
        multiTouchListener.a = new d$1(mPhotoEditor, txtText, rootViewf);
        rootView.setOnTouchListener(multiTouchListener);
        int viewType = ja.burhanrashid52.photoeditor.f.b;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, so the overlay is centered over the image.
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mPhotoEditor.c.addView(rootView, params2);
        mPhotoEditor.e.add(rootView);
        if (mPhotoEditor.g != null)
            mPhotoEditor.e.size();


        // Registering the pair here is what lets onSave iterate editors and the callbacks find
        // their image.
        mEditors.put(mPhotoEditor, info);
    }

    /**
     * Starts a square crop capped at 480×480 that writes to a temp file in the crop cache with the
     * source's format; uCrop returns with UCrop.REQUEST_CROP, which onActivityResult handles.
     */
    private void crop(ImageInfo info) {
        Toast.makeText(this, "图片过大，请进行裁剪", Toast.LENGTH_LONG).show();
        Uri sourceUri = info.uri;
        Uri destinationUri = Uri.fromFile(getTempCropFile(info.format));
        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop.withMaxResultSize(MAX_WIDTH, MAX_HEIGHT);
        uCrop.withAspectRatio(1.0F, 1.0F);
        UCrop.Options options = getAdvancedConfig(info);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * Stops at the first oversized image, launches its crop and drops it from mInfos, so only one
     * crop runs at a time. For sizes [300×300, 1000×600, 800×800] the second is cropped now, and
     * the third is found on the setupEditor call that follows the crop result.
     */
    private boolean cropIfNeeded() {
        Iterator<ImageInfo> iterator = mInfos.iterator();
        boolean needCrop = false;
        while (iterator.hasNext()) {
            ImageInfo info = iterator.next();
            if (needCrop(info.size)) {
                needCrop = true;
                crop(info);
                iterator.remove();
                break;
            }
        }
        return needCrop;
    }

    /**
     * Removes the whole .crop directory, including every temp crop file written during this
     * activity's life.
     */
    private void deleteCropCacheDir() {
        AttachmentStore.deleteDir(getCropCacheDir().getPath());
    }

    /**
     * Theme colors are applied only when the attribute resolves; the same TypedValue is reused
     * because each resolve overwrites it.
     */
    private UCrop.Options getAdvancedConfig(ImageInfo info) {
        UCrop.Options options = new UCrop.Options();
        final Resources.Theme theme = getTheme();
        TypedValue typedValueColor = new TypedValue();
        if (theme.resolveAttribute(R.attr.colorPrimary, typedValueColor, true)) {
            options.setToolbarColor(typedValueColor.data);
        }
        if (theme.resolveAttribute(R.attr.colorPrimaryDark, typedValueColor, true)) {
            options.setStatusBarColor(typedValueColor.data);
        }
        // Keeping the source's format means a PNG stays PNG after cropping.
        options.setCompressionFormat(info.format);
        // 只允许缩放手势
        options.setAllowedGestures(UCropActivity.SCALE,
                UCropActivity.NONE,
                UCropActivity.NONE);
        // With bottom controls hidden, the user can only scale the image within the fixed square
        // frame.
        options.setHideBottomControls(true);
        return options;
    }

    /**
     * Shared by getTempCropFile and deleteCropCacheDir so every temp crop lands where onDestroy
     * cleans up.
     */
    private File getCropCacheDir() {
        return new File(getExternalCacheDir(), ".crop");
    }

    /**
     * Fills an ImageInfo from a URI: the size comes from the resolved local path, and the save
     * name is a hex timestamp prefixed to the path's last segment.
     */
    private ImageInfo getImageInfo(Uri uri) {
        ImageInfo info = new ImageInfo(uri);

        info.path = smartisan.cloud.im.b.a.a.a_2.a(this, uri);
        info.size = BitmapUtil.getImageSize(info.path);

        String fileName = info.path;
        String name = fileName;
        int index;
        // The segment after the last '/' is used only if a slash exists and is not the final
        // character; otherwise the whole path stays as the name.
        if (fileName != null && fileName.length() > 0
                && (index = fileName.lastIndexOf('/')) >= 0
                && index < fileName.length() - 1) {
            name = fileName.substring(index + 1);
        }
        // Example: with a timestamp of 255 and path /a/cat.png, the name becomes "ffcat.png". A
        // null path gives a name ending in "null".
        name = Long.toHexString(System.currentTimeMillis()) + name;
        info.savePath = smartisan.cloud.im.b.a.a.a_2.b(
                smartisan.cloud.im.b.a.a.a_2.a(this), name);
        String ext = "";
        if (name != null && name.length() > 0
                && (index = name.lastIndexOf('.')) >= 0
                && index < name.length() - 1) {
            ext = name.substring(index + 1);
        }
        // Only a "png" extension, in any letter case, selects PNG; "ffcat.png" gives PNG, and a
        // name without a usable extension gives JPEG.
        if ("png".equalsIgnoreCase(ext))
            info.format = Bitmap.CompressFormat.PNG;
        else
            info.format = Bitmap.CompressFormat.JPEG;
        return info;
    }

    /**
     * Names the crop output with a hex timestamp plus "crop.png" or "crop.jpg", for example
     * "ffcrop.jpg" inside the .crop directory.
     */
    private File getTempCropFile(Bitmap.CompressFormat format) {
        String suffix;
        if (format == Bitmap.CompressFormat.PNG)
            suffix = "crop.png";
        else
            suffix = "crop.jpg";
        String name = Long.toHexString(System.currentTimeMillis()) + suffix;

        return smartisan.cloud.im.b.a.a.a_2.a(
                getCropCacheDir().getAbsolutePath() + File.separator + name);
    }

    /**
     * Every URI becomes an ImageInfo before setupEditor, so the crop scan sees all images.
     */
    private void initData() {
        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
        for (Uri uri : uris) {
            mInfos.add(getImageInfo(uri));
        }

        setupEditor();
    }

    /**
     * Back goes through onBackPressed, and the done action starts saving.
     */
    private void initTitleBar() {
        setTitleBar(R.id.toolbar, new TitleBarOptions.Builder()
                .leftAction(new DefaultLeftOptions(this) {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .titleAction(new DefaultTitleOptions(this, R.string.edit_emoticon_title))
                .rightAction(new DefaultRightOptions(this, R.string.done) {
                    @Override
                    public void onClick(View v) {
                        onSave();
                    }
                })
                .build());
    }

    /**
     * The progress dialog is created here but only shown while saves are running.
     */
    private void initView() {
        mContainer = findViewById(R.id.editor_container);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.edit_emoticon_saving));
    }

    /**
     * An image with no size never needs cropping, and the bounds are strict: 480×480 passes, while
     * 481×100 is cropped.
     */
    private boolean needCrop(int[] size) {
        return size != null && (size[0] > MAX_WIDTH || size[1] > MAX_HEIGHT);
    }

    /**
     * One task runs per editor, and each reports to onSuccess or onFailure with its editor; the
     * dialog stays up until every image in mInfos has reported.
     */
    private void onSave() {
        mProgressDialog.show();
        for (Map.Entry<d, ImageInfo> entry : mEditors
                .entrySet()) {
            d mPhotoEditor = entry.getKey();
            ImageInfo info = entry.getValue();
            String fileName = info.savePath;
            int[] size = info.size;
            Bitmap.CompressFormat format = info.format;
            Log.d(d.a, "Image Path: " + fileName);
            new d$4(mPhotoEditor, fileName, size, format, EditEmoticonActivity.this)
                    .execute();
        }
    }

    /**
     * Example: with two images, if the first fails and the second succeeds, mInfos empties after
     * the second call, anySuccess is true, and the caller gets RESULT_OK with an empty intent.
     */
    private void onSaveImageResult(d key, boolean success) {
        mInfos.remove(mEditors.get(key));
        anySuccess |= success;
        if (mInfos.size() == 0) {
            mProgressDialog.dismiss();
            setResult(anySuccess?RESULT_OK:RESULT_CANCELED, new Intent());
            finish();
        }
    }

    /**
     * Runs from initData and again after each crop result. While a crop is in progress it does
     * nothing, so editors are created only once, after no oversized image remains. If cancelled
     * crops leave no images, the activity just finishes.
     */
    private void setupEditor() {
        if (!cropIfNeeded()) {
            if (mInfos.size() > 0) {
                for (ImageInfo info : mInfos) {
                    addEditor(info);
                }
            } else {
                finish();
            }
        }
    }

    /**
     * The caller receives RESULT_OK or RESULT_CANCELED under requestCode once all saves report.
     */
    public static void startActivityForResult(Activity activity, IMMessage message,
                                              ArrayList<Uri> uris, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditEmoticonActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_URIS, uris);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful crop adds the cropped file as a new ImageInfo, with its size capped by the
        // uCrop maximum. On cancel or error that image is simply dropped, and in both cases
        // setupEditor resumes the scan.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                mInfos.add(getImageInfo(UCrop.getOutput(data)));
            } else if (data != null) {
                Throwable cropError = UCrop.getError(data);
                Log.e(TAG, "onActivityResult: error=" + cropError);
            }
            setupEditor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initView looks up the container, and
        // initData comes last because addEditor adds views to that container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_edit_emoticon_activity);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears temp crop files on exit, whether or not saving finished.
        deleteCropCacheDir();
    }

    @Override
    public void onFailure(d editor, @NonNull Exception e) {
        // A failed save still counts toward completion, so the activity can finish even if all
        // saves fail.
        Log.e(TAG, "onFailure: " + e);
        onSaveImageResult(editor, false);
    }

    @Override
    public void onSuccess(d editor, @NonNull String imagePath) {
        // The saved file's size is read only for logging.
        int[] size = BitmapUtil.getImageSize(imagePath);
        Log.d(TAG, "onSuccess: image size=" + Arrays.toString(size));
        onSaveImageResult(editor, true);
    }

    /**
     * Per-image state: path is the resolved source file, savePath is where the edited image is
     * written, and needCrop reads size[0] as width and size[1] as height.
     */
    class ImageInfo {
        Bitmap.CompressFormat format;
        String path;
        String savePath;
        int[] size;
        Uri uri;

        public ImageInfo(Uri uri) {
            this.uri = uri;
        }
    }
}
