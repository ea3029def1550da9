/*
 * Decides whether a selection of messages may be forwarded and builds a text naming the blocked
 * kinds. Only messages whose "cc" extension is true are examined. Each listed attachment class is
 * labelled at most once, using a per-call copy of the block map. Forwarding is enabled as soon as
 * one examined message has no attachment, or an attachment class that is not listed.
 */
package com.netease.nim.uikit.business.forward

import android.content.Context
import com.netease.nim.uikit.business.session.extension.ForwardMsgRemarkAttachment
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper
import com.netease.nim.uikit.common.server.IMMsgHelper
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

object ForwardTypeChecker {

    data class ForwardTypeCheckerResult(
        private val canForward:Boolean,
        private val showConfirm:Boolean,
        val des:String?
    ) {
        fun canForward(): Boolean = canForward

        fun showConfirm(): Boolean = showConfirm
    }

    /**
     * This map is a shared template that is never modified. Each call copies it so that removing
     * labels does not affect later calls.
     */
    private val blackListMsgType = LinkedHashMap<Class<*>, String>().apply {
        put(AVChatAttachment::class.java, "通话提示信息")
        put(AudioAttachment::class.java, "纯语音")
        put(NotificationAttachment::class.java, "通知")
        put(ForwardMsgRemarkAttachment::class.java, "多条转发消息")
        put(SingleReplyAttachment::class.java, "引用回复")
    }

    fun checkForwardMessages(context: Context, messageList: List<IMMessage>): ForwardTypeCheckerResult {


        val stringBuilder = StringBuilder()
        val tempMap = LinkedHashMap<Class<*>, String>()
        tempMap.putAll(blackListMsgType)

        var enableForward = false
        // Messages whose "cc" extension is false, or absent (defaulting to false), are skipped and
        // change neither the flag nor the labels.
        list@for (l in messageList) {
            val result = IMMsgHelper.getMsgExtension(l, key = "cc",
                defaultValue = false) as Boolean
            if (result) {
                // Audio without attached text is labelled here, once, and its entry removed.
                if (l.msgType == MsgTypeEnum.audio
                    && AudioMessageHelper.getAttachedText(l).isNullOrEmpty()
                ) {
                    // The remove returns null once the entry is gone, so a second textless audio
                    // message adds nothing. These messages never enable forwarding.
                    tempMap.remove(AudioAttachment::class.java)?.let { stringBuilder.append("$it、") }
                    continue@list
                }


                // A message with no attachment counts as forwardable.
                if (l.attachment == null) {
                    enableForward = true
                    continue
                }

                val clazz = l.attachment.javaClass
                // The lookup matches the exact runtime class, so a subclass of a listed class is
                // treated as forwardable.
                if (tempMap.contains(clazz)) {
                    stringBuilder.append("${tempMap[clazz]}、")
                    tempMap.remove(clazz)
                } else {
                    enableForward = true
                }
                tempMap.isEmpty()
            }
        }

        var des = stringBuilder.toString()
        // drop the trailing separator
        if (des.length > 0)
            // For example, labels A and B build "A、B、", which is cut to "A、B".
            des = des.substring(0, des.length - 1)
        // canForward stays false when every examined message is a listed kind or a textless audio.
        // showConfirm is true whenever at least one label was collected.
        return ForwardTypeCheckerResult(
            enableForward,
            des.isNotEmpty(),
            des
        )
    }
}
