/*
 * Hides or unhides another user's moments and tracks which users are hidden. Remote calls go
 * through MomentProxy and are held in a RetrofitManager so cancelAll can stop them. Each of their
 * callbacks is mapped to a Result for an OnHideUserMomentListener. Locally, a list of hidden
 * account IDs is stored through LocalCacheHelper under a per-account key; setUserHideMoment and
 * isHideUserMomentFromSP read it on every call, while isHideUserFormSPListCache checks a copy that
 * initHideUserData must load first. The remote call does not update the local list.
 */
package com.jalvivio.feed.moments.presenter;

import android.content.Context;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.MomentUserHideBean;
import com.jalvivio.feed.moments.callback.CommonResponseCallback;
import com.jalvivio.feed.moments.callback.MomentCheckUserHideCallback;
import com.jalvivio.feed.utils.LocalCacheHelper;
import com.jalvivio.messenger.preference.MessengerPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽朋友圈查看用户的总入口
 */

public class MomentHideUserPresenter {
    public static final boolean ENABLE = true;

    private Context mContext;
    private RetrofitManager mRetrofitManager;
    /**
     * Rebuilt by setmAccount as the prefix plus the account, e.g. account "abc" gives
     * "moment_hide_user_list_abc", so each account keeps its own list.
     */
    private String MOMENT_USER_HIDE_KEY;
    private LocalCacheHelper<String> mLocalCacheHelper = new LocalCacheHelper<>();
    private String mAccount;
    private List<String> mHideUsers;

    public MomentHideUserPresenter(Context context, String myAccId) {
        mContext = context;
        mRetrofitManager = new RetrofitManager();
        setmAccount(myAccId);
    }

    /**
     * Later local reads and writes use the new account's list; mHideUsers is not reloaded here.
     */
    public void setmAccount(String mAccount) {
        this.mAccount = mAccount;
        MOMENT_USER_HIDE_KEY = "moment_hide_user_list_" + mAccount;
    }

    public void cancelAll() {
        mRetrofitManager.cancelAll();
    }

    public void hideUserMoment(String myAccId, final String hideAccId, boolean isHide, boolean showInMessage, final OnHideUserMomentListener listener) {
        // isHide true sends "add" and false sends "cancel"; on success the loop below reports the
        // Result with the same flag, e.g. "add" gives Result.added.
        final String actionFlag = isHide ? Result.added.actionFlag : Result.canceled.actionFlag;
        mRetrofitManager.add(MomentProxy.getInstance().hideUserMoment(myAccId, hideAccId, actionFlag, showInMessage, new CommonResponseCallback() {
            @Override
            public void onNetworkFailed(Throwable t) {
                // A null listener is allowed here, and each failure hook reports Result.failed.
                if(listener == null) return;
                listener.onResult(Result.failed);
            }

            @Override
            public void onUserBlocked() {
                if(listener == null) return;
                listener.onResult(Result.failed);
            }

            @Override
            public void onAuthorizeFailed() {
                if(listener == null) return;
                listener.onResult(Result.failed);
            }

            @Override
            public void onFailed(String msg) {
                if(listener == null) return;
                listener.onResult(Result.failed);
            }

            @Override
            public void onSuccess() {
                if(listener == null) return;
                for(Result result : Result.values()) {
                    if(actionFlag.equals(result.actionFlag)) {
                        listener.onResult(result);
                    }
                }
            }
        }));
    }

    /**
     * Reports added when the server's isShield is true, canceled when false, and failed on any
     * failure hook; listener must not be null, since each hook calls it directly.
     */
    public void isUserMomentHideFromRemote(String myAccId, final String hideAccId, final OnHideUserMomentListener listener) {
        mRetrofitManager.add(MomentProxy.getInstance().isHideUserMoment(myAccId, hideAccId, new MomentCheckUserHideCallback() {
            @Override
            public void onNetworkFailed(Throwable t) {
                listener.onResult(Result.failed);
            }

            @Override
            public void onUserBlocked() {
                listener.onResult(Result.failed);
            }

            @Override
            public void onAuthorizeFailed() {
                listener.onResult(Result.failed);
            }

            @Override
            public void onFailed(String msg) {
                listener.onResult(Result.failed);
            }

            @Override
            public void onResponse(MomentUserHideBean bean) {
                listener.onResult(bean.isShield() ? Result.added : Result.canceled);
            }
        }));
    }

    /**
     * Read, change, write back: an ID already present is not added twice, removing an absent ID
     * changes nothing, and a missing list starts empty. mHideUsers is not touched.
     */
    public void setUserHideMoment(String accid, boolean isHide) {
        List<String> users = mLocalCacheHelper.getDataList(MOMENT_USER_HIDE_KEY, String.class);
        if(users == null) users = new ArrayList<>();
        if(isHide && !users.contains(accid)) users.add(accid);
        else if(!isHide) users.remove(accid);
        mLocalCacheHelper.setDataList(MOMENT_USER_HIDE_KEY, users);
    }

    /**
     * Both this flag and its getter go to MessengerPrefs without an account, unlike the
     * per-account list.
     */
    public void setNewHideMomentUser(boolean newHideMomentUser) {
        MessengerPrefs.setNewHideMomentUser(newHideMomentUser);
    }

    public boolean hasNewHideMomentUser() {
        return MessengerPrefs.getMomentHasNewHideUsers();
    }

    public boolean isHideUserMomentFromSP(String accid) {
        List<String> users = mLocalCacheHelper.getDataList(MOMENT_USER_HIDE_KEY, String.class);
        // A missing or empty stored list means the user is not hidden.
        if(users == null || users.size() == 0) return false;
        return users.contains(accid);
    }

    /**
     * Returns whether the loaded list has entries; when nothing is stored, mHideUsers stays null.
     */
    public boolean initHideUserData() {
        mHideUsers = mLocalCacheHelper.getDataList(MOMENT_USER_HIDE_KEY, String.class);
        if(mHideUsers == null || mHideUsers.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Checks only the copy from initHideUserData, so it throws NullPointerException if that call
     * left mHideUsers null.
     */
    public boolean isHideUserFormSPListCache(String accid) {
        return mHideUsers.contains(accid);
    }

    /**
     * actionFlag is the action passed to MomentProxy; failed has null, so no successful request
     * maps to it.
     */
    public enum Result {
        added("add"),
        canceled("cancel"),
        failed(null);

        String actionFlag;

        Result(String actionFlag) {
            this.actionFlag = actionFlag;
        }
    }

    public interface OnHideUserMomentListener {
        void onResult(Result result);
    }
}
