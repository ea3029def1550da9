/*
 * Handles a local recording result by showing a contact picker and sending the recognized text and
 * audio to the chosen contact. The constructor attaches the RapidView and adds a hidden
 * IMGreenChannelSelectView to its root, driven by a GreenChannelPresenter. sendRecord shows that
 * panel, and the GreenChannelListener callback onContactsSelected sends and then closes the
 * activity. sendToContacts chooses between an invite link, a text message, or an audio message to
 * a team or a single account, based on contact type and the bubble-type preference. The audioFile
 * field carries the file from sendToContacts into the audio helpers.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.greenchannel.show.GreenChannelPresenter;
import com.jalvivio.messenger.uikit.business.greenchannel.show.IMGreenChannelSelectView;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.helper.MessageObserverHub;
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.util.Analytics;

public class LocalRapidPresenter extends RapidPresenter implements ContactSelectView.TitleClickListener, GreenChannelPresenter.GreenChannelListener  {

    /**
     * Contact picker added hidden to the activity's root view; stop hides it and clears its picks.
     */
    private IMGreenChannelSelectView selectView;
    private GreenChannelPresenter greenChannelPresenter;
    private PhoneContactMessageSender messageSender;
    /**
     * Audio for the current send, stored by sendToContacts for the audio helpers and cleared by
     * every P2P callback.
     */
    private File audioFile;

    public LocalRapidPresenter(RapidView v){
        // onSelect must come first because initSelectView reads the activity and root view through
        // getRapidView().
        onSelect(v);
        initSelectView();
    }

    private void initSelectView() {
        // Guarding on the presenter makes setup run once; sendRecord calls this again without
        // adding a second panel.
        if (greenChannelPresenter == null) {
            selectView = new IMGreenChannelSelectView(getRapidView().getActivity());
            selectView.setVisibility(View.GONE);
            selectView.setItemClickListener(this);
            getRapidView().getRootView().addView(selectView);
            greenChannelPresenter = new GreenChannelPresenter(selectView);
            greenChannelPresenter.setListener(this);
        }
    }

    @Override
    public void stop() {
        if(selectView != null){
            selectView.setVisibility(View.GONE);
            // Clearing picks means a new recording starts with no contact preselected.
            selectView.resetPicked();
        }
    }

    @Override
    public void sendRecord(String content, File audioFile, Rect small_circle_rect_hole) {
        initSelectView();
        // The rectangle is passed through unchanged to the panel presenter.
        greenChannelPresenter.show(content, audioFile, small_circle_rect_hole);
    }

    @Override
    public void onContactsSelected(List<ContactItem> selected, String content, File audio) {
        sendToContacts(selected, content, audio);
        RapidView v = getRapidView();
        // The null check covers a view cleared by onCancel or release.
        if(v != null) v.close();
    }

    @Override
    public void onLeftClick(View v) {
        getRapidView().close();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * 对选中的联系人列表发送消息
     *
     * @param selectedLists
     */
    public void sendToContacts(List<ContactItem> selectedLists, String text, File file) {
        // Only the first selected contact receives the message, and items that are not
        // ContactItem2 are ignored.
        if (CollectionUtil.isNotEmpty(selectedLists)) {
            ContactItem contactItem = selectedLists.get(0);
            audioFile = file;
            messageSender = new PhoneContactMessageSender(file);
            if (contactItem instanceof ContactItem2) {
                ContactItem2 contact = (ContactItem2) contactItem;
                int type = contact.getContact().getContactType();
                // Type 5 contacts get an invite link with the msg_tail string, before the bubble
                // preference is consulted.
                if (type == 5) {
                    messageSender.sendInviteLink(contact.getContactId(), contact.getNumber(), text,
                            AppContextHolder.getContext().getString(R.string.msg_tail));
                    return;
                }
                MessengerPrefs.BubbleType bubbleType = MessengerPrefs.getBubbleType();
                // Text bubbles send text alone, Mix keeps the text beside the audio, and any other
                // type drops it so only audio goes out. Example: Mix with type 1 and text hi sends
                // audio to that account with hi in the extension; another bubble type with contact
                // type 2 sends audio to the team with null text.
                if (bubbleType == MessengerPrefs.BubbleType.Text) {
                    sendTextMessage(contact.getContactId(), text, type);
                    return;
                } else if (bubbleType != MessengerPrefs.BubbleType.Mix) {
                    text = null;
                }
                if (type == 2) {
                    sendAudioToGroup(contact, text);
                } else if (type == 1) {
                    sendAudioToAccount(contact.getContact().getContactId(), text);
                } else {
                    FlashimLog.log("IMRapidResultLocalPresent", "type is illegal: " + type);
                }
                // Reached by every audio branch, including the logged unknown type.
                Analytics.getInstance().trackEventWithLabel("a_fab", "长按并发出");
            }
        }
    }

    private void sendTextMessage(String contactId, String text, int type) {
        if (TextUtils.isEmpty(text)) {
            FlashimLog.logAttributes("mix bubble : sendMessage text is null");
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.no_text_audio, Toast.LENGTH_SHORT).show();
        } else {
            SessionTypeEnum sessionTypeEnum = null;
            // Type 2 maps to a team session and 1 to P2P; any other type leaves the enum null and
            // nothing is sent.
            switch (type) {
                case 2:
                    sessionTypeEnum = SessionTypeEnum.Team;
                    break;
                case 1:
                    sessionTypeEnum = SessionTypeEnum.P2P;
                    break;
                default:
                    break;
            }
            if (sessionTypeEnum != null) {
                IMMessage message = MessageBuilder.createTextMessage(contactId, sessionTypeEnum, text);
                MessageSender.sendMessageWithSave(message, null, true, null);
            }
        }
    }

    private void sendAudioToGroup(ContactItem2 contactItem2, String text) {
        final IMMessage message = MessageBuilder.createAudioMessage(
                contactItem2.getContact().getContactId(),
                SessionTypeEnum.Team,
                audioFile, AudioFileUtils.getAudioDuration(getRapidView().getActivity(), audioFile));

        // The text, possibly null, goes along as the team extension; only success gives feedback,
        // and failures show nothing.
        MessageSender.sendTeamMessageWithExtension(null, message, null, text, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                Context context = AppContextHolder.getContext();
                ToastUtils.showToastText(context, context.getString(R.string.send_message_to_group),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

        // Observers get the message right after the send starts, without waiting for the callback.
        MessageObserverHub.getInstance().dispatch(message);
    }

    private void sendAudioToAccount(final String account, final String text) {
        // These checks only log; the message is created below either way.
        if (TextUtils.isEmpty(account)) {
            FlashimLog.d("IMRapidResultLocalPresent", "account is null and cannot send voice message");
        }
        if (audioFile == null) {
            FlashimLog.d("IMRapidResultLocalPresent", "file is null and cannot send voice message");
        }
        final IMMessage message = MessageBuilder.createAudioMessage(account,
                SessionTypeEnum.P2P,
                audioFile, AudioFileUtils.getAudioDuration(AppContextHolder.getContext(), audioFile));
        // Text travels in the remote extension under KEY_TEXT; with no text the message is plain
        // audio.
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> extensionMap = new HashMap<>(1);
            extensionMap.put(MessageExtKeys.KEY_TEXT, text);
            message.setRemoteExtension(extensionMap);
        }
        MessageSender.sendMessageWithSave(message, null, true, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                audioFile = null;
                Context context = AppContextHolder.getContext();
                String name = UserInfoHelper.getUserDisplayName(account);

                ToastUtils.showToastText(context, context.getString(R.string.send_message_to_someone, name),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                audioFile = null;
                FlashimLog.log("IMRapidResultLocalPresent", "send p2p message failed with account:[ " + account + "]  code:[ " + code + "]");
                // Only failure code 7101 shows an extra toast.
                if (code == 7101) {
                    MessageSender.showToastRes(R.string.black_list_send_tip);
                }
            }

            @Override
            public void onException(Throwable exception) {
                audioFile = null;
                FlashimLog.log("IMRapidResultLocalPresent", "send p2p message exception with account: [ " + account + " ] exception: [" + exception.getMessage() + "]");
            }
        });

        MessageObserverHub.getInstance().dispatch(message);
    }
}
