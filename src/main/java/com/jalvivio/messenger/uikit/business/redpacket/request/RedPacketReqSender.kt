/*
 * Fetches red packet data over a gRPC blocking stub and keeps a local database copy of each
 * packet's state. getStatus and getInfo first look up the stored record by packet id. They answer
 * from it unless it is missing or flagged isCreated (or, for getInfo, not isComplete). Otherwise
 * they call the server, turn the reply into a RedPacketInfoV2 through createInfo, and write it
 * back when the built record is not isCreated. The remaining calls hand their request to mapSync
 * or mapAsync with the stub and store nothing locally.
 */
package com.jalvivio.messenger.uikit.business.redpacket.request

import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2
import com.jalvivio.redpacket.proto.C2CRedPacketV2Grpc
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response
import com.jalvivio.redpacket.c2c.v2.grpc.GetStatusResponse
import com.jalvivio.redpacket.c2c.v2.grpc.OpenRequest
import com.jalvivio.redpacket.c2c.v2.grpc.PacketInfoResult
import com.jalvivio.redpacket.proto.PayNotifyRequest
import com.jalvivio.redpacket.proto.PayNotifyResponse
import com.jalvivio.redpacket.proto.RedPacketOpenInfo
import com.jalvivio.redpacket.proto.RedPacketRef
import com.jalvivio.redpacket.proto.RedPacketState
import com.jalvivio.redpacket.proto.RedPacketType
import io.reactivex.Observable
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rx.BaseRepository

class RedPacketReqSender : BaseRepository<C2CRedPacketV2Grpc.BlockingStub>() {

    /**
     * The request goes straight to the stub through mapSync, and the result is not cached locally.
     */
    fun open(request: OpenRequest): Observable<PacketInfoResult> {
        return mapSync {
            it.open(request)
        }
    }

    fun getStatus(fromAccount: String, redPacketId: String): Observable<GetStatusResponse> {
        // The database lookup and the remote call both sit inside fromCallable, so neither runs
        // until subscription, under whatever schedulers applySchedulers applies.
        return applySchedulers(Observable.fromCallable {
            val dao =
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao()
            // With firstOrNull, an empty result takes the remote path, and any match after the
            // first is ignored.
            val redPacketInfoV2 = dao.querySchemaV13ByAccount(redPacketId).firstOrNull()

            var result: GetStatusResponse
            if (redPacketInfoV2 == null || redPacketInfoV2.isCreated) {
                val redPacketOpenInfo = RedPacketOpenInfo.newBuilder()
                    .setFromAccid(fromAccount)
                    .setRedPacketId(redPacketId)
                    .build()
                // The stub here comes directly from GrpcClientManager rather than through getStub.
                result = GrpcClientManager.getInstance().doRedPacketStubV2().getStatus(redPacketOpenInfo)
                val status = result.status
                // The record built here carries only the status, ids and received flag: amounts
                // and message are blank and the type ordinal is 0.
                val info = createInfo(status, redPacketId, fromAccount, result.isReceived)
                // A record built with isCreated set is never written, so the stored state stays as
                // it was and the next query for this id goes to the server again.
                if (!info.isCreated) {
                    dao.updateSchemaV13(info)
                }
            } else {
                // Answer from the locally cached record
                result = GetStatusResponse.newBuilder()
                    .setIsReceived(redPacketInfoV2.isReceived)
                    .setStatus(redPacketInfoV2.originStatus)
                    .build()
            }
            result
        })
    }

    fun getInfo(
        fromAccount: String, redPacketId: String, redPacketTypeV2: RedPacketType
    ): Observable<RedPacketInfoV2> {
        return applySchedulers(Observable.fromCallable {
            val dao =
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao()
            val redPacketInfoV2 = dao.querySchemaV13ByAccount(redPacketId).firstOrNull()

            var result: RedPacketInfoV2?
            // The cached record is only reused when it is complete
            if (redPacketInfoV2 == null || redPacketInfoV2.isCreated || !redPacketInfoV2.isComplete) {
                val ref = RedPacketRef.newBuilder().setFromAccid(fromAccount).setRedPacketId(redPacketId).build()
                val packetInfoResult = GrpcClientManager.getInstance().doRedPacketStubV2().getInfo(ref)
                // The received flag comes from the server reply, while the type comes from the
                // caller and is stored as its ordinal.
                result = createInfo(packetInfoResult, redPacketTypeV2, packetInfoResult.isReceived)
                if (!result.isCreated) {
                    dao.updateSchemaV13(result)
                }
            } else {
                // The stored record is returned as is, with no server call.
                result = redPacketInfoV2
            }
            result
        })
    }

    /**
     * Copies the server reply field by field in constructor order. Because the type is kept as its
     * enum ordinal, reordering RedPacketType would change the meaning of records already stored.
     */
    fun createInfo(
        result: PacketInfoResult, redPacketType: RedPacketType, isGetDone: Boolean
    ): RedPacketInfoV2 {
        return RedPacketInfoV2(
            result.redPacketId,
            result.amount,
            result.count,
            result.receivedCount,
            result.receivedAmount,
            result.createTime,
            result.lastTime,
            result.message,
            result.statusValue,
            result.fromAccid,
            isGetDone,
            result.grabAmount,
            redPacketType.ordinal
        )
    }

    /**
     * Builds a status-only record: strings are empty, counts and times are 0, the status is kept
     * by its ordinal and the type ordinal is 0.
     */
    private fun createInfo(
        status: RedPacketState, redPacketId: String, fromAccount: String, isGetDone: Boolean
    ): RedPacketInfoV2 {
        return RedPacketInfoV2(
            redPacketId, "", 0, 0, "", 0, 0, "", status.ordinal, fromAccount, isGetDone, "", 0
        )
    }

    fun getRedPacketRecordList(request: GetRecordListV2Request): Observable<GetRecordListV2Response> {
        return mapAsync { it.getRecordListV2(request) }
    }

    fun payNotifyRequest(redPacketId: String): Observable<PayNotifyResponse> {
        val request = PayNotifyRequest.newBuilder().setRedPacketId(redPacketId).build()
        return mapAsync { it.payNotify(request) }
    }

    /**
     * Calls doRedPacketStubV2 inside fromCallable, so the stub is requested on each subscription.
     */
    public override fun getStub(): Observable<C2CRedPacketV2Grpc.BlockingStub> {
        return Observable.fromCallable { GrpcClientManager.getInstance().doRedPacketStubV2() }
    }


}
