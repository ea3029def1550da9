/*
 * Sends what the rapid-result screen produced to a picked contact. The constructor attaches the
 * view, and init builds a hidden IMGreenChannelSelectView, adds it to the rapid view's root, and
 * wraps it in an IMGreenChannelResultView. show runs init again and asks the result view to
 * display the text, file and origin rect. Picking contacts sends to the first picked item and
 * closes the rapid view; the left title click also closes it, without sending. sendGreenChannelMsg
 * picks the route from the contact type and the user's bubble type: the phone-contact service, a
 * text message, or a P2P or team audio message.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.selector.view.ContactSelectView;
import com.netease.nim.uikit.business.greenchannel.show.IMGreenChannelResultView;
import com.netease.nim.uikit.business.greenchannel.show.IMGreenChannelSelectView;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.reply.PhoneContactMsgService;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.MediaUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class IMRapidResultLocalPresent extends IMRapidResultPresent implements ContactSelectView.onTitleClickListener,
                IMGreenChannelResultView.PickResultListener {

        private static final String TAG = "IMRapidResultLocalPresent";

        private static final String MSG_TAIL = "--------\n" +
                "我正在用“子弹短信”给你发消息，点击 %s 马上给我个回复吧";

        /**
         * The recording carried from sendGreenChannelMsg into the voice senders; every P2P send
         * callback (success, failure, exception) sets it back to null.
         */
        private File mFile;
        private IMGreenChannelResultView mResultView;
        private IMGreenChannelSelectView mSelectView;
        /**
         * A fresh instance is built on each send, around that send's file.
         */
        private PhoneContactMsgService phoneContactMsgService;

        public IMRapidResultLocalPresent(IMRapidResultView view) {
                attachView(view);
                init();
        }

        private void init() {
                // mResultView guards both views, so repeated show calls build the select view and
                // add it to the root only once.
                if (mResultView == null) {

                        mSelectView = new IMGreenChannelSelectView(getRapidView().getActivity());
                        mSelectView.setVisibility(View.GONE);
                        mSelectView.registerTitleClickListener(this);
                        getRapidView().getRootView().addView(mSelectView);

                        mResultView = new IMGreenChannelResultView(mSelectView);
                        mResultView.registerPickResultListener(this);
                }
        }

        //只选择发文字
        private void sendOnlyText(final String contactID, final String text, int type) {

                // Empty text shows a toast and sends nothing.
                if (TextUtils.isEmpty(text)) {
                        ImLogger.e("mix bubble : sendMessage text is null");
                        NimToast.makeToast(NimUIKit.getContext(), R.string.no_text_audio,
                                Toast.LENGTH_SHORT).show();
                } else {
                        SessionTypeEnum sessionType = null;

                        // Type 1 maps to P2P and type 2 to Team. Any other type leaves sessionType
                        // null, so nothing is sent.
                        switch (type){
                                case 1:
                                        sessionType = SessionTypeEnum.P2P;
                                        break;
                                case 2:
                                        sessionType = SessionTypeEnum.Team;
                                        break;
                        }

                        if (null != sessionType) {
                                IMMessage msg = MessageBuilder.createTextMessage(contactID, sessionType, text);
                                MsgServiceUtil.sendMessage(msg, null, true, null);
                        }
                }
        }

        private void sendP2PVoiceMessage(final String account, String extString) {

                if (TextUtils.isEmpty(account)) {
                        ImLogger.d(TAG, "account is null and cannot send voice message");
                }

                if (null == mFile) {
                        ImLogger.d(TAG, "file is null and cannot send voice message");
                }

                // The duration is read from the file itself through MediaUtils, and the message
                // goes to account as a P2P session.
                IMMessage audioMessage = MessageBuilder.createAudioMessage(
                        account,
                        SessionTypeEnum.P2P,
                        mFile,
                        MediaUtils.getMediaDuration(NimUIKit.getContext(), mFile));

                // When text is present it travels in the remote extension under
                // AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, so one message carries both voice and
                // text. sendGreenChannelMsg passes null here unless the bubble type is Mix.
                if (!TextUtils.isEmpty(extString)) {
                        Map<String, Object> extension = new HashMap(1);
                        extension.put(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, extString);
                        audioMessage.setRemoteExtension(extension);
                }

                MsgServiceUtil.sendMessage(audioMessage, null, true, new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                                // Each outcome drops the reference to the file that was sent.
                                mFile = null;
                                Context context = NimUIKit.getContext();
                                // The success toast names the recipient by the display name from
                                // UserInfoHelper.
                                NimToast.makeToast(context,
                                        context.getString(R.string.send_message_to_someone,
                                                UserInfoHelper.getUserDisplayName(account)), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(int i) {
                                mFile = null;
                                ImLogger.e(TAG, "send p2p message failed with account:[ " + account
                                        + "]  code:[ " + i + "]");
                        }

                        @Override
                        public void onException(Throwable throwable) {
                                mFile = null;
                                ImLogger.e(TAG, "send p2p message exception with account: [ " + account
                                        + " ] exception: [" + throwable.getMessage() + "]");
                        }
                });

                // update ui
                MessageListPanelHelper.getInstance().notifyAddMessage(audioMessage);
        }

        private void sendTeamVoiceMessage(ContactItem item, String extText) {
                // The team id comes from the contact and the duration is read with the activity as
                // context. extText goes to MsgServiceUtil.sendTeamVoiceMessage as an argument and
                // is not set on the message here.
                IMMessage audioMessage = MessageBuilder.createAudioMessage(
                        item.getContact().getContactId(),
                        SessionTypeEnum.Team,
                        mFile,
                        MediaUtils.getMediaDuration(getRapidView().getActivity(), mFile));

                MsgServiceUtil.sendTeamVoiceMessage(null,audioMessage, null, extText, null);

                // update ui
                MessageListPanelHelper.getInstance().notifyAddMessage(audioMessage);
        }

        @Override
        public void onLeftClick(View v) {
                getRapidView().destroySelf();
        }

        @Override
        public void onRightClick(View v) {
                // do nothing
        }

        @Override
        public void pickedResult(List<AbsContactItem> pickedResult, String extText, File file) {
                // Sending starts before destroySelf. sendTeamVoiceMessage reads the activity
                // through getRapidView, so the view is torn down only after that.
                sendGreenChannelMsg(pickedResult, extText, file);

                getRapidView().destroySelf();
        }

        @Override
        public void reset() {
                // Only the select view is hidden; both views stay built, so the next show reuses
                // them.
                if(mSelectView != null) {
                        mSelectView.setVisibility(View.GONE);
                }
        }

        /**
         * 发送短信通道消息
         */
        public void sendGreenChannelMsg(List<AbsContactItem> pickedResult, String extText, File file) {
                // An empty list sends nothing. Only the first picked item is used, and any further
                // items are ignored.
                if (ListUtils.isNotEmpty(pickedResult)) {

                        mFile = file;
                        phoneContactMsgService = new PhoneContactMsgService(file);

                        AbsContactItem absContactItem = pickedResult.get(0);

                        // Items that are not a ContactItem are skipped without any message or log.
                        if (absContactItem instanceof ContactItem) {
                                ContactItem item = (ContactItem) absContactItem;

                                int type = item.getContact().getContactType();
                                // Type 5 contacts go to PhoneContactMsgService with the text and
                                // skip the bubble-type choice entirely.
                                if (type == 5) {
                                        phoneContactMsgService.sendMessage(item.getContactId(), extText);
                                }else{
                                        UserPreferences.BubbleType mBubbleType = NimUIKit.getBubbleType();
                                        // A Text bubble sends text only. Any other bubble sends
                                        // voice, and the text rides along only for Mix: type 1
                                        // with Mix sends a P2P audio carrying extText, while type
                                        // 2 with a non-Text, non-Mix bubble sends a team audio
                                        // with extText null.
                                        if (mBubbleType == UserPreferences.BubbleType.Text) {
                                                sendOnlyText(item.getContactId(), extText, type);
                                        } else {
                                                // 录音气泡
                                                if (mBubbleType != UserPreferences.BubbleType.Mix) {
                                                        extText = null;
                                                }
                                                // Types other than 1 and 2 are only logged; nothing
                                                // is sent.
                                                if (type == 2) {
                                                        sendTeamVoiceMessage(item, extText);
                                                } else if (type == 1) {
                                                        sendP2PVoiceMessage(item.getContact().getContactId(), extText);
                                                } else {
                                                        ImLogger.e(TAG, "type is illegal: " + type);
                                                }
                                        }
                                }
                        }

                }
        }

        @Override
        public void show(String msg, File file, Rect fromRect) {
                // init does nothing once mResultView exists; calling it here just makes sure the
                // views are built before use.
                init();

                mResultView.show(msg, file, fromRect);
        }
}
