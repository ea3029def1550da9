// Stand-in for the IM SDK's AVChatCallback: the answer of a call request to AVChatManager.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);
}
