package com.jalvivio.messenger.uikit.business.redpacket.presenter

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.jalvivio.messenger.uikit.business.redpacket.ReceivedData
import com.jalvivio.messenger.uikit.business.redpacket.getAmount
import com.jalvivio.messenger.uikit.business.redpacket.request.RPC2CReqSender
import com.jalvivio.messenger.uikit.business.redpacket.request.RedPacketReqSender
import com.jalvivio.messenger.uikit.common.presenter.HandleDisposablePresenter
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfo
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2
import com.jalvivio.redpacket.RedPacketRequest
import com.jalvivio.redpacket.proto.RedPacketPageRequest
import com.jalvivio.redpacket.proto.RedPacketState
import com.jalvivio.redpacket.proto.RedPacketType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rx.ErrorConsumer

/**
 * Loads what the red packet detail screens show: for a one-to-one packet (RedPacketInfoC2CFragment)
 * whether and when it was opened and by whom; for a team packet (RedPacketInfoFragment) the packet
 * and the list of who took what, with the luckiest and the least lucky marked once all are taken.
 */
class RPInfoPresenter private constructor(
    private val c2cCallback: ((RedPacketInfo, Boolean, Long?, String?) -> Unit)?,
    private var view: RedPacketInfoView?
) : HandleDisposablePresenter() {

    constructor(c2cCallback: (RedPacketInfo, Boolean, Long?, String?) -> Unit) : this(c2cCallback, null)

    constructor(view: RedPacketInfoView) : this(null, view)

    interface RedPacketInfoView {
        fun onLoadedRedPacketInfo(redPacketInfo: RedPacketInfoV2?)

        fun onLoadedReceivedList(list: MutableList<ReceivedData>?)

        fun refreshStatus(redPacketInfo: RedPacketInfoV2?, list: MutableList<ReceivedData>?)
    }

    private val c2cSender = RPC2CReqSender()
    private val v2Sender = RedPacketReqSender()
    private var redPacketInfo: RedPacketInfoV2? = null

    fun attach(activity: FragmentActivity?) = onAttach(activity)

    fun detach() = onDetach()

    fun init(activity: FragmentActivity?) = onAttach(activity)

    fun destroy() {
        view = null
        onDetach()
    }

    /** Asks the server again about a one-to-one packet. */
    fun reGetRedPacketInfo(redPacketId: String?, senderId: String?) {
        val request = RedPacketRequest.newBuilder().setRedPacketId(redPacketId).setFromAccid(senderId).build()
        addDisposable(c2cSender.getRedPacketInfo(request).subscribe({ info ->
            c2cCallback?.invoke(info, info.isOpened, info.time, info.receiverId)
        }, ErrorConsumer()))
    }

    /**
     * The team packet the screen was started with, shown once (the screen adds its header then);
     * its state is brought up to date from the server for the status the received list refreshes.
     */
    fun loadRedPacketInfo(arguments: Bundle?) {
        val info = arguments?.getSerializable("redPacket") as? RedPacketInfoV2 ?: return
        redPacketInfo = info
        view?.onLoadedRedPacketInfo(info)
        val type = RedPacketType.forNumber(info.redPacketType) ?: RedPacketType.UNKNOWN
        addDisposable(v2Sender.getInfo(info.senderId, info.redPacketId, type).subscribe({ fresh ->
            redPacketInfo = fresh
        }, ErrorConsumer()))
    }

    fun loadReceivedList() {
        val info = redPacketInfo ?: return
        val request = RedPacketPageRequest.newBuilder()
            .setRedPacketId(info.redPacketId)
            .setFromAccid(info.senderId)
            .setPageNo(1)
            .setPageSize(info.count.coerceAtLeast(1))
            .build()
        val disposable = Observable.fromCallable {
            GrpcClientManager.getInstance().doRedPacketStubV2().getReceivedList(request).receivedListList
        }.map { received -> mark(info, received.map { ReceivedData(it, false, false) }.toMutableList()) }
            .subscribeOn(Schedulers.from(GrpcClient.getInstance().executor))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                view?.onLoadedReceivedList(list)
                view?.refreshStatus(redPacketInfo, list)
            }, ErrorConsumer())
        addDisposable(disposable)
    }

    /** In a finished lucky packet the largest share is the winner's and the smallest the loser's. */
    private fun mark(info: RedPacketInfoV2, list: MutableList<ReceivedData>): MutableList<ReceivedData> {
        if (list.size > 1 && info.originType == RedPacketType.GROUP_LUCKY && info.originStatus == RedPacketState.FINISH) {
            list.maxByOrNull { it.getAmount() }?.isWinner = true
            list.minByOrNull { it.getAmount() }?.isLoser = true
        }
        return list
    }
}
