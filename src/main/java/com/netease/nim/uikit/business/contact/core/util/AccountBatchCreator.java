/*
 * Turns a set of picked contacts into account ids. Phone-book picks are first signed up as
 * accounts and sent an invite link. start checks whether any pick is a phone contact. If none is,
 * it passes the picks' account ids straight to the callback. If one is, it asks for confirmation
 * through an alert and then runs startCreate. startCreate shows a progress dialog and does the
 * work on a background task: check splits the picks, and create signs up the phone users in one
 * batch request. The result is the created account ids followed by the other account ids, handed
 * to the callback on completion.
 */
package com.netease.nim.uikit.business.contact.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.jalvivio.chat.grpc.UserProfileOrBuilder;
import com.jalvivio.chat.grpc.multiSignupRequest;
import com.jalvivio.chat.grpc.multiSignupResponse;
import com.jalvivio.chat.grpc.userProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactTypeHelper;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.common.ui.dialog.DialogCreator;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.toast.NimToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.ImManager;
import smartisan.cloud.im.task.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;

public final class AccountBatchCreator {
    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final AccountBatchCreator INSTANCE = new AccountBatchCreator();
    static final String TAG = AccountBatchCreator.class.getName();

    private AccountBatchCreator() {
    }

    /**
     * Appends to the two caller-supplied lists instead of returning new ones, so the caller owns
     * and must create them. A phone pick whose id is missing from the recommend provider's cache
     * is logged and dropped, so it produces no account. Every other pick goes to otherContacts by
     * its account id, unchanged.
     */
    public final void check(@NotNull List<SelectContactItem> accounts, @NotNull List<userProto> phoneContacts, @NotNull List<String> otherContacts) {
        ImLogger.info(TAG, "start -------");
        for (SelectContactItem item : accounts) {
            ImLogger.info(TAG, "account:" + item.getAccount() + " " + item.getItemType());
        }
        ImLogger.info(TAG, "end -------");

        //拆分手机联系人和其他联系人
        for (SelectContactItem it : accounts) {
            if (ContactTypeHelper.INSTANCE.isPhoneContact((AbsContactItem) it)) {
                PhoneContactModel model = NimUIKit.getPhoneRecommendProvider().getPhoneContactById(it.getAccount());
                if (model != null) {
                    // Only the number and name from the cached model go into the signup request.
                    userProto user = userProto.newBuilder().setCellphone(model.getNumber()).setNickname(model.getName()).build();
                    phoneContacts.add(user);
                } else {
                    ImLogger.info(TAG, "contact not in cache!!");
                }
            } else {
                String account = it.getAccount();
                otherContacts.add(account);
            }
        }
    }

    @NotNull
    public final List<String> create(@NotNull List<userProto> userProtos) {
        List<String> accountList = new ArrayList<>();
        try {
            // All phone users go in a single multiSignup request, so one failure aborts the whole
            // batch. The returned list then holds only ids added before the exception.
            multiSignupResponse response = ImManager.getInstance().getStub().multiSignup(multiSignupRequest.newBuilder().addAllUserProtos(userProtos).build());
            int n = response.getUserProfilesOrBuilderList().size();
            for (int i = 0; i < n; i++) {
                UserProfileOrBuilder userProfile = response.getUserProfilesOrBuilderList().get(i);
                String accid = userProfile.getAccid();
                accountList.add(accid);
                // Invite URLs are paired with profiles by index. For example, with 3 profiles and
                // 2 URLs, all 3 account ids are returned, but only the first two profiles can get
                // an SMS.
                if ((i < response.getInviteUrlsList().size())) {
                    String cellphone = userProfile.getCellphone();
                    // A profile with an empty cellphone gets no SMS and no phone-contact update,
                    // though its account id is still returned.
                    if (cellphone.length() > 0) {
                        ImLogger.info(TAG, "LINK:" + response.getInviteUrlsList().get(i) + "  n:" + userProfile.getCellphone());
                        MsgServiceUtil.sendSmsMmsByInviteLink(userProfile.getCellphone(), response.getInviteUrlsList().get(i));
                        //更新联系人
                        NimUIKit.getPhoneRecommendProvider().setPhoneContact(userProfile.getAccid(), userProfile.getCellphone());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.error(TAG, e.getMessage());
            // The other picks still go on; the user is told, on the main thread, that the invitations failed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NimToast.makeToast(NimUIKit.getContext(), R.string.send_invite_link_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return accountList;
    }

    /**
     * The callback runs directly on this thread when there are no phone picks. With phone picks it
     * runs later, from the background task's completion.
     */
    public final void start(@NotNull final Context context, @NotNull final List<SelectContactItem> accounts, @NotNull final Function1<? super List<String>, Unit> callback) {
        boolean hasPhoneContact = false;
        for (SelectContactItem item : accounts) {
            if (ContactTypeHelper.INSTANCE.isPhoneContact((AbsContactItem) item)) {
                hasPhoneContact = true;
                break;
            }
        }

        if (hasPhoneContact) {
            DialogCreator.showAlert(context, R.string.create_advanced_team, R.string.send_sms_guide, R.string.cancel, R.string.continue_create, new DialogCreator.DialogClickEventCallback() {
                // Dismissing through this button does nothing: no accounts are created and the
                // callback is never invoked.
                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                    // This is the only path that leads to startCreate from start.
                    INSTANCE.startCreate(context, accounts, callback);
                }
            });
        } else {
            // collectionSizeOrDefault returns the list's own size for a Collection, so 10 is not
            // used here.
            Collection<String> accountIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(accounts, 10));
            for (SelectContactItem item : accounts) {
                accountIds.add(item.getAccount());
            }

            callback.invoke((List<String>) accountIds);
        }
    }


    /**
     * The progress dialog stays up until onCompleted dismisses it.
     */
    public final void startCreate(@NotNull final Context context, @NotNull final List<SelectContactItem> accounts, @NotNull final Function1<? super List<String>, Unit> callback) {
        DialogMaker.showProgressDialog(context, context.getString(R.string.empty), false);
        TaskExecutor.getInstance().execute(new TaskExecutor.TaskCallback<List<String>>() {
            @Override
            @NotNull
            public List<String> runInBackground() {
                List<userProto> phoneUsers = new ArrayList<>();
                List<String> normalUsers = new ArrayList<>();
                INSTANCE.check(accounts, phoneUsers, normalUsers);
                List<String> accountList = new ArrayList<>();
                // Created accounts come first in the result, followed by the picks that were
                // already accounts.
                accountList.addAll((Collection<String>) INSTANCE.create(phoneUsers));
                accountList.addAll((Collection<String>) normalUsers);
                return accountList;
            }

            @Override
            public void onCompleted(@Nullable List<String> accountList) {
                ImLogger.info(TAG, "check start -------");

                if (accountList != null) {
                    for (String item : accountList) {
                        ImLogger.info(TAG, "account:" + item);
                    }
                }
                ImLogger.info(TAG, "check end -------");
                // A null result from the task means the callback is skipped, but the progress
                // dialog is still dismissed below.
                if (accountList != null) {
                    callback.invoke(accountList);
                }
                DialogMaker.dismissProgressDialog();
            }
        });
    }


}
