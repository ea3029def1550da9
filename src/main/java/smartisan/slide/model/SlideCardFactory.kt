package smartisan.slide.model

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember

/** Makes the cards of the slide screen from recent sessions, team members and a new team. */
object SlideCardFactory {

    fun createSlideCardListByRecentContactList(contacts: List<RecentContact>): MutableList<SlideCard> =
        contacts.map { SlideCard(1, it) }.toMutableList()

    fun createSlideCardListByTeamMemberList(members: List<TeamMember>): MutableList<SlideCard> =
        members.map { SlideCard(2, it) }.toMutableList()

    fun createSlideCard(team: Team): SlideCard = SlideCard(1, TeamRecentContact(team))
}
