/*
 * A marker event with no arguments; subscribers react to its type alone.
 */
package com.netease.nim.uikit.business.favorite.event;

/**
 * 录音界面onPause事件
 */

public class OnRecordActivityOnPauseEvent {
	public OnRecordActivityOnPauseEvent() {
	}
}
