/*
 * Chooses device-specific behaviour for two things: the record-audio permission check and the
 * window type used for the rapid IM window. The permission result always comes back through a
 * Callback. On Smartisan devices it arrives synchronously; on other devices it arrives later from
 * a runtime permission request. The window flag comes from a BrandImpl chosen by Build.BRAND.
 */
package com.netease.nim.uikit.business.brand;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.support.permission.LMOpsManagerCompat;
import com.netease.nim.uikit.support.permission.andpermission.LMAndPermission;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class Brand {

    public static void checkRecordPermission(final Callback<Boolean> callback) {
        // On Smartisan devices the app-ops check is used directly and no request is shown, so the
        // callback fires before this method returns.
        if (SysInfoUtil.isSmartisanDevice()) {
            boolean ret =
                    LMOpsManagerCompat.checkNoThrow(NimUIKit.getContext(),
                            Manifest.permission.RECORD_AUDIO);
            callback.onResult(ret);
        } else {
            // On other devices the runtime permission request decides: granted maps to true and
            // denied maps to false.
            LMAndPermission.with(NimUIKit.getContext())
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.onResult(true);
                        }

                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            callback.onResult(false);
                        }
                    })
                    .start();
        }

    }

    public static int getImRapidWindowFlag() {
        BrandImpl impl = getImpl();
        return impl.getImRapidWindowFlag();
    }

    private static BrandImpl getImpl() {
        String brand = Build.BRAND;
        // The brand match ignores case, so "Samsung" and "SAMSUNG" both select SamSung. An empty
        // or null brand gets the default policy.
        if (!TextUtils.isEmpty(brand)
                && TextUtils.equals(brand.toLowerCase(), "samsung")) {
            return SamSung.getInstance();
        } else {
            return DefaultBrandImpl.getInstance();
        }
    }

}
