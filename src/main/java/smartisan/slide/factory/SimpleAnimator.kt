/*
 * Plays the add, move and remove animations for FixGridView items and leaves the geometry to a
 * Callback. Each hook asks the Callback for a float array for the given view and index. Insert and
 * move build a translate animation from it, and removal builds an alpha animation. Each animation
 * runs on the view itself for 300 ms with an ease-out cubic curve. Move skips views that are not
 * visible.
 */
package smartisan.slide.factory

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation
import com.jalvivio.messenger.uikit.common.ui.widget.FixGridView
import com.jalvivio.messenger.uikit.common.util.anim.EaseInterpolators

/**
 * 一种默认实现
 * 淡出操作
 * 窗口中的移动动画
 */
class SimpleAnimator(protected var mCallback: SimpleAnimator.Callback) : FixGridView.Animator2 {

    companion object {
        /**
         * This duration in milliseconds is shared by all three animations.
         */
        val COMMON_TIME = 300 // in ms
    }

    override fun onItemAdded(group: FixGridView, view: View, i: Int) {
        val params = mCallback!!.getInsertParams(group, view, i)
        // The array is read as fromX, toX, fromY and toY deltas, so the callback must return at
        // least four values.
        val insertAnim = TranslateAnimation(params[0], params[1], params[2], params[3])
        insertAnim.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic))
        insertAnim.setDuration(COMMON_TIME.toLong())
        view!!.startAnimation(insertAnim)
    }

    override fun onItemMoved(group: FixGridView, view: View, i: Int) {
        if (view!!.getVisibility() != View.VISIBLE) {
            return
        }
        val params = mCallback!!.getMoveParams(group, view, i)
        val animationSet = TranslateAnimation(params[0], params[1], params[2], params[3])
        animationSet.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic))
        animationSet.setDuration(COMMON_TIME.toLong())
        view.startAnimation(animationSet)
    }

    override fun onItemRemoved(group: FixGridView, view: View, i: Int) {
        val params = mCallback!!.getRemoveParams(group, view, i)
        // Only the first two entries are used here, as start and end alpha; for example, [1f, 0f]
        // fades the item out.
        val animation = AlphaAnimation(params[0], params[1])
        animation.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic))
        animation.setDuration(COMMON_TIME.toLong())
        view!!.startAnimation(animation)
    }

    /**
     * Callback for animator.
     */
    interface Callback {

        /**
         * Get the params for translate animation for insertion.
         *
         * @param group FixGridView instance.
         * @param view  view that is inserted.
         * @param pos   index the view insert at.
         * @return float[4], x1, x2, y1, y2
         */
        abstract fun getInsertParams(group: FixGridView, view: View, pos: Int): FloatArray

        /**
         * This uses the same four-value layout as getInsertParams and applies to an item that
         * changes position.
         */
        abstract fun getMoveParams(group: FixGridView, view: View, pos: Int): FloatArray

        /**
         * This returns the start and end alpha for a removed item; any entries past the second are
         * ignored.
         */
        abstract fun getRemoveParams(group: FixGridView, view: View, pos: Int): FloatArray

    }
}
