/*
 * Holds the logic shared by presenters that open red packets: binding an Alipay account, keeping a
 * message's received or recalled flags in step with the server, and showing toasts. Subclasses
 * supply openRedPacket. updateRedPacketStatus turns a server status into a call to one of the two
 * notify methods. Each of those writes the flag onto the message attachment and then asks the view
 * to refresh. The view is nullable and cleared in onDetach, so refreshes after detach are skipped.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.content.Context
import android.widget.Toast
import com.jalvivio.chat.grpc.ErrorCode
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.alipay.AliPayAuthService
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.messenger.uikit.common.presenter.HandleStatusPresenter
import com.jalvivio.redpacket.RedPacketInfo
import com.google.protobuf.Empty
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.rx.ErrorConsumer

abstract class OpenRedPacketPresenter2(protected var openRedPacketView: OpenRedPacketView?) : HandleStatusPresenter() {
    private val aliPay = AliPayAuthService()

    override fun onDetach() {
        // Clearing the view turns every later refresh, made through the safe calls below, into a
        // no-op.
        this.openRedPacketView = null as OpenRedPacketView?
        super.onDetach()
    }

    /**
     * Binding runs on the gRPC client's executor and results are delivered on the main thread. On
     * success a fixed toast is shown; on error the loading state is cleared and a toast is shown.
     */
    protected fun auth(errorCallback: (() -> Unit)?): Observable<Empty> {
        return aliPay.bindAccount(activity)
            .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(object : ErrorConsumer() {
                override fun showToast(code: Int, errorMsg: String) {
                    setLoading(false)
                    // ERROR_THIRD_PARTY_IS_BIND: the Alipay account is already bound to another one
                    when (code) {
                        // Only this code gets its own message; any other code falls back to the
                        // generic bind-failure text.
                        ErrorCode.ERROR_THIRD_PARTY_IS_BIND_VALUE -> this@OpenRedPacketPresenter2.showToast(R.string.ali_have_bind_other_account, activity)
                        else -> this@OpenRedPacketPresenter2.showToast(R.string.bind_failed, activity)
                    }
                }

                override fun handleOtherError(throwable: Throwable) {
                    // errorCallback runs only on this path, never when an error code is reported
                    // through showToast above.
                    errorCallback?.invoke()
                    setLoading(false)
                    this@OpenRedPacketPresenter2.showToast(throwable.message, activity)
                }
            }).doOnNext { showToast("绑定成功", activity) }
    }

    /** Opens the red packet of this message, or shows its details. */
    abstract fun openRedPacket(imMessage: IMMessage, redPacketAttachment: RedPacketAttachment)

    fun updateRedPacketStatus(status: RedPacketInfo.RedPacketStatus, imMessage: IMMessage, redPacketAttachment: RedPacketAttachment) {
        // Only changes a flag from false to true. RECEIVED on an attachment already marked done,
        // or RECALL on one already expired, does nothing, and any other status is ignored.
        if (status == RedPacketInfo.RedPacketStatus.RECEIVED && !redPacketAttachment.isGetDone) {
            notifyRedPacketGetDone(imMessage, true)
        } else if (status == RedPacketInfo.RedPacketStatus.RECALL && !redPacketAttachment.isExpired) {
            notifyRedPacketExpired(imMessage, true)
        }
    }

    fun notifyRedPacketGetDone(imMessage: IMMessage, isGetDone: Boolean) {
        // The flag is written before the refresh so the view reads the new state.
        RedPacketAttachment.setIsGetDone(imMessage, isGetDone)
        openRedPacketView?.refresh()
    }

    fun notifyRedPacketExpired(imMessage: IMMessage, isExpired: Boolean) {
        RedPacketAttachment.setIsExpired(imMessage, isExpired)
        openRedPacketView?.refresh()
    }

    /**
     * A null message shows no toast; the same holds for the resource overload below.
     */
    fun showToast(message: String?, context: Context) {
        if (message != null) {
            ToastUtils.showToastText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(message: Int?, context: Context) {
        if (message != null) {
            ToastUtils.showToastRes(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    abstract class OpenRedPacketView {

        abstract fun refresh()
    }
}
