/*
 * Wraps an EyeTrackService and forwards each scan point to the current ITrackCallback, notifying
 * it on start and stop. The service callback is wired once at construction. The track callback can
 * be swapped or cleared at any time, and events arriving while it is null are dropped.
 */
package smartisan.slide.eye

import android.content.Context
import com.jalvivio.libcommonutil.log.LogUtil

class EyeTrackManager(context: Context) {

    private var eyeTracking = false

    private var trackCallback: ITrackCallback? = null

    private val trackService: EyeTrackService = EyeTrackService(context)

    init {
        trackService.setEyeTrackCallback(object : EyeTrackService.IEyeTrackCallback {

            override fun onScanEvent(x: Float, y: Float) {
                callScanTrack(x, y)
            }
        })
    }

    fun setTrackCallback(callback: ITrackCallback?) {
        this.trackCallback = callback
    }

    fun startTrack() {
        // The flag is set before the service starts, so isEyeTracking already reads true inside
        // onEnterTrack.
        this.eyeTracking = true
        trackService.start()
        callEnterTrack()
        LogUtil.logInfo("LSEyeTrackManager", "startTrack")
    }

    fun stopTrack() {
        // Cleared first, so isEyeTracking reads false inside onExitTrack.
        this.eyeTracking = false
        trackService.stop()
        callExitTrack()
        LogUtil.logInfo("LSEyeTrackManager", "stopTrack")
    }

    fun isEyeTracking(): Boolean {
        return eyeTracking
    }

    private fun callExitTrack() {
        trackCallback?.onExitTrack()
    }

    private fun callEnterTrack() {
        trackCallback?.onEnterTrack()
    }

    private fun callScanTrack(x: Float, y: Float) {
        trackCallback?.onScanEvent(x, y)
    }
}
