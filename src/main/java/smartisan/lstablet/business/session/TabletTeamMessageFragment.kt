/*
 * Gives a group chat screen the tablet treatment: tablet picker actions replace the base ones,
 * dropped files become outgoing messages, and a tablet input panel is supplied. buildActions and
 * newInputPanel are hooks for TeamMessageFragment. onActivityCreated wires drag input after the
 * parent has set up, and each dropped item reaches sendMessage in drop order. newInstance stores
 * the team id under "account" with the Team session type.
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
import com.jalvivio.messenger.uikit.business.session.fragment.TeamMessageFragment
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

class TabletTeamMessageFragment : TeamMessageFragment() {

    /**
     * Starts with the four tablet actions in fixed order, then appends the customization's
     * actions, dropping only those whose class is exactly one of the four base picker actions.
     * Example: [CameraAction, B, LocationAction] gives the four tablet actions followed by B. With
     * a null customization, only the four tablet actions are returned.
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
        // Relies on the view already being created, which holds after super returns. Each item in
        // the dropped batch is mapped by its numeric type, and a null result is skipped.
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
                        // A null player means the file could not be opened as playable media, so
                        // the item falls back to a plain file message.
                        if (player != null) {
                            // The video's duration, width and height and the MD5 are all read
                            // before the factory runs, so release in also comes after they are
                            // taken.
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
                        // Types outside 1 to 4 are sent as files only if the URI and its path are
                        // both non-null; otherwise nothing is sent for that item.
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
     * Needs the fragment's view to find the bottom layout, so it is valid only after the view has
     * been created.
     */
    override fun newInputPanel(): IInputPanel =
        TabletInputPanel(view!!.findViewById(R.id.messageActivityBottomLayout))

    companion object {

        // The session type is always Team here, so sessionId must be a team id.
        fun newInstance(sessionId: String, customization: SessionCustomization,
                        anchor: IMMessage?): TabletTeamMessageFragment {
            val extras = Bundle()
            extras.putString("account", sessionId)
            extras.putSerializable("type", SessionTypeEnum.Team)
            extras.putSerializable("customization", customization)
            // A null anchor leaves the "anchor" key absent from the bundle.
            if (anchor != null) {
                extras.putSerializable("anchor", anchor)
            }

            val fragment = TabletTeamMessageFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
