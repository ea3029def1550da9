/*
 * Collects message-session helpers: a static switch that sets the NIM message service's chatting
 * account and gates the local incoming-message ring and vibration, lookup of text attached through
 * a message's remote extension, per-session text drafts kept in the current account's local
 * database, and a local tip when a message is revoked. The draft and revoke operations are
 * instance methods reached through getInstance. The notification and attached-text helpers are
 * static and share only the sNotificationEnabled flag.
 */
package com.netease.nim.uikit.business.session.helper;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.todo.TodoManager;
import com.netease.nim.uikit.common.util.RingUtils;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashMessageDraftEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.executor.BackgroundRunner;

public class MessageHelper {

    private static final String TAG = "MessageHelper";
    /**
     * 默认开启消息通知
     */
    private static boolean sNotificationEnabled = true;

    public interface GetDraftCallback {
        void draftObtained(String draft);
    }

    /**
     * Keeps the flag and the SDK setting in step: enabling sets the chatting account to
     * MSG_CHATTING_ACCOUNT_NONE, disabling sets it to "all".
     */
    public static void enableMsgNotification(boolean enable) {
        sNotificationEnabled = enable;
        if (enable) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
    }

    /**
     * Returns the value stored under EXT_TEXT_ATTACHED_KEY, or null when there is no remote
     * extension or no such key; a non-String value there fails the cast with ClassCastException.
     */
    public static String getAttachedText(IMMessage message) {
        String msgTextAttached = null;
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && ext.containsKey(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY)) {
            msgTextAttached = (String) ext.get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY);
        }
        return msgTextAttached;
    }

    private static Uri getDefaultRingtoneUri(Context context, int type) {
        return RingtoneManager.getActualDefaultRingtoneUri(context, type);
    }

    /**
     * Holder-class idiom: the single instance is created when InstanceHolder is first loaded, on
     * the first call, and class initialization keeps it to one instance without explicit locking.
     */
    public static MessageHelper getInstance() {
        return InstanceHolder.instance;
    }

    public static Uri getSystemNotificationRingtoneUri(Context context) {
        return getDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Gives false for both a missing and an empty attached text.
     */
    public static boolean hasAttachedText(IMMessage message) {
        return !TextUtils.isEmpty(getAttachedText(message));
    }

    public static void playIncomingMsgPrompt(String sessionId) {
        ImLogger.log(TAG, "playIncomingMsgPrompt");

        // The local prompt plays only while SDK notification is switched off and the user's
        // notification toggle is on.
        if (sNotificationEnabled) {
            ImLogger.log(TAG, "return, sNotificationEnabled is true");
            return;
        }

        if (!UserPreferences.getNotificationToggle()) {
            ImLogger.log(TAG, "return, notification toggle is closed");
            return;
        }

        // Ringing needs RingUtils to approve this session, a resolvable system notification
        // ringtone and the local-ringtone preference. Vibration below skips the session check and
        // depends only on the vibrate preference, lasting 100 ms.
        if (RingUtils.isNeedToRing(sessionId) == true) {
            Uri systemRingtoneUri = MessageHelper.getSystemNotificationRingtoneUri(NimUIKit.getContext());
            if (null != systemRingtoneUri) {
                Ringtone ringtone = RingtoneManager.getRingtone(NimUIKit.getContext(), systemRingtoneUri);
                if (null != ringtone && UserPreferences.isLocalRingtoneEnabled()) {
                    ringtone.play();
                }
            }
        }

        Vibrator vibrator = (Vibrator) NimUIKit.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && UserPreferences.isLocalVibrateEnabled()) {
            vibrator.vibrate(100);
        }
    }

    /**
     * Runs on BackgroundRunner against the database of the account now logged in; the entity
     * passed carries the session type's value and the peer account with a null draft.
     */
    public void deleteDraftAsync(final SessionTypeEnum sessionType, final String account) {
        BackgroundRunner.execute(new Runnable() {
            @Override
            public void run() {
                FlashAppDBHelper.getInstance(NimUIKit.getAccount()).messageDraftDao().deleteMessageDraft(new FlashMessageDraftEntity(sessionType.getValue(), account, null));
            }
        });
    }

    /**
     * Reads on a background thread and hands the draft to the callback through UIHandler.post.
     * When there is no draft row or its text is empty, the callback is never called, so callers
     * must not wait for it.
     */
    public void getDraftAsync(final SessionTypeEnum sessionType, final String account, final GetDraftCallback getDraftCallback) {
        BackgroundRunner.execute(new Runnable() {
            public void run() {
                final FlashMessageDraftEntity draftEntity = FlashAppDBHelper.getInstance(NimUIKit.getAccount()).messageDraftDao().getMessageDraftByAccount(sessionType.getValue(), account);
                if (draftEntity != null && !TextUtils.isEmpty(draftEntity.getDraft())) {
                    UIHandler.post(new Runnable() {
                        public void run() {
                            if (getDraftCallback != null) {
                                getDraftCallback.draftObtained(draftEntity.getDraft());
                            }
                        }
                    });
                }
            }
        });
    }

    public void onRevokeMessage(IMMessage revokeMessage, String reason) {
        if (revokeMessage != null) {
            IMMessage tip = MessageBuilder.createTipMessage(revokeMessage.getSessionId(), revokeMessage.getSessionType());
            tip.setContent(MessageRevokeTip.getRevokeTipContent(revokeMessage, reason));
            tip.setStatus(MsgStatusEnum.success);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            tip.setConfig(config);
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, revokeMessage.getTime());
            TodoManager.getInstance(NimUIKit.getContext()).onRevokeMessage(revokeMessage);
        }
    }

    /**
     * Stores txt as the draft for this session type and account on a background thread; no
     * callback reports when it finishes.
     */
    public void saveDraftAsync(final SessionTypeEnum sessionType, final String account, final String txt) {
        BackgroundRunner.execute(new Runnable() {
            public void run() {
                FlashAppDBHelper.getInstance(NimUIKit.getAccount()).messageDraftDao().addMessageDraft(new FlashMessageDraftEntity(sessionType.getValue(), account, txt));
            }
        });
    }

    static class InstanceHolder {
        final static MessageHelper instance = new MessageHelper();
    }
}
