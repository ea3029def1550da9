package com.netease.nim.uikit.business.contact.core.presenter;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.core.view.IContactMenuView;
import com.netease.nim.uikit.business.todo.TodoManager;
import com.netease.nim.uikit.common.mvp.IView;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nim.uikit.impl.database.FlashAppDBHelper;
import com.netease.nim.uikit.impl.database.FlashAppDatabase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK calls are fire-and-callback, so every handler returns at once and reports its outcome
 * later through toasts, the progress dialog or the attached view.
 */
public class ContactMenuPresenter implements IContactMenuPresenter {

    private static final String TAG = "ContactMenuPresenter";

    private IContactMenuView mContactMenuView;
    /**
     * Holds the last dialog built by showUpdateAliasDialog; the button listeners read this field,
     * not a local variable, to dismiss it.
     */
    Dialog mEditAliasDialog;
    /**
     * Cap applied by the LengthFilter on the alias input; characters typed beyond it are dropped
     * rather than rejected.
     */
    private static final int MAX_ALIAS_LENGHT = 30;

    private FlashAppDatabase mFlashAppDatabase;

    /**
     * Builds the whole extension map rather than one key because the update replaces the
     * extension; without the copy, other keys stored there would be lost. "st" is written
     * inverted: a starred contact gets 0 and an unstarred one gets 1. Contacts of any other type
     * get a plain copy with "st" untouched.
     */
    public static Map getStarKeyMap(IContact contact) {
        Map starMap = new HashMap();
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(contact.getContactId());
        if (friend != null && friend.getExtension() != null) {
            starMap.putAll(friend.getExtension());
        }
        if (contact.getContactType() == 1) {//精聊
            starMap.put("st", contact.isStar() ? 0 : 1);
        } else if (contact.getContactType() == 2) {//群聊
            starMap.put("st", contact.isStar() ? 0 : 1);
        }
        return starMap;
    }
    /**
     * Same copy-then-override as above, but the caller supplies the id and the flag directly;
     * isFav true writes "st" = 0, false writes 1, whatever the contact type.
     */
    public static Map<String, Object> getStarKeyMap(String id, boolean isFav) {
        Map<String, Object> starMap = new HashMap<>();
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(id);
        if (friend != null && friend.getExtension() != null) {
            starMap.putAll(friend.getExtension());
        }
        starMap.put("st", isFav ? 0 : 1);
        return starMap;
    }
    /**
     * Sets the "vip" key, inverted like "st", on a copy of the friend's current extension.
     */
    public static Map getVipKeyMap(IContact contact) {
        Map starMap = new HashMap();
        Friend friend = FriendDataCache.getInstance().getFriendByAccount(contact.getContactId());
        if (friend != null && friend.getExtension() != null) {
            starMap.putAll(friend.getExtension());
        }
        // If the account is not in the friend cache, the returned map holds only this one key.
        starMap.put("vip", contact.isVip() ? 0 : 1);
        return starMap;
    }
    @Override
    public void attachView(IView view) {
        // The cast throws ClassCastException for a view that does not implement IContactMenuView;
        // the database instance is opened for the currently logged-in account.
        mContactMenuView = (IContactMenuView) view;
        mFlashAppDatabase = FlashAppDBHelper.getInstance(NimUIKit.getAccount());
    }

    @Override
    public void detachView() {
        // After this, the null checks in the request callbacks skip all view updates.
        mContactMenuView = null;
    }

    /**
     * Drops an insertion only when the inserted text is exactly one space or one newline.
     * Returning null keeps the source as typed, so pasted text like "a b" still gets through.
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

    private void hideSoftInput(View view) {
        // The window token of the given view identifies which window's keyboard to close; the
        // dialog passes its EditText here.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 黑名单
     *
     * @param activity
     * @param contact
     */
    @Override
    public void handleBlackList(final Context activity, final IContact contact) {
        //判断是否在黑名单ilst中，如果在则为remove,不在为add。
        final String account = contact.getContactId();
        // Reads the SDK's blacklist state for the account, so the same menu item adds or removes
        // depending on the current membership.
        boolean isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
        if (isInBlackList) {
            onBlackListRemoved(activity, account);
        } else {
            onBlackListAdded(activity, account);
        }
    }

    @Override
    public void handleEditFriendAlias(final Context context, final IContact contact) {
        showUpdateAliasDialog(context, contact);
    }

    @Override
    public void handleContact(Context activity, final IContact contact, Map extension) {
        // Returns before the progress dialog is shown, so nothing needs dismissing on this path.
        if (!NetworkUtil.isNetAvailableWithToast(activity)) {
            return;
        }
        // Shared by both request branches: it always dismisses the progress dialog, and only a
        // non-200 code with a view still attached shows the generic failure tip (-1).
        RequestCallbackWrapper callbackWrapper = new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (code != 200 && mContactMenuView != null) {
                    mContactMenuView.showFaildTips(-1);
                }
            }
        };
        DialogMaker.showProgressDialog(activity, null, true);
        // Type 1 writes the map as the friend's EXTENSION field; type 2 treats the contact id as a
        // team id and updates this user's own member extension in that team. Any other type sends
        // no request.
        if (contact.getContactType() == 1) {
            Map<FriendFieldEnum, Object> map = new HashMap<>();
            map.put(FriendFieldEnum.EXTENSION, extension);
            NIMClient.getService(FriendService.class)
                    .updateFriendFields(contact.getContactId(), map)
                    .setCallback(callbackWrapper);
        } else if (contact.getContactType() == 2) {
            NIMClient.getService(TeamService.class).updateMyMemberExtension(contact.getContactId(), extension).setCallback(callbackWrapper);
        }
    }

    @Override
    public void handleMessage(Context activity, IMMessage message) {
        DialogMaker.showProgressDialog(activity, "添加稍后处理...");
        TodoManager.getInstance(activity)
                .addPostpone(message, new TodoManager.RequestCallback() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        if (mContactMenuView == null) {
                            return;
                        }
                        if (code != 200) {
                            mContactMenuView.showFaildTips(R.string.todo_msg_failed);
                        } else {
                            mContactMenuView.refreshTodoList();
                        }
                    }
                });
    }

    private void onBlackListAdded(final Context context, String account) {
        // A local connectivity check that avoids a round trip; with no network, only a toast is
        // shown.
        if (!NetworkUtil.isNetAvailable(context)) {
            NimToast.makeToast(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                NimToast.makeToast(context, R.string.added_black_list, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                // A 408 code is reported with the same network message as the local check, while
                // other codes are shown raw in the toast.
                if (code == 408) {
                    NimToast.makeToast(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    NimToast.makeToast(context, "on failed：" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void onBlackListRemoved(final Context context, String account) {
        // Mirrors onBlackListAdded: same network pre-check and the same 408 handling, with a
        // different success message.
        if (!NetworkUtil.isNetAvailable(context)) {
            NimToast.makeToast(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                NimToast.makeToast(context, R.string.removed_black_list,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                if (code == 408) {
                    NimToast.makeToast(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    NimToast.makeToast(context, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void showUpdateAliasDialog(final Context context, final IContact contact) {
        // Inflated with a null parent because the dialog builder attaches the view itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.edit_alias_content, null);
        final EditText editTv = (EditText) contentView.findViewById(R.id.edit_alias_input);
        // The space/newline filter runs first, then the length cap; together they keep blank
        // characters out and limit the alias to 30 characters.
        editTv.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(MAX_ALIAS_LENGHT)});
        CustomDialogBuilder dialogBuilder = CustomDialogBuilder.createCustomDialogBuilder(context);
        contentView.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.dlg_custom_content_min_height));
        // The first text and listener pair is the cancel button, which only hides the keyboard and
        // closes the dialog; the second is the confirm button.
        mEditAliasDialog = dialogBuilder.setContentView(contentView)
                .setTitle(R.string.edit_alias_title)
                .setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(editTv);
                        if (mEditAliasDialog != null) {
                            mEditAliasDialog.dismiss();
                        }
                    }
                }, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput(editTv);
                        // Without network nothing is dismissed or sent. Once network is available
                        // the dialog closes only for an empty alias or after a valid one is sent.
                        if (NetworkUtil.isNetAvailableWithToast(context)) {
                            if (mEditAliasDialog != null && TextUtils.isEmpty(editTv.getText().toString())) {
                                mEditAliasDialog.dismiss();
                            }
                            String alias = editTv.getText().toString();
                            if (!TextUtils.isEmpty(alias)) {
                                // 备注只允许字母和中文
                                if (MatchRegexUtils.matchRegexCommon(alias, "^[A-Za-z\\u4e00-\\u9fa5]+$")) {
                                    // Type 1 updates the IM friend alias; types 5 and 6 go to the
                                    // phone-recommend provider. A valid alias for any other type
                                    // closes the dialog without sending anything.
                                    if (contact.getContactType() == 1) {
                                        updateFriendAlias(context, alias, contact.getContactId());
                                    } else if (contact.getContactType() == 5 || contact.getContactType() == 6) {
                                        updatePhoneRecommendAlias(contact.getContactId(), alias, contact.getContactType());
                                    }
                                    if (mEditAliasDialog != null) {
                                        mEditAliasDialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(context, R.string.tip_text_please_correct_user_alias,
                                            Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                }).create();
        editTv.setHint(R.string.tip_text_match_account_alias);
        // Attaches a further 20-character length listener to the same EditText after the dialog is
        // built.
        MatchRegexUtils.initEditTextMaxLengthListener(editTv, 20);
        mEditAliasDialog.show();
    }

    /**
     * The progress dialog opened here is closed in both callback branches; only a non-200 code
     * adds the failure toast. The dialog itself is already dismissed by the caller, so no UI waits
     * on this result.
     */
    private void updateFriendAlias(final Context context, String alias, String account) {
        DialogMaker.showProgressDialog(context, null, true);
        Map<FriendFieldEnum, Object> map = new HashMap<>();
        map.put(FriendFieldEnum.ALIAS, alias);
        NIMClient.getService(FriendService.class)
                .updateFriendFields(account, map)
                .setCallback(new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        if (code == 200) {
                            DialogMaker.dismissProgressDialog();
                        } else {
                            DialogMaker.dismissProgressDialog();
                            Toast.makeText(context, R.string.user_info_update_failed,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 更新推荐联系人信息
     * @param contactId
     * @param alias
     * @param type
     */
    private void updatePhoneRecommendAlias(String contactId, String alias,int type) {
        // Passes the contact type through so the provider can tell the two recommend types (5 and
        // 6) apart.
        NimUIKit.getPhoneRecommendProvider().updateAliasField(contactId, alias, type);
    }

    @Override
    public void handlePhoneRecommendAlias(final Context context, final IContact contact) {
        showUpdateAliasDialog(context, contact);
    }

    @Override
    public void handlePhoneRecommendStar(final Context context, final IContact contact) {
        // Sends the negated current flag, so a starred recommend contact is set to false. Unlike
        // the "st" map key, this is a plain boolean, not an inverted integer.
        NimUIKit.getPhoneRecommendProvider().updateStarField(contact.getContactId(), !contact.isStar(), contact.getContactType());
    }

}
