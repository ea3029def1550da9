package smartisan.slide.adapter

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import smartisan.slide.model.SlideCard
import smartisan.slide.utils.SlideConstants

/**
 * The pages of one list of the slide screen, SlideConstants.PAGE_SLIDE_COUNT cards a page; the
 * factory (SlideFragment) builds each page's grid.
 */
class SlidePageAdapter(private val factory: ISlidePageFactory) : PagerAdapter() {

    interface ISlidePageFactory {
        fun createSlidePage(slidePage: Int, sessionItems: List<SlideCard>): View
    }

    /**
     * What getItemPosition answers: -2 (POSITION_NONE) makes the pager rebuild every page on the
     * next notifyDataSetChanged, -1 (POSITION_UNCHANGED) keeps them.
     */
    var positionState = PagerAdapter.POSITION_UNCHANGED

    private val cards = mutableListOf<SlideCard>()

    /** The pages the pager holds now, by page number. */
    val pageView = SparseArray<View>()

    fun setSlideCardList(list: List<SlideCard>) {
        cards.clear()
        cards.addAll(list)
    }

    /** Puts the cards in at a position of a page; false when that page doesn't exist. */
    fun insertSlideCardList(page: Int, pos: Int, list: List<SlideCard>): Boolean {
        val index = page * SlideConstants.PAGE_SLIDE_COUNT + pos
        if (page < 0 || index > cards.size) {
            return false
        }
        cards.addAll(index, list)
        return true
    }

    fun getSlideCardByPage(page: Int): List<SlideCard> {
        val from = page * SlideConstants.PAGE_SLIDE_COUNT
        if (from >= cards.size) {
            return emptyList()
        }
        return cards.subList(from, minOf(cards.size, from + SlideConstants.PAGE_SLIDE_COUNT)).toList()
    }

    fun getPage(page: Int): View? = pageView.get(page)

    override fun getCount(): Int = (cards.size + SlideConstants.PAGE_SLIDE_COUNT - 1) / SlideConstants.PAGE_SLIDE_COUNT

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getItemPosition(obj: Any): Int = positionState

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = factory.createSlidePage(position, getSlideCardByPage(position))
        container.addView(page)
        pageView.put(position, page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        if (pageView.get(position) === obj) {
            pageView.remove(position)
        }
    }
}
