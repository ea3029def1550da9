/*
 * Thin stateless wrappers over View and ViewGroup calls. Some of them look up a child by id first
 * and throw a NullPointerException when no child has that id.
 */
package smartisan.slide.factory

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.jalvivio.libcommonutil.util.ScreenUtil

object ViewUtils {
    fun setChildVisibility(v: View, child: Int, visibility: Int) = setVisibility(v.findViewById<View>(child)!!, visibility)

    fun setVisibility(v: View, visibility: Int) = v.setVisibility(visibility)

    fun setPadding(v: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) = v.setPadding(left, top, right, bottom)

    fun getCacheBitmap(v: View, child: Int): Bitmap = ScreenUtil.getCacheBitmap(v.findViewById<View>(child)!!)

    /**
     * The cast is unchecked, so a wrong T only fails where the result is used.
     */
    fun <T> getChildAt(group: ViewGroup, index: Int) = group.getChildAt(index) as T
}
