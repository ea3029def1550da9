/*
 * Only declarations: the presenter hands in whole card lists, a single new team card with a
 * location array, or an integer error code.
 */
package smartisan.slide.view

import com.jalvivio.messenger.uikit.common.listener.Marker2
import smartisan.slide.model.SlideCard

/** What SlideCardPresenter shows on the slide screen. */
interface ISlideView : Marker2 {
    fun showRecentCards(recentSessions: List<SlideCard>)

    fun showTeamCards(teamSessions: List<SlideCard>)

    fun showNewTeamCard(location: FloatArray, session: SlideCard)

    fun showError(code: Int)
}
