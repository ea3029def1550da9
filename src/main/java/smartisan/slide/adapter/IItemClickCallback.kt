/*
 * Reports a tap on a slide card and the tapped view.
 */
package smartisan.slide.adapter

import android.view.View
import smartisan.slide.model.SlideCard

interface IItemClickCallback {
    fun onItemClick(item: SlideCard, v: View)
}
