/*
 * Shows a guide dialog whose cover image opens a web video page, and can also open that page
 * directly. With check set, checkAndShow reads the guide-video preference and clears it before
 * building the dialog, so the flag is used up even if the user only closes the dialog. Both paths
 * record a tracking event and then hand the page to BrowserDispatcher. A null activity makes
 * either method do nothing.
 */
package com.netease.nim.uikit.common.media;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.websearch.BrowserDispatcher;

import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.tracking.PageLifecycleTracker;

public final class VideoGuideController {
    public static final VideoGuideController INSTANCE = new VideoGuideController();

    private VideoGuideController() {
    }

    public final void checkAndShow(@Nullable final Activity activity, boolean check) {
        if (activity != null) {
            if (check) {
                if (!UserPreferences.canShowGuideVideo()) {
                    return;
                } else {
                    // The flag is cleared before the dialog exists, so a later checked call
                    // returns early even if this dialog is closed without a tap.
                    UserPreferences.disableGuideVideo();
                }
            }
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_video_alert_layout, null, false);
            dialog.setContentView(rootView);
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
            // This runs after setContentView, so the dialog spans the full screen width and is
            // only as tall as its content, centered by the next line.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            ImageView videoCoverImage = rootView.findViewById(R.id.video_cover_image);
            videoCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PageLifecycleTracker.getInstance();
                    // The event is recorded before the browser opens, so it is counted even if the
                    // page fails to load.
                    PageLifecycleTracker.onEvent("jc_tc");
                    BrowserDispatcher.gotoBrowser(activity, "https://www.messenger-app.example/video/", null, true);
                    // Dismissing after the dispatch means one tap both opens the page and closes
                    // the dialog.
                    dialog.dismiss();
                }
            });
            ImageView closeImageView = rootView.findViewById(R.id.close_image_view);
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Skips the preference check and the dialog, and records a different event key than a tap on
     * the dialog cover.
     */
    public final void showGuideVideo(@Nullable Activity activity) {
        if (activity != null) {
            PageLifecycleTracker.getInstance();
            PageLifecycleTracker.onEvent("jc_grzy");
            BrowserDispatcher.gotoBrowser(activity, "https://www.messenger-app.example/video/", null, true);
        }
    }
}
