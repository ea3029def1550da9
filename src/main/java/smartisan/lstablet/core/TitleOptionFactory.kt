/*
 * Builds the title-bar action sets for the tablet screens, such as personal center, contact lists,
 * recent and later sessions, user profile and message session. Each function fills a
 * TitleBarActions.Builder with a title button in the top slot, and sometimes a left or bottom
 * action, then returns the built result. Most bottom actions only pass the tapped view to a click
 * lambda from the caller. The recent and later session bars share one stored voice-quick-reply
 * flag in SharedPreferenceUtil: its value picks the left icon when the bar is built, and tapping
 * the icon flips it.
 */
package smartisan.lstablet.core

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.jalvivio.messenger.uikit.business.contact.fragment.ContactFriendActions
import com.jalvivio.messenger.uikit.business.contact.fragment.DataLoadListener
import com.jalvivio.messenger.uikit.business.recent.view.RecentContactsFragment
import com.jalvivio.messenger.uikit.business.todo.view.TodoFragment
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import smartisan.lstablet.LaunchUtils
import smartisan.lstablet.R

/**
 * 标题栏设置工厂
 */
object TitleOptionFactory {

    //个人中心
    fun createPersonalOptions(context: Context) = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(context, R.string.tablet_child_personal))
                .build()

    /**
     * Title only, with no left or bottom action, so nothing on this bar handles taps.
     */
    fun createRecomProfileOptions(context: Context) = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(context, R.string.recommend_contact))
                .build()

    //全部通讯录
    fun createAllContactOptions(context: Context, click: (View) -> Unit) = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(context, R.string.tablet_child_all_contact))
                .setBottomAction(object : TitleBarActions.DrawableAction(R.drawable.nim_titlebar_more_selector) {
                    // Passes the tapped view on to the caller's lambda; the factory adds no
                    // behavior of its own, and the star and new-contact bars below do the same.
                    override fun onClick(v: View) {
                        click.invoke(v)
                    }
                })
                .build()

    // 星标联系人
    fun createStarContactOptions(context: Context, click: (View) -> Unit) = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(context, R.string.tablet_child_star_contact))
                .setBottomAction(object : TitleBarActions.DrawableAction(R.drawable.nim_titlebar_more_selector) {
                    override fun onClick(v: View) {
                        click.invoke(v)
                    }
                })
                .build()

    // 新加联系人及验证信息
    fun createNewConatctOptions(context: Context, click: (View) -> Unit) = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(context, R.string.tablet_child_new_contact))
                .setBottomAction(object : TitleBarActions.DrawableAction(R.drawable.nim_titlebar_more_selector) {
                    override fun onClick(v: View) {
                        click.invoke(v)
                    }
                })
                .build()

    //最近会话
    fun createRecentSessionOptions(context: Context,
                                   fragment: RecentContactsFragment,
                                   click: (View) -> Unit) = TitleBarActions.Builder()
                .setLeftAction(object : TitleBarActions.DrawableAction(getVoiceTextDrawableRes()) {
                    override fun onClick(v: View) {
                        // 语音回复/细节回复选项
                        SharedPreferenceUtil.setVoiceQuickReplay(!SharedPreferenceUtil.getVoiceQuickReplay())
                        // The flag is written on the line above before this reads it back, so the
                        // icon shows the new state; for example, false flips to true and the mic
                        // selector is shown. Swapping the two lines would leave the icon one tap
                        // behind.
                        v.setBackgroundResource(getVoiceTextDrawableRes())
                        // Passes the stored flag, which is now the new value, so the list matches
                        // the icon.
                        fragment.refreshRecentList(SharedPreferenceUtil.getVoiceQuickReplay())
                    }
                })
                .setTopAction(TitleBarTitleButton(context, R.string.tablet_child_recent_session))
                .setBottomAction(object : TitleBarActions.DrawableAction(R.drawable.nim_titlebar_more_selector) {
                    override fun onClick(v: View) {
                        click.invoke(v)
                    }
                })
                .build()

    //稍后回复
    fun createLaterSessionOptions(context: Context,
                                  fragment: TodoFragment,
                                  click: (View) -> Unit) = TitleBarActions.Builder()
                .setLeftAction(object : TitleBarActions.DrawableAction(getVoiceTextDrawableRes()) {
                    override fun onClick(v: View) {
                        // 语音回复/细节回复选项
                        SharedPreferenceUtil.setVoiceQuickReplay(!SharedPreferenceUtil.getVoiceQuickReplay())
                        v.setBackgroundResource(getVoiceTextDrawableRes())
                        fragment.setAdapterExpanded(SharedPreferenceUtil.getVoiceQuickReplay())
                    }
                })
                .setTopAction(TitleBarTitleButton(context, R.string.tablet_child_later_session))
                .setBottomAction(object : TitleBarActions.DrawableAction(R.drawable.nim_titlebar_more_selector) {
                    override fun onClick(v: View) {
                        click.invoke(v)
                    }
                })
                .build()

    //用户信息
    fun createUserProfileOptions(context: Context, account: String, callback: DataLoadListener): TitleBarActions {
        val builder = TitleBarActions.Builder()
        // TextUtils.equals compares the account with the logged-in one, and the result picks
        // either the self-info or the contact-info title.
        builder.setTopAction(TitleBarTitleButton(context, if (TextUtils.equals(AppContextHolder.getAccount(), account)) com.jalvivio.messenger.uikit.R.string.self_info else com.jalvivio.messenger.uikit.R.string.contact_info))
        // Only friends get the more-menu button; for anyone else the bar has just the title.
        if (AppContextHolder.getContactProvider().isFriend(account)) {
            // Created once when the bar is built and captured by the click handler, so every tap
            // reuses this instance with the callback already set.
            val friendActions = ContactFriendActions(context, account)
            friendActions.setUserProfileCallback(callback)
            builder.setBottomAction(object : TitleBarActions.DrawableAction(com.jalvivio.messenger.uikit.R.drawable.nim_titlebar_more_selector) {
                override fun onClick(v: View) {
                    friendActions.showMoreMenu(v)
                }
            })
        }
        return builder.build()
    }

    //消息会话
    fun createMessageOptions(context: Context, account: String, type: SessionTypeEnum) = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(context, UserInfoHelper.getSessionTitle(account, type)))
                .setBottomAction(object : TitleBarActions.DrawableAction(R.drawable.tablet_profile_btn) {
                    override fun onClick(v: View) {
                        // P2P sessions open the user profile; every other session type is treated
                        // as a team id.
                        if (type == SessionTypeEnum.P2P) {
                            // The context must be an Activity, or this cast throws
                            // ClassCastException when the button is tapped.
                            LaunchUtils.launchUserProfile(context as Activity, v, account)
                        } else {
                            AppContextHolder.getTeamProvider().getTeamById(account)?.let {
                                if (it.isMyTeam) {
                                    LaunchUtils.launchTeamDetail(context as Activity, v, account)
                                    // let is inline, so this return leaves onClick itself, and the
                                    // elvis fallback below cannot run after a successful launch.
                                    return
                                } else {
                                    // The team exists but isMyTeam is false, so the details screen
                                    // is not opened.
                                    Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show()
                                }
                            } ?: run {
                                // Runs only when getTeamById returns null, and shows the same tip
                                // as the not-my-team case.
                                Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
                .build()

    /**
     * Reads the stored flag on every call, so it gives the starting icon when a bar is built and
     * the new icon after each toggle: true gives the mic selector, false the text-input selector.
     */
    private fun getVoiceTextDrawableRes(): Int {
        return if (SharedPreferenceUtil.getVoiceQuickReplay())
            R.drawable.titlebar_switch_mic_icon_selector
        else
            R.drawable.titlebar_switch_textinput_icon_selector
    }

}
