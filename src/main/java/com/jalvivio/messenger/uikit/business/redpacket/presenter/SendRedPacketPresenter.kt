/*
 * Validates a red packet amount and message, builds a payment order, runs payment through
 * AliPayAuthService and then tells the server the payment went through. sendRedPacket first asks
 * the AmountChecker to approve the amount asynchronously and only then calls
 * sendRedPacketInternal, which sends a single packet to the session account. sendRedPacketV2 sends
 * a multi-count packet and skips the checker. Both paths show a cancellable loading dialog, run
 * payment on the gRPC executor, handle results on the main thread and register every subscription
 * with addDisposable. Cancelling the dialog therefore disposes them all.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.support.v4.app.FragmentActivity
import android.util.Log
import android.widget.Toast
import com.jalvivio.libcommonutil.log.base.LogBase
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.alipay.AliPayAuthService
import com.jalvivio.messenger.uikit.business.redpacket.AmountChecker
import com.jalvivio.messenger.uikit.business.redpacket.activity.SendRedPacketActivity
import com.jalvivio.messenger.uikit.business.redpacket.request.RedPacketReqSender
import com.jalvivio.messenger.uikit.common.presenter.HandleDisposablePresenter
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog
import com.jalvivio.redpacket.CreateRedPacketOrderRequest
import com.jalvivio.redpacket.proto.RedPacketInfo
import com.jalvivio.redpacket.proto.RedPacketType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.rx.ErrorConsumer
import java.util.concurrent.TimeUnit

/**
 * sessionId is the receiving account for single packets and the session id for V2 packets, where
 * sessionTypeEnum supplies the session type.
 */
class SendRedPacketPresenter(
    val sessionId: String,
    val sessionTypeEnum: SessionTypeEnum
) : HandleDisposablePresenter() {
    companion object {
        private val TAG = SendRedPacketPresenter::class.java.simpleName
    }

    /**
     * Used only after a successful payment, to send the pay notification.
     */
    private val redpacketSender = RedPacketReqSender()
    /**
     * Bound to the host activity in onAttach and released in onDetach, so a check must not start
     * outside that window.
     */
    private val amountChecker = AmountChecker()

    override fun onAttach(activity: FragmentActivity?) {
        super.onAttach(activity)
        amountChecker.attach(activity)
    }

    override fun onDetach() {
        super.onDetach()
        amountChecker.detach()
    }

    fun sendRedPacket(money: String?, msg: String?) {
        // The amount check is asynchronous, and only its success callback goes on to validation
        // and payment.
        amountChecker.checkAmount(sessionId, money, object : AmountChecker.Callback {
            override fun onSuccess() {
                sendRedPacketInternal(money, msg)
            }

            override fun onFailure() {
                // Clears the checker's state after a refused amount so a later attempt starts
                // fresh.
                amountChecker.reset()
            }
        })
    }

    private fun sendRedPacketInternal(money: String?, msg: String?) {
        if (money.isNullOrEmpty()) {
            Log.i(TAG, "send red packet params is null!!")
            ToastUtils.showToastRes(activity, R.string.money_must_not_null, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // Values such as "0" or "0.00" parse to 0.0 and are rejected. Text such as "abc"
            // throws and lands in the catch.
            if (money?.toDouble() == 0.0) {
                ToastUtils.showToastRes(activity, R.string.money_must_not_null, Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: NumberFormatException) {
            ToastUtils.showToastRes(activity, R.string.money_format_wrong, Toast.LENGTH_SHORT).show()
            return
        }

        // A null or blank note falls back to the default string, and newlines become spaces, so
        // "Happy\nNew" is sent as "Happy New".
        val messageText = if (msg.isNullOrBlank()) activity.getString(R.string.red_packet_msg_default) else msg
        val message = messageText?.replace("\n", " ")
        // The amount goes into the order as the original string, not the parsed number.
        var redPacketInfo = CreateRedPacketOrderRequest.newBuilder()
                .setAmount(money)
                .setMessage(message)
                .setReceivedAccid(sessionId)
                .setRedPacketType(com.jalvivio.redpacket.RedPacketType.TYPE_SINGAL)
                .build()
        loading(true)
        // Payment is subscribed on the gRPC executor and observed on the main thread, because the
        // callbacks touch toasts and the activity. Each result is held back 100 ms before
        // delivery.
        val disposable = AliPayAuthService().payRedPacket(redPacketInfo, activity)
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<Any> {
                    override fun accept(redPacketId: Any) {
                        // The emitted value is cast to String, so any other type throws here.
                        handleSuccess(redPacketId as String)
                    }

                    private fun handleSuccess(redPacketId: String) {
                        amountChecker.updateAmount(money?.toDoubleOrNull())
                        sendPaySuccessToServer(redPacketId)
                        // The success path never calls loading(false) and ends the screen instead.
                        activity.finish()
                    }
                },
                object : ErrorConsumer() {

                    // Both error handlers hide the loading dialog first so the user can try again,
                    // then show the server or exception message.
                    override fun showToast(code: Int, msg: String) {
                        loading(false)
                        LogBase.logInfo(
                            TAG,
                            "ERROR_RESULT:$msg code:$code"
                        )
                        ToastUtils.showToastText(activity, msg, Toast.LENGTH_LONG).show()
                    }

                    override fun handleOtherError(e: Throwable) {
                        loading(false)
                        LogBase.logInfo(
                            TAG,
                            "ERROR_RESULT:$e"
                        )
                        // A throwable without a message produces an empty toast text.
                        ToastUtils.showToastText(activity, e.message ?: "", Toast.LENGTH_LONG).show()
                    }
                })
        // Registering the subscription lets the dialog's cancel listener, through disposeAll, stop
        // the payment.
        disposable?.let {
            addDisposable(it)
        }
    }

    /**
     *  批量红包发送
     *  @param amount 价格
     *  @param count 个数
     *  @param msg 发送的附言
     *  @param type 红包的类型
     */
    fun sendRedPacketV2(
        amount: String?,
        count: Int?,
        msg: String?,
        sessionName: String?,
        type: RedPacketType
    ) {

        // Repeats the same amount checks as the single path but never consults amountChecker.
        if (amount.isNullOrEmpty()) {
            Log.i(TAG, "send red packet params is null!!")
            ToastUtils.showToastRes(activity, R.string.money_must_not_null, Toast.LENGTH_SHORT).show()
            return
        }
        try {
            if (amount?.toDouble() == 0.0) {
                ToastUtils.showToastRes(activity, R.string.money_must_not_null, Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: NumberFormatException) {
            ToastUtils.showToastRes(activity, R.string.money_format_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        // A missing count or a count below 1, such as 0, is refused before any request is built.
        if (count == null || count < 1) {
            ToastUtils.showToastRes(activity, R.string.red_packet_count_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        val messageText = if (msg.isNullOrBlank()) activity.getString(R.string.red_packet_msg_default) else msg
        val finalMessage = messageText?.replace("\n", " ")
        // Unlike the single order, this request carries the session type value and session name
        // along with the count.
        val redPacketInfo = RedPacketInfo.newBuilder()
            .setAmount(amount)
            .setCount(count)
            .setMessage(finalMessage)
            .setSessionId(sessionId)
            .setSessionType(sessionTypeEnum.value)
            .setRedPacketType(type)
            .setSessionName(sessionName)
            .build()
        loading(true)
        val disposable = AliPayAuthService()
            .payRedPacket(redPacketInfo, activity)
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<Any> {
                    override fun accept(redPacketId: Any) {
                        handleSuccess(redPacketId as String)
                    }

                    private fun handleSuccess(redPacketId: String) {
                        sendPaySuccessToServer(redPacketId)
                        // Leaves the screen through onBackPressed rather than finish.
                        activity.onBackPressed()
                    }
                },
                object : ErrorConsumer() {

                    override fun showToast(code: Int, msg: String) {
                        loading(false)
                        LogBase.logInfo(
                            TAG,
                            "ERROR_RESULT:$msg code:$code"
                        )
                        ToastUtils.showToastText(activity, msg, Toast.LENGTH_LONG).show()
                    }

                    override fun handleOtherError(e: Throwable) {
                        loading(false)
                        LogBase.logInfo(
                            TAG,
                            "ERROR_RESULT:$e"
                        )
                        ToastUtils.showToastText(activity, e.message ?: "", Toast.LENGTH_LONG).show()
                    }
                })
        disposable?.let {
            addDisposable(it)
        }
    }

    private fun loading(show: Boolean) {
        // Without an activity the dialog is neither shown nor dismissed.
        val activity = activity ?: return
        if (show) {
            // Cancelling the loading dialog drops the running requests
            LoadingDialog.showWithCancelListener(activity, "", "", true) {
                disposeAll()
            }
        } else {
            LoadingDialog.dismiss()
        }
    }

    private fun sendPaySuccessToServer(redPacketId: String) {
        // Marks the host screen as paid, but only when it is a SendRedPacketActivity.
        if (activity is SendRedPacketActivity) {
            val activity = activity as? SendRedPacketActivity
            activity?.setPaid(true)
        }

        // The notification is fire-and-forget: success is ignored, errors are only printed, and no
        // main-thread hop is needed. It is still tracked so disposeAll can stop it.
        val disposable = redpacketSender.payNotifyRequest(redPacketId)
            .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
            .subscribe({ }, { it.printStackTrace() })

        disposable?.let {
            addDisposable(it)
        }
    }
}
