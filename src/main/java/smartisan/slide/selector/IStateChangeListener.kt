/*
 * Single-method callback that receives an integer state when a change is reported.
 */
package smartisan.slide.selector

interface IStateChangeListener {
    fun onStateChange(state: Int)
}
