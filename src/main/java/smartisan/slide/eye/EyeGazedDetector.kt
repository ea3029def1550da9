/*
 * Turns a stream of gaze points into a dwell event. While points land inside the registered
 * rectangle, one delayed message is armed, and a point outside cancels it. The listener therefore
 * fires only after 600 ms of continuous presence, on the main thread.
 */
package smartisan.slide.eye

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jalvivio.libcommonutil.log.LogUtil

class EyeGazedDetector(private val listener: OnEyeGazeListener?) {

    companion object {
        private const val GAZED_TIMEOUT = 600L

        private const val MSG_GAZED = 0
    }

    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_GAZED) {
                dispatchGazed()
            }
        }
    }

    private var trackRect: Rect? = null

    fun registerTrackRect(rectF: Rect) {
        this.trackRect = rectF
    }

    fun unregisterTrackRect() {
        handler.removeMessages(MSG_GAZED)
        this.trackRect = null
    }

    fun onScanEvent(x: Float, y: Float): Boolean {
        val trackRect = trackRect
        trackRect?.run {
            // Coordinates are truncated before the hit test, so 99.9 counts as 99.
            val contains = contains(x.toInt(), y.toInt())
            if (!contains) {
                handler.removeMessages(MSG_GAZED)
            } else {
                // Arming only when nothing is pending stops each new point from restarting the 600
                // ms countdown.
                if (!handler.hasMessages(MSG_GAZED)) {
                    handler.sendEmptyMessageDelayed(MSG_GAZED, GAZED_TIMEOUT)
                }
            }
            return contains
        }
        return false
    }

    fun dispatchGazed() {
        LogUtil.logInfo("LSEyeTrackManager", "dispatchGazed")
        listener?.onGazedEvent()
    }

    interface OnEyeGazeListener {

        fun onGazedEvent()
    }
}
