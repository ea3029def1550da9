/*
 * Connects a contact screen to the IM layer. It reads an account's sticky, friend and block state
 * and passes each to a ContactActionView, then sends relation and sticky changes. The presenter
 * takes its activity from ActivityHolder for the loading dialog and the network checks, so an
 * activity must be held before updateRelation or updateSticky runs. Results come back through
 * callbacks that dismiss the shared LoadingDialog.
 */
package com.jalvivio.messenger.uikit.business.session.action2;

import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.holder.ActivityHolder;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.Collections;

public class ContactActionPresenter extends ActivityHolder {
    
    private static final String LOG_TAG = "com.jalvivio.messenger.uikit.business.session.e.c";
    
    private ContactActionView view;

    public ContactActionPresenter(ContactActionView view){
        this.view = view;
    }
    
    public interface ContactActionView {

        void onFriendChanged(boolean isFriend);
        
        void onStickyChanged(boolean isSticky);

        void onBlockChanged(boolean isBlock);

        void onRequestFinished();

        void onRequestFailed();
    }
    
    public void refreshContactState(String account) {
        // isNotSticky is negated, so the view receives true when the account is sticky.
        boolean isSticky = !ImApi.getInstance().isNotSticky(account);
        view.onStickyChanged(isSticky);
        view.onFriendChanged(UserInfoHelper.isFriend(account));
        view.onBlockChanged(UserInfoHelper.isBlocked(account));
    }

    public void updateRelation(boolean block2Normal, String targetAccount) {
        LoadingDialog.show(getActivity(), "", true);
        // With no network the request is never sent. The loading dialog shown just above is
        // dismissed and the view gets onRequestFailed, so it can restore its controls.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            LoadingDialog.dismiss();
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_is_not_available,
                    Toast.LENGTH_SHORT).show();
            view.onRequestFailed();
            return;
        }
        ImApi.getInstance().updateRelation(targetAccount, block2Normal, rsp -> onRelationUpdated(targetAccount, rsp));
    }

    private void onRelationUpdated(String targetAccount, ApiResult result) {
        LoadingDialog.dismiss();
        // On success only the relation-changed observable is told, with a one-element list holding
        // the target account; the view gets no callback on this path.
        if (result.isSuccess()) {
            // UPDATE UI
            UIKitImpl.getRelationChangedObservable().notifyBlacklistChanged(Collections.singletonList(targetAccount));
            return;
        }

        // Code 408 shows the network toast, code 1000 shows no toast, and any other code shows its
        // number, e.g. "on failed:500". Every failure path then ends in onRequestFailed.
        if (result.isCode(408)) {
            ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.network_is_not_available,
                    0).show();
        } else if (!result.isCode(1000)) {
            ToastUtils.showToastText(AppContextHolder.getContext(),
                    "on failed:" + result.getCode(), 0)
                    .show();
        }
        view.onRequestFailed();
    }

    public void updateSticky(boolean toSticky, String targetAccount) {
        // Offline, setSticky is skipped and the view is told the request finished, not that it
        // failed.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            LoadingDialog.dismiss();
            view.onRequestFinished();
            return;
        }

        UserInfoHelper.setSticky(targetAccount, toSticky, c -> onStickyUpdated(c));
    }

    /**
     * Failures are only logged with their code and exception; nothing reaches the view from here.
     */
    private static void onStickyUpdated(ApiResult result) {
        LoadingDialog.dismiss();
        if (!result.isSuccess()) {
            FlashimLog.d(LOG_TAG,
                         "sticky friend failed! " + "code=" + result.getCode() + ";exception=" +
                         result.getException());
        }
    }
}
