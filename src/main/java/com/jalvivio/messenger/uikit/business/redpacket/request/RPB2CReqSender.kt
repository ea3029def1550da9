package com.jalvivio.messenger.uikit.business.redpacket.request

import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2
import com.jalvivio.point.grpc.B2CRedPacketInfoRequest
import com.jalvivio.point.grpc.B2CRedPacketInfoResponse
import com.jalvivio.point.grpc.CheckInviteRedPacketRequest
import com.jalvivio.point.grpc.CheckInviteRedPacketResponse
import com.jalvivio.point.grpc.CreateInviteUrlRequest
import com.jalvivio.point.grpc.CreateInviteUrlResponse
import com.jalvivio.point.grpc.GetInviteRedPacketRequest
import com.jalvivio.point.grpc.GetInviteRedPacketResponse
import com.jalvivio.invite.RecruitGrpc
import io.reactivex.Observable
import smartisan.cloud.im.account.ProtoBuffManager
import smartisan.cloud.im.rxjava.RxGrpcRequestSender

/**
 * Singleton, so every caller shares one sender. Stubs come from getStub on each request.
 */
object RPB2CReqSender : RxGrpcRequestSender<RecruitGrpc.RecruitBlockingStub>() {

    fun createInviteUrl(request: CreateInviteUrlRequest): Observable<CreateInviteUrlResponse> {
        return newRequest {
            it.createInviteUrl(request)
        }
    }

    /**
     * 获取B2C邀请红包金额
     */
    fun getInviteRedPacket(rpAttachment: B2CRedPacketAttachment): Observable<GetInviteRedPacketResponse> {
        // Ids come from the attachment so the cached row is keyed the same way as later lookups by
        // redPacketId.
        val request = GetInviteRedPacketRequest.newBuilder().setRedPacketId(rpAttachment.redPacketId).build()
        return newRequestNoScheduler {
            // The amount is saved locally before the response is emitted, so a later
            // getInviteRedPacketInfo for the same id is answered from the database.
            it.getInviteRedPacket(request).also { amount ->
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao().updateSchemaV13(
                    RedPacketInfoV2().apply {
                        redPacketId = rpAttachment.redPacketId
                        // Stored as the enum ordinal, so reordering that enum changes what saved
                        // rows mean.
                        redPacketType = rpAttachment.redPacketType.ordinal
                        this.amount = amount.amount
                    }
                )
            }
        }
    }

    fun getInviteRedPacketInfo(rpId: String): Observable<B2CRedPacketInfoResponse> {
        val request = B2CRedPacketInfoRequest.newBuilder().setRedPacketId(rpId).build()
        return newRequest {
            // A cached row skips the server call entirely. Only the first match is used, and
            // status is always 3 for cached answers.
            FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao().querySchemaV13ByAccount(rpId).firstOrNull()?.run {
                B2CRedPacketInfoResponse.newBuilder().apply {
                    amount = this@run.amount
                    status = 3
                }.build()
            } ?: it.getInviteRedPacketInfo(request)
        }
    }


    fun checkInviteRedPacket(userId: String): Observable<CheckInviteRedPacketResponse> {
        val request = CheckInviteRedPacketRequest.newBuilder().setUserId(userId).build()
        return newRequest {
            it.checkInviteRedPacket(request)
        }
    }

    /**
     * fromCallable defers fetching the stub until subscription, so each request asks
     * ProtoBuffManager again.
     */
    override fun getStub(): Observable<RecruitGrpc.RecruitBlockingStub> {
        return Observable.fromCallable {
            ProtoBuffManager.getInstance().doB2CRedPacketStub()
        }
    }

}
