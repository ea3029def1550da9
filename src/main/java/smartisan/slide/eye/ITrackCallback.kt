package smartisan.slide.eye

/** Eye tracking switched on or off, and where the eyes look now. */
interface ITrackCallback {
    fun onEnterTrack()

    fun onExitTrack()

    fun onScanEvent(x: Float, y: Float)
}
