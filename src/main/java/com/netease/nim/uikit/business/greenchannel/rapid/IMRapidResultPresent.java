/*
 * Base presenter for the rapid-result screen. It holds the attached IMRapidResultView and gives
 * each lifecycle and display hook an empty default, so subclasses override only what they need.
 * onDestroy detaches the view, after which getRapidView returns null.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.netease.nim.uikit.common.mvp.IPresenter;
import com.netease.nim.uikit.common.mvp.IView;

import java.io.File;

public abstract class IMRapidResultPresent implements IPresenter {

    private IMRapidResultView mIMRapidResultView;

    @Override
    public void attachView(IView view) {
        mIMRapidResultView = (IMRapidResultView) view;
    }

    @Override
    public void detachView() {
        mIMRapidResultView = null;
    }

    public IMRapidResultView getRapidView() {
        return mIMRapidResultView;
    }

    /**
     * false means the back press is not consumed and the host should handle it.
     */
    public boolean onBackPress() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        detachView();
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void show(String msg, File sourceData, Rect fromRect) {
    }

    public void reset(){};
}
