package smartisan.slide.selector

/** Which list the slide screen shows: 1 the recent sessions, 2 one team's members. */
interface IStateSelector {
    val state: Int

    fun changeState(state: Int)

    fun addStateChangeListener(listener: IStateChangeListener)
}
