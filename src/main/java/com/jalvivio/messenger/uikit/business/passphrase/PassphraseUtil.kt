/*
 * Generates and resolves passphrases through the account gRPC stub. Each call runs through
 * GrpcClient with an RpcRequest: call() makes the synchronous stub request, and getUserCallback()
 * supplies the callback that gets the response. Resolving is reached only through
 * resolvePassHandle, which turns a parsed passphrase into a friend action. It returns early when
 * the result has no account id, then runs the caller's callback. After that it stops for the
 * user's own account, shows a toast for an existing friend, or starts the add-friend flow
 * otherwise.
 */
package com.jalvivio.messenger.uikit.business.passphrase

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.jalvivio.chat.grpc.GenerateWatchWordRequest
import com.jalvivio.chat.grpc.GenerateWatchWordResponse
import com.jalvivio.chat.grpc.ParseWatchWordRequest
import com.jalvivio.chat.grpc.ParseWatchWordResponse
import com.jalvivio.chat.grpc.WatchWordType
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.api.AppContextHolder
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType
import com.draberen.libstyle.toast.ToastUtils
import smartisan.cloud.im.UserCallback
import smartisan.cloud.im.GrpcClient
import smartisan.cloud.im.account.GrpcClientManager

object PassphraseUtil {

    /**
     * 生成口令
     */
    fun genaratePassphrase(type: WatchWordType, callback: UserCallback<GenerateWatchWordResponse>) {
        GrpcClient.getInstance().execute(object : GrpcClient.RpcRequest<GenerateWatchWordResponse> {
            override fun call(): GenerateWatchWordResponse {
                // The stub is looked up inside call(), so it comes from GrpcClientManager when the
                // request runs rather than when this method is invoked.
                val stub = GrpcClientManager.getInstance().accountStub
                val request = GenerateWatchWordRequest.newBuilder().setType(type).build()
                return stub.generateWatchWord(request)
            }

            override fun getUserCallback(): UserCallback<GenerateWatchWordResponse> {
                return callback
            }
        })
    }

    /**
     * 解析口令
     */
    private fun resolvePassphrase(passphraseChar: String, callback: UserCallback<ParseWatchWordResponse>) {
        // An empty passphrase sends no request, and the callback is never invoked, so callers
        // receive neither success nor failure.
        if (TextUtils.isEmpty(passphraseChar)) {
            return
        }
        GrpcClient.getInstance().execute(object : GrpcClient.RpcRequest<ParseWatchWordResponse> {
            override fun call(): ParseWatchWordResponse {
                val stub = GrpcClientManager.getInstance().accountStub
                val request = ParseWatchWordRequest.newBuilder().setWatchWord(passphraseChar.toString()).build()
                return stub.parseWatchWord(request)
            }

            override fun getUserCallback(): UserCallback<ParseWatchWordResponse> {
                return callback
            }
        })
    }

    fun resolvePassHandle(string: String, activity: Activity, callback: () -> Unit) {
        resolvePassphrase(string, object : UserCallback<ParseWatchWordResponse>() {
            override fun onSuccess(response: ParseWatchWordResponse) {
                if (activity == null || TextUtils.isEmpty(response.accid)) {
                    return
                }
                // This runs before the own-account and friend checks, so the caller's callback
                // fires for every parsed passphrase that carries an account id.
                callback()
                if (AppContextHolder.getAccount().equals(response.accid)) {
                    return
                }
                val isContact = AppContextHolder.getContactProvider().isFriend(response.accid)
                if (isContact) {
                    ToastUtils.showToastText(activity, String.format(activity.getString(R.string.already_friend_tips), response.name), Toast.LENGTH_SHORT).show()
                    return
                }
                // Profile fields from the parse response feed the add-friend request, which is
                // tagged with the Passphrase source.
                FriendAddHelper(activity).addFriend(response.accid, response.name, response.avatar, response.lmId,
                        FriendSourceType(9, null), R.string.add_friend, R.string.add_friend, R.string.cancel,
                        FriendAddHelper.AddFriendSource.Passphrase)
            }
        })
    }
}
