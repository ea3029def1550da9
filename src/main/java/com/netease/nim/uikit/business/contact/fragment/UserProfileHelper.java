/*
 * Drives the per-contact actions on a profile screen for one account fixed at construction. A
 * popup menu either toggles the account's blacklist state or deletes the friend, and each action
 * first checks the network and reports its outcome with toasts. Deletion goes through a
 * confirmation dialog held in a field, then a progress dialog around the request. Only a
 * successful delete reaches the optional IUserProfileCallback. A separate static helper resolves a
 * scanned QR code to a profile through ProfileManager and opens UserProfileActivity for the
 * returned account.
 */
package com.netease.nim.uikit.business.contact.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.activity.UserProfileActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.AbsSmartisanMenuItem;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.ListPopMenuStandardAdapter;
import com.netease.nim.uikit.common.ui.dialog.SmartisanListPopupMenu;
import com.netease.nim.uikit.common.ui.dialog.SmartisanMenuItem;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.ProfileCallback;
import smartisan.cloud.im.ProfileManager;
import smartisan.cloud.im.analytics.PageLifecycleTracker;

public class UserProfileHelper {


    /**
     * Context for string lookups, toasts and every dialog shown here.
     */
    private Context mContext;
    private String mAccount;
    /**
     * Assigned in onRemoveFriend before show(). The button listeners read this field at click
     * time, because they are built before create() returns the dialog they must dismiss.
     */
    private Dialog mDeleteFriendDialog;
    /**
     * Optional; when null, a successful delete only shows the success toast.
     */
    private IUserProfileCallback mUserProfileCallback;


    public UserProfileHelper(Context context, String account){
        mContext=context;
        mAccount=account;
    }

    public void setUserProfileCallback(IUserProfileCallback callback){
        mUserProfileCallback=callback;
    }


    /**
     * Builds a two-entry menu anchored at the given view. Entry 0 is the blacklist toggle and
     * entry 1 is delete, and the switch in the click listener relies on exactly this order.
     */
    public void showMoreWindow(View anchor) {
        final SmartisanListPopupMenu popupMenu = new SmartisanListPopupMenu(mContext);
        popupMenu.setAnchorView(anchor);
        List<SmartisanMenuItem> menuItems = new ArrayList<>();
        // Read once when the menu opens. Both the entry title and the action taken on click use
        // this captured value, so a changed state only shows after the menu is rebuilt by another
        // call.
        final boolean black = NIMClient.getService(FriendService.class).isInBlackList(mAccount);
        if (black) {
            menuItems.add(new AbsSmartisanMenuItem() {
                @Override
                public String getTitle() {
                    return mContext.getString(R.string.popup_remove_black_list);
                }

                @Override
                public void setMenuIcon(ImageView iv) {
                    iv.setImageResource(R.drawable.contacts_harassment);
                }
            });
        } else {
            menuItems.add(new AbsSmartisanMenuItem() {
                @Override
                public String getTitle() {
                    return mContext.getString(R.string.popup_add_black_list);
                }

                @Override
                public void setMenuIcon(ImageView iv) {
                    iv.setImageResource(R.drawable.contacts_harassment);
                }
            });
        }
        menuItems.add(new AbsSmartisanMenuItem() {
            @Override
            public String getTitle() {
                return mContext.getString(R.string.popup_delete_friend);
            }

            @Override
            public void setMenuIcon(ImageView iv) {
                iv.setImageResource(R.drawable.contacts_delete);
            }
        });
        final ListPopMenuStandardAdapter adapter = new ListPopMenuStandardAdapter(mContext, menuItems);
        popupMenu.setAdapter(adapter);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 while blacklisted removes the account; otherwise it adds the account
                // and records the tracking event. Only the add and delete paths record an event.
                switch (position) {
                    case 0:
                        if (black) {
                            onBlackListRemoved();
                        } else {
                            onBlackListAdded();
                            PageLifecycleTracker.getInstance().trackEvent("txl_lxrxx_ddd", "拉黑");
                        }
                        break;
                    case 1:
                        onRemoveFriend();
                        PageLifecycleTracker.getInstance().trackEvent("txl_lxrxx_ddd", "删除");
                        break;
                    default:
                        break;
                }
                // Whichever entry was tapped, the adapter is invalidated and the popup closed.
                adapter.notifyDataSetInvalidated();
                popupMenu.dismiss();
            }
        });
        // The offsets are given in dp and converted to pixels with ScreenUtil.dip2px before the
        // popup is positioned relative to the anchor.
        popupMenu.show(0, -ScreenUtil.dip2px(280), -ScreenUtil.dip2px(5.2f), ScreenUtil.dip2px(187.6f), 0);
    }


    /**
     * Returns early with a toast when offline. Otherwise it sends the add request and reports the
     * result only by toast; no field or menu state is updated here.
     */
    private void onBlackListAdded() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        NIMClient.getService(FriendService.class).addToBlackList(mAccount).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                Toast.makeText(mContext, "加入黑名单成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                // Code 408 is shown as the same network-unavailable message used by the offline
                // check. Any other code is appended to a fixed failure prefix and shown raw.
                if (code == 408) {
                    Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "on failed：" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Mirror of onBlackListAdded for the remove request, with the same offline check and the same
     * failure-code handling.
     */
    private void onBlackListRemoved() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        NIMClient.getService(FriendService.class).removeFromBlackList(mAccount).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Toast.makeText(mContext, "移除黑名单成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {
                if (code == 408) {
                    Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Only opens a confirmation dialog. The delete itself runs from the confirm button through
     * doDeleteFriend.
     */
    private void onRemoveFriend() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        mDeleteFriendDialog = CustomDialogBuilder.createCustomDialogBuilder(mContext)
                .setMessage(R.string.remove_friend_tip).setTitle(R.string.remove_friend)
                .setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteFriendDialog != null)
                            mDeleteFriendDialog.dismiss();
                    }
                }, R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDeleteFriendDialog != null) {
                            mDeleteFriendDialog.dismiss();
                        }
                        doDeleteFriend();
                    }
                }).create();
        mDeleteFriendDialog.show();
    }


    /**
     * Checks the network again, because the connection can change while the confirmation is open.
     * A progress dialog covers the request, and each of the three callback paths dismisses it.
     */
    private void doDeleteFriend() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        DialogMaker.showProgressDialog(mContext, "", true);
        UserInfoHelper.deleteFriend(mAccount, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                DialogMaker.dismissProgressDialog();
                Toast.makeText(mContext, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                // The profile callback fires only here, never on failure or exception.
                if (mUserProfileCallback != null) {
                    mUserProfileCallback.deleteFriendSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                if (code == 408) {
                    Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "on failed:" + code, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }


    /**
     * Static and independent of any instance state. An empty code shows a toast and stops, and the
     * method also stops when NetworkUtil.isNetAvailableWithToast returns false.
     */
    public static void queryUserProfile(final Activity activity, String qrCote) {
        if (TextUtils.isEmpty(qrCote)) {
            NimToast.makeToast(activity, "名片二维码异常", 0).show();
            return;
        }

        if (!NetworkUtil.isNetAvailableWithToast(activity)) {
            return;
        }

        DialogMaker.showProgressDialog(activity, null, false);
        // Both callbacks dismiss the progress dialog first. Failure shows the message supplied by
        // ProfileManager, and success opens the profile.
        ProfileManager.getInstance().queryProfile(qrCote, new ProfileCallback<UserProfile>() {
            @Override
            public final void onFailed(String msg) {
                DialogMaker.dismissProgressDialog();
                if (activity != null) {
                    NimToast.makeToast(activity, msg, 0).show();
                }
            }

            @Override
            public final void onSuccess(UserProfile profile) {
                DialogMaker.dismissProgressDialog();
                // The account id becomes a string by concatenation with "", so an id of 42 starts
                // UserProfileActivity with "42".
                UserProfileActivity.start(activity, "" + profile.getAccid());
            }
        });
    }
}
