/*
 * Adapts the system eye-track manager to a simple callback. Start registers a pointer listener.
 * Each pointer event is shifted up by the desktop status bar height and posted through
 * HandlerUtils before it reaches the callback. Stop unregisters the listener.
 */
package smartisan.slide.eye

import android.content.Context
import android.eye.SmtEyeTrackEventListener
import android.eye.SmtEyeTrackManager
import android.eye.SmtEyeTrackPointerEvent
import com.jalvivio.libcommonutil.util.HandlerUtils
import com.jalvivio.libcommonutil.util.ScreenUtil

class EyeTrackService(context: Context) {

    private var trackCallback: IEyeTrackCallback? = null

    private val eyeTrackManager = SmtEyeTrackManager.getInstance(context)

    /**
     * Read once at construction, so later changes to the bar height are not reflected.
     */
    private val desktopStatusBarHeight = ScreenUtil.getDesktopStatusBarHeight()

    private val trackEventListener = object : SmtEyeTrackEventListener {

        override fun onPointerEvent(event: SmtEyeTrackPointerEvent) {
            val x = event.x
            val y = event.y
            // With a 60 px bar, a point at y=100 is reported as y=40.
            callScanEvent(x, y - desktopStatusBarHeight)
        }

        override fun onStateChange(state: Int) {}
    }

    fun setEyeTrackCallback(callback: IEyeTrackCallback) {
        this.trackCallback = callback
    }

    fun start() {
        eyeTrackManager.registerEyeTrackPointerEventListener(trackEventListener)
    }

    fun stop() {
        eyeTrackManager.unregisterSmtEyeTrackEventListener(trackEventListener)
    }

    fun callScanEvent(x: Float, y: Float) {
        // Posting defers delivery out of onPointerEvent, and the callback is looked up when the
        // runnable runs, not when it is posted.
        HandlerUtils.post(Runnable {
            trackCallback?.onScanEvent(x, y)
        })
    }

    interface IEyeTrackCallback {

        fun onScanEvent(x: Float, y: Float)
    }
}
