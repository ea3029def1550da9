/*
 * Shows one tab of this account's red packet records. newInstance stores the tab type, and sent
 * reads it back to choose the outgoing or incoming direction. onViewCreated attaches the inner
 * adapter and loads the first page. The response fills the summary line and replaces records,
 * which the adapter reads directly. Tapping a row fetches that packet's details and opens
 * RedPacketInfoActivity. All requests are held in disposables and cleared when the view is
 * destroyed.
 */
package com.jalvivio.messenger.uikit.business.redpacket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.activity.C2CRedPacketListActivity
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoActivity
import com.jalvivio.messenger.uikit.business.redpacket.request.RedPacketReqSender
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.jalvivio.messenger.uikit.common.fragment.TFragment
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response
import com.jalvivio.redpacket.proto.RedPacketType
import io.reactivex.disposables.CompositeDisposable
import smartisan.cloud.im.rx.ErrorConsumer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One tab of the red packet records (C2CRedPacketListActivity): the packets this account received
 * or sent, with their count and sum.
 */
class C2CRedPacketListFragment : TFragment() {

    companion object {
        private const val EXTRA_TYPE = "type"

        fun newInstance(type: Int): C2CRedPacketListFragment {
            val fragment = C2CRedPacketListFragment()
            fragment.arguments = Bundle().apply { putInt(EXTRA_TYPE, type) }
            return fragment
        }
    }

    private val reqSender = RedPacketReqSender()
    private val disposables = CompositeDisposable()
    private val records = mutableListOf<GetRecordListV2Response.RedPacketRecord>()
    private val sent: Boolean
        get() = arguments?.getInt(EXTRA_TYPE) == C2CRedPacketListActivity.TAB_SENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_c2c_red_packet_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<ListView>(R.id.listView)!!
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val record = records[position]
            // The detail request needs the packet's sender, id and type from the tapped record.
            disposables.add(reqSender.getInfo(record.fromAccid, record.redPacketId, record.redPacketType)
                .subscribe({ RedPacketInfoActivity.starter(activity!!, it, false) }, ErrorConsumer(activity)))
        }
        // Loading starts every time the view is created, so returning to the tab refetches the
        // list.
        load()
    }

    private fun load() {
        // Only page 1 with up to 100 records is ever requested; older records beyond that do not
        // appear.
        val request = GetRecordListV2Request.newBuilder()
            .setType(if (sent) GetRecordListV2Request.Direction.OUT else GetRecordListV2Request.Direction.IN)
            .setPageNo(1)
            .setPageSize(100)
            .build()
        disposables.add(reqSender.getRedPacketRecordList(request).subscribe({ response ->
            val summary = view?.findViewById<TextView>(R.id.summaryTextView)
            summary?.text = getString(if (sent) R.string.red_packet_sent_summary else R.string.red_packet_received_summary,
                response.totalCount, response.totalAmount)
            records.clear()
            // Clearing first keeps a second load from duplicating rows.
            records.addAll(response.redPacketRecordsList)
            adapter.notifyDataSetChanged()
        }, ErrorConsumer(activity)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing cancels pending list and detail requests, so their callbacks no longer touch
        // the destroyed view.
        disposables.clear()
    }

    private val adapter = object : BaseAdapter() {
        // One formatter per adapter, used only from getView on the main thread.
        private val format = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)

        override fun getCount() = records.size

        override fun getItem(position: Int) = records[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_c2c_red_packet_record, parent, false)
            val record = records[position]
            // A one-to-one packet names the friend: its sender when received, its session when sent.
            view.findViewById<TextView>(R.id.receiveName)!!.text = when {
                // For a one-to-one packet the name is the other person: the session id when this
                // account sent it, the sender's account when it was received.
                record.redPacketType == RedPacketType.C2C ->
                    UserInfoHelper.getUserDisplayName(if (sent) record.sessionId else record.fromAccid)
                // Group packets fall back to the session id when the session has no name.
                record.sessionName.isNullOrEmpty() -> record.sessionId
                else -> record.sessionName
            }
            // createTime is formatted as epoch milliseconds, for example 0 gives a January 1 time
            // in the device's time zone.
            view.findViewById<TextView>(R.id.receiveTime)!!.text = format.format(record.createTime)
            // Sent rows show the packet's full amount, received rows only the part this account
            // got.
            view.findViewById<TextView>(R.id.receiveAmount)!!.text =
                getString(R.string.yuan_amount, if (sent) record.amount else record.receivedAmount)
            return view
        }
    }
}
