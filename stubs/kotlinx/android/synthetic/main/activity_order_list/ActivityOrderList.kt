// Stand-in for the view accessors the removed Kotlin Android Extensions plugin generated for
// layout activity_order_list (kotlinx.android.synthetic): one property per id its caller uses.
package kotlinx.android.synthetic.main.activity_order_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.jalvivio.messenger.R

val Activity.orderListView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.orderListView)!!
