/*
 * Opens the short-video recorder from the input panel and passes its RESULT_OK result to the
 * subclass through onVideoResult. A click launches the recorder only if
 * ShortVideoManager.notifyResult reports true. The recorder is launched with request code 14 and
 * options that are built once and reused.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.business.shortvideo.BooleanCallback;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoManager;
import com.jalvivio.messenger.uikit.business.shortvideo.VideoOptions;

public abstract class ShortVideoAction extends BaseAction {
    private VideoOptions config;

    /**
     * Cleared on each accepted launch and restored by resetClickRunnable half a second later.
     */
    private boolean canClick = true;
    private Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            canClick = true;
        }
    };

    protected ShortVideoAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick(View v) {
        ShortVideoManager.notifyResult(v.getContext(), new BooleanCallback() {
            @Override
            public void onResult(boolean value) {
                // 500ms 内防止重复点击
                if (value && canClick) {
                    canClick = false;
                    // Removing any pending reset before posting keeps a single reset queued, 500
                    // ms after the latest launch.
                    HandlerUtils.removeCallbacks(resetClickRunnable);
                    HandlerUtils.postDelayed(resetClickRunnable, 500L);
                    ShortVideoManager.getInstance().setupMaskCover(v);
                    ShortVideoManager.launchShortVideo(container.activity, false, getVideoOptions(), null, 14);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 14 is compared directly rather than through RequestCodes, matching the code
        // passed to launchShortVideo.
        if (requestCode != 14){
            return;
        }
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        onVideoResult(data);
    }

    /**
     * Built once and then reused: the duration setting is 20000 and translation is disabled.
     */
    private VideoOptions getVideoOptions() {
        if (config == null) {
            config = new VideoOptions.VideoOptionsBuilder()
                    .setDuration(20000)
                    .setTranslationEnabled(false)
                    .build();
        }
        return config;
    }

    protected abstract void onVideoResult(Intent data);


    public abstract void onShortVideoClick(View v);
}
