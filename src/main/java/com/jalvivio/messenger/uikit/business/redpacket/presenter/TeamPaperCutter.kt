/*
 * A team red packet message is opened in two steps: its status is fetched first, and only a packet
 * that the user has not taken and that the attachment does not mark as done gets the open dialog;
 * otherwise its info is fetched and RedPacketInfoActivity shows it. The dialog's open callback
 * sends an OpenRequest and, on success, builds the info from the open result rather than fetching
 * it again. The latest dialog is kept in a field so the open request can show loading on it and
 * dismiss it. Both the status and the info requests report errors through loadingError, which ends
 * the loading state.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.text.TextUtils
import android.widget.Toast
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketDialog
import com.jalvivio.messenger.uikit.business.redpacket.activity.RedPacketInfoActivity
import com.jalvivio.messenger.uikit.business.redpacket.request.RedPacketReqSender
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.redpacket.c2c.v2.grpc.OpenRequest
import com.jalvivio.redpacket.proto.RedPacketType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.rx.ErrorConsumer

/**
 * Opens a team red packet (average or lucky) through the v2 service: the open dialog while the
 * packet can be taken, else its details with the list of who took what.
 */
class TeamPaperCutter(view: OpenRedPacketPresenter2.OpenRedPacketView?) : OpenRedPacketPresenter2(view) {
    private var dialog: RedPacketDialog? = null
    private val reqSender = RedPacketReqSender()

    override fun openRedPacket(imMessage: IMMessage, redPacketAttachment: RedPacketAttachment) {
        val fromAccount = imMessage.fromAccount
        // forNumber maps the attachment enum's ordinal to a proto number; an ordinal with no
        // matching RedPacketType falls back to GROUP_LUCKY.
        val type = RedPacketType.forNumber(redPacketAttachment.redPacketType.ordinal) ?: RedPacketType.GROUP_LUCKY
        requestWithLoading {
            reqSender.getStatus(fromAccount, redPacketAttachment.redPacketId)
                .subscribe({ status ->
                    isLoading = false
                    showLoading(false)
                    // Already taken by this user, or marked done in the message: the message is
                    // updated and the details open instead of the dialog.
                    if (status.isReceived || redPacketAttachment.isGetDone) {
                        notifyRedPacketGetDone(imMessage, true)
                        openRedPacket(fromAccount, redPacketAttachment.redPacketId, type)
                        return@subscribe
                    }
                    dialog = RedPacketDialog.Builder(activity).apply {
                        this.fromAccount = fromAccount
                        message = redPacketAttachment.message
                        redPacketStatus = status.status
                        this.type = redPacketAttachment.redPacketType
                        // open and goToDetail run later from the dialog; both capture this message
                        // and the resolved type.
                        open = { open(imMessage, redPacketAttachment, type) }
                        goToDetail = { openRedPacket(fromAccount, redPacketAttachment.redPacketId, type) }
                    }.build()
                    dialog?.show()
                }, loadingError())
        }
    }

    /** The details of a team red packet. */
    fun openRedPacket(fromAccount: String, redPacketId: String, type: RedPacketType) {
        // The info is fetched here each time, so the details page shows the server's current info.
        addSubscription(reqSender.getInfo(fromAccount, redPacketId, type)
            .subscribe({ info ->
                RedPacketInfoActivity.starter(activity, info, true)
            }, loadingError()))
    }

    private fun open(imMessage: IMMessage, attachment: RedPacketAttachment, type: RedPacketType) {
        dialog?.startLoading()
        val request = OpenRequest.newBuilder()
            .setRedPacketId(attachment.redPacketId)
            .setFromAccid(imMessage.fromAccount)
            .setSessionId(imMessage.sessionId)
            .setOriginMessageId(imMessage.uuid)
            .setRedPacketType(type)
            .build()
        addSubscription(reqSender.open(request)
            .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                notifyRedPacketGetDone(imMessage, true)
                dialog?.dismiss()
                // The details page is built from the open result through createInfo, without a
                // second request.
                RedPacketInfoActivity.starter(activity, reqSender.createInfo(result, type, true), true)
            }, object : ErrorConsumer() {
                override fun showToast(code: Int, msg: String?) {
                    dialog?.dismiss()
                    // A failed open closes the dialog and shows the server's message, or
                    // get_rp_failed when it sent none.
                    this@TeamPaperCutter.showToast(msg ?: activity.getString(R.string.get_rp_failed), activity)
                }
            }))
    }

    private fun loadingError() = object : ErrorConsumer() {
        override fun showToast(code: Int, msg: String?) {
            isLoading = false
            showLoading(false)
            // Errors with an empty or null message end loading without a toast; isEmpty is false
            // only for a non-null string, so the !! holds.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToastText(activity, msg!!, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
