/*
 * Prepares the recording screen when this state goes idle. It turns audio on, shows the camera
 * switch, the clickable subtitle and the bottom controls, and hides the large cancel area. Stop,
 * finish and cancel are permitted; start and resume are not.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import android.view.View;

public class RecordingState extends RecordActionGate {
    RecordingState(ShortVideoRecordController controller) {
        super(controller);
    }

    @Override
    public void onIdle() {
        super.onIdle();

        host.onAudioEnabledChanged(true);
        host.shortVideoContainer.setVisibility(View.VISIBLE);
        host.videoBottomBar.setVisibility(View.VISIBLE);
        host.bottomContainer.setVisibility(View.VISIBLE);
        host.switchCameraView.setVisibility(View.VISIBLE);
        // Both buttons are re-evaluated from host checks on every idle, so return becomes active
        // only once there are multiple parts.
        host.doneButton.setEnabled(host.isSendEnabled());
        host.returnButton.setEnabled(host.hasMultipleParts());

        host.subtitleEdit.setVisibility(View.VISIBLE);
        host.subtitleEdit.setClickable(true);

        host.bigCancelContainer.setVisibility(View.GONE);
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
        return false;
    }

    @Override
    public boolean allowFinish() {
        return true;
    }

    @Override
    public boolean allowCancel() {
        return true;
    }
}
