/*
 * Runs the verified friend-request flow from an Activity. A dialog prefilled with the saved or
 * generated greeting collects the message. When the user confirms, the code checks the account
 * list and the network, notifies the optional AddFriendCallback, and sends either one request
 * through FriendService or a batch through AddFriendService. It then stores the message if it
 * differs from the default. Every toast goes through showToast, which does nothing once the
 * activity is finishing or onDetach has cleared it.
 */
package com.netease.nim.uikit.business.contact;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.service.AddFriendService;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.SoftKeyboardUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.ArrayList;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.ImUserManager;

public class AddFriendPresenter {
    private static final String TAG = AddFriendPresenter.class.getName();


    /**
     * Called with the target accounts just before the requests are sent, after the empty-list and
     * network checks pass.
     */
    public static interface AddFriendCallback {
        /**
         * 添加列表
         */
        void doAdd(ArrayList<String> accounts);
    }

    private Activity activity;
    private AddFriendCallback callback;
    /**
     * Kept so the button handlers can dismiss the dialog; each call of the list overload replaces
     * it.
     */
    private Dialog addFriendDialog;

    public AddFriendPresenter(Activity activity) {
        this.activity = activity;
    }

    public AddFriendPresenter(Activity activity, AddFriendCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Drops inserted text that is exactly one space or one newline by returning an empty
     * replacement. Returning null keeps any other input unchanged.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    public void onAddFriendByVerify(final String account) {
        // An empty or null account is rejected here with a log entry and a failure toast, before
        // any dialog appears.
        if (TextUtils.isEmpty(account)) {
            ImLogger.error(TAG, "add friend failed because account id is null");
            showToast(R.string.request_failed);
            return;
        }

        ArrayList<String> accounts = new ArrayList<>();
        accounts.add(account);
        onAddFriendByVerify(accounts);
    }

    /**
     * Each call builds a new content view and dialog. Nothing is sent until OK is pressed; Cancel
     * only toggles the keyboard and dismisses the dialog.
     */
    public void onAddFriendByVerify(final ArrayList<String> accounts){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.edit_alias_content, null);
        final EditText editTv = (EditText) contentView.findViewById(R.id.edit_alias_input);
        
        
        String defaultMsg = getDefaultMessage();
        editTv.setText(getDefaultMessage());
        // Puts the cursor after the prefilled greeting so the user can add to it.
        editTv.setSelection(defaultMsg.length());
        SoftKeyboardUtil.toggleSoftInput(editTv);

        CustomDialogBuilder builder =
                CustomDialogBuilder.createCustomDialogBuilder(activity);

        contentView.setMinimumHeight(activity.getResources()
                .getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        addFriendDialog = builder
                .setContentView(contentView)
                .setTitle(R.string.add_friend_verify_tip)
                .setPositiveAndNegativeButton(
                        R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SoftKeyboardUtil.toggleSoftInput(activity.getWindow()
                                        .getDecorView());
                                if (addFriendDialog != null) {
                                    addFriendDialog.dismiss();
                                }
                            }
                        },
                        R.string.btn_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SoftKeyboardUtil.toggleSoftInput(activity.getWindow()
                                        .getDecorView());
                                if (addFriendDialog != null) {
                                    addFriendDialog.dismiss();
                                }

                                final String message = editTv.getText().toString();
                                doAdd(message, accounts);
                            }
                        })
                .create();
        addFriendDialog.show();
    }

    private void addFriend(String account, String msg) {
        // A request to the logged-in account is refused locally with a toast and never reaches the
        // SDK.
        if (!TextUtils.isEmpty(account) && account.equals(NimUIKit.getAccount())) {
            showToast(R.string.can_not_add_yourself);
            return;
        }

        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        AddFriendPresenter.this.showToast(R.string.contact_list_item_send);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure code 408 shows the network-unavailable toast. Any other code,
                        // and any exception, shows the generic failure toast.
                        if (code == 408) {
                            AddFriendPresenter.this.showToast(R.string.network_is_not_available);
                        } else {
                            AddFriendPresenter.this.showToast(R.string.request_failed);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        AddFriendPresenter.this.showToast(R.string.request_failed);
                    }
                });
    }

    private void doAdd(String message, ArrayList<String> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            ImLogger.warning(TAG, "add friend failed because account id list is empty");
            showToast(R.string.request_failed);
            return;
        }
        if (!NetworkUtil.isNetAvailable(activity)) {
            showToast(R.string.network_is_not_available);
            return;
        }

        // The callback is told about the accounts before the request outcome is known, so it
        // cannot count on success.
        if (callback != null) {
            callback.doAdd(accounts);
        }
        // Two or more accounts go out as one batch through AddFriendService. A single account goes
        // through addFriend, which also applies the self-add check.
        if (accounts.size() > 1) {
            AddFriendService.addFriends(activity, accounts, message);
        } else {
            addFriend(accounts.get(0),message);
        }
        // Runs right after dispatch, so the message is kept even if the asynchronous request later
        // fails.
        saveCustomMessage(message);
    }

    private String getDefaultMessage() {
        // A stored custom message wins. Only when none is stored is a greeting built from the
        // logged-in user's name with the i_am_someone string.
        String msg = UserPreferences.getCustomFriendRequestMessage();
        if (TextUtils.isEmpty(msg)) {
            String name = ImUserManager.getInstance().getLoginUser().getName();
            msg = activity.getString(R.string.i_am_someone, name);
        }
        return msg;
    }

    private boolean isAttach() {
        return activity != null && !activity.isFinishing();
    }

    private void saveCustomMessage(String msg) {
        // The message is compared against the current default, which is the stored message when
        // one exists. So an unchanged greeting is not saved again, and new text replaces the
        // stored one.
        if (!TextUtils.equals(msg, getDefaultMessage())) {
            UserPreferences.saveCustomFriendRequestMessage(msg);
        }
    }

    private void showToast(int msgId) {
        // Toasts are dropped when the activity is null or finishing, so SDK callbacks that arrive
        // after onDetach show nothing.
        if (isAttach()) {
            NimToast.makeToast(activity, msgId, Toast.LENGTH_SHORT).show();
        }
    }

    public void onDetach() {
        // Drops the activity reference so that later request callbacks skip their toasts.
        activity = null;
    }
}
