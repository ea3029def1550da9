package smartisan.slide.view

import com.netease.nim.uikit.common.mvp.IView
import com.netease.nimlib.sdk.msg.model.IMMessage

/** A session's card on the slide screen, as its CardPresenter updates it. */
interface ICardView : IView {
    fun showMessages(messages: List<IMMessage>)

    fun updateUnreadCount(count: Int)

    fun onMessageSent(message: IMMessage)

    fun refresh()
}
