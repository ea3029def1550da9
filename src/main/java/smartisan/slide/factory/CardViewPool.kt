/*
 * Hands out card fragment views through a deque that is shared between callers and a producer
 * thread, with all access guarded by one lock. Call start(inflater) rather than plain start, so
 * the inflater is set before run begins inflating. run loops on produce, which waits on the lock
 * while the deque holds MAX_SIZE views and otherwise inflates one more. obtain inflates
 * synchronously when the deque is empty, takes the head and wakes the producer. quit clears the
 * deque and interrupts the thread, so a pending wait throws and run returns.
 */
package smartisan.slide.factory

import android.view.LayoutInflater
import android.view.View
import com.jalvivio.libcommonutil.log.FlashimLog
import smartisan.slide.R
import java.util.concurrent.LinkedBlockingDeque

/**
 * messageView fragment缓存
 */
class CardViewPool : Thread() {

    private lateinit var mInflater: LayoutInflater
    private val mLock = Object()
    private val mMessageQueue = LinkedBlockingDeque<View>()

    fun start(inflater: LayoutInflater) {
        mInflater = inflater
        start()
    }

    fun obtain(): View {
        var view: View
        synchronized(mLock) {
            // Inflating here when the deque is empty ensures that the poll below has a view to
            // return.
            if (mMessageQueue.isEmpty()) {
                if (DEBUG) FlashimLog.logTablet(TAG + ": " + "obtain when empty.. size = " + mMessageQueue.size)
                mMessageQueue.add(create())
            }
            view = mMessageQueue.poll()
            try {
                mLock.notifyAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return view
    }

    fun quit() {
        FlashimLog.logTablet("MessageViewPool quit();")
        mMessageQueue.clear()
        interrupt()
    }

    /**
     * Any exception from produce ends the thread, including the InterruptedException that wait
     * raises after quit.
     */
    override fun run() {
        while (true) {
            try {
                produce()
            } catch (e: Exception) {
                FlashimLog.logTablet(TAG + ": " + "MessageViewPool real quit")
                return
            }

        }
    }

    private fun produce() {
        synchronized(mLock) {
            // A while loop, rather than an if, rechecks the size after every wakeup before
            // producing.
            while (mMessageQueue.size == MAX_SIZE) { // 池子里满了, 等待
                mLock.wait()
            }

            // 生产
            mMessageQueue.add(create())
            if (DEBUG) FlashimLog.logTablet(TAG + ": " + "produce.. size = " + mMessageQueue.size)
        }
    }

    private fun create(): View {
        return mInflater.inflate(R.layout.card_fragment, null)
    }

    companion object {
        private val TAG = CardViewPool::class.java.simpleName
        private val DEBUG = false
        private val MAX_SIZE: Int = 0
    }
}
