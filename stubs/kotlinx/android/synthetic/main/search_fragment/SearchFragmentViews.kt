// Stand-in for the view accessors the removed Kotlin Android Extensions plugin generated for
// layout search_fragment (kotlinx.android.synthetic): one property per id its caller uses.
package kotlinx.android.synthetic.main.search_fragment

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ListView
import com.jalvivio.messenger.R

val Fragment.search_list: ListView
    get() = view!!.findViewById<ListView>(R.id.search_list)!!

val Fragment.search_empty: View
    get() = view!!.findViewById<View>(R.id.search_empty)!!
