/*
 * Declares how the slide screen hosts fragments in its view groups: lookups, placing or moving a
 * fragment, and passing on the host's lifecycle and results. ActivityFragmentManager uses the
 * activity's own manager, where the dispatch calls do nothing.
 */
package smartisan.slide.adapter

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.ViewGroup

/** Hosts fragments in any view group of the slide screen, each card's cell among them. */
interface IFragmentManager {
    val activity: Activity

    val fragments: List<Fragment>

    fun findFragmentByTag(tag: String): Fragment?

    fun findFragmentByParent(viewGroup: ViewGroup): Fragment?

    fun replace(viewGroup: ViewGroup, newFragment: Fragment, tag: String?)

    fun remove(viewGroup: ViewGroup)

    /**
     * Moves a fragment into this group; ActivityFragmentManager skips this when the fragment's
     * view already sits in the group or one level below it.
     */
    fun attach(viewGroup: ViewGroup, newFragment: Fragment)

    fun dispatchActivityCreated()

    fun dispatchActivityStarted()

    fun dispatchActivityResumed()

    fun dispatchActivityPaused()

    fun dispatchActivityStopped()

    fun dispatchActivityDestroyed()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
