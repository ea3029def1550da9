/*
 * The edit page's gate: allowFinish and allowCancel return true, while allowStart, allowStop and
 * allowResume return false, so only finishing and cancelling pass here.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.controller;

/**
 * The edit page's state: finishing opens the filters, cancelling opens the subtitle.
 */
public class EditController extends RecordActionGate {
    EditController(ShortVideoRecordController controller) {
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
        return true;
    }

    @Override
    public boolean allowCancel() {
        return true;
    }
}
