/*
 * Static shortcuts that turn a PickerOptions object into a PickImageActivity launch. A launch
 * happens either directly or from a bottom dialog with a take-photo button and an album button.
 * Each path picks a crop branch or a non-crop branch and passes the options by position, so the
 * argument order must follow the PickImageActivity signatures. Each launch path casts the Context
 * to Activity, so callers must pass an Activity.
 */
package com.jalvivio.messenger.uikit.common.media.picker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickImageActivity;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;

public class PickerLauncher {
    public static boolean enabled = true;

    /**
     * Defaults for one picker launch; callers change the public fields before passing the object
     * in.
     */
    public static class PickerOptions {
        public int titleRes = R.string.choose;
        public boolean showCamera = true;
        public int maxCount = 9;
        public boolean cropEnabled = false;
        public int cropWidth = 720;
        public int cropHeight = 720;
        /**
         * This is set for each new instance, so every PickerOptions gets its own path in the temp
         * storage directory, named with StringUtils.get32UUID plus .jpg.
         */
        public String outputPath = StorageUtils
                .getDirPath(StringUtils.get32UUID() + ".jpg",
                        StorageParams.TYPE_TEMP);
        public boolean keepOriginal = false;
        public boolean previewEnabled = false;
    }

    /**
     * Launch image picker
     *
     * @param context context of caller
     * @param type media type
     * @param requestCode request code for onActivityResult
     * @param options picker options
     */
    public static void launch(Context context, int type, int requestCode, PickerOptions options) {
        launchWithFlags(context, type, requestCode, 0, options);
    }

    /**
     * Same as launch method, with an extra {@code flags} param
     */
    public static void launchWithFlags(Context context, int type, int requestCode, int flags, PickerOptions options) {
        // A null context returns without launching. options is not checked and must be non-null.
        if (context == null) {
            return;
        }
        if (!options.cropEnabled) {
            // Without cropping, the caller's camera setting and maxCount are passed through, with
            // a crop size of 0 by 0.
            PickImageActivity.start((Activity) context, requestCode, type, options.outputPath, options.showCamera, options
                    .maxCount, true, false, false, 0, 0,
                    flags);
        } else {
            // Cropping forces the camera off and a count of 1, and passes the configured crop
            // width and height.
            PickImageActivity.start((Activity) context, requestCode, type, options.outputPath, false, 1, false, true,
                    false, options.cropWidth, options.cropHeight,
                    flags);
        }
    }

    public static void launchExtended(Context context, int type, int requestCode, PickerOptions options) {
        // Passes the options straight through, so cropEnabled and keepOriginal reach the picker as
        // set. context must be a non-null Activity here.
        PickImageActivity.startWithOptions((Activity) context, requestCode, type, options.outputPath, options.showCamera,
                options.maxCount, false, options.cropEnabled, options.keepOriginal, options.cropWidth,
                options.cropHeight, 0, true);
    }

    /**
     * Show a dialog to take a photo or pick one from the album
     *
     * @param context context of caller
     * @param requestCode request code for onActivityResult
     * @param options picker options
     */
    public static void showPickDialog(Context context, int requestCode, PickerOptions options) {
        if (context == null) {
            return;
        }

        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(context);

        builder.setTitleRes(options.titleRes);
        // Each lambda captures options, context and requestCode, so later edits to the same
        // options object apply when a button is tapped.
        builder.addButtonRes(R.string.input_panel_take, BulletButtonsBottomDialog.defaultButtonStyle, (dialog, v) -> takePhoto(options, context, requestCode, dialog, v));
        builder.addButtonRes(R.string.choose_from_photo_album, BulletButtonsBottomDialog.defaultButtonStyle, (dialog, v) -> pickFromAlbum(options, context, requestCode, dialog, v));
        builder.build().show();
    }

    private static void takePhoto(PickerOptions options, Context context, int requestCode, DialogInterface dialog, View v) {
        if (!options.cropEnabled) {
            // Launches with type 2 and a count of 1. keepOriginal is passed in both branches,
            // where launchWithFlags passes false.
            PickImageActivity.start((Activity) context, requestCode, 2, options.outputPath, options.showCamera, 1,
                    true, false, options.keepOriginal, 0, 0, 0);
        } else {
            PickImageActivity.start((Activity) context, requestCode, 2, options.outputPath, false, 1,
                    false, true, options.keepOriginal, options.cropWidth, options.cropHeight, 0);
        }
    }

    private static void pickFromAlbum(PickerOptions options, Context context, int requestCode, DialogInterface dialog, View v) {
        if (!options.cropEnabled) {
            // Album picking uses type 1 through startWithOptions. The crop branch again forces the
            // camera off and a single image.
            PickImageActivity.startWithOptions((Activity) context, requestCode, 1, options.outputPath,
                    options.showCamera, options.maxCount, true, false, options.keepOriginal, 0, 0, 0, true);
        } else {
            PickImageActivity.startWithOptions((Activity) context, requestCode, 1, options.outputPath,
                    false, 1, false, true, options.keepOriginal, options.cropWidth, options.cropHeight, 0, true);
        }
    }
}
