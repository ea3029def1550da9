package smartisan.slide.view.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import smartisan.slide.drag.DragBall

/**
 * The layer over the slide screen that draws the cards being moved (DragBall) and keeps a picture
 * of each under the same id.
 */
class DispatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    companion object {
        private var nextId = 0x7e000001

        /** An id for a dragged card, usable as a view tag key. */
        @JvmStatic
        fun generateId(): Int = nextId++
    }

    private val balls = SparseArray<DragBall>()

    fun addDragBall(id: Int, ball: DragBall) {
        balls.put(id, ball)
        invalidate()
    }

    fun getDragBall(id: Int): DragBall? = balls.get(id)

    fun removeDragBall(id: Int) {
        balls.remove(id)
        invalidate()
    }

    fun getCacheImage(id: Int): Any? = getTag(id)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until balls.size()) {
            balls.valueAt(i).draw(canvas)
        }
    }
}
