/*
 * Marker interface with no methods, used as the view type in IPresenter.
 */
package com.netease.nim.uikit.common.mvp;

public interface IView {
}
