/*
 * Holds which list the slide screen shows. Listeners hear only real changes, in the order they
 * were added; the state starts at 0.
 */
package smartisan.slide.selector

class StateSelector : IStateSelector {
    private val listeners = mutableListOf<IStateChangeListener>()

    override var state: Int = 0
        private set

    override fun changeState(state: Int) {
        if (this.state != state) {
            this.state = state
            listeners.forEach { it.onStateChange(state) }
        }
    }

    override fun addStateChangeListener(listener: IStateChangeListener) {
        listeners.add(listener)
    }
}
