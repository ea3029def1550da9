/*
 * Builds the input-panel setup for one-to-one and group chat screens. Each factory returns an
 * ExtensionPanel subclass that makes sticker attachments and rebuilds incoming attachments as
 * custom images. The factory also fills in a list of input actions, a title-bar action with an
 * icon and a click handler, and the enabled flag. The group version also switches on team mode in
 * the shared AV chat manager and handles activity results for request codes 4 and 32.
 */
package smartisan.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messager.avchatkit.AvChatManager;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.CallAction;
import com.jalvivio.messenger.uikit.business.session.action.CardAction;
import com.jalvivio.messenger.uikit.business.session.action.FileAction;
import com.jalvivio.messenger.uikit.business.session.action.VideoCallAction;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

import smartisan.slide.extension.CustomImageAttachment;
import com.draberen.flashim.session.extension.StickerAttachment;

/**
 * 会话窗口配置选项
 */
public class SessionConfigs {

    // 单聊
    public static ExtensionPanel createP2pOptions() {
        ExtensionPanel panel;

        panel = new ExtensionPanel() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Only delegates to the base class, so this panel does no handling of its own.
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public MsgAttachment createAttachment(String categoryName, String attachmentName) {
                // Wraps the category and item names in a sticker attachment.
                return new StickerAttachment(categoryName, attachmentName);
            }

            @Override
            public MsgAttachment parseAttachment(MsgAttachment msgAttachment) {
                // Serialises the attachment to JSON with toJson(false) and rebuilds it as a
                // CustomImageAttachment, whatever its original type.
                return new CustomImageAttachment(JSONObject.parseObject(msgAttachment.toJson(false)));
            }
        };

        ArrayList<BaseAction> listeners = new ArrayList<>();
        // The audio and video call actions are added only on API 14 and above. On older devices
        // the list holds just the file and card actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            listeners.add(new CallAction(AVChatType.AUDIO)); // 音频
            listeners.add(new CallAction(AVChatType.VIDEO)); // 视频
        }

        listeners.add(new FileAction()); // 发送文件
        listeners.add(new CardAction());
        panel.listeners = listeners;
        panel.enabled = true;

        ExtensionPanel.ExtensionAction action;
        // In one-to-one chat, the title-bar action has only an icon; its click does nothing.
        action = new ExtensionPanel.ExtensionAction() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
            }
        };
        action.actionId = R.drawable.nim_ic_message_actionbar_p2p_add;
        panel.action = action;
        return panel;
    }

    // 群聊
    public static ExtensionPanel createTeamOptions() {
        // Captured by the panel below, which forwards picker results for request code 32 to it. It
        // is not added to the listeners list.
        VideoCallAction videoCallAction = new VideoCallAction(AVChatType.VIDEO);
        // Each call turns on team mode on the instance returned by AvChatManager.getInstance().
        AvChatManager.getInstance().setTeamEnabled(true);
        ArrayList<BaseAction> listeners = new ArrayList<>();
        listeners.add(new FileAction()); // 发送文件
        listeners.add(new CardAction());

        ExtensionPanel panel = new ExtensionPanel() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Unlike the one-to-one panel, this does not call super, so request codes other
                // than 4 and 32 are ignored here.
                switch (requestCode) {
                    case 4:
                        if (resultCode != Activity.RESULT_OK) {
                            return;
                        }
                        // data is read only after RESULT_OK is confirmed.
                        String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                        // Only the dismiss and quit reasons close the chat screen. Any other
                        // reason, or none, keeps it open.
                        if (reason != null && (reason.equals("RESULT_EXTRA_REASON_DISMISS")
                                || reason.equals("RESULT_EXTRA_REASON_QUIT"))) {
                            activity.finish();
                        }
                        break;
                    case 32:
                        if (resultCode != Activity.RESULT_OK) {
                            // Any result other than RESULT_OK counts as a cancelled pick.
                            videoCallAction.onPickCancel();
                            return;
                        }
                        // The "RESULT_DATA" string list is passed on unchanged. It is null if the
                        // extra is absent.
                        ArrayList<String> uriList = data.getStringArrayListExtra("RESULT_DATA");
                        videoCallAction.onPickResult(uriList);
                        break;
                }

            }

            @Override
            public MsgAttachment createAttachment(String categoryName, String attachmentName) {
                return new StickerAttachment(categoryName, attachmentName);
            }

            @Override
            public MsgAttachment parseAttachment(MsgAttachment msgAttachment) {
                return new CustomImageAttachment(JSONObject.parseObject(msgAttachment.toJson(false)));
            }
        };

        panel.listeners = listeners;

        ExtensionPanel.ExtensionAction action;
        action = new ExtensionPanel.ExtensionAction() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                // Opens team info only for a team the provider knows and the user belongs to.
                // Otherwise it shows a toast.
                Team team = AppContextHolder.getTeamProvider().getTeamById(sessionId);
                if (team != null && team.isMyTeam()) {
                    AppContextHolder.startTeamInfo(context, sessionId);

                } else {
                    Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                }

            }
        };
        // The icon resource set for the title-bar action.
        action.actionId = R.drawable.default_avatar;
        panel.action = action;
        // Set last, after the listeners and action are in place.
        panel.enabled = true;
        return panel;
    }
}
