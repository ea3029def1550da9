package smartisan.slide.utils

object SlideConstants {
    /** Cards on one page of the slide screen (SlidePageHelper's rows by columns). */
    const val PAGE_SLIDE_COUNT = SlidePageHelper.SLIDE_ROW * SlidePageHelper.SLIDE_COLUMN
}
