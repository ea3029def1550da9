/*
 * Lets the user withdraw cash. The presenter is attached in onCreate and asked for the amount
 * list, which arrives in loadedCashList as one radio button per AmountModel. A button's click
 * marks exactly one model selected, and the withdraw button sends that model's amount. The
 * presenter then reports back through getCashSuccess or one of the two audit dialogs, and is
 * detached in onDestroy.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.GetCashGuideDialog
import com.jalvivio.messenger.uikit.business.redpacket.presenter.GetCashPresenter
import com.jalvivio.messenger.uikit.common.activity.UI

/**
 * Withdrawal from the wallet (PersonalWalletActivity, the reward pages): the amounts the server
 * offers, one picked, and the balance left after a withdrawal.
 */
class GetCashActivity : UI(), GetCashPresenter.GetCashView {

    /**
     * selected is the only mutable field; the radio buttons' clicks change it in place.
     */
    data class AmountModel(val amount: String, val drawRule: String, val canDraw: Boolean, var selected: Boolean)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GetCashActivity::class.java))
        }
    }

    private val presenter = GetCashPresenter(this)
    private var amounts: List<AmountModel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_cash)
        presenter.onAttach(this)
        presenter.initCashList()
        findViewById<TextView>(R.id.get_cash_btn)!!.setOnClickListener {
            // Sends null when no amount has been picked yet.
            presenter.withdraw(amounts.firstOrNull { it.selected }?.amount)
        }
    }

    override fun loadedCashList(amountList: List<GetCashActivity.AmountModel>) {
        // The new list replaces the old one, so stale selections are dropped and every button is
        // rebuilt.
        amounts = amountList
        val list = findViewById<LinearLayout>(R.id.cash_amount_list)!!
        list.removeAllViews()
        for (model in amountList) {
            list.addView(RadioButton(this).apply {
                text = getString(R.string.yuan, model.amount)
                // Amounts the server marks as not drawable still show, but cannot be clicked.
                isEnabled = model.canDraw
                // Comparison is by identity, not data-class equality. Two rows with the same
                // amount, rule and flags would otherwise both become selected when either one is
                // clicked.
                setOnClickListener { amounts.forEach { it.selected = it === model } }
            })
        }
    }

    override fun getCashSuccess(amount: String?) {
        // The presenter's reported amount replaces the balance text as given.
        findViewById<TextView>(R.id.cash_balance)!!.text = amount
    }

    override fun showPreAuditPass() {
        GetCashGuideDialog(this).showSuccess().show()
    }

    override fun showAuditing() {
        GetCashGuideDialog(this).showInProgress().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
    }
}
