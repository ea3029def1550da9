package smartisan.slide.eye

import android.view.View
import android.view.ViewGroup

/** Finds the card cells of the visible slide page. */
interface IWindowProvider {
    /** The card container under this point, or null. */
    fun getWindowAt(x: Float, y: Float): ViewGroup?

    /** Whether this cell is on the visible page. */
    fun containsWindow(window: View): Boolean
}
