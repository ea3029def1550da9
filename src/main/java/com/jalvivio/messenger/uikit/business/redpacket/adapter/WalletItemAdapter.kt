package com.jalvivio.messenger.uikit.business.redpacket.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The wallet's income rows: each map holds a row's "title", "time" and "income" (and its
 * "type", gold or silver); the title and the income show on the first line, the time below.
 */
class WalletItemAdapter(private val context: Context, private val items: List<Map<String, String>>) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
                ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val item = items[position]
        view.findViewById<TextView>(android.R.id.text1)!!.text = "${item["title"].orEmpty()}  +${item["income"].orEmpty()}"
        view.findViewById<TextView>(android.R.id.text2)!!.text = item["time"].orEmpty()
        return view
    }
}
