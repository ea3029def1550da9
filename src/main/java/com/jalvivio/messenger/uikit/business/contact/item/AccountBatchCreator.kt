/*
 * Turns a list of picked contacts into account IDs and hands them to a callback. If no pick is a
 * phone contact, the callback gets the plain account strings at once. Otherwise the user must
 * confirm a dialog first. A loading dialog is then shown and CreateTask runs on TaskRunner. In the
 * background, classifyContacts splits the picks, and create signs up the phone users over gRPC and
 * sends each an SMS invite. The new IDs plus the other accounts reach the callback in onResult,
 * and the loading dialog is dismissed afterwards.
 */
package com.jalvivio.messenger.uikit.business.contact.item

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.draberen.libstyle.toast.ToastUtils
import com.jalvivio.chat.grpc.multiSignupRequest
import com.jalvivio.chat.grpc.userProto
import com.jalvivio.libcommonutil.log.AppLog
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactTypeHelper
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem
import com.jalvivio.messenger.uikit.business.reply.MessageSender
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog
import smartisan.cloud.im.account.GrpcClientManager
import smartisan.cloud.im.executor.TaskRunner

/**
 * 账号创建工具
 */
object AccountBatchCreator {
    private val TAG = AccountBatchCreator::class.java.name

    /**
     * If the user cancels the dialog, the callback is never called; on the non-phone path it runs
     * synchronously on the caller's thread.
     */
    fun start(context: Context, accounts: List<SelectContactItem>, callback: (List<String>) -> Unit) {
        val hasPhone = accounts.any { ContactTypeHelper.isPhoneContact(it) }
        if (hasPhone) {
            DialogHelper.showResourceDialog(context, R.string.create_advanced_team, R.string.send_sms_guide, R.string.continue_create, R.string.cancel,
                    object : DialogHelper.DialogListener() {
                        override fun onConfirm() {
                            startCreate(context, accounts, callback)
                        }

                        override fun onCancel() {}
                    })
        } else {
            callback(accounts.map { it.account })
        }
    }

    fun startCreate(context: Context,
                    accounts: List<SelectContactItem>, callback: (List<String>) -> Unit) {
        // This dialog is only dismissed in CreateTask.onCompleted, so every startCreate must end
        // in the task's onResult.
        LoadingDialog.show(context, context.getString(R.string.empty), false)
        TaskRunner.getInstance().executeWithCallback(CreateTask(accounts, callback))
    }

    /**
     * Fills both caller-owned lists in place. A phone pick adds one userProto for each cached
     * contact entry whose number equals the pick's phoneNumber, so two matching entries give two
     * protos. A pick with an empty phoneNumber, or one missing from the cache, adds nothing.
     */
    fun classifyContacts(accounts: List<SelectContactItem>, phoneContacts: MutableList<userProto>, otherContacts: MutableList<String>) {
        for (account in accounts) {
            if (ContactTypeHelper.isPhoneContact(account)) {
                val contactModels = AppContextHolder.getContactProvider().getPhoneContactArray(account.account)
                if (contactModels != null) {
                    for (contact in contactModels) {
                        if (!TextUtils.isEmpty(account.phoneNumber) && account.phoneNumber == contact.number) {
                            val user = userProto.newBuilder().setCellphone(contact.number).setNickname(contact.name).build()
                            phoneContacts.add(user)
                        }
                    }
                } else {
                    AppLog.logInfo(TAG, "contact not in cache!!")
                }
            } else {
                otherContacts.add(account.account)
            }
        }
    }

    /**
     * Profile i in the response is paired with invite URL i. For example, with 3 profiles and 2
     * URLs, the third gets no SMS or group add. Any exception stops the loop, and the IDs gathered
     * so far are still returned.
     */
    fun create(userProtos: List<userProto>): List<String> {
        val accids = ArrayList<String>()
        try {
            val req = multiSignupRequest.newBuilder().addAllUserProtos(userProtos).build()
            val multiSignupResponse = GrpcClientManager.getInstance().accountStub.multiSignup(req)
            val accounts = multiSignupResponse.userProfilesOrBuilderList
            for (i in accounts.indices) {
                val existingUserProfile = multiSignupResponse.userProfilesOrBuilderList[i]
                accids.add(existingUserProfile.accid)
                if (i < multiSignupResponse.inviteUrlsList.size && existingUserProfile.cellphone.length > 0) {
                    AppLog.logInfo(TAG, "LINK:" + multiSignupResponse.inviteUrlsList[i] + "  n:" + existingUserProfile.cellphone)
                    MessageSender.sendSmsInvite(existingUserProfile.cellphone, multiSignupResponse.inviteUrlsList[i])
                    AppContextHolder.getContactProvider().addToGroup(existingUserProfile.cellphone, listOf(existingUserProfile.accid))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.logDebug(TAG, e.message)
            // The other picks still go on; the user is told, on the main thread, that the invitations failed.
            Handler(Looper.getMainLooper()).post { ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.send_invite_link_fail, Toast.LENGTH_SHORT).show() }
        }
        return accids
    }

    /**
     * Runs the classify-and-signup work off the main thread, then delivers the merged ID list back
     * through the callback.
     */
    private class CreateTask(private val accounts: List<SelectContactItem>, private val callback: (List<String>) -> Unit) : TaskRunner.TaskCallback<List<String>> {

        override fun doInBackground(): List<String> {
            val phones = ArrayList<userProto>()
            val accounts = ArrayList<String>()
            classifyContacts(this.accounts, phones, accounts)
            val uids = ArrayList<String>()
            // The result order is newly created phone-user IDs first, then the non-phone accounts
            // in pick order.
            uids.addAll(create(phones))
            uids.addAll(accounts)
            return uids
        }

        override fun onResult(result: List<String>?) {
            onCompleted(result)
        }

        private fun onCompleted(result: List<String>?) {
            // A null result skips the callback, but the loading dialog is still dismissed.
            result?.let { callback(it) }
            LoadingDialog.dismiss()
        }
    }
}
