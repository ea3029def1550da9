package com.jalvivio.messenger.uikit.common.mvp;

/**
 * A view a presenter is attached to.
 */
public interface IView {
}
