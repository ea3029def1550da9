/*
 * Shows a bottom sheet whose title comes from the picker options and whose two buttons each start
 * a screen with the same requestCode. The first button opens DefaultWallpaperListActivity with the
 * current wallpaper path. The second opens PickImageActivity with a new temporary file path, the
 * crop size from the options, and the options' camera and keep-original flags.
 */
package com.jalvivio.friendsmoments.upload;

import android.app.Activity;

import com.jalvivio.friendsmoments.DefaultWallpaperListActivity;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.messenger.uikit.common.media.picker.PickerOptions;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickImageActivity;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;

/**
 * Where a new moments wallpaper comes from: one of the default wallpapers, or a picture from the
 * album cropped as the options say. Both answer the activity's onActivityResult with requestCode.
 */
public class WallpaperPickDialog {

    public static void showWallpaperChooser(Activity activity, int requestCode, PickerOptions options, String currentPath) {
        // Each tap on the album button builds a new 32-character UUID file name with ".jpg" in the
        // TYPE_TEMP folder, so two picks never write to the same temporary file.
        new BulletButtonsBottomDialog.ButtonsBuilder(activity)
                .setTitleRes(options.titleRes)
                .addButtonRes(R.string.choose_default_wallpaper_title, BulletButtonsBottomDialog.defaultButtonStyle,
                        (dialog, v) -> DefaultWallpaperListActivity.start(activity, requestCode, currentPath))
                .addButtonRes(R.string.choose_from_photo_album, BulletButtonsBottomDialog.defaultButtonStyle,
                        (dialog, v) -> PickImageActivity.startWithOptions(activity, requestCode, 1,
                                StorageUtils.getDirPath(StringUtils.get32UUID() + ".jpg", StorageParams.TYPE_TEMP),
                                false, 1, false, options.keepOriginal, options.showCamera,
                                options.cropWidth, options.cropHeight, 0, true))
                .build()
                .show();
    }
}
