// Stand-in for the IM SDK's AVChatVideoFrame: a frame of call video (the device's media engine is not rebuilt).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
