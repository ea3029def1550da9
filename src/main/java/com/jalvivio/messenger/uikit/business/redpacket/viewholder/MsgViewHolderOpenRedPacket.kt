/*
 * Builds the centered tip row shown when a red packet is opened. bindContentView casts the message
 * attachment and sets the label from getOpenRedPacketText. It then collapses and hides both avatar
 * containers, hides the progress bar and zeroes the content and root margins, so only the text
 * shows. isMiddleItem and isShowHeadImage mark the row as a middle item without head images.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2

/**
 * 拆红包的消息item
 *
 */
class MsgViewHolderOpenRedPacket : MsgViewHolderBase {

    var textView: TextView? = null

    constructor(adapter: RecyclerViewHolder2<*>?) : super(adapter) {}

    override fun getContentResId(): Int {
        return R.layout.nim_message_item_red_packet_open_tip
    }

    override fun inflateContentView() {
        textView = findViewById(R.id.message_item_notification_label)

    }

    override fun bindContentView() {
        // The cast requires the attachment to be a RedPacketOpenedAttachment.
        val attachment = message.attachment as RedPacketOpenedAttachment
        textView?.text = getOpenRedPacketText(attachment)

        // Both avatar containers shrink to 1 pixel tall and turn invisible, so they keep their
        // place in the layout but add no visible height.
        avatarLeftContainer.layoutParams.height = 1
        avatarRightContainer.layoutParams.height = 1
        avatarLeftContainer.visibility = View.INVISIBLE
        avatarRightContainer.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE

        (contentContainer.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)
        (msgRootLayout.layoutParams as FrameLayout.LayoutParams).setMargins(0, 0, 0, 0)
    }

    /**
     * 拆红包的通知内容
     * @param attachment 附件
     * @return 通知内容
     */
    private fun getOpenRedPacketText(attachment: RedPacketOpenedAttachment?): SpannableStringBuilder? {
        if (attachment != null) {
            val append = SpannableStringBuilder()
            // The fixed self-opened text is used only when the packet is the user's own and the
            // user opened it. Otherwise the opener and sender names are looked up by session id
            // and fill the format string.
            val openedRedText = if (attachment.isMine() && attachment.isOpenMyself()) {
                AppContextHolder.getContext().getString(R.string.opened_red_packet_yourself)
            } else {
                val openName = attachment.getOpenName(message.sessionId)
                val senderName = attachment.getSenderName(message.sessionId)
                context.getString(R.string.someone_opened_red_packet_someone, openName, senderName)
            }
            append.append(openedRedText)
            // Colors the last two characters. For a 20-character text the span covers 18 to 20,
            // and its exclusive end leaves the finished notice appended next uncolored.
            append.setSpan(ForegroundColorSpan(Color.parseColor("#fff59625")), append.length - 2, append.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (attachment.isMineLast()) {
                append.append(AppContextHolder.getContext().getString(R.string.your_red_packet_is_finish))
            }
            return append
        }
        return null
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }

    override fun setStatus() {

    }
}
