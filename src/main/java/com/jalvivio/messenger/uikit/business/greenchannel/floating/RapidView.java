/*
 * Contract a rapid-mode host fulfils: closing itself and exposing its activity and root view.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.common.listener.BaseView;

public interface RapidView extends BaseView {
    void close();

    Activity getActivity();

    ViewGroup getRootView();

}
