// Stand-in for the IM SDK's AVChatRecordState: how a call ended, as its chat record shows.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected
}
