/*
 * Shows the user's wallet balance and links to cash withdrawal and to an invite page.
 * BalancePresenter supplies the balance through the showMoney callback. The presenter is attached
 * in onCreate and asked to load the balance in each onResume. It is detached in onDestroy, so
 * loads can only be requested between those two calls. The title bar is filled in directly with a
 * back button and a fixed title.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.presenter.BalancePresenter
import com.jalvivio.messenger.uikit.business.redpacket.inviteUrl
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton

class PersonalWalletActivity : UI(), BalancePresenter.MoneyCallback {

    /**
     * Created on first access with this activity as its MoneyCallback.
     */
    private val walletPresenter: BalancePresenter by lazy { BalancePresenter(this) }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b2c_wallet)

        initTitleBar()
        // Attached here, before the first onResume, so the loadBalance call there always goes to
        // an attached presenter.
        walletPresenter.onAttach(this)

        findViewById<TextView>(R.id.getCashButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                GetCashActivity.start(this@PersonalWalletActivity)
            }
        })
        findViewById<TextView>(R.id.inviteMoreButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                BrowserLauncher.openUrlTransparent(this@PersonalWalletActivity, inviteUrl, true)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the amount after returning from GetCashActivity or
        // the invite page.
        walletPresenter.loadBalance()
    }

    override fun onDestroy() {
        super.onDestroy()
        walletPresenter.onDetach()
    }

    /**
     * Writes the presenter's string as given, with no formatting; a null amount leaves the
     * TextView empty.
     */
    override fun showMoney(sumAmount: String?) {
        findViewById<View>(R.id.sumLayout)!!.findViewById<TextView>(R.id.sumAmountTextView)!!.text = sumAmount
    }

    /**
     * Gives the toolbar a red background, then fills it with a back button that calls
     * onBackPressed and the account_balance title.
     */
    fun initTitleBar() {
        findViewById<NimTitleBar>(R.id.toolbar)!!.setBackgroundResource(R.drawable.titlebar_red_bg)
        
        val builder = TitleBarActions.Builder()
        builder.setLeftAction(object : TitleBarBackButton(R.drawable.standard_back_red_selector) {
                    override fun onClick(view: View) {
                        onBackPressed()
                    }
                })
                .setTopAction(TitleBarTitleButton(this, R.string.account_balance, R.color.color_N))
                .build()

        findViewById<NimTitleBar>(R.id.toolbar)!!.populate(builder.build())
    }
}
