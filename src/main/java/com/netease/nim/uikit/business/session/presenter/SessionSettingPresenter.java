/*
 * Connects a one-to-one chat's settings screen to the IM SDK for two per-contact switches:
 * do-not-disturb and star. initSetting reads both current states, from FriendService and
 * UserInfoHelper, and pushes them into the SessionSettingView. setNoDisturb and setStar then send
 * a change. Neither gives the view a callback on success, so the view's own switch state stands;
 * each failure path calls the matching onSet...Failed method instead. The only state held is the
 * view, fixed at construction.
 */
package com.netease.nim.uikit.business.session.presenter;

import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.presenter.AbsPresenter;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.Collections;

import smartisan.cloud.im.log.ImLogger;

public class SessionSettingPresenter extends AbsPresenter {

    public SessionSettingPresenter(SessionSettingView sessionSettingView) {
        this.sessionSettingView = sessionSettingView;
    }

    private SessionSettingView sessionSettingView;

    public void initSetting(final String account){
        //设置消息策略状态初始化
        sessionSettingView.initNoDisturbStatus(!NIMClient.getService(FriendService.class).isNeedMessageNotify(account));
        sessionSettingView.initStarStatus(UserInfoHelper.isStarFriend(account));
    }

    //消息提醒
    public void setNoDisturb(boolean on, final String account){
        // The dialog opens before the network check, so every branch below has to dismiss it. "on"
        // is do-not-disturb, as given to initNoDisturbStatus, so the notify flag is its inverse.
        DialogMaker.showProgressDialog(getActivity(),"",true);
        if(!NetworkUtil.isNetAvailable(getActivity())){
            DialogMaker.dismissProgressDialog();
            Toast.makeText(NimUIKit.getContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            sessionSettingView.onSetNoDisturbFailed();
        }else {
            NIMClient.getService(FriendService.class).setMessageNotify(account, !on).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    DialogMaker.dismissProgressDialog();
                    // The view is not called on success; listeners of the contact-changed
                    // observable are told that this one account was updated.
                    NimUIKitImpl.getContactChangedObservable().notifyAddedOrUpdated(Collections.singletonList(account));
                }

                @Override
                public void onFailed(int code) {
                    DialogMaker.dismissProgressDialog();
                    // Code 408 gets the same no-network message as the offline branch; any other
                    // code is shown raw as "on failed:" plus the code.
                    if (code == 408) {
                        Toast.makeText(NimUIKit.getContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NimUIKit.getContext(), "on failed:" + code, Toast.LENGTH_SHORT).show();
                    }
                    sessionSettingView.onSetNoDisturbFailed();
                }

                @Override
                public void onException(Throwable exception) {
                    // On exception the dialog is dismissed and the view gets the failure callback.
                    exception.printStackTrace();
                    DialogMaker.dismissProgressDialog();
                    sessionSettingView.onSetNoDisturbFailed();
                }
            });
        }
    }

    //设置特别关注
    public void setStar(boolean on, final String account){
        // When offline the request is never sent and the view is told the star change failed.
        if (!NetworkUtil.isNetAvailableWithToast(getActivity())) {
            DialogMaker.dismissProgressDialog();
            sessionSettingView.onSetStarFailed();
        } else {
            UserInfoHelper.setStarFriend(account, on, new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    DialogMaker.dismissProgressDialog();
                    // Any non-success code counts as failure, but a log line is written only when
                    // an exception came with it.
                    if (code != ResponseCode.RES_SUCCESS) {
                        sessionSettingView.onSetStarFailed();
                        if (exception != null) {
                            ImLogger.d(TAG,
                                    "setStarFriend failed! code=" + code + ";result=" + result + ";exception=" + exception.toString());
                        }
                    }
                }
            });
        }
    }


    /**
     * Callbacks the settings screen implements: the two init methods are called from initSetting,
     * and the two failed methods from the failure branches of setNoDisturb and setStar.
     */
    public interface SessionSettingView {

        void initNoDisturbStatus(boolean isNeedNotify);

        void onSetNoDisturbFailed();

        void initStarStatus(boolean isStarFriend);

        void onSetStarFailed();
    }

    /**
     * The class name serves as the log tag for star failures.
     */
    private static final String TAG = SessionSettingPresenter.class.getName();
}
