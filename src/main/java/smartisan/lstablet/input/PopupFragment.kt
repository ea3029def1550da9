/*
 * Shows a TFragment as the content of a popup window by running its lifecycle by hand rather than
 * through a fragment manager. onPreCreate inflates a wrapper layout, swaps a new host callback
 * into the fragment, drives the fragment from attach to resume and puts its view in the wrapper's
 * content container. onPostDismiss then drives it from pause to detach. The size setters and
 * showAtLocation widen and shift the window by the background shadow, so the visible panel matches
 * the size and position callers ask for.
 */
package smartisan.lstablet.input

import android.app.Activity
import android.os.Handler
import android.support.v4.app.FragmentHostCallback
import android.view.LayoutInflater
import android.view.View
import com.jalvivio.libcommonutil.util.ReflectUtil
import com.jalvivio.messenger.uikit.business.reply.bubble.BasePopupWindow
import com.jalvivio.messenger.uikit.common.fragment.TFragment
import smartisan.lstablet.R
import com.jalvivio.messenger.uikit.common.ui.dialog.RoundedRectLinearLayout

/**
 * 使用fragment的popup window
 * @param activity 作为fragment的context
 * @param fragment 作为popup显示的内容
 */
class PopupFragment(val activity: Activity, val fragment: TFragment) : BasePopupWindow(activity) {

    // fragment所在窗口的阴影宽高
    private val leftRightShadowWidth = activity.resources.getDimensionPixelSize(R.dimen.popup_bg_left_right_shadow_width)
    /**
     * Both shadow sizes are applied on each side, so setWidth and setHeight add twice these
     * values.
     */
    private val topBottomShadowHeight = activity.resources.getDimensionPixelSize(R.dimen.popup_bg_top_bottom_shadow_height)

    override fun onPreCreate() {
        super.onPreCreate()

        // Inflated without a parent; it becomes the window content only at the end of onPreCreate.
        val fragmentSuppRoot = LayoutInflater.from(activity).inflate(R.layout.popup_fragment, null)

        // 替换一个新的 FragmentHostCallback 给 fragment
        ReflectUtil.setFieldValue(
                fragment,
                "mHost",
                object : FragmentHostCallback<Activity>(activity, Handler(), 0) {
                    // Host callbacks that ask for the host get this activity back.
                    override fun onGetHost(): Activity {
                        return activity
                    }
                })

        // 同步fragment的生命周期
        fragment.onAttach(activity)
        fragment.onCreate(fragment.arguments)
        val inflater = LayoutInflater.from(activity)
        // The content container is passed as the parent, which the fragment may use for layout
        // params, but the view is still added to it by hand below.
        val view = fragment.onCreateView(inflater, fragmentSuppRoot.findViewById<RoundedRectLinearLayout>(R.id.content), fragment.arguments)

        // 把生成的view 放入  fragment 类中
        ReflectUtil.setFieldValue(fragment, "mView", view)

        // 把fragment的view放入 window 中
        fragmentSuppRoot.findViewById<RoundedRectLinearLayout>(R.id.content)!!.addView(view)

        // These calls keep the fragment's normal order; onPostDismiss replays the matching
        // teardown calls in reverse.
        fragment.onActivityCreated(fragment.arguments)
        fragment.onStart()
        fragment.onResume()

        setContentView<PopupFragment>(fragmentSuppRoot)
    }

    override fun onPostDismiss() {
        fragment.onPause()
        fragment.onStop()
        fragment.onDestroyView()
        fragment.onDestroy()
        fragment.onDetach()
    }

    /**
     * 要跟fragment的所在窗口在视觉上大小一致，
     * 这里实际的宽度则需要加上阴影宽度
     * @return BasePopupWindow
     */
    override fun <T : BasePopupWindow?> setWidth(width: Int): T {
        // Example: a requested width of 400 with a shadow width of 10 gives a window 420 wide,
        // leaving 400 of visible panel.
        return super.setWidth(width + leftRightShadowWidth * 2)
    }

    override fun <T : BasePopupWindow?> setHeight(height: Int): T {
        return super.setHeight(height + topBottomShadowHeight * 2)
    }

    override fun showAtLocation(anchor: View, gravity: Int, x: Int, y: Int) {
        val pos = IntArray(2)
        anchor.getLocationInWindow(pos)
        // x and y become offsets from the anchor's bottom-left corner in window coordinates.
        // Example: anchor at (100, 200), 40 tall, shadows 10 and 12, x = y = 0 gives (90, 228), so
        // the window's shadow edge sits outside the spot where the panel starts.
        super.showAtLocation(anchor, gravity, x - leftRightShadowWidth + pos[0], y - topBottomShadowHeight + pos[1] + anchor.measuredHeight)
    }

}
