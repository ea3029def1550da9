/*
 * Adapts a chat message screen to tablets by replacing the base picker actions with tablet ones,
 * turning items dropped onto the screen into outgoing messages, and supplying a tablet input
 * panel. buildActions and newInputPanel are hooks for the base fragment. onActivityCreated
 * attaches drag input only after the parent has finished its own setup, and every dropped item
 * goes out through sendMessage. newInstance packs the session into the fragment's arguments.
 */
package smartisan.lstablet.business.session

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import com.jalvivio.messenger.uikit.api.model.session.SessionCustomization
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageFactory
import com.jalvivio.messenger.uikit.business.session.action.BaseAction
import com.jalvivio.messenger.uikit.business.session.action.CameraAction
import com.jalvivio.messenger.uikit.business.session.action.CardAction
import com.jalvivio.messenger.uikit.business.session.action.ImageAction
import com.jalvivio.messenger.uikit.business.session.action.LocationAction
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment
import com.jalvivio.messenger.uikit.business.session.module.input.DragInputUtils
import com.jalvivio.messenger.uikit.business.session.module.input.IInputPanel
import com.jalvivio.messenger.uikit.common.util.string.StringUtils
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File
import smartisan.lstablet.R
import smartisan.lstablet.input.TabletInputPanel
import smartisan.lstablet.popup.action.TabletAlbumOrVideoAction
import smartisan.lstablet.popup.action.TabletCardAction
import smartisan.lstablet.popup.action.TabletLocationAction
import smartisan.lstablet.popup.action.TabletTakeVideoOrImageAction

/**
 * 对message作了tablet改造
 */
class TabletMessageFragment : MessageFragment() {

    /**
     * The four tablet actions always come first, in this order. The customization's actions
     * follow, except any whose exact class is ImageAction, CameraAction, LocationAction or
     * CardAction; because the check compares exact classes, subclasses of those still pass
     * through. Example: customization actions [ImageAction, A, CardAction] give
     * [TabletAlbumOrVideoAction, TabletTakeVideoOrImageAction, TabletLocationAction,
     * TabletCardAction, A]. A null customization gives only the four tablet actions.
     */
    override fun buildActions(customization: SessionCustomization?): MutableList<BaseAction> {
        val actions = mutableListOf<BaseAction>()
        actions.add(TabletAlbumOrVideoAction())
        actions.add(TabletTakeVideoOrImageAction())
        actions.add(TabletLocationAction())
        actions.add(TabletCardAction())
        // 自定义的如果和上面的重复的话剔除
        customization?.let { customization ->
            for (action in customization.actions) {
                if (action.javaClass == ImageAction::class.java
                    || action.javaClass == CameraAction::class.java
                    || action.javaClass == LocationAction::class.java
                    || action.javaClass == CardAction::class.java
                ) {
                    continue
                }
                actions.add(action)
            }
        }
        return actions
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view exists once super.onActivityCreated has returned. Each drop delivers a batch,
        // and every item in it becomes at most one message, sent in batch order.
        DragInputUtils.bindInputHandler(view!!) {
            for (inputData in it) {
                // 1: image, 2: audio, 3: video, 4: file
                val message: IMMessage? = when (inputData.type) {
                    1L -> {
                        val file = File(inputData.data.uri.path)
                        FavoriteMessageFactory.createLocalImageMessage(sessionId, sessionType, file, file.name)
                    }
                    2L -> {
                        val file = File(inputData.data.uri.path)
                        MessageBuilder.createAudioMessage(
                            sessionId,
                            sessionType,
                            file,
                            AudioFileUtils.getDuration(activity, file)
                        )
                    }
                    3L -> {
                        val file = File(inputData.data.uri.path)
                        val player = MediaPlayer.create(activity, Uri.fromFile(file))
                        // MediaPlayer.create returns null when the file cannot be opened as
                        // playable media; in that case the item is sent as a plain file instead of
                        // a video.
                        if (player != null) {
                            // Duration, size and MD5 are evaluated as arguments before this call,
                            // so the player is released in also only after they have been read.
                            FavoriteMessageFactory.createLocalVideoMessage(
                                sessionId,
                                sessionType,
                                file,
                                player.duration,
                                player.videoWidth,
                                player.videoHeight,
                                StringUtils.getVideoMd5ByFilePath(file.absolutePath)
                            ).also { player.release() }
                        } else {
                            MessageBuilder.createFileMessage(
                                sessionId,
                                sessionType,
                                file,
                                file.name
                            )
                        }
                    }
                    4L -> {
                        val file = File(inputData.data.uri.path)
                        MessageBuilder.createFileMessage(
                            sessionId,
                            sessionType,
                            file,
                            file.name
                        )
                    }
                    else -> {
                        // Unknown types are sent as files only when both the URI and its path are
                        // present; otherwise message stays null and the item is skipped.
                        inputData.data.uri?.path?.let { path ->
                            val file = File(path)
                            MessageBuilder.createFileMessage(
                                sessionId,
                                sessionType,
                                file,
                                file.name
                            )
                        }
                    }
                }
                if (message != null) {
                    sendMessage(message)
                }
            }
        }
    }

    /**
     * Looks up the bottom layout in the fragment's view, so this must only run once the view
     * exists.
     */
    override fun newInputPanel(): IInputPanel = TabletInputPanel(view!!.findViewById(R.id.messageActivityBottomLayout))

    companion object {

        // The session type is fixed to P2P, so this factory builds only one-to-one chat screens.
        fun newInstance(sessionId: String, customization: SessionCustomization,
                        anchor: IMMessage?): TabletMessageFragment {
            val extras = Bundle()
            extras.putString("account", sessionId)
            extras.putSerializable("type", SessionTypeEnum.P2P)
            extras.putSerializable("customization", customization)
            // With no anchor, the key is left out of the bundle rather than stored as null.
            if (anchor != null) {
                extras.putSerializable("anchor", anchor)
            }

            val fragment = TabletMessageFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
