/*
 * Sends person-to-person red packet requests over GrpcClientManager's pay stub and turns server
 * answers into the local RedPacketInfo model. Opening a packet goes straight to the server. An
 * info lookup checks the per-account database first. On a miss it calls the server and converts
 * the reply through createRedPacketInfo. It saves the result only once the packet is opened or
 * expired.
 */
package com.jalvivio.messenger.uikit.business.redpacket.request

import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfo
import com.jalvivio.redpacket.C2CRedPacketGrpc
import com.jalvivio.redpacket.RedPacketRequest
import com.jalvivio.redpacket.RedPacketInfo as GetRedPacketInfoResponse
import com.jalvivio.redpacket.RedPacketMessage
import com.jalvivio.redpacket.RedPacketAmount
import io.reactivex.Observable
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rx.NetworkSubscriber
import smartisan.cloud.im.rx.BaseRepository

class RPC2CReqSender : BaseRepository<C2CRedPacketGrpc.C2CRedPacketBlockingStub>() {

    fun openRedPacket(request: RedPacketMessage): Observable<RedPacketAmount> {
        return mapSync {
            it.openRedPacket(request)
        }
    }


    fun getRedPacketInfo(request: RedPacketRequest): Observable<RedPacketInfo> {
        // Builds its own NetworkSubscriber observable instead of mapSync, so the database is
        // queried before any stub is used.
        return applySchedulers(Observable.create(object : NetworkSubscriber<RedPacketInfo>() {
            override fun fetchData(): RedPacketInfo {
                val database = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao()
                var redPacketInfo = database.querySchemaV9ByAccount(request.redPacketId).firstOrNull()
                if (redPacketInfo == null) {
                    // Calls the pay stub directly, not through getStub.
                    redPacketInfo = createRedPacketInfo(request, GrpcClientManager.getInstance().getPayStub().getRedPacketInfo(request))
                    // Packets that are neither opened nor expired are not saved, so the next
                    // lookup asks the server again and sees later status changes.
                    if (redPacketInfo.isOpened || redPacketInfo.isExpired) {
                        database.updateSchemaV9(redPacketInfo)
                    }
                }
                return redPacketInfo
            }
        }))
    }

    private fun createRedPacketInfo(request: RedPacketRequest, response: GetRedPacketInfoResponse): RedPacketInfo {
        val isOpened = response.status == GetRedPacketInfoResponse.RedPacketStatus.RECEIVED
        // Receiver time and id come from the first received entry, and only when the status is
        // RECEIVED; otherwise both are null.
        val receivedAt = if (isOpened) response.receivedRedPacketsList[0].receivedAt else null
        val fromUid =  if (isOpened) response.receivedRedPacketsList[0].receivedAccid else null
        // The sender account comes from the request rather than the response, and the raw enum
        // number of the status is stored alongside the derived flags.
        return RedPacketInfo(response.redPacketId, response.message, response.amount, request.fromAccid, fromUid, receivedAt, isOpened, response.status == GetRedPacketInfoResponse.RedPacketStatus.RECALL, response.status.number)
    }


    override fun getStub(): Observable<C2CRedPacketGrpc.C2CRedPacketBlockingStub> {
        return Observable.fromCallable {
            GrpcClientManager.getInstance().getPayStub()
        }
    }

}
