/*
 * Each trigger method asks the subclass's matching allow check and, only when it returns true,
 * tells the host controller to change state: start goes to record, stop to camera, resume to
 * subtitle, finish to filter, and cancel to audio translation. Finish also posts an
 * ItemPosition(4) event on the default EventBus before switching, so subscribers see it first.
 * onIdle does nothing unless a subclass overrides it.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

import com.jalvivio.messenger.uikit.business.shortvideo.model.ItemPosition;

import org.greenrobot.eventbus.EventBus;

public abstract class RecordActionGate {
    protected ShortVideoRecordController host;

    public RecordActionGate(ShortVideoRecordController controller) {
        host = controller;
    }

    void triggerStart() {
        if (allowStart()) {
            host.switchToRecord();
        }
    }

    void triggerStop() {
        if (allowStop()) {
            host.switchToCamera();
        }
    }

    public void triggerResume() {
        if (allowResume()) {
            host.switchToSubtitle();
        }
    }

    public void triggerFinish() {
        if (allowFinish()) {
            EventBus.getDefault().post(new ItemPosition(4));
            host.switchToFilter();
        }
    }

    void triggerCancel() {
        if (allowCancel()) {
            host.switchToAudioTranslation();
        }
    }

    public void onIdle() {
    }

    public abstract boolean allowStart();

    public abstract boolean allowStop();

    public abstract boolean allowResume();

    public abstract boolean allowFinish();

    public abstract boolean allowCancel();
}
