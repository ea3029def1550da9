/*
 * Shows a screen listing every stored order, loaded off the main thread. onCreate sets up the
 * list, makes a tap copy that order's string form to the clipboard with a toast, then loads once:
 * orders are read on the io scheduler, each gets a formatted time string, and the result replaces
 * the adapter's items on the main thread. The subscription is held in a collector that is cleared
 * in onDestroy.
 */
package com.jalvivio.messenger.uikit.business.redpacket.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.widget.Toast
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.database.RPDatabaseManager
import com.jalvivio.messenger.uikit.business.redpacket.database.RPOrderEntity
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.rx.DisposableCollector
import com.draberen.libstyle.toast.ToastUtils
import com.tencent.mm.opensdk.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_order_list.*

class OrderListActivity : UI() {

    // Used both as the log tag and as the clipboard label.
    private val tag = OrderListActivity::class.java.simpleName

    private val orderAdapter = OrderAdapter()

    private val collector = DisposableCollector()

    companion object {
        fun starter(context: Context) {
            context.startActivity(Intent(context, OrderListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)

        orderListView.layoutManager = LinearLayoutManager(this)
        orderListView.adapter = orderAdapter

        // The position argument is ignored; the whole model's toString is what gets copied.
        orderAdapter.viewHolderConfig.itemClickListener = { model, _ ->
            copyMessage(model.toString())
            ToastUtils.makeText(this, "订单信息已复制到剪切板", Toast.LENGTH_LONG).show()
        }

        // Adding the subscription to the collector lets onDestroy clear it together with any
        // others.
        collector.add {
            Observable.fromCallable {
                RPDatabaseManager.getAllOrders().map {
                    // Entities are changed in place and returned, so the adapter gets the same
                    // objects with formatTime set, using a 24-hour clock with seconds.
                    it.formatTime = DateFormat.format("yyyy-MM-dd, HH:mm:ss", it.time).toString()
                    it
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        orderAdapter.setItems(list, true)
                    }, { e ->
                        Log.e(tag, e.message)
                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        collector.clear()
    }

    private fun copyMessage(message: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is the class name; the clip is plain text.
        val clip = ClipData.newPlainText(tag, message)
        clipboard.setPrimaryClip(clip)
    }
}
