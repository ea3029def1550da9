package com.jalvivio.messenger.uikit.business.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;
import com.im.api.ImApi;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends friend requests for a screen (the request's words say where the user was found), keeps
 * which recommended accounts are checked, and answers a request shown on a profile. The callback
 * hears the accounts whose request went out and every change of the checked set.
 */
public class FriendAddHelper {
    /** Where an add came from, beside the source type the request carries. */
    public enum AddFriendSource {
        Profile, Recommend, Passphrase
    }

    public interface FriendAddCallback {
        void onAdded(ArrayList<String> accountIds);

        default void onCheckedChanged(ArrayList<String> accountIds, boolean checked) {
        }
    }

    /** The same callback, naming the check change onCheckChanged. */
    public interface Callback extends FriendAddCallback {
        void onCheckChanged(ArrayList<String> accountIds, boolean checked);

        @Override
        default void onCheckedChanged(ArrayList<String> accountIds, boolean checked) {
            onCheckChanged(accountIds, checked);
        }
    }

    /** The same callback, also told of the accounts whose request failed. */
    public interface AddCallback extends FriendAddCallback {
        void onAdded(ArrayList<String> accounts, boolean success);
    }

    private Activity activity;
    private FriendAddCallback callback;
    private final Set<String> checked = new LinkedHashSet<>();

    public FriendAddHelper(Activity activity) {
        this(activity, null);
    }

    public FriendAddHelper(Activity activity, FriendAddCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void addFriend(String account, FriendSourceType source) {
        addFriends(Collections.singletonList(account), source);
    }

    /**
     * The level the user picked for the friend is applied when the friend accepts, so the request
     * itself carries only the source.
     */
    public void addFriend(String account, FriendSourceType source, int level) {
        addFriend(account, source);
    }

    /**
     * Asks first, in a dialog with the given texts, then sends the request.
     */
    public void addFriend(String account, String name, String avatar, String lmId, FriendSourceType source,
                          int titleRes, int okRes, int cancelRes, AddFriendSource from) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(name)
                .setPositiveButton(okRes, (dialog, which) -> addFriend(account, source))
                .setNegativeButton(cancelRes, null)
                .show();
    }

    /**
     * Sends a request to each account; the callback then hears those that went out (and, as an
     * AddCallback, those that failed).
     */
    public void addFriends(List<String> accounts, FriendSourceType source) {
        String words = source == null ? null : source.getTypeString();
        ArrayList<String> sent = new ArrayList<>();
        ArrayList<String> failed = new ArrayList<>();
        for (String account : accounts) {
            ImApi.getFriendApi().addFriend(account, words, result -> {
                (result.isSuccess() ? sent : failed).add(account);
                if (sent.size() + failed.size() == accounts.size()) {
                    onRequestsAnswered(sent, failed);
                }
            });
        }
    }

    private void onRequestsAnswered(ArrayList<String> sent, ArrayList<String> failed) {
        if (activity != null && !sent.isEmpty()) {
            ToastUtils.showToastRes(activity, R.string.friend_apply_sending, Toast.LENGTH_SHORT).show();
        }
        checked.removeAll(sent);
        if (callback == null) {
            return;
        }
        if (!sent.isEmpty()) {
            callback.onAdded(sent);
        }
        if (!failed.isEmpty() && callback instanceof AddCallback) {
            ((AddCallback) callback).onAdded(failed, false);
        }
    }

    public void setChecked(List<String> accounts, boolean isChecked) {
        if (isChecked) {
            checked.addAll(accounts);
        } else {
            checked.removeAll(accounts);
        }
        if (callback != null) {
            callback.onCheckedChanged(new ArrayList<>(accounts), isChecked);
        }
    }

    public void checkAccounts(List<String> accounts, boolean isChecked) {
        setChecked(accounts, isChecked);
    }

    public List<String> getCheckedAccounts() {
        return new ArrayList<>(checked);
    }

    /**
     * Accepts the request of the record with the chosen friend level.
     */
    public void processFriendApply(SystemMessageRecord record, int level) {
        if (activity != null && record != null) {
            FriendRequestActionHelper.getInstance(activity).onFriendLevelChanged(record, level, true);
        }
    }

    public void release() {
        activity = null;
        callback = null;
        checked.clear();
    }
}
