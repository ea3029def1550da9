/*
 * Drives the overflow menu on a contact's profile page: sharing the contact as a card, adding or
 * removing the contact from the blacklist, and deleting the friend, all for the one account given
 * at construction. Each action opens from a fixed-order popup list, usually checks the network
 * first, then calls the IM API and reports the outcome by toast. The class reuses one blacklist
 * confirmation dialog, builds a fresh delete dialog on each use, and tells an optional listener
 * only after a delete succeeds. A separate static helper resolves a card QR code into a profile
 * and opens the profile screen.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.forward.ForwardMessageHelper;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupListMenu;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuAdapter;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuEntry;
import com.jalvivio.messenger.uikit.common.ui.dialog.PopupMenuItem;
import com.im.api.ApiResult;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.util.Analytics;

public class ContactFriendActions {


    /**
     * Built on first use by showBlackListDialog and kept for later shows; the delete dialog below
     * is rebuilt on every call instead.
     */
    private BulletAlertMessageDialog blackListDialog;
    private BulletAlertMessageDialog removeFriendDialog;
    private Context context;
    private String account;

    /**
     * Optional; its onDataLoaded is called only from the delete-success path, so the caller can
     * refresh or close its screen.
     */
    private DataLoadListener userProfileCallback;

    /**
     * The context must really be an Activity, because forwardContactCard casts it to one when it
     * starts forwarding.
     */
    public ContactFriendActions(Context context, String account) {
        this.context = context;
        this.account = account;
    }

    public void setUserProfileCallback(DataLoadListener userProfileCallback) {
        this.userProfileCallback = userProfileCallback;
    }

    /**
     * Builds three entries whose order must match the positions in the click switch: share card,
     * blacklist toggle, delete friend.
     */
    public void showMoreMenu(View more) {
        PopupListMenu menu = new PopupListMenu(context);
        menu.setAnchorView(more);
        menu.setArrowVisible(false);

        List<PopupMenuItem> list = new ArrayList<>();
        // Read once while the menu is built; the title of the second entry and its click action
        // both use this same snapshot, so they always agree.
        final boolean isBlackListed = ImApi.getInstance().isInBlackList(account);

        list.add(new PopupMenuEntry() {
            @Override
            public String getTitle() {
                return context.getString(R.string.popup_share_friend);
            }

            @Override
            public void setMenuIcon(ImageView imageView) {
                imageView.setImageResource(R.drawable.share_namecard);
            }
        });

        // Example: if the account is already blacklisted, position 1 shows the remove label and a
        // tap removes it at once, with no confirmation; otherwise the tap first asks for
        // confirmation.
        if (isBlackListed) {
            list.add(new PopupMenuEntry() {
                @Override
                public String getTitle() {
                    return context.getString(R.string.popup_remove_black_list);
                }

                @Override
                public void setMenuIcon(ImageView imageView) {
                    imageView.setImageResource(R.drawable.contacts_harassment);
                }
            });
        } else {
            list.add(new PopupMenuEntry() {
                @Override
                public String getTitle() {
                    return context.getString(R.string.popup_add_black_list);
                }

                @Override
                public void setMenuIcon(ImageView imageView) {
                    imageView.setImageResource(R.drawable.contacts_harassment);
                }
            });
        }

        list.add(new PopupMenuEntry() {

            @Override
            public String getTitle() {
                return context.getString(R.string.popup_delete_friend);
            }

            @Override
            public void setMenuIcon(ImageView imageView) {
                imageView.setImageResource(R.drawable.contacts_delete);
            }
        });

        final PopupMenuAdapter adapter = new PopupMenuAdapter(context, list);
        menu.setAdapter(adapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Positions follow the order in which entries were added to list.
                switch (position) {
                    case 0:
                        forwardContactCard();
                        break;
                    case 1:
                        if (isBlackListed) {
                            removeFromBlackList();
                        } else {
                            showBlackListDialog();
                        }
                        break;
                    case 2:
                        showRemoveFriendDialog();
                        // Logged on every tap of the entry, before the user confirms, even when
                        // showRemoveFriendDialog returns early because there is no network.
                        Analytics.getInstance().trackEventWithLabel("txl_lxrxx_ddd", "删除");
                        break;
                }
                // Runs after every branch, so the popup always closes after any tap.
                adapter.notifyDataSetInvalidated();
                menu.dismiss();
            }
        });

        // The content width is measured from the adapter's entries, with 187.6 sp converted to
        // pixels passed as the width argument.
        int contentAreaWidth = menu.measureMaxContentWidth(adapter, ScreenUtil.spToPx(187.6F));
        menu.setContentAreaWidth(contentAreaWidth);
        menu.showWithArrowOffset(0.0F);
    }

    /**
     * 显示加入黑名单的提示对话框
     */
    private void showBlackListDialog() {
        // Lazily built once; later calls just show the cached dialog again.
        if (blackListDialog == null) {
            BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(context);
            // The positive button is labeled cancel and only dismisses; the negative button is
            // labeled ok and carries out the blacklisting.
            builder.setTitleRes(R.string.alert_text)
                    .setMessageRes(R.string.alert_all_black_content)
                    .setPositiveButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                    .setNegativeButtonRes(R.string.ok, (dialog, which) -> onAddBlackListConfirmed(dialog, which))
                    .setCanceledOnTouchOutside(true);

            blackListDialog = builder.build();
        }
        blackListDialog.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog, starts the request, then logs the event with the localized menu label as
     * its text.
     */
    private void onAddBlackListConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        addToBlackList();
        Analytics.getInstance().trackEventWithLabel("txl_lxrxx_ddd",
                context.getResources().getString(R.string.popup_add_black_list));
    }

    /**
     * Uses the cached profile when one exists; otherwise it fetches one and forwards only if the
     * fetch succeeds with a non-null result, silently doing nothing on failure.
     */
    private void forwardContactCard() {
        FlashIMUserInfo userInfo = AppContextHolder.getBulletUserProfileProvider().getUserInfo(account);
        if (userInfo == null) {
            AppContextHolder.getBulletUserProfileProvider().fetchUserInfo(account, new ResultCallback<FlashIMUserInfo>() {
                @Override
                public void onResult(boolean success, FlashIMUserInfo result, int code) {
                    handleUserInfo(success, result, code);
                }

                public void handleUserInfo(boolean success, FlashIMUserInfo result, int code) {
                    if (!success || result == null)
                        return;

                    IMMessage message = MessageSender.buildCardMessage(account, CardAttachment.CARD_TYPE_CONTACT, SessionTypeEnum.P2P, result);
                    // Needs an Activity context; any other Context type makes this cast throw.
                    ForwardMessageHelper.forwardWithFilter((Activity) context, account, message, false);
                }
            });
        } else {
            IMMessage message = MessageSender.buildCardMessage(account, CardAttachment.CARD_TYPE_CONTACT, SessionTypeEnum.P2P, userInfo);
            ForwardMessageHelper.forwardWithFilter((Activity) context, account, message, false);
        }
    }

    /**
     * Without a network it shows a toast and sends no request; the result comes back
     * asynchronously to onAddBlackListResult.
     */
    private void addToBlackList() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        ImApi.getInstance().addBlackList(account, result -> onAddBlackListResult(result));
    }

    /**
     * Success shows a toast, code 408 shows the network message, and code 1000 shows nothing; any
     * other failure shows its message. Example: a result with code 1000 produces no feedback at
     * all.
     */
    private void onAddBlackListResult(ApiResult result) {
        if(result.isSuccess()){
            ToastUtils.showToastText(context, "加入黑名单成功", Toast.LENGTH_SHORT).show();
            return;
        }

        if(result.hasCode(408)){
            ToastUtils.showToastRes(context,R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!result.hasCode(1000)){
            ToastUtils.showToastText(context, "on failed：" + result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as addToBlackList, but the result goes to onRemoveBlackListResult.
     */
    private void removeFromBlackList() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        ImApi.getInstance().removeBlackList(account, result -> onRemoveBlackListResult(result));
    }

    /**
     * Uses the same rules as onAddBlackListResult: success, 408, silent 1000, otherwise the
     * failure message.
     */
    private void onRemoveBlackListResult(ApiResult result) {
        if(result.isSuccess()){
            ToastUtils.showToastText(context, "移除黑名单成功", Toast.LENGTH_SHORT).show();
            return;
        }

        if(result.hasCode(408)){
            ToastUtils.showToastRes(context,R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        if(!result.hasCode(1000)){
            ToastUtils.showToastText(context, "on failed:" + result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除好友
     */
    private void showRemoveFriendDialog() {
        // Checks the network before the dialog appears; removeFriend checks it again because the
        // connection may drop while the dialog is open.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Replaces the field on each call, so the click handlers below always dismiss the newest
        // dialog.
        removeFriendDialog = new BulletAlertMessageDialog.MessageBuilder2(context)
                .setMessageRes(R.string.remove_friend_tip)
                .setTitleRes(R.string.remove_friend)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        if (removeFriendDialog != null) {
                            removeFriendDialog.dismiss();
                        }
                    }
                })
                .setNegativeButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        if (removeFriendDialog != null) {
                            removeFriendDialog.dismiss();
                        }

                        // Dismisses first, so the blocking loading dialog shown by removeFriend
                        // does not stack over the confirmation.
                        removeFriend();
                    }
                }).setCanceledOnTouchOutside(true).build();

        removeFriendDialog.show();
    }

    private void removeFriend() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Every callback path dismisses this loading dialog: success, failure and exception.
        LoadingDialog.show(this.context, "", true);
        UserInfoHelper.deleteFriend(account, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onDeleteSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                LoadingDialog.dismiss();
                // Example: code 408 shows the network message, while code 500 shows "on
                // failed:500".
                if (code == 408) {
                    ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }

                ToastUtils.showToastText(context, "on failed:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                // Only hides the loading dialog; the user gets no toast here.
                LoadingDialog.dismiss();
            }

            // Shows the success toast, then notifies the listener, if one is set, so the caller
            // can react to the removed friendship.
            public void onDeleteSuccess(Void param) {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(context, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                if (userProfileCallback != null) {
                    userProfileCallback.onDataLoaded();
                }
            }
        });
    }


    /**
     * An empty or null code stops with a toast before any request is made; the loading dialog is
     * shown as non-cancelable while the profile is looked up.
     */
    public static void showContactCard(Activity activity, String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            ToastUtils.showToastText(activity, "名片二维码异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.checkNetworkAvailable(activity)) {
            return;
        }
        LoadingDialog.show(activity, null, false);
        AccountManager.getInstance().queryUserProfile(qrCode, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                {
                    LoadingDialog.dismiss();
                    // The numeric account id is turned into a string, and the screen opens with
                    // source type 1 and no extra data.
                    UserProfileActivity.start(activity, "" + param.getAccid(),
                            new FriendSourceType(1, null));
                }
            }

            @Override
            public void onMessage(String tip) {
                // The server tip is shown as a toast, guarded against a null activity.
                LoadingDialog.dismiss();
                if (activity != null) {
                    ToastUtils.showToastText(activity, tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
