/*
 * Fetches withdrawal amount options and submits withdrawals through WalletReqSender, reporting
 * results to the GetCashView passed in. Each request's subscription is handed to addSubscription.
 * Only withdraw sets isLoading, clearing it on success or on an error toast.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.text.TextUtils
import com.jalvivio.invite.WithdrawStatus
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.activity.GetCashActivity
import com.jalvivio.messenger.uikit.business.redpacket.request.WalletReqSender
import com.jalvivio.messenger.uikit.common.presenter.HandleStatusPresenter
import io.reactivex.functions.Consumer
import smartisan.cloud.im.rx.ErrorConsumer

class GetCashPresenter(private val getCashView: GetCashView) : HandleStatusPresenter() {

    private val walletReqSender = WalletReqSender()

    interface GetCashView {
        fun showPreAuditPass()
        fun showAuditing()
        fun loadedCashList(amountList: List<GetCashActivity.AmountModel>)
        fun getCashSuccess(amount: String?)
    }

    fun initCashList() {
        walletReqSender.getWithdrawList().subscribe(Consumer {
            // Each entry becomes an AmountModel whose last argument is always false, keeping list
            // order.
            getCashView.loadedCashList(it.withdrawListOrBuilderList.map { GetCashActivity.AmountModel(it.amount, it.drawRule, it.canDraw, false) })
        }, ErrorConsumer(activity))?.let { addSubscription(it) }
    }

    fun withdraw(amount: String?) {
        // A null or empty amount, or one equal to the default_money string, sends no request.
        if (!amount.isNullOrEmpty() && !TextUtils.equals(amount, activity.getString(R.string.default_money))) {

            isLoading = true
            walletReqSender.withdraw(amount!!).subscribe(Consumer {
                isLoading = false
                // The balance is reported before the status check, so this runs for every status;
                // other statuses trigger nothing more.
                getCashView.getCashSuccess(it.balance)
                when (it.status) {
                    WithdrawStatus.PRE_AUDIT_PASS -> getCashView.showPreAuditPass()
                    WithdrawStatus.AUDITING -> getCashView.showAuditing()
                    else -> {

                    }
                }
            }, object : ErrorConsumer(activity) {
                // Clearing isLoading here ends loading on the error path too.
                override fun showToast(errorCode: Int, message: String?) {
                    super.showToast(errorCode, message)
                    isLoading = false
                }
            })?.let { addSubscription(it) }

        }
    }
}
