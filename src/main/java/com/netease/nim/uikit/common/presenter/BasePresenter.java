/*
 * Lifecycle contract for presenters bound to an Activity: attach, detach and an attachment check.
 */
package com.netease.nim.uikit.common.presenter;

import android.app.Activity;

public interface BasePresenter {

    void onAttach(Activity activity);

    void onDetach();

    boolean isAttach();
}
