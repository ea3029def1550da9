/*
 * Opens the short-video overlay over the current window from a press on a chat video button. It
 * also provides a default host callback that removes the overlay once recording finishes.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVideoButton;
import com.jalvivio.messenger.uikit.business.session.event.VideoGlideToSendEvent;
import com.jalvivio.messenger.uikit.business.session.event.VideoRecordCancelEvent;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoLauncher {

    public static void launch(ShortVideoController controller, FlashVideoButton videoButton, boolean isTeam) {
        // The snapshot is taken before the overlay is added, so it shows the chat screen rather
        // than the overlay.
        ShortVideoManager.getInstance().setupMaskCover(videoButton);

        int[] location = new int[2];
        videoButton.getLocationOnScreen(location);
        // Screen coordinates let layoutButtons place the fake button over this one.
        controller.setButtonLocation(location);

        ViewGroup window = videoButton.getRootView().findViewById(android.R.id.content);
        // Inflated against the content view so it gets matching layout params, then added
        // explicitly.
        View shortVideoRoot = LayoutInflater.from(videoButton.getContext()).inflate(R.layout.short_video_activity_container, window, false);
        window.addView(shortVideoRoot);

        controller.setShortVideoRoot(shortVideoRoot);
        // Turns on touch splitting for every ancestor while the overlay is shown; the adapter
        // turns it off at finish.
        setTouchSplitting(shortVideoRoot, true);
        controller.setVideoOptions(ShortVideoManager.defaultVideoOptions());
        controller.setAutoRecord(true);
        controller.setIsTeamSession(isTeam);

        // The controller is subscribed before startPressRecord runs its layout and host callback.
        controller.registerBus();
        controller.startPressRecord();

        // Clears sticky cancel and send events left over from an earlier gesture.
        EventBus.getDefault().removeStickyEvent(VideoRecordCancelEvent.class);
        EventBus.getDefault().removeStickyEvent(VideoGlideToSendEvent.class);

    }

    private static void setTouchSplitting(View shortVideoRoot, boolean split) {
        ViewParent parent = shortVideoRoot.getParent();
        // Walks up until the parent is no longer a ViewGroup, which is the top of the view
        // hierarchy.
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.setMotionEventSplittingEnabled(split);
            parent = parent.getParent();
        }
    }

    /**
     * Default host: always ready, ignores starts and stops, and on finish tears down the overlay.
     */
    public static abstract class ShortVideoCallbackAdapter implements ShortVideoCallback {
        @Override
        public void onPressRecordStart(ShortVideoController controller) {

        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void onStopRecording() {

        }

        @Override
        public void onHoldRecordStart(ShortVideoController controller) {

        }

        @Override
        public void onRecordFinished(ShortVideoController controller, final String videoPath, Uri fileUri) {
            View root = controller.getShortVideoRoot();
            if (root != null) {
                // Splitting is switched off while the root is still attached, so its ancestor
                // chain can still be walked.
                setTouchSplitting(root, false);

                final ViewGroup parent = (ViewGroup) root.getParent();
                if (parent != null) {
                    // Posted so the removal runs after the current call stack completes, including
                    // the cancelHold that finishRecording makes after this callback.
                    HandlerUtils.post(() -> removeViewSafely(parent, root));
                }
            }
        }

        private static void removeViewSafely(ViewGroup parent, View child) {
            parent.removeView(child);
        }
    }


}
