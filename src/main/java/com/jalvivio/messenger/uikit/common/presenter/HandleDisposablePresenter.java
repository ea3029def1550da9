package com.jalvivio.messenger.uikit.common.presenter;

/**
 * The {@link BasePresenter} that the chat's presenters extend.
 */
public class HandleDisposablePresenter extends BasePresenter {
}
