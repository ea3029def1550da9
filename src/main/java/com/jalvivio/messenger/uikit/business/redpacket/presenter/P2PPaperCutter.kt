/*
 * Opens a one-to-one red packet in two server round trips. The first fetches the packet's info,
 * records its original status, then either starts the detail activity or shows a dialog whose open
 * action sends the open request. On success, a fragment is laid over the content view, and its
 * animation callbacks drive the dialog's opening animation, start the detail activity and remove
 * the fragment. The dialog field links these steps, so the open path's dialog calls only act after
 * gotoRedPacketDetail has built one.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.graphics.Rect
import android.text.TextUtils
import android.widget.Toast
import com.jalvivio.chat.grpc.ErrorCode
import com.jalvivio.libcommonutil.log.base.LogBootstrap
import com.jalvivio.libcommonutil.util.HandlerUtils
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketDialog
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoC2CActivity
import com.jalvivio.messenger.uikit.business.redpacket.fragment.BaseRedPacketInfoFragment
import com.jalvivio.messenger.uikit.business.redpacket.fragment.RedPacketInfoC2CFragment
import com.jalvivio.messenger.uikit.business.redpacket.request.RPC2CReqSender
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfo
import com.jalvivio.redpacket.RedPacketMessage
import com.jalvivio.redpacket.RedPacketRequest
import com.jalvivio.redpacket.proto.RedPacketState
import com.google.protobuf.Empty
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.ErrorHelper
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.rx.ErrorConsumer
import java.util.concurrent.TimeUnit

class P2PPaperCutter(view: OpenRedPacketPresenter2.OpenRedPacketView?) : OpenRedPacketPresenter2(view) {
    /**
     * Stays null until gotoRedPacketDetail takes its dialog branch; every later use goes through
     * safe calls, so they do nothing when the detail activity was opened directly.
     */
    private var dialog: RedPacketDialog? = null
    private val reqSender = RPC2CReqSender()

    override fun openRedPacket(
            message: IMMessage,
            attachment: RedPacketAttachment
    ) {
        // The info request is keyed by the packet id plus the account that sent the chat message.
        val senderAccount = message.fromAccount
        val request = RedPacketRequest.newBuilder()
                .setRedPacketId(attachment.redPacketId)
                .setFromAccid(senderAccount)
                .build()
        isLoading = true
        requestWithLoading {
            reqSender.getRedPacketInfo(request)
                    .subscribe({ info ->
                        val originStatus = info.originStatus
                        // The server's original status is written back through
                        // updateRedPacketStatus before navigating.
                        updateRedPacketStatus(originStatus, message, attachment)
                        gotoRedPacketDetail(message, attachment, info)
                        isLoading = false
                    }, object : ErrorConsumer() {
                        override fun showToast(code: Int, msg: String) {
                            // On failure the server message is shown as a toast and isLoading is
                            // cleared, the same as on success.
                            ToastUtils.showToastText(activity, msg, Toast.LENGTH_SHORT).show()
                            isLoading = false
                        }
                    })
        }
    }

    private fun gotoRedPacketDetail(
            message: IMMessage,
            attachment: RedPacketAttachment,
            info: RedPacketInfo
    ) {
        // The sender viewing their own packet, or anyone whose attachment is already marked
        // received, goes straight to the detail activity; everyone else sees the dialog.
        if (TextUtils.equals(AppContextHolder.getAccount(), info.senderId) || attachment.isGetDone) {
            RedPacketInfoC2CActivity.start(activity, info)
        } else {
            val builder = RedPacketDialog.Builder(activity).apply {
                fromAccount = info.senderId
                this.message = attachment.message
                // The dialog state comes only from the attachment's expired flag, not from the
                // fetched info.
                redPacketStatus = if (attachment.isExpired) RedPacketState.EXPIRED else RedPacketState.CREATE
                // The open callback captures info, so the open request uses info.senderId rather
                // than message.fromAccount.
                open = { sendOpenRedPacketRequest(message, attachment, info) }
                goToDetail = { RedPacketInfoC2CActivity.start(activity, info) }
            }
            dialog = builder.build()
            dialog?.show()
        }
    }

    private fun sendOpenRedPacketRequest(
            message: IMMessage,
            attachment: RedPacketAttachment,
            info: RedPacketInfo
    ) {
        // The open request also carries the chat message's uuid as the origin message id.
        val request = RedPacketMessage.newBuilder()
                .setRedPacketId(attachment.redPacketId)
                .setFromAccid(info.senderId)
                .setOriginMessageId(message.uuid)
                .build()
        dialog?.startLoading()

        // Successful results are held back 250 ms; with this delay overload, errors pass through
        // without waiting.
        val src = reqSender.openRedPacket(request)
                .delay(250, TimeUnit.MILLISECONDS)
                .retryWhen { errors ->
                    errors.flatMap { throwable: Throwable ->
                        if (throwable is Exception && ErrorHelper.getErrorCode(throwable) == ErrorCode.ERROR_NOT_BIND_ALIPAY_VALUE) {
                            // Each time the Observable returned here emits, retryWhen subscribes
                            // again and the open request is sent again. If it completes, the
                            // stream ends without reaching either consumer. Any error code other
                            // than ERROR_NOT_BIND_ALIPAY is rethrown and reaches the ErrorConsumer
                            // below.
                            return@flatMap auth { dialog?.dismiss() }
                        } else {
                            return@flatMap Observable.error<Empty>(throwable)
                        }
                    }
                }
        // The request runs on the gRPC client's executor, and results come back on the main thread
        // because both consumers touch the activity, its fragments and the dialog.
        val disposable = src.subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The message is marked received before the animation starts, not after it
                    // ends.
                    notifyRedPacketGetDone(message, true)
                    // The callbacks run in order: once the view exists the fragment animates, its
                    // start hands the avatar rect to the dialog's opening animation, and its end
                    // marks the info opened and switches to the detail activity.
                    val fragment = RedPacketInfoC2CFragment.newInstance(info, true, true, object : BaseRedPacketInfoFragment.RpInfoFragLifeCallback() {
                        override fun onViewCreated(frag: BaseRedPacketInfoFragment) {
                            frag.startAnimation()
                        }

                        override fun onAnimationStart(frag: BaseRedPacketInfoFragment, avatarRect: Rect) {
                            dialog?.startOpening(avatarRect)
                        }

                        override fun onAnimationEnd(frag: BaseRedPacketInfoFragment) {
                            info.setOpened(true)
                            RedPacketInfoC2CActivity.start(activity, info, true)
                            // Passing zero for both animations suppresses the activity transition.
                            activity.overridePendingTransition(0, 0)
                            dialog?.dismiss()
                            // The overlay fragment is removed 100 ms after the activity starts
                            // rather than at once; the state-loss variant lets the commit run even
                            // after the activity has saved its state.
                            HandlerUtils.postDelayed(Runnable {
                                activity.supportFragmentManager
                                        .beginTransaction()
                                        .remove(frag)
                                        .commitNowAllowingStateLoss()
                            }, 100)
                        }
                    })
                    // Adding to android.R.id.content places the fragment above the whole content
                    // view, and commitNow attaches it synchronously.
                    activity.supportFragmentManager
                            .beginTransaction()
                            .add(android.R.id.content, fragment)
                            .commitNowAllowingStateLoss()
                }, object : ErrorConsumer() {
                    override fun showToast(code: Int, msg: String?) {
                        // Every error clears loading, dismisses the dialog and is logged before
                        // the code is matched.
                        isLoading = false
                        dialog?.dismiss()
                        LogBootstrap.logInfo(OpenRedPacketPresenter::class.simpleName, "open error:$msg code:$code")
                        when (code) {
                            ErrorCode.ERROR_THIRD_PARTY_BIND_OTHER_VALUE -> {
                                this@P2PPaperCutter.showToast(R.string.ali_have_bind_other_account, activity)
                            }
                            // An already-received packet is treated like a successful open,
                            // without the animation: the attachment and message are marked done
                            // and the detail activity opens.
                            ErrorCode.ERROR_RED_ENVELOP_RECEIVED_VALUE -> {
                                RedPacketAttachment.setIsGetDone(message, true)
                                notifyRedPacketGetDone(message, true)
                                RedPacketInfoC2CActivity.start(activity, info)
                            }
                            else -> {
                                // A null server message falls back to the generic get_rp_failed
                                // string.
                                val errStr = msg ?: activity.getString(R.string.get_rp_failed)
                                this@P2PPaperCutter.showToast(errStr, activity)
                            }
                        }
                    }
                })
        // The subscription is handed to addDisposable only when subscribe returned one.
        disposable?.let { addDisposable(it) }
    }
}
