/*
 * Relays voice-reply mode changes through the default EventBus. observeChange posts an event from
 * anywhere. Each subscribed instance forwards the event on the main thread to its single observer
 * until unSubscribe.
 */
package com.jalvivio.messenger.uikit.business.contact.item

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplyTypeChangeSubscriber {

    private var observer: ReplyTypeChangeObserver? = null

    /**
     * Each subscribe must be matched by an unSubscribe before the next subscribe, since EventBus
     * rejects registering the same instance twice.
     */
    fun subscribe(observer: ReplyTypeChangeObserver) {
        this.observer = observer
        EventBus.getDefault().register(this)
    }

    fun unSubscribe() {
        this.observer = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnChangeEvent) {
        observer?.onChange(event.isVoiceReply)
    }

    companion object {
        fun observeChange(isVoiceReply: Boolean) {
            EventBus.getDefault().post(OnChangeEvent(isVoiceReply))
        }
    }

    data class OnChangeEvent(val isVoiceReply: Boolean)

    interface ReplyTypeChangeObserver {
        fun onChange(isVoiceReply: Boolean)
    }
}
