/*
 * Opens screens as popups anchored to a view by calling a static system Utils method through
 * reflection. Each launch helper builds an Intent for its target and passes it to
 * startPopupActivity or startPopupActivityForResult. The overloads that take an orientation turn
 * it into a pixel width and height with resolvePopupSize, then call the overloads with explicit
 * sizes, which make the reflective call. The result variants also pass a request code, and no
 * state is kept between calls.
 */
package smartisan.lstablet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.jalvivio.libcommonutil.util.ReflectUtil
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity
import com.jalvivio.messenger.uikit.business.team.activity.TeamDetailInfoActivity
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper
import com.jalvivio.messenger.uikit.common.media.picker.activity.PreviewImageFromCameraActivity
import com.jalvivio.messenger.uikit.common.multi.MultiportActivity
import smartisan.lstablet.business.personal.TabletPersonalActivity

object LaunchUtils {
    // 打开图片选择并查看
    fun launchPreviewImage(activity: Activity, anchor: View, intent: Intent, requestCode: Int) {
        // setClass changes the caller's own Intent in place, so its extras are kept and only the
        // target component is replaced.
        intent.setClass(activity, PreviewImageFromCameraActivity::class.java)
        startPopupActivityForResult(activity, anchor, intent, requestCode = requestCode)
    }

    // 打开个人界面
    fun launchTabletPersonal(activity: Activity, anchor: View) {
        val intent = Intent(activity, TabletPersonalActivity::class.java)
        startPopupActivity(activity, anchor, intent)
    }

    // 打开多端登录
    fun launchMultiport(activity: Activity, anchor: View) {
        val intent = Intent(activity, MultiportActivity::class.java)
        // This passes arrowDirection 0 instead of the default 1, while orientation and
        // arrowPosition keep their defaults of 1 and 0.5f.
        startPopupActivity(activity, anchor, intent, arrowDirection = 0)
    }

    // 打开用户的profile
    fun launchUserProfile(activity: Activity, anchor: View, account: String) {
        val intent = Intent(activity, UserProfileActivity::class.java)
        intent.putExtra("account", account)

        startPopupActivity(activity, anchor, intent, arrowDirection = 0)
    }

    // 打开团队详情
    fun launchTeamDetail(activity: Activity, anchor: View, account: String) {
        val intent = Intent(activity, TeamDetailInfoActivity::class.java)
        // The value of the account parameter is sent under the TEAM_ID_KEY extra, so callers pass
        // a team id here.
        intent.putExtra("TEAM_ID_KEY", account)

        startPopupActivity(activity, anchor, intent, arrowDirection = 0)
    }

    // 打开添加朋友界面
    fun launchAddFriend(activity: Activity, anchor: View) {
        // The component is set from two strings, so the target class is only looked up when the
        // popup is started, not checked at compile time.
        val intent = makeIntent("com.jalvivio.messenger", "com.draberen.flashim.contact.activity.AddFriendActivity")
        startPopupActivity(activity, anchor, intent, arrowDirection = 0)
    }

    // 打开某个群聊并选择某个成员
    fun launchContactSelectForResult(activity: Activity, anchor: View, requestCode: Int) {
        // The include types and the disable filter are chained onto the config that
        // createSelectConfig returns, and that config is then passed to buildIntent.
        val teamOption = TeamNameHelper.createSelectConfig(null, 2, 1000)
                .setIncludeTypes(*intArrayOf(9))
                .setDisable(ContactFilter { it.itemType in intArrayOf(4) })

        val intent = ContactSelectLauncher.buildIntent(
                com.jalvivio.messenger.uikit.business.team.ui.TeamContactSelectView::class.java,
                teamOption,
                true, null
        )
        // setClass replaces any component that buildIntent set and keeps the extras it added, so
        // IMContactSelectActivity is what opens.
        intent.setClass(activity, com.jalvivio.messenger.uikit.business.contact.selector.activity.IMContactSelectActivity::class.java)

        startPopupActivityForResult(activity, anchor, intent, arrowDirection = 0, requestCode = requestCode)
    }

    // 打开弹出层
    fun startPopupActivity(context: Activity, anchor: View, intent: Intent,
                           orientation: Int = 1,
                           arrowDirection: Int = 1,
                           arrowPosition: Float = 0.5f) {
        val activityWidth: Int
        val activityHeight: Int
        // With the default orientation 1 this gives the portrait width and height, and only 0
        // gives the landscape ones.
        val size = resolvePopupSize(context, orientation)
        activityWidth = size[0]
        activityHeight = size[1]

        // Seven arguments match only the overload with explicit sizes, so this call does not come
        // back to this method.
        startPopupActivity(context, anchor, intent, activityWidth, activityHeight, arrowDirection, arrowPosition)
    }

    // 通过反射调用系统的 smartisanos.util.Utils 打开弹出层
    fun startPopupActivity(context: Activity, anchor: View, intent: Intent,
                           activityWidth: Int, activityHeight: Int,
                           arrowDirection: Int, arrowPosition: Float) {
        // The parameter types must match the target signature exactly: Int::class.java and
        // Float::class.java are the primitive int and float, while the values in the argument
        // array are boxed.
        ReflectUtil.invokeStaticMethodByName(
            "smartisanos.util.Utils",
            "startPopupActivity",
            arrayOf(
                Activity::class.java,
                View::class.java,
                Intent::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Float::class.java
            ),
            arrayOf(context, anchor, intent, activityWidth, activityHeight, arrowDirection, arrowPosition)
        )
    }

    // 打开弹出层，并且返回数据
    fun startPopupActivityForResult(context: Activity, anchor: View, intent: Intent,
                                    orientation: Int = 1,
                                    arrowDirection: Int = 1,
                                    arrowPosition: Float = 0.5f,
                                    requestCode: Int = 0) {
        val activityWidth: Int
        val activityHeight: Int
        val size = resolvePopupSize(context, orientation)
        activityWidth = size[0]
        activityHeight = size[1]

        // Naming activityHeight and the later arguments selects the overload with explicit sizes.
        // The orientation overload has no parameter named activityHeight.
        startPopupActivityForResult(context, anchor, intent, activityWidth, activityHeight = activityHeight,
            arrowDirection = arrowDirection, arrowPosition = arrowPosition, requestCode = requestCode)
    }

    // 通过反射调用系统的 smartisanos.util.Utils 打开弹出层，并且返回数据
    fun startPopupActivityForResult(context: Activity, anchor: View, intent: Intent,
                                    activityWidth: Int, activityHeight: Int,
                                    arrowDirection: Int, arrowPosition: Float,
                                    requestCode: Int) {
        // This works like the call in startPopupActivity but adds a trailing primitive int for
        // requestCode, so the target must be the eight-parameter startPopupActivityForResult.
        ReflectUtil.invokeStaticMethodByName(
            "smartisanos.util.Utils",
            "startPopupActivityForResult",
            arrayOf(
                Activity::class.java,
                View::class.java,
                Intent::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Float::class.java,
                Int::class.java
            ),
            arrayOf(context, anchor, intent, activityWidth, activityHeight, arrowDirection, arrowPosition, requestCode)
        )
    }

    // orientation 为 0 时使用横屏尺寸，否则使用竖屏尺寸
    private fun resolvePopupSize(context: Context, orientation: Int): IntArray {
        val activityWidth: Int
        val activityHeight: Int

        // Any orientation other than 0, such as 1 or 2, falls through to the portrait dimensions.
        if (orientation == 0) {
            activityWidth = context.resources.getDimensionPixelSize(R.dimen.tablet_landscape_width)
            activityHeight = context.resources.getDimensionPixelSize(R.dimen.tablet_landscape_height)
        } else {
            activityWidth = context.resources.getDimensionPixelSize(R.dimen.tablet_portrait_width)
            activityHeight = context.resources.getDimensionPixelSize(R.dimen.tablet_portrait_height)
        }
        // The array is always width then height, in whole pixels, because getDimensionPixelSize
        // converts the dimension and rounds it.
        return intArrayOf(activityWidth, activityHeight)
    }

    private fun makeIntent(packageName: String, clsName: String): Intent {
        val intent = Intent()
        // Setting the component by package and class name makes the Intent explicit without
        // needing a Context or a compiled class reference.
        intent.setClassName(packageName, clsName)
        return intent
    }
}
