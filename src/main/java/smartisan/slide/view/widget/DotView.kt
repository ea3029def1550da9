/*
 * Draws a red stroked ring centered at (mDotX, mDotY) whose radius is taken from a Scroller's
 * current x. The ring appears only while the scroller is still running, so once it finishes
 * nothing is drawn.
 */
package smartisan.slide.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.Scroller
import com.jalvivio.libcommonutil.util.ScreenUtil

class DotView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mScroller = Scroller(context)
    private val mDotRadius: Int = ScreenUtil.dpToPx(20f)
    private var mDotX = 0f
    private var mDotY = 0f

    init {
        mPaint.color = Color.RED
        mPaint.strokeWidth = ScreenUtil.dpToPx(3f).toFloat()
        mPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring's radius follows the scroller while it is still running
        if (mScroller.computeScrollOffset()) {
            canvas.drawCircle(mDotX, mDotY, mScroller.currX.toFloat(), mPaint)
            // Invalidating from onDraw requests the next frame. The loop stops after the first
            // frame on which computeScrollOffset returns false.
            invalidate()
        }
    }

}
