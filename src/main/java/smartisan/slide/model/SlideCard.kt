package smartisan.slide.model

import java.io.Serializable

/**
 * One card of the slide screen: a session from the recent list (cardType 1, cardItem a
 * RecentContact) or a member of the opened team (cardType 2, cardItem a TeamMember).
 */
class SlideCard(val cardType: Int, val cardItem: Any) : Serializable {

    /** A copy that the team list can hold while the recent list keeps its own. */
    fun deepClone(): SlideCard = SlideCard(cardType, cardItem)
}
