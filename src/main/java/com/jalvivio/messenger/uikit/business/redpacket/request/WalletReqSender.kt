/*
 * Wraps three wallet calls on a gRPC point stub: a balance lookup, the withdraw list and a
 * withdrawal of a given amount. Each call builds its protobuf request inline and hands it to
 * mapAsync. getStub fetches the stub from GrpcClientManager on each subscription.
 */
package com.jalvivio.messenger.uikit.business.redpacket.request

import com.jalvivio.invite.Ack
import com.jalvivio.invite.AmountMessage
import com.jalvivio.invite.Wallet
import com.jalvivio.invite.WithdrawList
import com.jalvivio.invite.PointGrpc
import com.jalvivio.invite.VerboseConfig
import com.jalvivio.invite.BalanceMessage
import io.reactivex.Observable
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rx.BaseRepository

class WalletReqSender : BaseRepository<PointGrpc.PointBlockingStub>() {

    fun getWalletBalance(): Observable<Wallet> {
        return mapAsync { it.getWalletBalance(VerboseConfig.newBuilder().setVerbose(1).build()) }
    }

    fun getWithdrawList(): Observable<WithdrawList> {
        return mapAsync { it.getWithdrawList(Ack.newBuilder().build()) }
    }

    fun withdraw(amount: String): Observable<BalanceMessage> {
        // The amount is passed on as the caller's string, with no parsing or checking here.
        return mapAsync { it.withdraw(AmountMessage.newBuilder().setAmount(amount).build()) }
    }

    public override fun getStub(): Observable<PointGrpc.PointBlockingStub> {
        return Observable.fromCallable { GrpcClientManager.getInstance().doUserWalletStub() }
    }


}
