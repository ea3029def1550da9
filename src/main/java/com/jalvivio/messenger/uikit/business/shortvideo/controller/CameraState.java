package com.jalvivio.messenger.uikit.business.shortvideo.controller;

/**
 * The record page's first state, while a part is being recorded: starting leads on, and a paused part goes to the subtitle state.
 */
public class CameraState extends RecordActionGate {
    CameraState(ShortVideoRecordController controller) {
        super(controller);
    }

    @Override
    public boolean allowStart() {
        return true;
    }

    @Override
    public boolean allowStop() {
        return false;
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
