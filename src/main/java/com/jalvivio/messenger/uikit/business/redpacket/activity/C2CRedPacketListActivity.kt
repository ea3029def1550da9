/*
 * Shows a two-tab screen of the user's received and sent red packets, with the tabs in the title
 * bar. onCreate sets the layout, then initTitleBar builds the title bar (back button, tab bar,
 * help button) and calls constructTabHost, which wires the tab views. It then shows the received
 * list first. Each tab has one lazily created list fragment. onClick swaps the fragment shown in
 * R.id.container, updates which tab is selected and slides the indicator, but only when the tapped
 * tab is not already current.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.fragment.C2CRedPacketListFragment
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.activity.titlebar.CustomTabHostBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTabBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton

class C2CRedPacketListActivity : UI(), View.OnClickListener {

    /**
     * The tab host taken from the title view, kept so onClick can move its indicator; it stays
     * null until constructTabHost ends.
     */
    private var tabBar: ViewGroup? = null
    /**
     * Keyed by tab index; setTabSelected reads keys 0 until size(), so the keys must stay the
     * contiguous values TAB_RECEIVED and TAB_SENT.
     */
    private val tabViews = SparseArray<View>()
    /**
     * One entry per tab, in display order, for TitleBarTabBar: key 0 holds the tab's view id and
     * key 1 its label string resource.
     */
    private val tabData: MutableList<SparseIntArray> = mutableListOf()
    private val receivedTabData = SparseIntArray()
    private val sentTabData = SparseIntArray()
    /**
     * Compared in onClick so that tapping the tab already shown does nothing.
     */
    private var currentTabIndex = TAB_RECEIVED
    
    /**
     * Built on first use and then reused, so returning to a tab adds the same fragment instance
     * again rather than a new one.
     */
    private val receivedFragment by lazy {
        val fragment = C2CRedPacketListFragment.newInstance(TAB_RECEIVED)
        fragment.setContainerId(R.id.container)
        fragment
    }
    private val sentFragment by lazy {
        val fragment = C2CRedPacketListFragment.newInstance(TAB_SENT)
        fragment.setContainerId(R.id.container)
        fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_c2c_red_packet_list)
        
        initTitleBar()
        // Matches the initial currentTabIndex of TAB_RECEIVED, so the shown list and the selected
        // tab agree at start.
        addFragment(receivedFragment)
    }
    
    private fun initTitleBar() {
        // Clearing first keeps the list at exactly two entries if the title bar is built again.
        tabData.clear()
        receivedTabData.put(0, R.id.received_list)
        receivedTabData.put(1, R.string.received_packet_list)
        sentTabData.put(0, R.id.sent_list)
        sentTabData.put(1, R.string.sent_packet_list)
        tabData.add(receivedTabData)
        tabData.add(sentTabData)
        
        val titleBar = findViewById<NimTitleBar>(R.id.toolbar)!!
        titleBar.setBackgroundResource(R.drawable.titlebar_red_bg)
        
        val builder = TitleBarActions.Builder()
                .setLeftAction(object : TitleBarBackButton(R.drawable.standard_back_red_selector) {
                    override fun onClick(view: View) {
                        onBackPressed()
                    }
                })
                .setTopAction(TitleBarTabBar(this, tabData, true))
                .setBottomAction(object : TitleBarTextButton(this, R.drawable.nim_titlebar_standard_red_btn_selector, R.string.red_packet_help, R.color.color_N) {
                    override fun onClick(view: View?) {
                        RedPacketHelpActivity.start(this@C2CRedPacketListActivity)
                    }
                })
        setToolBar(R.id.toolbar, builder.build())
        
        // Must run after setToolBar: it looks up, in the title view, the tab views whose ids were
        // put at key 0 of tabData.
        constructTabHost()
    }
    
    private fun constructTabHost() {
        val view = this.titleBar.getTitleView<View>() as CustomTabHostBar
        val receivedTab = view.findViewById<View>(R.id.received_list)!!
        val sentTab = view.findViewById<View>(R.id.sent_list)!!
        receivedTab.setOnClickListener(this)
        sentTab.setOnClickListener(this)
        tabViews.put(TAB_RECEIVED, receivedTab)
        tabViews.put(TAB_SENT, sentTab)
        setTabSelected(currentTabIndex)
        tabBar = view
    }
    
    /**
     * Selects only the view whose key equals index. For example, index 1 leaves the received tab
     * unselected and selects the sent tab. A missing key is skipped by the null-safe call.
     */
    private fun setTabSelected(index: Int) {
        currentTabIndex = index
        val size = tabViews.size()
        for (i in 0 until size) {
            val view = tabViews.get(i)
            view?.isSelected = i == index
        }
    }
    
    /**
     * With two tabs, the previous index is always the other tab. The moveIndicator calls pass the
     * tab being left first and the chosen tab second, for example (0, 1) when going from received
     * to sent.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.received_list -> {
                if (currentTabIndex != TAB_RECEIVED) {
                    setTabSelected(TAB_RECEIVED)
                    addFragment(receivedFragment)
                    (tabBar as? CustomTabHostBar)?.moveIndicator(1, 0)
                }
            }
            R.id.sent_list -> {
                if (currentTabIndex != TAB_SENT) {
                    setTabSelected(TAB_SENT)
                    addFragment(sentFragment)
                    (tabBar as? CustomTabHostBar)?.moveIndicator(0, 1)
                }
            }
        }
    }
    
    companion object {
        const val TAB_RECEIVED = 0
        const val TAB_SENT = 1
        
        @JvmStatic
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(context, C2CRedPacketListActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
