/*
 * A marker event with no arguments; subscribers react to its type alone.
 */
package com.netease.nim.uikit.business.favorite.event;

/**
 * 录音界面完成编辑时，刷新录音区域界面事件
 */

public class FlashVoiceButtonOnEditEvent {
	public FlashVoiceButtonOnEditEvent() {
	}
}
