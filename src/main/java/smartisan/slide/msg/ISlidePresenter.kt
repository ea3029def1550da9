package smartisan.slide.msg

import com.jalvivio.messenger.uikit.common.listener.Marker2
import smartisan.slide.model.SlideCard

/** Loads the slide screen's cards and creates teams dropped on it (SlideCardPresenter). */
interface ISlidePresenter {
    fun attachView(view: Marker2)

    fun detachView()

    fun fetchRecentSession()

    fun fetchTeamSession(item: SlideCard)

    fun createAdvancedTeam(location: FloatArray, accounts: MutableList<String>)
}
