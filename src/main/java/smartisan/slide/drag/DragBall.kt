package smartisan.slide.drag

import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** An image dragged over the slide screen: drawn in its bounds, moved by its centre. */
class DragBall(bounds: RectF, private val image: Drawable) {
    private val bounds = RectF(bounds)

    fun getCenterX(): Float = bounds.centerX()

    fun getCenterY(): Float = bounds.centerY()

    fun setCenter(x: Float, y: Float) {
        bounds.offset(x - bounds.centerX(), y - bounds.centerY())
    }

    fun moveTo(x: Float, y: Float) = setCenter(x, y)

    fun draw(canvas: Canvas) {
        image.setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
        image.draw(canvas)
    }
}
