/*
 * Presenter contract: attach to an IView, and later detach from it.
 */
package com.netease.nim.uikit.common.mvp;

public interface IPresenter {

    void attachView(IView view);

    void detachView();
}
