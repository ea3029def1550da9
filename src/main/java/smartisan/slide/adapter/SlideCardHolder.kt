package smartisan.slide.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import smartisan.slide.R

/** One cell of a slide page: the session's name and the container its card fragment goes in. */
class SlideCardHolder(val root: View) {
    val placename: TextView = root.findViewById(R.id.session_name)!!
    val fragment: ViewGroup = root.findViewById(R.id.session_fragment)!!
}
