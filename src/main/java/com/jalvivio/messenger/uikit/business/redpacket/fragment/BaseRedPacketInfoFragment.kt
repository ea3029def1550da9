/*
 * Base fragment for a red packet detail page whose content can appear with an animated entrance.
 * When a subclass reports isForAnimation, onViewCreated hides the root layout and then notifies
 * rpInfoFragLifeCallback. startAnimation fades the root in while the amount view pops in size, and
 * reports the avatar's on-screen rectangle at the start and the end to the same callback.
 * Subclasses supply the root, avatar and amount views, and findCachedView stores findViewById
 * results until onDestroyView clears them.
 */
package com.jalvivio.messenger.uikit.business.redpacket.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.jalvivio.messenger.uikit.common.fragment.TFragment

/**
 *  详情面页基类
 */
abstract class BaseRedPacketInfoFragment : TFragment() {

    /**
     * Maps resource ids to found views. It is created on the first lookup and emptied in
     * onDestroyView, so views from a destroyed hierarchy are not handed out again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    var rpInfoFragLifeCallback: RpInfoFragLifeCallback? = null

    /**
     * Every hook is an empty open method, so a listener overrides only the events it needs.
     */
    open class RpInfoFragLifeCallback {
        open fun onViewCreated(frag: BaseRedPacketInfoFragment) {

        }

        open fun onAnimationStart(frag: BaseRedPacketInfoFragment, avatarRect: Rect) {

        }

        open fun onAnimationEnd(frag: BaseRedPacketInfoFragment) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isForAnimation()) {
            // Keeps the page invisible until startAnimation fades it in.
            getRootLayout()?.alpha = 0f
            // Deferred through postDelayed rather than called directly, so the callback does not
            // run inside onViewCreated itself.
            postDelayed(Runnable {
                rpInfoFragLifeCallback?.onViewCreated(this)
            }, 0)
        }
    }

    abstract fun getRootLayout(): View?

    abstract fun getAvatarView(): View?

    abstract fun isForAnimation(): Boolean

    abstract fun getAmountText(): View?

    fun startAnimation() {
        val showFragAnim = ObjectAnimator.ofFloat(getRootLayout(), View.ALPHA, 0f, 3f)
        showFragAnim.duration = 375
        showFragAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                val rect = Rect()
                // Fills rect with the screen coordinates of the avatar's visible part. If
                // getAvatarView returns null, the callback gets an all-zero rect.
                getAvatarView()?.getGlobalVisibleRect(rect)
                rpInfoFragLifeCallback?.onAnimationStart(this@BaseRedPacketInfoFragment, rect)
            }

            override fun onAnimationEnd(animation: Animator) {
                rpInfoFragLifeCallback?.onAnimationEnd(this@BaseRedPacketInfoFragment)
            }
        })
        val amountText = getAmountText()

        val amountx1 = ObjectAnimator.ofFloat(amountText, View.SCALE_X, .9f, 1.2f)
        val amounty1 = ObjectAnimator.ofFloat(amountText, View.SCALE_Y, .9f, 1.2f)
        val amountAlpha = ObjectAnimator.ofFloat(amountText, View.ALPHA, 0f, 1f)

        val amountx2 = ObjectAnimator.ofFloat(amountText, View.SCALE_X, 1.2f, 1f)
        val amounty2 = ObjectAnimator.ofFloat(amountText, View.SCALE_Y, 1.2f, 1f)

        amountAlpha.duration = 250
        amountx1.duration = 250
        amounty1.duration = 250
        amountx2.duration = 125
        amounty2.duration = 125

        amountx1.interpolator = AccelerateDecelerateInterpolator()
        amounty1.interpolator = AccelerateDecelerateInterpolator()

        amountx2.interpolator = AccelerateDecelerateInterpolator()
        amounty2.interpolator = AccelerateDecelerateInterpolator()

        val amountAnimSet = AnimatorSet()
        // Alpha and the first scale pair run together from 0 to 250 ms, growing the amount from
        // 0.9 to 1.2. Then amounty2 with amountx2 shrinks it back to 1.0 from 250 to 375 ms, which
        // matches the 375 ms root fade.
        amountAnimSet.play(amountAlpha).with(amountx1).with(amounty1).before(amounty2)
        amountAnimSet.play(amounty2).with(amountx2)

        showFragAnim.start()
        // Both animations are started in the same call, so the page fade and the amount pop begin
        // together.
        amountAnimSet.start()
    }

    /**
     * Returns the cached view when one is present. Otherwise it searches the current fragment view
     * and stores the result. A null result is stored but searched again on the next call. Before
     * the view exists, it returns null without caching anything.
     */
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![resId]
        if (view == null && this.view != null) {
            view = this.view?.findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
