package com.jalvivio.messenger.uikit.business.shortvideo.controller;

/**
 * Typing the subtitle with the keyboard up: no record action applies; the page leaves it for the state before.
 */
public class AudioState extends RecordActionGate {
    AudioState(ShortVideoRecordController controller) {
        super(controller);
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
        return false;
    }
}
