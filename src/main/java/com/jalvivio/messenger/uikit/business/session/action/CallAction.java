/*
 * Starts an audio or video call with the session's peer from the input panel. A click checks the
 * enabled flag and then network access before calling startCall. startCall registers a one-shot
 * online-status observer and, once the client reports LOGINED, startOrResumeCall either reopens
 * the running call screen, shows a tip about a conflicting call, or asks for microphone (and, for
 * video, camera) permission and launches a new call. The click is tracked for analytics as soon as
 * the observer is registered.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.jalvivio.messager.call.Call2;
import com.jalvivio.messager.call.CallPresenter;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.yanzhenjie.permission.Action;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallAction extends BaseAction {

    /**
     * Defaults to true; only the two-argument constructor can turn the button off.
     */
    private boolean enabled = true;
    private AVChatType callType;


    public CallAction(AVChatType type) {
        // AUDIO picks the phone icon and audio title; every other type gets the video icon and
        // title.
        super(type == AVChatType.AUDIO ? R.drawable.dialogue_details_call_icon : R.drawable.dialogue_details_video_icon
                , type == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.callType = type;
    }

    /**
     * 带启用状态参数的构造函数
     *
     * @param type
     * @param needExpand false 时按钮为禁用状态，点击只提示不可用
     */
    public CallAction(AVChatType type, boolean needExpand) {
        super(type == AVChatType.AUDIO ? R.drawable.dialogue_details_call_icon : R.drawable.dialogue_details_video_icon
                , type == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call
                , R.drawable.nim_actions_item_disable_selector);
        this.callType = type;
        this.enabled = needExpand;
    }

    @Override
    public void onClick(View v) {
        // A disabled audio button shows the audio tip, any other disabled type shows the video
        // tip, and an enabled button starts the call only when checkNetwork returns true.
        if (!enabled && callType == AVChatType.AUDIO) {
            ToastUtils.showToastText(v.getContext(),
                    getActivity().getString(R.string.audio_disable),
                    Toast.LENGTH_SHORT).show();
        } else if (!enabled) {
            ToastUtils.showToastText(v.getContext(),
                    getActivity().getString(R.string.video_disable),
                    Toast.LENGTH_SHORT).show();
        } else if (NetworkUtil.checkNetwork(v.getContext())) {
            startCall(callType);
        }
    }

    public void startCall(AVChatType callType) {
        startCallAfterLogin(getActivity(), callType, getAccount());
        // Runs right after the status observer is registered, without waiting for its callback, so
        // a click is recorded whatever the login outcome.
        trackCallClick();
    }

    /**
     * Static and given an explicit context and account, so it can be called without an action
     * instance.
     */
    public static void startCallAfterLogin(Context context, final AVChatType callType, final String account) {
        Observer<StatusCode> statusCodeObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // LOGINED goes on to the call, NET_BROKEN shows the network tip, and any other
                // status shows the not-logged-in tip.
                if (code == StatusCode.LOGINED) {
                    startOrResumeCall(context, callType, account);
                } else if (code == StatusCode.NET_BROKEN) {
                    ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastRes(context, R.string.nim_status_unlogin, Toast.LENGTH_SHORT).show();
                }

                // 只处理一次状态回调
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);
            }
        };

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusCodeObserver, true);
    }

    private static void startOrResumeCall(final Context context, final AVChatType callType, final String account) {
        if (CallPresenter.getInstance().getCallList().hasActiveCall()) {
            Call2 call = CallPresenter.getInstance().getCallList().getFirstActiveCall();
            // If an active call is reported but getFirstActiveCall returns null, the code falls
            // through and starts a new call.
            if (call != null) {
                // Same peer and same type reopens the call screen; same peer with the other type
                // shows a tip naming the running call, e.g. requesting AUDIO while video runs
                // shows the video tip. A different peer shows the tip for that call's own type.
                if (call.getPeerAccount().equals(account)) {
                    if (call.getType() != callType) {
                        int tips = callType == AVChatType.AUDIO ? R.string.video_call_ongoing_tips : R.string.audio_call_ongoing_tips;
                        String tipText = AppContextHolder.getContext().getString(tips);
                        ToastUtils.showToastText(AppContextHolder.getContext(), tipText, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intent intent = new Intent(context, AVChatActivity.class);
                        // NEW_TASK is set because the context passed in need not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AVChatActivity.launch(context, intent);
                        return;
                    }
                } else {
                    int tips = call.getType() == AVChatType.VIDEO ? R.string.video_call_ongoing_tips : R.string.audio_call_ongoing_tips;
                    String tipText = AppContextHolder.getContext().getString(tips);
                    ToastUtils.showToastText(AppContextHolder.getContext(), tipText, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Audio needs only RECORD_AUDIO; every other type adds CAMERA.
        String[] permissions = callType == AVChatType.AUDIO ? new String[]{Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

        PermissionRequests.request(context).permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only reached once every requested permission is granted; the display
                        // name is looked up for the account at launch time.
                        AVChatKitApp.launch(context, account, UserInfoHelper.getUserDisplayName(account), callType.getValue(), 1);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        int tips = R.string.no_permission_tips;
                        String tipText = AppContextHolder.getContext().getString(tips);
                        ToastUtils.showToastText(AppContextHolder.getContext(), tipText, Toast.LENGTH_SHORT).show();
                    }
                }).start();
    }

    private void trackCallClick() {
        JSONObject params = new JSONObject();
        try {
            // A null ownerPanel throws here and is caught, and since track sits inside the same
            // try, no event is sent in that case.
            params.put("Source_for_Clicking", ownerPanel.getSource());
            params.put("Sent_Sucessfully", true);
            if (callType == AVChatType.AUDIO) {
                AnalyticsTracker.getInstance().track("CLICK_AUDIOCALL_ICON", params);
            } else {
                AnalyticsTracker.getInstance().track("CLICK_VIDEOCALL_ICON", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
