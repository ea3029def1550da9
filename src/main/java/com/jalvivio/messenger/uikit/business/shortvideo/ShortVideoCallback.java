package com.jalvivio.messenger.uikit.business.shortvideo;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * The host of a short-video recording (the chat's input panel, or the recording screen): it is
 * asked whether recording may start, hears when recording starts, stops and finishes, and gives the
 * activity the recorder runs in. Hooks a host does not need do nothing.
 */
public interface ShortVideoCallback {

    default boolean isReady() {
        return true;
    }

    default void onPressRecordStart(ShortVideoController controller) {
    }

    default void onHoldRecordStart(ShortVideoController controller) {
    }

    default void onStopRecording() {
    }

    /** videoPath and fileUri are null when the recording was cancelled. */
    void onRecordFinished(ShortVideoController controller, String videoPath, Uri fileUri);

    FragmentActivity getActivity();

    default void resetButtonTranslation() {
    }

    default void finishWithResult(ShortVideoController controller, String scene, Uri videoUri) {
    }

    default void onControllerReady(ShortVideoController controller) {
    }

    default void onControllerClosed(ShortVideoController controller) {
    }

    default boolean shouldShowGuide() {
        return false;
    }
}
