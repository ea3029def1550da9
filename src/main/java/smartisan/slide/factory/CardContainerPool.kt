/*
 * Keeps a singleton stack of pre-inflated slide card views so callers can take one without
 * inflating on demand. init must run before obtain or quit: it binds the inflater, starts a
 * background HandlerThread and schedules a bulk fill 500 ms later. obtain pops a cached view, or
 * inflates one on the caller's thread when the stack is empty, and after each pop asks the
 * background thread to add one view back. quit drops pending fill messages, stops the thread and
 * empties the cache.
 */
package smartisan.slide.factory

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import smartisan.slide.R
import smartisan.slide.utils.SlideConstants
import java.util.Stack

/**
 * 用于缓存来自滑动面板的container
 */

open class CardContainerPool private constructor(){
    companion object {
        val instance: CardContainerPool
            get() = Holder.INSTANCE
    }

    private object Holder { val INSTANCE = CardContainerPool() }

    private val mItemViewCache = Stack<View>()

    private lateinit var hThread: HandlerThread
    private lateinit var mPreloadHandler: Handler
    private lateinit var mLayoutInflater: LayoutInflater

    fun init(context: Context) {
        mLayoutInflater = LayoutInflater.from(context)
        hThread = HandlerThread("SlideCardAdapter view preload")
        hThread.start()
        mPreloadHandler = object : Handler(hThread.getLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    101 -> {
                        // Message 101 pushes PAGE_SLIDE_COUNT views; for example, a count of 3
                        // runs i = 0, 1, 2.
                        for (i in 0..SlideConstants.PAGE_SLIDE_COUNT - 1) {
                            mItemViewCache.push(this@CardContainerPool.create())
                        }
                    }
                    // Message 102 adds at most one view and only while the stack is below
                    // PAGE_SLIDE_COUNT, so repeated refill requests cannot grow it past that size.
                    102 -> if (mItemViewCache!!.size < SlideConstants.PAGE_SLIDE_COUNT) {
                        mItemViewCache!!.push(this@CardContainerPool.create())
                    }
                }
            }
        }
        mPreloadHandler!!.sendEmptyMessageDelayed(101, 500)
    }

    fun obtain(): View {
        val itemView: View
        if (mItemViewCache.isEmpty()) {
            itemView = create()
        } else {
            itemView = mItemViewCache!!.pop()
            // The refill request is delayed by one second after the pop.
            mPreloadHandler!!.sendEmptyMessageDelayed(102, 1000)
        }
        return itemView
    }

    private fun create(): View {
        // The view is inflated without a parent, so it stays detached and can be added to any
        // container later.
        return mLayoutInflater!!.inflate(R.layout.slide_card_layout, null)
    }

    fun quit() {
        mPreloadHandler!!.removeCallbacksAndMessages(null)
        hThread!!.quit()
        mItemViewCache!!.clear()
    }
}
