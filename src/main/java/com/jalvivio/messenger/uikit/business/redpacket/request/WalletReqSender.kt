package com.jalvivio.messenger.uikit.business.redpacket.request

import com.jalvivio.invite.Ack
import com.jalvivio.invite.AmountMessage
import com.jalvivio.point.grpc.GetWalletBalanceResponse
import com.jalvivio.point.grpc.GetWithdrawListResponse
import com.jalvivio.invite.PointGrpc
import com.jalvivio.invite.VerboseConfig
import com.jalvivio.point.grpc.WithdrawResponse
import io.reactivex.Observable
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.rxjava.RxGrpcRequestSender

class WalletReqSender : RxGrpcRequestSender<PointGrpc.PointBlockingStub>() {

    fun getWalletBalance(): Observable<GetWalletBalanceResponse> {
        // Verbose is set to 1 on every balance request.
        return newRequest { it.getWalletBalance(VerboseConfig.newBuilder().setVerbose(1).build()) }
    }

    fun getWithdrawList(): Observable<GetWithdrawListResponse> {
        return newRequest { it.getWithdrawList(Ack.newBuilder().build()) }
    }

    fun withdraw(amount: String): Observable<WithdrawResponse> {
        // The amount string is sent as given, with no parsing or range check here.
        return newRequest { it.withdraw(AmountMessage.newBuilder().setAmount(amount).build()) }
    }

    /**
     * The stub is fetched on each subscription rather than kept by this class.
     */
    public override fun getStub(): Observable<PointGrpc.PointBlockingStub> {
        return Observable.fromCallable { GrpcClientManager.getInstance().doUserWalletStub() }
    }


}
