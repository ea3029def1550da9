/*
 * Base presenter with no-op hooks; its only state is the RapidView attached by onSelect and
 * cleared by onCancel, which release calls. Callers of getRapidView must expect null after
 * release.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.jalvivio.messenger.uikit.common.listener.ActionListener;
import com.jalvivio.messenger.uikit.common.listener.Marker2;

import java.io.File;

public abstract class RapidPresenter implements ActionListener {
    private RapidView rapidView;

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void  stop(){}

    public void saveState(Bundle outState) {
    }

    @Override
    public void onSelect(Marker2 v) {
        // The Marker2 passed in must be a RapidView, or the cast throws ClassCastException.
        rapidView = (RapidView) v;
    }

    @Override
    public void onCancel() {
        rapidView = null;
    }

    public RapidView getRapidView(){
        return rapidView;
    }

    public void release() {
        onCancel();
    }

    public void resume() {
    }

    public void pause() {
    }

    public boolean handleBackPressed() {
        return false;
    }

    /**
     * The default ignores the result; LocalRapidPresenter overrides it to show the contact panel.
     */
    public void sendRecord(String content, File audioFile, Rect smallCircleRectHole){};
}
