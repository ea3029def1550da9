package smartisan.slide.model

import com.netease.nimlib.sdk.msg.model.IMMessage

/** The message a card's next text quotes, with the name shown for its sender. */
class SingleReply(val message: IMMessage, val name: String?)
