/*
 * Decodes a QR code from an image view and routes the decoded text. setupQrListener renders the
 * view to a bitmap and hands the decode result to the caller's callback. handleQrContent opens
 * login for login codes, a contact card for user codes, a team check for team codes and a generic
 * result screen otherwise. The Releasable is released only after a successful team check.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.business.contact.fragment.ContactFriendActions;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.qr.QRResultActivity;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.Releasable;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.BitmapUtils;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.im.api.ApiResult;

public final class QrScanResultHandler {

    public static void setupQrListener(View imageView, com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback listener) {
        Bitmap bmp = BitmapUtils.viewToBitmap(imageView);
        QrCodeUtil.decodeQrCode(bmp, listener);
    }

    public static void handleQrContent(Activity activity, String result, Releasable releaseable) {
        // The last path segment serves as the id for login and user codes; team codes compute it
        // again below.
        String id = QrCodeUtil.getLastSegment(result);

        if (QrCodeUtil.isLoginQrUrl(result)) {
            QrLoginLauncher.launch(activity, id);
        } else if (QrCodeUtil.isUserQrUrl(result)) {
            ContactFriendActions.showContactCard(activity, id);
        } else if (QrCodeUtil.isTeamQrUrl(result)) {
            // A team id is the text after the "im/qr/t/" prefix rather than only the last segment.
            id = QrCodeUtil.stripBaseAndSegment(result, "im/qr/t/");

            TeamNameHelper.handleTeamQrCode(activity, id, apiResult -> onQrCheckResult(releaseable, apiResult));
        } else {
            QRResultActivity.start(activity, result);
        }

        FlashimLog.logGrpc("qrContent:" + result + ", requestParam:" + id);
    }

    private static void onQrCheckResult(final Releasable releaseable, ApiResult apiResult) {
        // A failed check, or a null releasable, leaves the caller's resource unreleased.
        if (apiResult.isSuccess() && releaseable != null) {
            releaseable.release();
        }
    }

}
