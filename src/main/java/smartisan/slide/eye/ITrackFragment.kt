package smartisan.slide.eye

/** A card that follows the eyes: shown when looked at, hidden when looked away from. */
interface ITrackFragment {
    fun isActivated(): Boolean

    fun onEnterTrack()

    fun onExitTrack()

    fun onFragmentShown()

    fun onFragmentHidden()

    fun onFragmentMoved(x: Float, y: Float)

    fun onDragStarted()

    fun onDragEnded()
}
