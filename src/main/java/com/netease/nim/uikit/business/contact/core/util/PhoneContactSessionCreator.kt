/*
 * Runs a server lookup of a user by phone number in the background and, if the server answers code
 * 63, invites that number to sign up under the given name. In onCompleted it either stores the
 * found profile's accid against the number or shows a toast chosen by error code, then passes the
 * result to the callback. first and secound return nothing; they write the profile or the error
 * into the shared CreatorResult.
 */
package com.netease.nim.uikit.business.contact.core.util

import android.content.Context
import android.text.TextUtils
import com.jalvivio.chat.grpc.GetProfileRequest
import com.jalvivio.chat.grpc.InviteSignupRequest
import com.jalvivio.chat.grpc.UserProfile
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.toast.NimToast
import smartisan.cloud.im.async.TaskExecutor
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.ServerCodeErrorUtil

object PhoneContactSessionCreator {

    private val TAG = PhoneContactSessionCreator::class.java.name

    data class CreatorResult(var errorCode: Int = 0, var errorMsg: String = "", var userProfile: UserProfile?) {
        /**
         * Either field marks failure, for example code 0 with a non-empty message still counts as
         * an error.
         */
        fun isError(): Boolean = errorCode != 0 || errorMsg.length > 0
    }

    fun create(context: Context, number: String, name: String, callback: (result: CreatorResult) -> Unit) {
        TaskExecutor.getInstance().execute(object : TaskExecutor.TaskCallback<CreatorResult> {

            override fun runInBackground(): CreatorResult {
                val result = CreatorResult(0, "", null)
                // 根据手机号查询用户信息
                first(number, result = result)
                // Only code 63 leads to an invite; any other code goes to onCompleted unchanged.
                if (result.errorCode == 63) {
                    // 查不到该手机号对应的用户时，邀请其注册
                    secound(number, name, result)
                    // Without clearing it, the leftover 63 would make isError true after a
                    // successful invite. If the invite failed, errorMsg is set and the code stays
                    // 63, so onCompleted shows the generic failure toast.
                    if (result.errorMsg.isEmpty()) result.errorCode = 0
                }
                return result
            }

            override fun onCompleted(result: CreatorResult) {
                if (!result.isError()) {
                    // A null profile passes a null accid rather than skipping the call.
                    NimUIKit.getPhoneRecommendProvider().setPhoneContact(result.userProfile?.accid, number)
                } else {
                    when (result.errorCode) {
                        8 -> NimToast.makeToast(context, "请求过于频繁，请稍后再试", 0).show()
                        66 -> NimToast.makeToast(context, "请求超时，请稍后再试", 0).show()
                        61 -> NimToast.makeToast(context, "手机号码无效", 0).show()
                        else -> NimToast.makeToast(context, "邀请注册失败", 0).show()
                    }
                }
                // Runs on success and on failure alike.
                callback(result)
            }
        })
    }

    /**
     * Only non-empty values among phone, lm_id and accid are set on the request. On an exception
     * userProfile is left as it was and only errorCode is filled.
     */
    fun first(phone: String, accid: String? = null, lm_id: String? = null, result: CreatorResult) {
        try {
            result.userProfile = GrpcClient.getInstance().getAccountStub().getProfile(GetProfileRequest.newBuilder().apply {
                if (!TextUtils.isEmpty(phone)) cellphone = phone
                if (!TextUtils.isEmpty(lm_id)) lmId = lm_id
                if (!TextUtils.isEmpty(accid)) this.accid = accid
            }.build())
        } catch (e: Exception) {
            result.errorCode = ServerCodeErrorUtil.getErrorCode(e)
        }
    }

    /**
     * On failure this fills errorMsg with a description, not errorCode, which keeps its earlier
     * value.
     */
    fun secound(phone: String, name: String, result: CreatorResult) {
        try {
            result.userProfile = GrpcClient.getInstance().getAccountStub()
                .inviteSignup(
                    InviteSignupRequest.newBuilder().setInviteeCellphone(phone).setInviteeNickname(name).build())
        } catch (e: Exception) {
            result.errorMsg = ServerCodeErrorUtil.getErrorDesc(e)
        }
    }

}
