package smartisan.slide.adapter

import android.view.View
import android.view.ViewGroup
import com.jalvivio.messenger.uikit.common.ui.widget.FixGridView
import smartisan.slide.factory.CardContainerPool
import smartisan.slide.model.SlideCard

/**
 * The cards of one slide page. Each cell comes from CardContainerPool; bindCallback puts the
 * card's fragment in it. name tags the fragments with the list (state) the page belongs to.
 */
class SlideCardAdapter(private val name: String) : FixGridView.Adapter() {

    var bindCallback: IBindViewCallback? = null

    private var cardList: List<SlideCard> = emptyList()

    fun setCardList(list: List<SlideCard>) {
        cardList = list
    }

    fun getCardList(): List<SlideCard> = cardList

    override fun createView(parent: ViewGroup, position: Int): View {
        val view = CardContainerPool.instance.obtain()
        val holder = SlideCardHolder(view)
        view.tag = holder
        bindCallback?.bindView(holder, cardList[position], name)
        return view
    }

    override fun getItemCount(): Int = cardList.size
}
