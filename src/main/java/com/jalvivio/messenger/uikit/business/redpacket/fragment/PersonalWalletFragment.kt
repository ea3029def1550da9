/*
 * Fragment listing wallet income rows for one of two page types, read from the "pageType"
 * argument: 0 selects the gold title and any other value selects the silver one. onCreateView
 * inflates the layout and wires the title, the withdraw button and a list backed by
 * WalletItemAdapter over mData. onResume then rebuilds the rows through loadData each time the
 * fragment resumes. The rows are built locally as string maps in loadData.
 */
package com.jalvivio.messenger.uikit.business.redpacket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView
import com.jalvivio.messenger.uikit.business.redpacket.adapter.WalletItemAdapter
import com.jalvivio.messenger.uikit.common.fragment.TFragment
import com.draberen.libstyle.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class PersonalWalletFragment : TFragment() {

    companion object {

    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * This same list instance is given to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private val mData: ArrayList<Map<String, String>> by lazy { ArrayList<Map<String, String>>() }

    /**
     * Lazy so activity is read only on first use in initView, after attachment. activity!! throws
     * if the fragment is detached.
     */
    private val mWalletItemAdapter: WalletItemAdapter by lazy { WalletItemAdapter(activity!!, mData) }

    private var pageType: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_personal_wallet, container, false)
        // Missing arguments and a missing key both give 0, which is the gold page.
        pageType = arguments?.getInt("pageType") ?: 0
        initView(rootView, pageType)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun initView(rootView: View, pageType: Int) {
        val tabName = rootView.findViewById<TextView>(R.id.title)!!
        val withdrawBtn = rootView.findViewById<Button>(R.id.withdraw_btn)!!
        tabName.setText(if (pageType == 0) R.string.gold_income else R.string.silver_income)
        withdrawBtn.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // Reports the click to Sensors Data analytics before handling it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                ToastUtils.makeText(activity!!, "", Toast.LENGTH_SHORT).show()
            }

        })
        val lvItems = rootView.findViewById<PullUpToRefreshListView>(R.id.item_list)!!
        // Leaves only pull-up loading enabled on the list.
        lvItems.disablePullDown()
        lvItems.setAdapter(mWalletItemAdapter)
    }

    private fun loadData() {
        val data = ArrayList<Map<String, String>>()
        // Each branch builds two rows, for i = 0 and 1, keyed type, title, time and income. Silver
        // rows differ only in income: 20 for the first row and 12.22 for the second.
        if (pageType == 0) {
            for (i in 0 .. 1) {
                val map = HashMap<String, String>()
                map["type"] = "gold"
                map["title"] = ""
                map["time"] = ""
                map["income"] = "12.22"
                data.add(map)
            }
        } else {
            for (i in 0 .. 1) {
                val map = HashMap<String, String>()
                map["type"] = "silver"
                map["title"] = "与手机联系人成为好友"
                map["time"] = ""
                map["income"] = if (i == 0) "20" else "12.22"
                data.add(map)
            }
        }
        // Clearing and then calling addAll keeps the adapter's list reference.
        // notifyDataSetChanged then redraws the list with the new rows.
        mData.clear()
        mData.addAll(data)
        mWalletItemAdapter.notifyDataSetChanged()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
