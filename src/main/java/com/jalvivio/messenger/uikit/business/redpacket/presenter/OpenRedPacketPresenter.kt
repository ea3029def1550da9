/*
 * Opens red packets from chat messages by sending each message to one of three cutter helpers,
 * chosen by the red packet type in its attachment. All three cutters share the one view passed to
 * the constructor, and they and the AliPay register receive the activity and its release together
 * with the presenter. Personal and team packets opened through openRedPacket first go through the
 * AliPay register check. openRedPacketById looks the message up by UUID off the main thread before
 * calling goToDetail, and openLatestB2CRedPacket pulls recent P2P history to find a B2C packet.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.support.v4.app.FragmentActivity
import android.widget.Toast
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.AliPayRegister
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketSource
import com.jalvivio.messenger.uikit.business.redpacket.presenter.OpenRedPacketPresenter2.OpenRedPacketView
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment.RedPacketType
import com.jalvivio.messenger.uikit.common.presenter.HandleStatusPresenter
import com.jalvivio.libcommonutil.log.base.LogBootstrap
import com.jalvivio.redpacket.proto.RedPacketType as RedPacketTypeV2
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.draberen.libstyle.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OpenRedPacketPresenter(openRedPacketView: OpenRedPacketView) : HandleStatusPresenter() {

    private val p2pPagerCutter = P2PPaperCutter(openRedPacketView)
    private val teamPagerCutter = TeamPaperCutter(openRedPacketView)
    private val b2CPagerCutter = B2CPagerCutter(openRedPacketView)
    private val alipayRegister = AliPayRegister()

    /**
     * The helpers receive the activity before the base presenter does, so all four hold it by the
     * time any open call reaches them.
     */
    override fun onAttach(activity: FragmentActivity?) {
        p2pPagerCutter.onAttach(activity)
        teamPagerCutter.onAttach(activity)
        b2CPagerCutter.onAttach(activity)
        alipayRegister.onAttach(activity)
        super.onAttach(activity)
    }

    override fun onDetach() {
        p2pPagerCutter.onDetach()
        teamPagerCutter.onDetach()
        b2CPagerCutter.onDetach()
        alipayRegister.onDetach()
        super.onDetach()
    }

    /*
    * 根据消息 UUID 查找消息并打开红包详情
    */
    fun openRedPacketById(imMessageId: String?) {
        // Every later branch shows toasts using the activity, so without one the call only logs
        // and stops.
        if (activity == null) {
            LogBootstrap.logInfo(TAG, "open red packet failed ! Context is empty !")
            return
        }

        // A null or empty UUID shows the same deleted-message toast as a lookup that finds
        // nothing.
        if(imMessageId.isNullOrEmpty()) {
            LogBootstrap.logInfo(TAG, "open red packet failed ! UUID or context is empty !")
            ToastUtils.showToastRes(activity, R.string.open_red_packet_failed_because_msg_deleted, Toast.LENGTH_SHORT).show()
            return
        }

        requestWithLoading {
            Observable.fromCallable<IMMessage?> {
                // The UUID query blocks, which is why it runs inside fromCallable on the io
                // scheduler and only the result handling moves to the main thread.
                val list = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(mutableListOf(imMessageId))
                return@fromCallable list.firstOrNull()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ imMessage: IMMessage? ->
                        if(imMessage == null) {
                            ToastUtils.showToastRes(activity, R.string.open_red_packet_failed_because_msg_deleted, Toast.LENGTH_SHORT).show()
                        } else {
                            goToDetail(imMessage)
                        }
                    }) {
                        ToastUtils.showToastRes(activity, R.string.open_red_packet_failed_because_msg_deleted, Toast.LENGTH_SHORT).show()
                    }
        }
    }

    /**
     * 过滤出红包类型并分发
     */
    fun openRedPacket(imMessage: IMMessage) {
        val attachment = imMessage.attachment

        // Any attachment that is not a RedPacketAttachment, including none at all, is rejected
        // with a long toast.
        if(attachment !is RedPacketAttachment) {
            ToastUtils.showToastRes(activity, R.string.not_support_red_packet_type, Toast.LENGTH_LONG).show()
            return
        }

        when(attachment.redPacketType) {

            // B2C packets open straight away, without the AliPay register check.
            RedPacketType.B2CInviter,
            RedPacketType.B2CInvitee -> {
                b2CPagerCutter.openRedPacket(imMessage, attachment)
            }

            RedPacketType.Personal,
            RedPacketType.TeamAVG,
            RedPacketType.TeamLucky -> {
                // Personal and team packets open only from inside the lambda handed to checker, so
                // what checker decides controls whether openRedPacketInternal runs.
                alipayRegister.checker(RedPacketSource.FromOpenRedPacket) {
                    openRedPacketInternal(imMessage)
                }
            }

            else -> ToastUtils.showToastRes(activity, R.string.not_support_red_packet_type, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Dispatches again by type without the AliPay check, so callers reach the cutters directly.
     * The safe cast makes a missing or foreign attachment fall through to the unsupported toast.
     */
    fun openRedPacketInternal(imMessage: IMMessage) {
        val attachment = imMessage.attachment as? RedPacketAttachment

        when(attachment?.redPacketType) {
            RedPacketType.Personal -> {
                p2pPagerCutter.openRedPacket(imMessage, imMessage.attachment as RedPacketAttachment)
            }

            RedPacketType.TeamAVG,
            RedPacketType.TeamLucky -> {
                teamPagerCutter.openRedPacket(imMessage, imMessage.attachment as RedPacketAttachment)
            }

            RedPacketType.B2CInviter,
            RedPacketType.B2CInvitee -> {
                b2CPagerCutter.openRedPacket(imMessage, imMessage.attachment as RedPacketAttachment)
            }

            else -> ToastUtils.showToastRes(activity, R.string.not_support_red_packet_type, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Unlike openRedPacket, team packets are opened here from the sender account, the packet id
     * and a proto type rather than from the message itself.
     */
    fun goToDetail(imMessage: IMMessage) {
        val attachment = imMessage.attachment

        if(attachment !is RedPacketAttachment) {
            ToastUtils.showToastRes(activity, R.string.not_support_red_packet_type, Toast.LENGTH_LONG).show()
            return
        }

        when(attachment.redPacketType) {
            RedPacketType.Personal -> {
                p2pPagerCutter.openRedPacket(imMessage, attachment)
            }

            RedPacketType.TeamAVG,
            RedPacketType.TeamLucky -> {
                // The proto type comes from the ordinal of the local enum constant, so reordering
                // RedPacketType constants changes which proto number is sent.
                teamPagerCutter.openRedPacket(imMessage.fromAccount,
                        attachment.redPacketId, RedPacketTypeV2.forNumber(attachment.redPacketType.ordinal))
            }

            RedPacketType.B2CInviter,
            RedPacketType.B2CInvitee -> b2CPagerCutter.openRedPacket(imMessage, attachment)

            else -> ToastUtils.showToastRes(activity, R.string.not_support_red_packet_type, Toast.LENGTH_LONG).show()
        }
    }

    fun openLatestB2CRedPacket(account : String) {

        // Loading is switched on by hand here, and each of the three callbacks below switches it
        // off again.
        setLoading(true)

        // The anchor is an empty P2P message for the account with time 0, and QUERY_NEW with a
        // limit of 10 asks for messages newer than that anchor.
        var anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0)
        NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(anchor, 0,
                10, QueryDirectionEnum.QUERY_NEW, false)
        NIMClient.getService(MsgService::class.java).pullMessageHistoryEx(anchor, 0, 10,
                QueryDirectionEnum.QUERY_NEW, false).setCallback(object : RequestCallback<List<IMMessage>> {
            override fun onSuccess(params: List<IMMessage>?) {
                setLoading(false)

                if(params != null) {
                    // Only the first B2C attachment in the returned order is opened. A null list
                    // or one with no B2C message ends quietly with no toast.
                    params.filter {
                        return@filter it.attachment is B2CRedPacketAttachment
                    }.firstOrNull()?.let {
                        val attachment = it.attachment as B2CRedPacketAttachment
                        b2CPagerCutter.openRedPacket(it, attachment)
                    }
                }
            }

            // Failures and exceptions only clear the loading state and show the user nothing.
            override fun onFailed(code: Int) {
                setLoading(false)
            }

            override fun onException(exception: Throwable?) {
                setLoading(false)
            }
        })
    }

    companion object {
        /**
         * Log tag for the info messages above, taken from the simple class name.
         */
        private val TAG = OpenRedPacketPresenter::class.java.simpleName
    }
}
