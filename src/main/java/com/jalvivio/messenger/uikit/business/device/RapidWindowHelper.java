/*
 * Picks a window flag provider from the device brand and checks the record-audio permission,
 * reporting the result through a callback. The permission result comes either immediately from a
 * direct check or later from a permission request's granted or denied action.
 */
package com.jalvivio.messenger.uikit.business.device;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.permission.PermissionUtil2;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class RapidWindowHelper {

    /**
     * The brand is compared in lower case against "samsung"; an empty brand and any other brand
     * use the default provider.
     */
    private static RapidWindowFlagProvider getImpl() {
        String brand = Build.BRAND;
        if ((!TextUtils.isEmpty(brand)) && TextUtils.equals(brand.toLowerCase(), "samsung")) {
            return SamsungRapidWindowFlagProvider.getInstance();
        }
        return DefaultRapidWindowFlagProvider.getInstance();
    }


    public static int getImRapidWindowFlag() {
        return getImpl().getImRapidWindowFlag();
    }

    public static void checkRecordAudioPermission(final ValueCallback<Boolean> callback) {
        // On devices where a direct check is used, the result is delivered at once without
        // prompting.
        if (DeviceUtil2.shouldCheckPermissionDirectly()) {
            callback.onResult(PermissionUtil2.hasPermission(AppContextHolder.getContext(), Manifest.permission.RECORD_AUDIO));
        } else {
            // 通过权限请求的结果回调
            PermissionRequests.request(AppContextHolder.getContext()).permission(Manifest.permission.RECORD_AUDIO).onGranted(new Action() {
                @Override
                public void onAction(List<String> data) {
                    callback.onResult(true);
                }
            }).onDenied(new Action() {
                @Override
                public void onAction(List<String> data) {
                    callback.onResult(false);
                }
            }).start();
        }
    }

}
