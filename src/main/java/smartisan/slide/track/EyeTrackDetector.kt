package smartisan.slide.track

import android.support.v4.app.Fragment

/**
 * Turns the eyes' position into card events: the card looked at is shown, the one looked away
 * from hidden, and a look that stays on a card moves within it.
 */
class EyeTrackDetector(private val detectorCallback: IDetectorCallback, private val eventCallback: ITrackEventCallback) {

    interface IDetectorCallback {
        fun findFragmentAt(x: Float, y: Float): Fragment?

        fun getActivatedFragment(): Fragment?
    }

    interface ITrackEventCallback {
        fun onFragmentShown(f: Fragment)

        fun onFragmentHidden(f: Fragment)

        fun onFragmentMoved(f: Fragment, x: Float, y: Float)

        fun onDragStarted(f: Fragment)

        fun onDragEnded(f: Fragment)
    }

    fun onScanTrack(x: Float, y: Float) {
        val current = detectorCallback.getActivatedFragment()
        val looked = detectorCallback.findFragmentAt(x, y)
        if (looked != null && looked === current) {
            eventCallback.onFragmentMoved(looked, x, y)
            return
        }
        current?.let { eventCallback.onFragmentHidden(it) }
        looked?.let { eventCallback.onFragmentShown(it) }
    }
}
