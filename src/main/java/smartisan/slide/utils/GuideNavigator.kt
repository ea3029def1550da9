package smartisan.slide.utils

import android.graphics.drawable.Drawable
import android.view.View

object GuideNavigator {
    /** The slide screen's dimmed backdrop over the desktop. */
    @JvmStatic
    fun setBackground(drawable: Drawable, view: View) {
        view.background = drawable
    }
}
