/*
 * Wraps the server's channel bind call as a Callable for Observable.fromCallable. The request
 * carries no fields and the stub returns the response synchronously, which is why AliPayRegister
 * subscribes it on the IO scheduler.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import com.jalvivio.chat.grpc.AlipayChannelBindRequest
import com.jalvivio.chat.grpc.AlipayChannelBindResponse
import smartisan.cloud.im.account.GrpcClientManager
import java.util.concurrent.Callable

internal class ChannelBindCallable : Callable<AlipayChannelBindResponse> {
    companion object {
        val instance = ChannelBindCallable()
    }

    override fun call(): AlipayChannelBindResponse {
        return bindChannel()
    }

    fun bindChannel(): AlipayChannelBindResponse {
        val request = AlipayChannelBindRequest.newBuilder().build()
        return GrpcClientManager.getInstance().accountStub.alipayChannelBind(request)
    }

}
