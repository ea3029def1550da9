/*
 * Decides whether a batch of chat messages can be forwarded and which content kinds need a
 * confirmation notice. It looks only at messages carrying a "cc" local-extension entry, matches
 * each attachment's exact class against a table of labelled kinds, and joins each matched label
 * once into a description. canForward turns true when some examined message does not consume such
 * a label.
 */
package com.jalvivio.messenger.uikit.business.forward

import android.content.Context
import com.jalvivio.messenger.uikit.business.session.extension.ForwardMsgRemarkAttachment
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

object ForwardTypeChecker {
    /**
     * The flags are private and read through canForward() and showConfirm(), while des holds the
     * joined labels for display.
     */
    data class ForwardTypeCheckerResult(private val canForward: Boolean, private val showConfirm: Boolean, val des: String?) {
        fun canForward() = canForward

        fun showConfirm() = showConfirm
    }

    /**
     * The keys are matched by exact runtime class, so a subclass of a listed attachment type is
     * not found here.
     */
    private val attachmentTypeNames = mutableMapOf<Class<*>, String>(
            AVChatAttachment::class.java to "通话提示信息",
            AudioAttachment::class.java to "纯语音",
            NotificationAttachment::class.java to "通知",
            ForwardMsgRemarkAttachment::class.java to "多条转发消息",
            SingleReplyAttachment::class.java to "引用回复")

    fun checkForwardMessages(context: Context, messageList: List<IMMessage>): ForwardTypeCheckerResult {
        var des = ""
        var showConfirm = false
        var canForward = false
        // This is a per-call copy because entries are removed as their labels are used, which
        // keeps each label to one appearance without changing the shared table.
        val remindFlag = mutableMapOf<Class<*>, String>()
        remindFlag.putAll(attachmentTypeNames)
        for (message in messageList) {
            // only messages flagged under the "cc" extension key are examined
            val isChecked: Boolean = message.localExtension?.get("cc") != null
            if (isChecked) {
                if (message.msgType == MsgTypeEnum.audio) {
                    val audioText = MessageExtKeys.getAudioText(message)
                    // A voice message with no stored text takes the audio label, if still present,
                    // and is then skipped. It never reaches the attachment check and never sets
                    // canForward.
                    if (audioText.isNullOrEmpty()) {
                        remindFlag.remove(AudioAttachment::class.java)?.let { des += "$it、" }
                        continue
                    }
                }
                if (message.attachment != null) {
                    val clazz = message.attachment::class.java
                    // Removing the key after its first match means a later message of the same
                    // class goes to the else branch and counts as forwardable.
                    if (remindFlag.containsKey(clazz)) {
                        des += "${remindFlag[clazz]}、"
                        remindFlag.remove(clazz)
                    } else {
                        canForward = true
                    }
                } else {
                    // A message without an attachment needs no notice, so it makes the batch
                    // forwardable.
                    canForward = true
                }
                if (remindFlag.isEmpty()) {
                    continue
                }
            }
        }
        if (des.isNotEmpty()) {
            // This drops the trailing separator. For example, notification then reply labels build
            // "A、B、", which becomes "A、B".
            des = des.substring(0, des.length - 1)
        }
        // A confirmation is shown exactly when at least one label was collected.
        showConfirm = des.isNotEmpty()
        return ForwardTypeCheckerResult(canForward, showConfirm, des)
    }
}
