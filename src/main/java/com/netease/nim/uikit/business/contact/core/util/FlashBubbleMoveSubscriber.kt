/*
 * Relays a vertical position through the default EventBus: any caller can post it with
 * observeMove, and each registered subscriber forwards it to the one observer it holds. Call
 * subscribe before events should arrive and unSubscribe to stop them.
 */
package com.netease.nim.uikit.business.contact.core.util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlashBubbleMoveSubscriber {

    private var moveObserver: FlashBubbleMoveObserver? = null

    data class OnMoveEvent(val y: Int)

    /**
     * Delivered on the main thread whatever thread posted, so onMove can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnMoveEvent) {
        moveObserver?.onMove(event.y)
    }

    /**
     * The observer is stored before registering, so an event delivered right after registration
     * finds it.
     */
    fun subscribe(observer: FlashBubbleMoveObserver) {
        this.moveObserver = observer
        EventBus.getDefault().register(this)
    }

    fun unSubscribe() {
        this.moveObserver = null
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun observeMove(y: Int) {
            EventBus.getDefault().post(OnMoveEvent(y))
        }
    }

    interface FlashBubbleMoveObserver {
        fun onMove(y: Int)
    }

}
