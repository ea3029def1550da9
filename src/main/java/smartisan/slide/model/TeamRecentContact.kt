/*
 * Adapts a Team to the RecentContact interface so that a group can stand in wherever a recent
 * contact is expected; only the contact id, taken from the team, and the fixed Team session type
 * carry real data.
 */
package smartisan.slide.model

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team

/**
 * 将群组包装为最近联系人
 */
class TeamRecentContact(private val team:Team): RecentContact {
    /**
     * The contact id is the team's id, so code that matches a contact against a session of type
     * Team finds this wrapper.
     */
    override fun getContactId(): String {
        return team.id
    }

    override fun getSessionType(): SessionTypeEnum {
        return SessionTypeEnum.Team
    }

    /**
     * Every message-related getter returns null, so callers reading last-message fields must
     * handle null.
     */
    override fun getFromAccount(): String? {
        return null
    }

    override fun getFromNick(): String? {
        return null
    }

    override fun getMsgType(): MsgTypeEnum? {
        return null
    }

    override fun getContent(): String? {
        return null
    }

    override fun getMsgStatus(): MsgStatusEnum? {
       return null
    }

    override fun setMsgStatus(msgStatusEnum: MsgStatusEnum) {

    }

    /**
     * Time, unread count and tag are always 0, so a wrapped team reports no recent activity and no
     * unread messages.
     */
    override fun getTime(): Long {
        return 0
    }

    override fun getRecentMessageId(): String? {
        return null
    }

    override fun getUnreadCount(): Int {
        return 0
    }

    override fun getTag(): Long {
        return 0
    }

    /**
     * The setters discard their input, so tag, status and extension never change after
     * construction.
     */
    override fun setTag(l: Long) {
    }

    override fun getAttachment(): MsgAttachment? {
        return null
    }

    override fun getExtension(): Map<String, Any>? {
        return null
    }

    override fun setExtension(map: Map<String, Any>) {

    }
}
