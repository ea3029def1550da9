/*
 * Wraps Glide for avatar images, using one Context for every request. It clears Glide's memory
 * cache through NIMGlideModule, warms the cache with the current account's avatar, and fetches
 * small square bitmaps synchronously. Preloading looks up the avatar URL inside a TaskRunner task
 * and then queues two Glide preloads. loadBitmap instead blocks its caller for up to 200 ms while
 * it waits on a Glide future.
 */
package com.jalvivio.messenger.uikit.support.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draberen.libstyle.ImageUrlUtils;
import smartisan.cloud.im.executor.TaskRunner;

import java.util.concurrent.TimeUnit;

public class GlideLoader {
    /**
     * Every Glide.with call uses this context, so Glide ties its requests to this context's
     * lifecycle.
     */
    private Context context;

    public GlideLoader(Context context) {
        this.context = context;
    }

    public void clearCache() {
        NIMGlideModule.clearCache(context);
    }

    /**
     * Reads the account from AppContextHolder when called and returns at once, because the lookup
     * and fetching run later in the TaskRunner task.
     */
    public void loadCurrentAccountAvatar() {
        preloadAvatar(AppContextHolder.getAccount());
    }

    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Both sides of the target are avatarSizeNotification, and centerCrop fills that square
        // without distortion.
        final int size = HeadImageView.avatarSizeNotification;
        Bitmap bitmap = null;
        // submit() returns a future and get waits at most 200 ms. A timeout or any load error
        // lands in the catch, and the method returns null.
        try {
            bitmap = Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                    .centerCrop()
                    .override(size, size)
                )
                .submit()
                .get(200, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void preloadAvatar(final String account) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = UserInfoHelper.getUserAvatar(account);
                if (url != null) {
                    // Warms two cache entries, one for the resized URL from ImageUrlUtils and one
                    // for the original URL.
                    preloadImage(ImageUrlUtils.getResizedImageUrl(url, HeadImageView.avatarSizeDefault));
                    preloadImage(url);
                }
            }
        });
    }

    private void preloadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both preloads decode at avatarSizeDefault, and an empty URL from either call is skipped
        // above.
        final int size = HeadImageView.avatarSizeDefault;
        Glide.with(context).load(url).preload(size, size);
    }
}
