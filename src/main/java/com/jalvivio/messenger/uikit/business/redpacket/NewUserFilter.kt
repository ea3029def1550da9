/*
 * Second step of the check: a true from the daily record passes through untouched, and only a
 * false triggers the server's new-user query. Its answer is inverted, so existing users pass and
 * new users fail.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import com.jalvivio.chat.grpc.AlipayCheckNewUserRequest
import io.reactivex.functions.Function
import smartisan.cloud.im.account.GrpcClientManager

internal class NewUserFilter : Function<Boolean, Boolean> {
    companion object {
        val instance = NewUserFilter()
    }

    override fun apply(isPass: Boolean): Boolean {
        return checkNewUser(isPass)
    }

    fun checkNewUser(isPass: Boolean): Boolean {
        if (isPass) {
            return isPass
        }
        val response = GrpcClientManager.getInstance().accountStub
                .alipayCheckNewUser(AlipayCheckNewUserRequest.newBuilder().build())
        return !response.newUser
    }
}
