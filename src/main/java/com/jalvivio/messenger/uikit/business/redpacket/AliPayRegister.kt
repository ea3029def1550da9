/*
 * Decides whether a red-packet action may go ahead. checker combines a local daily record with a
 * server new-user query, then either runs passCallback or offers AliPayRegisterDialog, whose
 * register path binds the channel and opens a page. Both pipelines work off the main thread and
 * deliver their results on it. They clear the loading state on both success and error, and each
 * registers its subscription through addDisposable.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.widget.Toast
import com.jalvivio.chat.grpc.AlipayChannelBindResponse
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher
import com.jalvivio.messenger.uikit.common.presenter.HandleStatusPresenter
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.functions.Consumer
import smartisan.cloud.im.rx.ErrorConsumer

class AliPayRegister : HandleStatusPresenter() {

    /**
     * The upstream yields true when a check was recorded within the last day. NewUserFilter then
     * keeps true or asks the server, so isPass is true unless the daily window lapsed and the
     * server reports a new user.
     */
    fun checker(type: RedPacketSource, passCallback: () -> Unit) {
        showLoading(true)
        Observable.fromCallable(DailyCheckCallable(type))
                .map(NewUserFilter.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { isPass ->
                    showLoading(false)
                    if (isPass) {
                        passCallback()
                    } else {
                        AliPayRegisterDialog(activity as Context).apply {
                            this.passCallback = passCallback
                            this.registerCallback = { register() }
                        }.show()
                    }
                }, object : ErrorConsumer(activity) {
                    // Errors skip the success consumer, so loading is cleared here; super still
                    // shows the error toast.
                    override fun showToast(code: Int, msg: String?) {
                        super.showToast(code, msg)
                        showLoading(false)
                    }
                })?.let { addDisposable(it) }
    }

    fun register() {
        showLoading(true)
        Observable.fromCallable(ChannelBindCallable.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AlipayChannelBindResponse> { response ->
                    showLoading(false)
                    // A false bindSuccess is a normal response, not an error, so it gets its own
                    // failure toast and no page is opened.
                    if (response.bindSuccess) {
                        ToastUtils.showToastRes(activity, R.string.alipay_bind_success, Toast.LENGTH_SHORT).show()
                        openAliPay()
                    } else {
                        ToastUtils.showToastRes(activity, R.string.alipay_bind_failed, Toast.LENGTH_SHORT).show()
                    }
                }, object : ErrorConsumer(activity) {
                    override fun showToast(code: Int, msg: String?) {
                        super.showToast(code, msg)
                        showLoading(false)
                    }
                })?.let { addDisposable(it) }
    }

    private fun openAliPay() {
        BrowserLauncher.openUrlDefault(activity, "https://render.alipay.com/p/s/i?from=zidan")
    }

    companion object
}
