// Stand-in for the IM SDK's AVChatAudioFrame: a frame of call audio (the device's media engine is not rebuilt).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
