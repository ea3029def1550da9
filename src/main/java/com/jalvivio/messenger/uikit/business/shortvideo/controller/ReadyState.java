/*
 * Sets up the screen after recording when this state goes idle. The video container, bottom bar
 * and edit layout are shown, while the camera switch, large cancel area, progress bar and the
 * filter, cancel, done and return buttons are removed. Audio is turned off, and cancel is the only
 * record action this state permits.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import android.text.TextUtils;
import android.view.View;

/**
 * 播放录制的视频
 */

public class ReadyState extends RecordActionGate {

    ReadyState(ShortVideoRecordController controller) {
        super(controller);
    }

    @Override
    public void onIdle() {
        super.onIdle();

        host.shortVideoContainer.setVisibility(View.VISIBLE);
        host.videoBottomBar.setVisibility(View.VISIBLE);
        host.switchCameraView.setVisibility(View.INVISIBLE);
        host.bigCancelContainer.setVisibility(View.GONE);
        host.recordProgressBar.setVisibility(View.GONE);
        host.filterButton.setVisibility(View.GONE);
        host.cancelButton.setVisibility(View.GONE);
        host.doneButton.setVisibility(View.GONE);
        host.returnButton.setVisibility(View.GONE);

        host.bottomContainer.setVisibility(View.VISIBLE);
        host.editBottomLayout.setVisibility(View.VISIBLE);

        host.onAudioEnabledChanged(false);

        // The subtitle is visible and clickable only when translation is on and the field already
        // holds text; with empty text it stays invisible and cannot be clicked.
        host.subtitleEdit.setVisibility((host.shortVideoController.getVideoOptions().translationEnabled && !TextUtils
            .isEmpty(host.subtitleEdit.getText())) ? View.VISIBLE : View.INVISIBLE);
        host.subtitleEdit.setClickable((host.shortVideoController.getVideoOptions().translationEnabled && !TextUtils
                .isEmpty(host.subtitleEdit.getText())));
        // Preview is entered on every arrival except when the previous state is the audio state.
        if(host.previousState != host.audioState){
            host.enterPreview();
        }

    }

    @Override
    public boolean allowStart() {
        return false;
    }

    @Override
    public boolean allowStop() {
        return false;
    }

    @Override
    public boolean allowResume() {
        return false;
    }

    @Override
    public boolean allowFinish() {
        return false;
    }

    @Override
    public boolean allowCancel() {
        return true;
    }
}
