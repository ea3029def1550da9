/*
 * Wraps the recruit gRPC blocking stub in Rx observables for B2C invitation red packets: creating
 * invite URLs, fetching a packet's amount, fetching its payment info and checking a user. The
 * amount fetch writes each result into the per-account database as a RedPacketInfoV2 row. The info
 * fetch reads that same table first and calls the server only when no row exists. getStub supplies
 * the B2C stub from GrpcClientManager to the BaseRepository base.
 */
package com.jalvivio.messenger.uikit.business.redpacket.request

import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2
import com.jalvivio.invite.Amount
import com.jalvivio.invite.Invitation
import com.jalvivio.invite.PaymentInfo
import com.jalvivio.invite.Ping
import com.jalvivio.invite.RecruitGrpc
import com.jalvivio.invite.RedPacketId
import com.jalvivio.invite.UrlMessage2
import com.jalvivio.invite.UserId
import com.jalvivio.redpacket.RedPacketRequest
import io.reactivex.Observable
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rx.BaseRepository

object B2CRedPacketSender : BaseRepository<RecruitGrpc.RecruitBlockingStub>() {

    fun createInviteUrl(request: Invitation): Observable<UrlMessage2> {
        return mapAsync {
            it.createInviteUrl(request)
        }
    }

    /**
     * 获取B2C邀请红包金额
     */
    fun getInviteRedPacket(rpAttachment: B2CRedPacketAttachment): Observable<Amount> {
        // Only the packet id from the attachment goes to the server; the type is kept for the
        // local row.
        val request = RedPacketId.newBuilder().setRedPacketId(rpAttachment.redPacketId).build()
        return mapSync {
            // `also` persists the amount as a side effect and still emits the server's Amount
            // unchanged.
            it.getInviteRedPacket(request).also { amount ->
                FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao().updateSchemaV13(
                    RedPacketInfoV2().apply {
                        redPacketId = rpAttachment.redPacketId
                        // The type is stored as an enum ordinal, so reordering the attachment's
                        // type constants would change the meaning of rows already saved.
                        redPacketType = rpAttachment.redPacketType.ordinal
                        this.amount = amount.amount
                    }
                )
            }
        }
    }

    fun getInviteRedPacketInfo(rpId: String): Observable<PaymentInfo> {
        val request = RedPacketRequest.newBuilder().setRedPacketId(rpId).build()
        return mapAsync {
            // A cached row wins, and no network call is made then; an empty query result falls
            // through to the server request.
            FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).flashAppDao().querySchemaV13ByAccount(rpId).firstOrNull()?.run {
                PaymentInfo.newBuilder().apply {
                    amount = this@run.amount
                    // Answers built from the cache always carry status 3 and the stored amount;
                    // fields other than these two are left at their builder defaults.
                    status = 3
                }.build()
            } ?: it.getInviteRedPacketInfo(request)
        }
    }


    fun checkInviteRedPacket(userId: String): Observable<Ping> {
        val request = UserId.newBuilder().setUserId(userId).build()
        return mapAsync {
            it.checkInviteRedPacket(request)
        }
    }

    /**
     * fromCallable defers fetching the stub until subscription, so each request asks
     * GrpcClientManager again.
     */
    public override fun getStub(): Observable<RecruitGrpc.RecruitBlockingStub> {
        return Observable.fromCallable {
            GrpcClientManager.getInstance().doB2CRedPacketStub()
        }
    }

}
