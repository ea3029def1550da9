/*
 * Relays whether the reply is by voice through the default EventBus: observeChange posts the flag,
 * and each registered subscriber forwards it on the main thread to its single observer. Call
 * subscribe before changes should arrive and unSubscribe to stop them.
 */
package com.netease.nim.uikit.business.contact.core.util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplyTypeChangeSubscriber {

    private var moveObserver: ReplyTypeChangeObserver? = null

    data class OnChangeEvent(val isVoiceReply: Boolean)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnChangeEvent) {
        moveObserver?.onChange(event.isVoiceReply)
    }

    fun subscribe(observer: ReplyTypeChangeObserver) {
        this.moveObserver = observer
        EventBus.getDefault().register(this)
    }

    /**
     * The observer is cleared as well as unregistering, so no later callback reaches it.
     */
    fun unSubscribe() {
        this.moveObserver = null
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun observeChange(isVoiceReply: Boolean) {
            EventBus.getDefault().post(OnChangeEvent(isVoiceReply))
        }
    }

    interface ReplyTypeChangeObserver {
        fun onChange(isVoiceReply: Boolean)
    }

}
