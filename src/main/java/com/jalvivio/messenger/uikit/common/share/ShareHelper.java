/*
 * Sends images out for a screen and reports reward shares back to it. Between init and release the
 * screen is the ShareResultTracker's registered listener. The ShareOption calls do not share from
 * here: each is passed to the ShareListener. shareFile, shareFileTo and shareBitmap do the
 * sending, and shareBitmap first saves the bitmap as a JPEG in a cache directory and then goes
 * through shareFile. A reward reaches the RewardListener only when onShareResult reports success
 * while reward mode is on.
 */
package com.jalvivio.messenger.uikit.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The share work of a ShareListener screen: sends a file or bitmap to another app or to WeChat,
 * and tells the reward listener when a share made in reward mode went through.
 */
public class ShareHelper implements ShareOption {
    private static final String TAG = "ShareHelper";

    public interface RewardListener {
        void onShareRewardSuccess();
    }

    private final ShareListener listener;
    private final RewardListener rewardListener;
    private boolean rewardMode;

    public ShareHelper(ShareListener listener, RewardListener rewardListener) {
        this.listener = listener;
        this.rewardListener = rewardListener;
    }

    /** From here on the answers of share apps reach this screen. */
    public void init() {
        // Replaces whichever listener the tracker held before, so the screen that called init last
        // gets the answers.
        ShareResultTracker.register(listener);
    }

    /** A share app that answers by starting this screen again. */
    public void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_SHARE_RESULT)) {
            listener.onShareResult(intent.getBooleanExtra(EXTRA_SHARE_RESULT, false));
        }
    }

    public static final String EXTRA_SHARE_RESULT = "EXTRA_SHARE_RESULT";

    /** QQ's share answer comes back as an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No IUiListener is passed to Tencent here.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    public void release() {
        // The tracker clears its listener only if it is still this one, so releasing after another
        // screen has registered leaves that screen registered.
        ShareResultTracker.unregister(listener);
    }

    public void onShareResult(boolean success) {
        FlashimLog.logDebug(TAG, "share result " + success + ", reward " + rewardMode);
        // rewardListener may be null, in which case no reward is reported even for a successful
        // reward share.
        if (success && rewardMode && rewardListener != null) {
            rewardListener.onShareRewardSuccess();
        }
        // Cleared after every result, success or failure, so each reward share needs
        // setRewardMode(true) again before it starts.
        rewardMode = false;
    }

    public void shareFile(File file) {
        Activity activity = listener.getActivityContext();
        // A null file or no activity ends the call silently.
        if (file == null || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Lets the receiving app read the image through the URI that ShareUtils gives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, ShareUtils.getShareImageUri(file));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void shareFileTo(File file, int scene) {
        Activity activity = listener.getActivityContext();
        if (file == null || activity == null) {
            return;
        }
        // scene picks the WeChat target, as described on ShareListener.shareFileTo.
        ShareUtils.shareImageToWechat(activity, file, scene);
    }

    public void shareBitmap(Bitmap bitmap) {
        Activity activity = listener.getActivityContext();
        if (bitmap == null || activity == null) {
            return;
        }
        // Uses the external cache directory when there is one, otherwise the internal cache, with
        // a name like share_<current millis>.jpg.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            FlashimLog.logDebug(TAG, "share bitmap not saved: " + e);
            // If the file cannot be written, the failure is logged and nothing is shared.
            return;
        }
        shareFile(file);
    }

    @Override
    public void setRewardMode(boolean rewardMode) {
        this.rewardMode = rewardMode;
    }

    @Override
    public void onShareFile(File file) {
        // Goes to the screen, not to this helper's shareFile.
        listener.shareFile(file);
    }

    @Override
    public void onShareFile(File file, int scene) {
        listener.shareFileTo(file, scene);
    }

    @Override
    public void onShareBitmap(Bitmap bitmap) {
        listener.shareBitmap(bitmap);
    }
}
