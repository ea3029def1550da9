/*
 * Binds a voice favorite to its list row: a player with a waveform and seek bar, optional text
 * attached to the voice, and the sender name. It uses the locally stored message when that has an
 * audio file. Otherwise it rebuilds a message from the favorite and either uses a cached file or
 * downloads the attachment first. Binding runs only once the audio is ready, either at once or
 * from the download callback.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.FileMessageBuilder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.common.ui.widget.AudioPlayMessageView;
import com.netease.nim.uikit.common.util.preferences.PreferencesUtils;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.Map;

import smartisan.cloud.im.log.ImLogger;

public class FavoriteViewHolderAudio extends FavoriteViewHolderBase {
    private static final String TAG = "FavoriteViewHolderAudio";
    private static final String MSG_SOURCE = "FavoriteHolderAudio";
    private TextView messageContent;
    private TextView tvSenderName;

    private AudioPlayMessageView audioPlayView;

    private View mLayoutAudioView;

    public FavoriteViewHolderAudio(Context context, int position, View convertView, FavoriteProto favoriteProto) {
        super(context, position, convertView, favoriteProto);
    }

    /**
     * 显示语音+文本
     */
    private void bindAttachText() {
        // Text that is only whitespace counts as absent, so the text view stays hidden.
        if (hasAttachedText()) {
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), messageContent, getAttachedText(),  0);
            messageContent.setVisibility(View.VISIBLE);

            // 需要增加圆角背景
            mLayoutAudioView.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
            // With text shown, the outer container takes the rounded background and the player
            // switches to a voice bubble.
            audioPlayView.setBackgroundResource(R.drawable.others_bubbles_voice);
        } else {
            messageContent.setVisibility(View.GONE);

            // Resource id 0 clears the container background, so the rounded look moves onto the
            // player itself.
            mLayoutAudioView.setBackgroundResource(0);
            audioPlayView.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg);
        }
    }

    private void bindAudioPlayMessageView() {
        audioPlayView.bind(null, message, null);
        audioPlayView.setSource(MSG_SOURCE);
        audioPlayView.refresh();
        // The waveform is drawn 150dp wide, converted to pixels, in a fixed grey.
        audioPlayView.bindAudioWave(ScreenUtil.dip2px(150), Color.parseColor("#afb0b0"));
    }

    /**
     * 音频播放控制
     */
    private void controlAudioPlaying() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        // The seek bar range is the attachment duration narrowed to int, so seeking uses the same
        // units as the duration.
        audioPlayView.setSeekbarMax((int) duration);
    }

    /**
     * Returns the text stored under the attached-text key of the message's remote extension, or ""
     * when the message, the map or the key is missing.
     */
    private String getAttachedText(){
        String extra_string_text = "";
        if (message == null) {
            return extra_string_text;
        }
        Map<String, Object> map = message.getRemoteExtension();
        if (map != null && map.containsKey(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY)) {
            extra_string_text = (String) map.get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY);
        }
        return extra_string_text;
    }

    private boolean hasAttachedText(){
        // For example, "  " passes the isEmpty check but trims to length 0, so this returns false.
        return !TextUtils.isEmpty(getAttachedText()) && getAttachedText().trim().length() > 0;
    }

    private void refreshStatus() {
        MsgStatusEnum status = message.getStatus();
        ImLogger.debug(TAG, "refresh status:  " + status.getValue());
        // Playback is enabled only for success or read status; rebuilt messages are set to
        // success, so their play button is enabled.
        audioPlayView.setPlayBtnEnable(status == MsgStatusEnum.success || status == MsgStatusEnum.read);
    }

    /**
     * The player is bound first, so the background, status and seek-bar calls that follow act on
     * the bound view.
     */
    private void updateAudioViewWhenAudioReady() {
        bindAudioPlayMessageView();
        bindAttachText();
        refreshStatus();
        controlAudioPlaying();
    }

    /**
     * 查看下载附件
     */
    protected void downloadAttachment() {
        if (message != null) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, false)
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            updateAudioViewWhenAudioReady();
                        }

                        @Override
                        public void onFailed(int code) {
                            ImLogger.error(TAG, "download failed");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ImLogger.error(TAG, "download exception");
                        }
                    });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        messageContent = (TextView) convertView.findViewById(R.id.nim_message_item_text_body);
        audioPlayView = (AudioPlayMessageView) convertView.findViewById(R.id.message_item_audio_container);
        tvSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
        mLayoutAudioView = convertView.findViewById(R.id.audio_container);
    }

    @Override
    public void updateData() {
        super.updateData();
        tvSenderName.setText(senderName);
        // The local message is used only if it exists, holds an audio attachment and has a
        // non-empty file path; otherwise a P2P message is rebuilt from the favorite.
        if (message == null
                || (!(message.getAttachment() instanceof AudioAttachment))
                || TextUtils.isEmpty(((AudioAttachment) message.getAttachment()).getPath())) {
            message = FileMessageBuilder.buildAudioMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, favoriteProto);
            message.setStatus(MsgStatusEnum.success);
            String originUrl = ((AudioAttachment) message.getAttachment()).getOriginalUrl();
            // The cached file path is looked up by the MD5 of the attachment's original URL.
            String path = PreferencesUtils.getAudioAttachmentPath(MD5.getStringMD5(originUrl));
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                // 未收到该消息语音;开始下载附件路径
                downloadAttachment();
                // Returns here so the views are bound later by the download callback, not now with
                // no file.
                return;
            }
        }
        updateAudioViewWhenAudioReady();
    }
}
