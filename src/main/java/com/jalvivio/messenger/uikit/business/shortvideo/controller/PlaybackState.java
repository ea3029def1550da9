/*
 * Configures the screen when this state goes idle, turning audio on, and answers which record
 * actions are permitted: stop and resume are allowed, while start, finish and cancel are refused.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import android.view.View;

public class PlaybackState extends RecordActionGate {
    PlaybackState(ShortVideoRecordController controller) {
        super(controller);
    }

    @Override
    public void onIdle() {
        super.onIdle();

        // Without a host there are no views to update, so only the base class step runs.
        if(host == null){
            return;
        }

        host.onAudioEnabledChanged(true);
        // The translation container keeps its layout space but stays invisible unless the video
        // options enable translation.
        host.audioTransViewContainer.setVisibility(host.shortVideoController.getVideoOptions().translationEnabled?View.VISIBLE:View.INVISIBLE);
        host.shortVideoContainer.setVisibility(View.VISIBLE);
        host.subtitleEdit.setVisibility(View.VISIBLE);

        host.switchCameraView.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean allowStart() {
        return false;
    }

    @Override
    public boolean allowStop() {
        return true;
    }

    @Override
    public boolean allowResume() {
        return true;
    }

    @Override
    public boolean allowFinish() {
        return false;
    }

    @Override
    public boolean allowCancel() {
        return false;
    }
}
