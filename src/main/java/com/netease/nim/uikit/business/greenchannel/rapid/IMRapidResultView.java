/*
 * The contract a rapid-result presenter uses to close its screen and reach the host activity and
 * root container.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

import android.app.Activity;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.mvp.IView;

public interface IMRapidResultView extends IView {

    void destroySelf();

    Activity getActivity();

    ViewGroup getRootView();
}
