/*
 * Gives SimpleAnimator per-cell values when cards are inserted into a FixGridView. Inserted cells
 * are offset from their start points, moved cells from their current cell, and removal always gets
 * the fixed pair 1, 0.
 */
package smartisan.slide.view

import android.view.View
import com.jalvivio.messenger.uikit.common.ui.widget.FixGridView
import smartisan.slide.factory.SimpleAnimator

class InsertAnimCallback(private val insertStart: Array<FloatArray>,
                         private val insertPos: Int) : SimpleAnimator.Callback {
    override fun getInsertParams(group: FixGridView, view: View, pos: Int): FloatArray {
        val childRect = group.getChildRect(pos)
        // Start points are indexed from insertPos, so pos must be in insertPos until insertPos +
        // insertStart.size; with insertPos 3, pos 4 reads insertStart[1].
        return floatArrayOf(insertStart[pos - insertPos][0] - childRect.centerX(), 0f,
                insertStart[pos - insertPos][1] - childRect.centerY(), 0f)
    }

    override fun getMoveParams(group: FixGridView, view: View, pos: Int): FloatArray {
        val childRect = group.getChildRect(group.indexOfChild(view))
        val rect = group.getChildRect(pos)
        return floatArrayOf((childRect.centerX() - rect.centerX()).toFloat(), 0f,
                (childRect.centerY() - rect.centerY()).toFloat(), 0f)
    }

    override fun getRemoveParams(group: FixGridView, view: View, pos: Int): FloatArray {
        return floatArrayOf(1f, 0f)
    }
}
