/*
 * Picks a camera app and launches it for an image-capture result. getSystemCameraInten builds an
 * ACTION_IMAGE_CAPTURE intent and pins it to the package found by getCameraPhoneAppInfos, whose
 * result is cached in a static field for the life of the process. The two start methods launch
 * that intent; they differ only in how a SecurityException is handled: one shows a toast, the
 * other asks for the CAMERA permission and retries.
 */
package com.netease.nim.uikit.common.media.picker.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.PageUtil;
import com.netease.nim.uikit.support.permission.andpermission.LMAndPermission;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class CameraUtils {

    /**
     * Matched with contains() against each app's label, so a label matches when it is any
     * substring of this list, such as "Camera" or "拍照".
     */
    private static final String CAMEAR_LABEL = "相机,照相机,照相,拍照,摄像,Camera,camera";
    /**
     * Static cache of the chosen package; once non-empty it is returned without rescanning.
     */
    private static String mCameraPackage;

    /**
     * Scans installed packages for a camera-like label. Later matches overwrite earlier ones until
     * a matching system app is found, which ends the loop. With no match the result stays null,
     * and the next call scans again.
     */
    private static String getCameraPhoneAppInfos(Context context) {
        if (TextUtils.isEmpty(mCameraPackage)) {
            try {
                List<PackageInfo> appInfos = context.getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < appInfos.size(); i++) {
                    // Per-package try so that one unreadable package does not abort the scan of
                    // the rest.
                    try {
                        PackageInfo appinfo = appInfos.get(i);
                        if (CAMEAR_LABEL.contains(appinfo.applicationInfo.loadLabel(context.getPackageManager()).toString())) {
                            mCameraPackage = appinfo.packageName;
                            if ((appinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return mCameraPackage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCameraPackage;
    }

    /**
     * 获取相机启动intent
     */
    public static Intent getSystemCameraInten(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String cameraPackage = "com.android.camera";//默认值
            String camera = getCameraPhoneAppInfos(context);
            if (camera != null) {
                cameraPackage = camera;
            }
            if (context.getPackageManager().getLaunchIntentForPackage(cameraPackage) != null) {
                intent.setPackage(cameraPackage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * A SecurityException from the launch is reported to the user as a missing camera permission,
     * and nothing is retried.
     */
    public static void startCamera(Activity startActivity, int requestCode,Intent intent) {
        try {
            PageUtil.startActivityForResultWithPopUPAnim(startActivity, intent, requestCode);
        } catch (SecurityException e) {
            e.printStackTrace();
            NimToast.makeToast(startActivity, startActivity.getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * On SecurityException, requests CAMERA at runtime; when granted, the same intent is launched
     * again with the original request code, so the caller's onActivityResult handling is
     * unchanged.
     */
    public static void startCameraNoThrow(final Activity startActivity, final int requestCode, final Intent startIntent){
        try {
            PageUtil.startActivityForResultWithPopUPAnim(startActivity, startIntent, requestCode);
        } catch (SecurityException e) {
            e.printStackTrace();
            LMAndPermission
                    .with(startActivity)
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> resultPermissions) {
                            PageUtil.startActivityForResultWithPopUPAnim(startActivity, startIntent, requestCode);
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> resultPermissions) {
                            NimToast.makeToast(startActivity, startActivity.getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                        }
                    })
                    .start();
        }
    }
}
