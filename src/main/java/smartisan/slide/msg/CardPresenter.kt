/*
 * Presents one chat session, fixed by sessionId and sessionType, to an attached ICardView. While
 * resumed, it listens for new messages and recent-contact changes and forwards to the view only
 * those that belong to its session. Outgoing text goes through sendMessage, which becomes a quoted
 * reply when markSingleReply has stored a target and a plain text message otherwise; both paths
 * end in MessageSender. Typing notifications are throttled. A send failure with code 7101 is
 * rewritten locally as a sent message plus a tip. Every view call tolerates a detached view.
 */
package smartisan.slide.msg

import com.alibaba.fastjson.JSONObject
import com.jalvivio.libcommonutil.log.base.LogBase
import com.jalvivio.libcommonutil.util.CollectionUtil
import com.jalvivio.libcommonutil.util.ScreenUtil
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.recent.RecentContactManager
import com.jalvivio.messenger.uikit.recent.RedPacketMessageManager
import com.jalvivio.messenger.uikit.business.reply.MessageSender
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper
import com.netease.nim.uikit.common.mvp.IView
import com.google.common.util.concurrent.RateLimiter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import smartisan.slide.model.SingleReply
import smartisan.slide.view.ICardView
import java.util.concurrent.ArrayBlockingQueue

internal class CardPresenter(private val sessionId: String, private val sessionType: SessionTypeEnum): ICardPresenter {
    /**
     * Null between detachView and attachView; every use goes through a safe call, so events after
     * detach are dropped.
     */
    private var cardView: ICardView? = null

    companion object {
        private val TAG = "LSMessagePresenter"
    }

    //节流器
    private val rateLimiter = RateLimiter.create(0.2) //5秒一次

    /**
     * Holds at most one pending reply target; markSingleReply replaces it, and the next
     * sendMessage with text consumes it.
     */
    private val singleQueue = ArrayBlockingQueue<SingleReply>(1)

    private var receiveMessageObserver = Observer { messages: List<IMMessage> ->
        LogBase.logInfo(TAG, "receiveMessageObserver")
        if (CollectionUtil.isEmpty(messages)) {
            return@Observer
        }
        //过滤掉当前会话的所有消息
        val msgList = mutableListOf<IMMessage>()
        // Keeps only messages whose session id and type both match this presenter; messages of
        // other sessions are ignored.
        messages?.forEach { message ->
            if (message.sessionId == sessionId && message.sessionType == sessionType) {
                msgList.add(message)
            }
        }
        // If nothing matched, the view is not called, so showMessages never receives an empty
        // list.
        msgList.toList().let { list ->
            if (CollectionUtil.isEmpty(list)) {
                return@Observer
            }
            cardView?.showMessages(list)
        }
    }

    /**
     * 未读数改变回调
     */
    private var contactChangeObserver = Observer { recentContacts: List<RecentContact> ->
        LogBase.logInfo(TAG, "contactChangeObserver")
        if (CollectionUtil.isEmpty(recentContacts)) {
            return@Observer
        }
        // Takes the first entry for this session; later duplicates in the same batch are ignored.
        val recentContact = recentContacts.firstOrNull { recentContact ->
            recentContact.contactId == sessionId && recentContact.sessionType == sessionType
        }
        recentContact?.let {
            cardView?.updateUnreadCount(it.unreadCount)
        }
    }

    override fun attachView(view: IView) {
        // Unchecked cast: a view that is not an ICardView throws ClassCastException here.
        cardView = view as ICardView
    }

    override fun detachView() {
        cardView = null
    }

    /**
     * Observers are registered on resume and removed on pause, so the view gets updates only while
     * resumed.
     */
    override fun onResume() {
        registerObservers(true)
    }

    override fun onPause() {
        registerObservers(false)
    }

    override fun sendTypingMessage() {
        // When no permit is available, the notification is silently skipped rather than queued.
        if (rateLimiter.tryAcquire()) {
            val command = CustomNotification()
            command.sessionId = sessionId
            command.sessionType = sessionType
            val config = CustomNotificationConfig()
            // Push and unread counting are turned off so that typing signals neither alert nor
            // count as unread.
            config.enablePush = false
            config.enableUnreadCount = false
            command.config = config
            val json = JSONObject()
            json["id"] = "1" // 1表示正在输入通知
            command.content = json.toString()
            NIMClient.getService(MsgService::class.java).sendCustomNotification(command)
        }
    }

    /**
     * 发送文本消息
     * @param content 消息的文本内容
     */
    override fun sendMessage(content: String, aitAccounts: MutableList<String>?) {
        // poll removes the stored reply, so the quote applies to this one send only; later sends
        // are plain text until markSingleReply is called again.
        singleQueue.poll()?.let {
            val attachment = SingleReplyAttachment.SingleReplyBuilder()
                .withQuoteMessage(getReplyText(it.message))
                .withQuoteMessageId(it.message.uuid)
                .withQuoteName(it.name)
                .withQuoteMessageType(it.message.msgType.value.toString())
                .withReplyMessage(content)
                .build()
            sendMessage(attachment, aitAccounts)
        } ?: kotlin.run {
            val message = MessageBuilder.createTextMessage(sessionId, sessionType, content)
            sendMessage(message, aitAccounts)
        }
    }

    /**
     * Only text and audio messages yield quote text; any other type, or a null message, gives
     * null.
     */
    private fun getReplyText(replyMsg: IMMessage?): String? {
        return when(replyMsg?.msgType) {
            MsgTypeEnum.text -> replyMsg.content
            MsgTypeEnum.audio -> AudioMessageHelper.getAudioText(replyMsg)
            else -> null
        }
    }

    /**
     * 发送消息
     * @param attachment 消息附件
     */
    fun sendMessage(attachment: MsgAttachment, aitAccounts: MutableList<String>?) {
        // Wraps the attachment in a custom message for this session and passes it to the IMMessage
        // overload.
        val message = MessageBuilder.createCustomMessage(sessionId, sessionType, attachment)
        sendMessage(message, aitAccounts)
    }

    /**
     * 发送消息
     * @param message
     */
    override fun sendMessage(message: IMMessage, aitAccounts: MutableList<String>?) {
        MessageSender.sendMessage(message, aitAccounts, object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                handleSuccess(param)
            }

            override fun onFailed(code: Int) {
                handleBlackListFail(code, message)
            }

            // Exceptions from the send are ignored; only onFailed has handling.
            override fun onException(throwable: Throwable) {
            }

            private fun handleSuccess(param: Void?) {
            }
        })
        // Runs right after the send is handed off, without waiting for the callback, so the view
        // shows the message before the outcome is known.
        cardView?.onMessageSent(message)
    }

    override fun markSingleReply(singleReply: SingleReply) {
        // Removing any old entry first keeps the single-slot queue from being full, since add on a
        // full ArrayBlockingQueue throws IllegalStateException.
        singleQueue.poll()
        singleQueue.add(singleReply)
    }

    /**
     * 清除未读数
     */
    override fun clearUnreadCount() {
        NIMClient.getService(MsgService::class.java).clearUnreadCount(sessionId, sessionType)
    }

    /**
     * 刷新UI界面
     */
    private fun notifyRefreshUI() {
        cardView?.refresh()
    }

    //更新待发送消息的状态为SUCCESS
    private fun handleBlackListFail(code: Int, message: IMMessage) {
        // Any failure code other than 7101 leaves the message unchanged.
        when (code) {
            7101 -> {
                // 被对方拉入黑名单后，发消息失败
                message.status = MsgStatusEnum.success
                NIMClient.getService(MsgService::class.java).updateIMMessageStatus(message)
                notifyRefreshUI()
                // 同时，本地插入被对方拉黑的tip消息
                val blackTipMessage = MessageBuilder.createTipMessage(message.sessionId, message.sessionType)
                blackTipMessage.content = ScreenUtil.appContext.getString(R.string.black_list_send_tip)
                blackTipMessage.status = MsgStatusEnum.success
                val config = CustomMessageConfig()
                // The local tip is kept out of the unread count.
                config.enableUnreadCount = false
                blackTipMessage.config = config
                NIMClient.getService(MsgService::class.java).saveMessageToLocal(blackTipMessage, true)
            }
        }
    }

    /**
     * The same observer instances are passed for both register and unregister, which is what lets
     * onPause remove them.
     */
    private fun registerObservers(register: Boolean) {
        //注册最近信息未读数
        RecentContactManager.getInstance().registerObserver(contactChangeObserver, register)
        //新消息到达
        RedPacketMessageManager.getInstance().registerObserver(receiveMessageObserver, register)
    }
}
