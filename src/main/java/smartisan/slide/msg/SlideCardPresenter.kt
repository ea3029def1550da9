/*
 * Drives a sliding card view from the IM SDK's recent contacts and team data. fetchRecentSession
 * queries recent contacts, sorts them with unread sessions first and then newest, drops invalid
 * and notice contacts before handing cards to the attached view, and requests members of unread
 * team sessions in the background. fetchTeamSession later shows a team's member cards, reading the
 * provider's member list directly when the team id is in fetchCache and requesting it otherwise.
 * createAdvancedTeam creates a team named after its members and shows the new card at the given
 * location. Every view call goes through slideView, so results arriving after detachView are
 * dropped.
 */
package smartisan.slide.msg

import com.jalvivio.libcommonutil.util.CollectionUtil
import com.jalvivio.messenger.business.base.ResultCallback
import com.jalvivio.messenger.uikit.api.AppContextHolder
import com.jalvivio.messenger.uikit.business.contact.item.RecentContactUtils
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper
import com.jalvivio.messenger.uikit.common.listener.Marker2
import com.im.api.ApiResult
import com.im.api.Callback2
import com.im.api.ImApi
import com.im.api.team.TeamCreateParams
import com.im.api.team.TeamCreateResult
import com.im.api.team.TeamType
import com.im.api.team.constant.BeInviteMode
import com.im.api.team.constant.InviteMode
import com.im.api.team.constant.VerifyType2
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import smartisan.slide.model.SlideCard
import smartisan.slide.model.SlideCardFactory
import smartisan.slide.view.ISlideView
import java.util.ArrayList
import java.util.Collections

class SlideCardPresenter : ISlidePresenter {

    /**
     * Holds contact ids of teams whose member request succeeded, filled by fetchTeamSession and
     * FetchCacheCallback and never cleared; a hit means the provider's member list is read instead
     * of requesting again.
     */
    private val fetchCache = hashSetOf<String>()
    private var slideView: ISlideView? = null

    override fun attachView(view: Marker2) {
        // The cast throws ClassCastException when the given Marker2 is not an ISlideView.
        this.slideView = view as ISlideView
    }

    override fun detachView() {
        this.slideView = null
    }

    override fun fetchRecentSession() {
        // Exceptions and failure codes are ignored, so on error the view receives no update.
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
                .setCallback(object : RequestCallback<MutableList<RecentContact>> {
                    override fun onException(exception: Throwable?) {
                    }

                    override fun onSuccess(contacts: MutableList<RecentContact>?) {
                        // Sorting happens in place before filtering and card creation, so the
                        // cards keep the comparator's order.
                        sortRecentContactsList(contacts)
                        notifyRefreshRecent(contacts)
                        preloadTeamSession(contacts)
                    }

                    override fun onFailed(code: Int) {
                    }

                })
    }

    private fun sortRecentContactsList(list: MutableList<RecentContact>?) {
        if (CollectionUtil.isEmpty(list)) {
            return
        }

        // Collections.sort is stable, so contacts that compare as 0 keep the order the query
        // returned.
        Collections.sort(list, RecentContactComparator)
    }

    object RecentContactComparator : Comparator<RecentContact> {
        override fun compare(o1: RecentContact, o2: RecentContact): Int {
            return compareRecentContacts(o1, o2)
        }

        private fun compareRecentContacts(contact1: RecentContact, contact2: RecentContact): Int {
            // 先比较是否有未读消息，再按时间倒序
            val top = if (contact1.unreadCount > 0) 1 else 0
            val top2 = if (contact2.unreadCount > 0) 1 else 0
            // Each flag is 0 or 1, so topResult is -1, 0 or 1.
            val topResult = top - top2

            // && binds tighter than ||. A contact with unread messages sorts before one without.
            // Otherwise the newer time comes first, and ties return 0. For example, unread counts
            // of 0 and 3 give topResult -1, so the second contact goes first.
            if (topResult > 0 || topResult >= 0 && contact1.time > contact2.time) {
                return -1
            }
            // Both unread and both at time 500, for example, give 0.
            if (topResult == 0 && contact1.time == contact2.time) {
                return 0
            }
            // Reached when only the second contact has unread messages, or the unread state
            // matches and the first contact is older; for times 100 and 200 with no unread, this
            // returns 1 and 200 goes first.
            return 1
        }
    }

    override fun fetchTeamSession(item: SlideCard) {
        // The card's item must be a RecentContact, otherwise the cast throws.
        val contact = item.cardItem as RecentContact
        if (fetchCache.contains(contact.getContactId())) {
            showTeamSession(item, AppContextHolder.getTeamProvider().getTeamMembers(contact.getContactId())?.toMutableList())
        } else {
            AppContextHolder.getTeamProvider().requestTeamMembers(contact.getContactId(), object : ResultCallback<List<TeamMember>> {
                override fun onResult(success: Boolean, result: List<TeamMember>?, code: Int) {
                    // A failed request shows nothing and leaves the id uncached, so the next call
                    // requests again.
                    if (success) {
                        fetchCache.add(contact.getContactId())
                        showTeamSession(item, result?.toMutableList())
                    }
                }
            })
        }
    }

    override fun createAdvancedTeam(location: FloatArray, accounts: MutableList<String>) {
        // The name comes from buildTeamName and all given accounts are passed as members; invite,
        // be-invited and verify modes are fixed to the values below.
        val newTeamParams = ImApi.create(TeamCreateParams::class.java)
            .setName(buildTeamName(accounts))
            .setExtension("")
            .setInviteMode(InviteMode.All)
            .setBeInviteMode(BeInviteMode.NoAuth)
            .setVerifyType(VerifyType2.Private)
            .setType(TeamType.Advanced)
            .setMembers(accounts)
            .setPostScript("")

        ImApi.getTeamService().createTeam(newTeamParams, object : Callback2<ApiResult<TeamCreateResult>> {

            override fun call(data: ApiResult<TeamCreateResult>?) {
                val result = data
                // A null result, or a successful one without a team, throws a
                // NullPointerException.
                if (result!!.isSuccess()) {
                    val team = result.data.team
                    showLocation(location, team!!)
                } else {
                    slideView?.showError(result.code)
                }
            }
        })

    }

    private fun preloadTeamSession(list: List<RecentContact>?) {
        if (CollectionUtil.isEmpty(list)) {
            return
        }

        val cacheList = ArrayList<RecentContact>()
        for (contact in list!!) {
            // Only team sessions with unread messages are preloaded, and the callback records the
            // id alone, leaving the members with the provider.
            if (contact.getSessionType() == SessionTypeEnum.Team && contact.getUnreadCount() > 0) {
                cacheList.add(contact)
            }
        }

        for (contact in cacheList) {
            AppContextHolder.getTeamProvider().requestTeamMembers(contact.getContactId(), FetchCacheCallback(contact))
        }
    }

    private fun notifyRefreshRecent(contactList: MutableList<RecentContact>?) {
        if (CollectionUtil.isEmpty(contactList)) {
            return
        }

        slideView?.let {
            // Invalid contacts go first and notices second; showRecentCards is still called if
            // nothing is left after filtering.
            val validList =
                contactList!!.filterNot { contact -> RecentContactUtils.isInvalid(contact) }.toMutableList()
            val withoutNoticeList =
                validList.filterNot { contact -> RecentContactUtils.isNotice(contact) }.toMutableList()
            val cardList = SlideCardFactory.createSlideCardListByRecentContactList(withoutNoticeList)
            it.showRecentCards(cardList)
        }
    }

    private fun showTeamSession(item: SlideCard, members: MutableList<TeamMember>?) {
        if (CollectionUtil.isEmpty(members)) {
            return
        }

        // Members are ordered by TeamNameHelper.MEMBER_COMPARATOR in place before cards are built.
        Collections.sort(members, TeamNameHelper.MEMBER_COMPARATOR)
        val cardList = SlideCardFactory.createSlideCardListByTeamMemberList(members!!)
        // Inserting at index 0 puts the tapped team card ahead of its member cards.
        cardList.add(0, item)

        slideView?.run {
            showTeamCards(cardList)
        }
    }

    private fun showLocation(location: FloatArray, team: Team) {
        slideView?.let {
            val slideCard = SlideCardFactory.createSlideCard(team)
            it.showNewTeamCard(location, slideCard)
        }
    }

    inner class FetchCacheCallback(private val contact: RecentContact) : ResultCallback<List<TeamMember>> {
        override fun onResult(success: Boolean, result: List<TeamMember>?, code: Int) {
            this.cacheTeamMembers(success, result?.toMutableList(), code)
        }

        /**
         * Only success matters here; the member list and code are not stored.
         */
        fun cacheTeamMembers(success: Boolean, result: MutableList<TeamMember>?, code: Int) {
            if (success) {
                fetchCache.add(contact.getContactId())
            }
        }
    }

    private fun buildTeamName(accounts: MutableList<String>): String {
        val currentUid = AppContextHolder.getAccount()

        val builder = StringBuilder()
        // The current user's name always starts the team name, even when it alone is longer than
        // 16.
        builder.append(UserInfoHelper.getUserDisplayName(currentUid))

        // 过滤账号，只保留当前登录用户之外的账号
        val filterAccounts = accounts.filterNot {
            // Removes the current user so their name is not added twice.
            it.contentEquals(currentUid)
        }.toMutableList()

        // 加上除当前用户外，指定联系人的名字
        filterAccounts.forEach { uid ->
            val name = String.format("、%s", UserInfoHelper.getUserDisplayName(uid))
            // A name is skipped when appending it would make the team name longer than 16.
            if (builder.length + name.length > 16) {
                // return@forEach only skips this account, so a later shorter name can still fit:
                // with "Ann", "、Bob" brings the length to 7, a 14-character entry would make 21
                // and is skipped, and "、Carol" still makes 13.
                return@forEach
            }
            builder.append(name)
        }

        return builder.toString()
    }
}
