/*
 * Renders a red packet message bubble from its RedPacketAttachment. bindContentView picks one of
 * four states in priority order: opened, expired, finished, then open. The first three dim the
 * card views to 40% opacity and each sets its own status text. In the open state, one of three
 * prompts is chosen by attachment type, sender and packet type. Most members cast the attachment
 * to RedPacketAttachment, so any other type throws ClassCastException.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.netease.nimlib.sdk.msg.model.IMMessage

open class RedPacketViewHolderWrapper(private val message: IMMessage, private val rootView: View) {

    fun bindContentView() {
        val openRpAttachment = message.attachment as RedPacketAttachment
        val txt_card_content = rootView.findViewById<TextView>(R.id.txt_card_content)!!
        val txt_card_title = rootView.findViewById<TextView>(R.id.txt_card_title)!!
        val red_packet_text = rootView.findViewById<TextView>(R.id.red_packet_text)!!
        val bm_pay_icon_view = rootView.findViewById<ImageView>(R.id.bm_pay_icon_view)!!
        val img_card_avatar = rootView.findViewById<ImageView>(R.id.img_card_avatar)!!

        // Order matters: a packet that is both opened and expired shows the opened text and the
        // money_open image.
        if (isGetDone) {
            txt_card_content.alpha = 0.4f
            img_card_avatar.setImageResource(R.drawable.money_open)
            img_card_avatar.alpha = 0.4f
            bm_pay_icon_view.alpha = 0.4f
            txt_card_content!!.alpha = 0.4f
            txt_card_title.alpha = 0.4f
            red_packet_text.alpha = 0.4f
            txt_card_content!!.setText(R.string.opened_red_packet)
        } else if (isExpired) {
            txt_card_content!!.alpha = 0.4f
            img_card_avatar.setImageResource(R.drawable.money)
            img_card_avatar.alpha = 0.4f
            bm_pay_icon_view.alpha = 0.4f
            txt_card_content!!.alpha = 0.4f
            txt_card_title.alpha = 0.4f
            red_packet_text.alpha = 0.4f
            txt_card_content!!.setText(R.string.opened_red_packet_is_expired)
        } else if (inFinish()) {
            txt_card_content!!.alpha = 0.4f
            img_card_avatar.setImageResource(R.drawable.money)
            img_card_avatar.alpha = 0.4f
            bm_pay_icon_view.alpha = 0.4f
            txt_card_content!!.alpha = 0.4f
            txt_card_title.alpha = 0.4f
            red_packet_text.alpha = 0.4f
            txt_card_content!!.setText(R.string.opened_red_packet_is_finish)
        } else {
            img_card_avatar.setImageResource(R.drawable.money)
            txt_card_title.alpha = 1.0f
            txt_card_content!!.alpha = 1f
            img_card_avatar.alpha = 1.0f
            bm_pay_icon_view.alpha = 1.0f
            txt_card_content!!.alpha = 1f
            txt_card_title.alpha = 1.0f
            red_packet_text.alpha = 1.0f

            // B2C attachments take precedence; otherwise a packet sent by the current account and
            // not of a team type shows the check prompt, and everything else, such as one's own
            // TeamLucky packet, shows the open prompt.
            if (message.attachment is B2CRedPacketAttachment){
                txt_card_content!!.setText(R.string.open_b2c_red_packet)
            }else if (TextUtils.equals(message.fromAccount, UIKitImpl.getAccount()) && !isTeamType) {
                txt_card_content!!.setText(R.string.check_red_packet)
            }else{
                txt_card_content!!.setText(R.string.open_red_packet)
            }

        }

        // The title always shows the attachment's message, whatever the state.
        txt_card_title.text = openRpAttachment.message
    }


    /**
     * Only the opened state switches to the opened background; expired or finished packets keep
     * the normal one.
     */
    fun leftBackground(): Int {
        return if (isGetDone) UIKitImpl.getOptions().openedRedPacketLeftBackground else UIKitImpl.getOptions().redPacketLeftBackground
    }

    fun rightBackground(): Int {
        return if (isGetDone) UIKitImpl.getOptions().openedRedPacketRightBackground else UIKitImpl.getOptions().redPacketRightBackground
    }

    val isGetDone: Boolean
        get() = (message.attachment as RedPacketAttachment).isGetDone

    val isExpired: Boolean
        get() = (message.attachment as RedPacketAttachment).isExpired

    val contentResId: Int
        get() = R.layout.nim_message_item_red_packet

    fun inFinish(): Boolean {
        return (message.attachment as RedPacketAttachment).isFinish
    }

    val isTeamType: Boolean
        get() {
            val openRpAttachment = message.attachment as RedPacketAttachment
            // True only when the type is exactly TeamAVG or TeamLucky, compared by reference.
            return openRpAttachment.redPacketType === RedPacketAttachment.RedPacketType.TeamAVG
                    || openRpAttachment.redPacketType === RedPacketAttachment.RedPacketType.TeamLucky
        }

}
