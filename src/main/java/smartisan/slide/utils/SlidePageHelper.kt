package smartisan.slide.utils

import com.jalvivio.libcommonutil.log.FlashimLog

/** The slide screen's grid and its usage events. */
object SlidePageHelper {
    const val SLIDE_ROW = 2
    const val SLIDE_COLUMN = 3

    /** An action (1 on, 2 off) on a control of the slide screen (7 the eye-tracking switch). */
    @JvmStatic
    fun reportEvent(action: Int, control: Int) {
        FlashimLog.logTablet("slide event: action=$action control=$control")
    }
}
