/*
 * Input-panel button that starts an outgoing audio or video call with the session's account. The
 * call type chosen at construction picks the icon, the title and the permissions to request.
 * onClick checks the clickable flag first, then network availability, then asks for runtime
 * permissions. Only a grant reaches startAudioVideoCall, which hands the activity, the account,
 * the display name and the type's value to AVChatKit.
 */
package com.netease.nim.uikit.business.session.actions;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.support.permission.andpermission.LMAndPermission;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * 音视频消息
 */
public class AVChatAction extends BaseAction {
    /**
     * When false, onClick only shows a disabled toast for the call type and starts nothing; only
     * the two-argument constructor can set it.
     */
    private boolean clickable = true;

    public AVChatAction(AVChatType avChatType) {
        super(avChatType == AVChatType.AUDIO ? R.drawable.dialogue_details_call_icon : R.drawable.dialogue_details_video_icon,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
    }

    public AVChatAction(AVChatType avChatType, boolean clickable) {
        // Unlike the one-argument form, this constructor also passes a disable selector drawable
        // to the base.
        super(avChatType == AVChatType.AUDIO ? R.drawable.dialogue_details_call_icon : R.drawable.dialogue_details_video_icon,
                avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call,
                R.drawable.nim_actions_item_disable_selector);
        this.avChatType = avChatType;
        this.clickable = clickable;
    }

    private AVChatType avChatType;

    @Override
    public void onClick(View view) {

        if (!clickable) {
            if (avChatType == AVChatType.AUDIO) {
                NimToast.makeToast(getActivity(), getActivity().getString(R.string.audio_disable), Toast.LENGTH_SHORT).show();
            } else {
                NimToast.makeToast(getActivity(), getActivity().getString(R.string.video_disable), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // A false result ends the click here, before any permission prompt appears.
        if (!NetworkUtil.isNetAvailableWithToast(getActivity())) {
            return;
        }
        // Audio calls need only the microphone; any other type, video included, also asks for the
        // camera.
        String[] permissions = avChatType == AVChatType.AUDIO ?
                new String[]{Manifest.permission.RECORD_AUDIO} :
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        LMAndPermission.with(view.getContext())
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startAudioVideoCall(avChatType);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        NimToast.makeToast(NimUIKit.getContext(), NimUIKit.getContext().getString(R.string.no_permission_tips), Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }

    public void startAudioVideoCall(AVChatType type) {
        // The account is read twice, once as the callee and once to look up the name shown for the
        // call.
        AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), type.getValue(), 1);
    }
}
