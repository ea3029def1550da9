/*
 * Declares the presenter that CardFragment drives: attached in onActivityCreated, resumed and
 * paused with the fragment, and detached in onDestroyView.
 */
package smartisan.slide.msg

import com.netease.nim.uikit.common.mvp.IView
import com.netease.nimlib.sdk.msg.model.IMMessage
import smartisan.slide.model.SingleReply

/** Sends a card's messages and follows its session (CardPresenter). */
interface ICardPresenter {
    fun attachView(view: IView)

    fun detachView()

    fun onResume()

    fun onPause()

    fun sendTypingMessage()

    /**
     * CardFragment passes null mentions for typed text.
     */
    fun sendMessage(content: String, aitAccounts: MutableList<String>?)

    fun sendMessage(message: IMMessage, aitAccounts: MutableList<String>?)

    fun markSingleReply(singleReply: SingleReply)

    fun clearUnreadCount()
}
