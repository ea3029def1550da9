package smartisan.slide.adapter

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import smartisan.slide.R

/**
 * The activity's own fragment manager, with each view group given an id to be a container. The
 * activity runs the fragments' lifecycle, so the dispatch calls have nothing left to do.
 */
class ActivityFragmentManager(private val host: FragmentActivity) : IFragmentManager {

    private val manager get() = host.supportFragmentManager

    override val activity: Activity
        get() = host

    override val fragments: List<Fragment>
        get() = manager.fragments.filterNotNull()

    override fun findFragmentByTag(tag: String): Fragment? = manager.findFragmentByTag(tag)

    override fun findFragmentByParent(viewGroup: ViewGroup): Fragment? =
        fragments.firstOrNull { it.view != null && (it.view?.parent == viewGroup || it.view?.parent?.parent == viewGroup) }

    override fun replace(viewGroup: ViewGroup, newFragment: Fragment, tag: String?) {
        manager.beginTransaction().replace(containerId(viewGroup), newFragment, tag).commitAllowingStateLoss()
    }

    override fun remove(viewGroup: ViewGroup) {
        val fragment = findFragmentByParent(viewGroup) ?: return
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /** A fragment shown in another cell before moves to this one. */
    override fun attach(viewGroup: ViewGroup, newFragment: Fragment) {
        val view = newFragment.view
        if (view != null && (view.parent === viewGroup || view.parent?.parent === viewGroup)) {
            return
        }
        val tag = newFragment.tag
        manager.beginTransaction().remove(newFragment).commitNowAllowingStateLoss()
        manager.beginTransaction().add(containerId(viewGroup), newFragment, tag).commitAllowingStateLoss()
    }

    /**
     * Every cell's group has the same layout id, so the fragment goes in a frame of its own id
     * inside it, made the first time.
     */
    private fun containerId(viewGroup: ViewGroup): Int {
        val existing = viewGroup.getTag(R.id.session_fragment) as? View
        if (existing != null) {
            return existing.id
        }
        val frame = FrameLayout(viewGroup.context)
        frame.id = View.generateViewId()
        viewGroup.addView(frame, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewGroup.setTag(R.id.session_fragment, frame)
        return frame.id
    }

    override fun dispatchActivityCreated() = Unit

    override fun dispatchActivityStarted() = Unit

    override fun dispatchActivityResumed() = Unit

    override fun dispatchActivityPaused() = Unit

    override fun dispatchActivityStopped() = Unit

    override fun dispatchActivityDestroyed() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
