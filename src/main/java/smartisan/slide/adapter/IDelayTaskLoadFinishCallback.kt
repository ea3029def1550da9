package smartisan.slide.adapter

/** Told when the card fragments held back during an animation are all in place. */
interface IDelayTaskLoadFinishCallback {
    fun onDelayQueueLoadFinish()
}
