/*
 * Shares a ShareTreeModel (its title, icon and next URL) into chat sessions as share-tree
 * messages, either to a session the caller already knows or to contacts picked in a selector
 * screen. startInviteMemberSelect stores the model and launches ImBrowserContactSelectView with
 * request code 1. The host activity must pass its onActivityResult on to
 * handleContactSelectResult, which sends to each selected contact. Both paths end in
 * sendShareByType, which reads the stored shareModel, and then show the already-sent toast.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.Logger;
import com.jalvivio.libcommonutil.util.CollectionUtils;
import com.jalvivio.libcommonutil.util.ThreadUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItemFilter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.List;

public class ImBrowserSharePresenter {
    private Activity activity;
    /**
     * Set by both public entry points and read by sendShareByType. It stays null until one of them
     * runs, so calling sendShareByType first with type 1 or 2 fails on a null model.
     */
    private ShareTreeModel shareModel;
    private static final String TAG = "com.jalvivio.messenger.uikit.business.websearch.imbrowser.c";

    public ImBrowserSharePresenter(Activity activity) {
        this.activity = activity;
    }


    /**
     * The model is stored now because the send happens later, in handleContactSelectResult, after
     * the selector returns. The request code 1 passed here must match the check there.
     */
    public void startInviteMemberSelect(ShareTreeModel shareModel) {
        this.shareModel = shareModel;
        ContactSelectConfig option = ImBrowserSharePresenter
                .getCreateIMContactSelectOption()
                .addInterceptors(ContactSelectors.finishWithResultInterceptor());
        Intent intent = new Intent();
        ContactSelectLauncher.launch(activity, ImBrowserContactSelectView.class, option, intent, 1);
    }

    /**
     * Sends to a known session without the selector. type uses the same codes as sendShareByType,
     * and an unknown type only logs an error, but the toast is still posted.
     */
    public void sendShareAndNotify(String sessionId, int type, ShareTreeModel shareModel) {
        this.shareModel = shareModel;
        sendShareByType(sessionId, type);
        ThreadUtils.post(()-> showAlreadySentToast());
    }

    private static void showAlreadySentToast() {
        ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.message_already_send, Toast.LENGTH_SHORT).show();
    }

    public static ContactSelectConfig getCreateIMContactSelectOption() {
        return ContactSelectConfig.create().setTitle(R.string.im_brower_invite_member)
                .setSlidable(false)
                .setFilter(new ContactItemFilter())
                .setIncludeTypes(new int[]{8})
                .setExcludeTypes(4, 5);
    }


    /**
     * Meant to be called from the host's onActivityResult. Any request code other than 1, a result
     * other than RESULT_OK, or a null intent is ignored without feedback. An empty or missing
     * RESULT_DATA list shows a toast asking for at least one contact and sends nothing.
     */
    public void handleContactSelectResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            if (data != null) {
                List<SelectContactItem> selected = data.getParcelableArrayListExtra("RESULT_DATA");
                data.getStringExtra("message_remarks");
                if (!CollectionUtils.isNotEmpty(selected)) {
                    ToastUtils
                            .showToastText(
                                    activity,
                                    "请选择至少一个联系人！",
                                    Toast.LENGTH_SHORT).show();
                    return;
                }
                sendToSelectedContacts(selected);
            }
        }
    }

    private void sendToSelectedContacts(List<SelectContactItem> contacts) {
        if (CollectionUtils.isNotEmpty(contacts)) {
            // Each contact's item type picks the session type in sendShareByType, so a contact
            // whose type is neither 1 nor 2 gets only a log line.
            for (SelectContactItem c : contacts) {
                sendShareByType(c.getAccount(), c.getItemType());
            }
            // One toast covers the whole batch and is posted after every send has been handed to
            // MessageSender.
            ThreadUtils.post(() -> showAlreadySentToastDelayed());
        }
    }

    private static void showAlreadySentToastDelayed() {
        ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.message_already_send, Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 2 builds a Team message and type 1 a P2P message, both from the same three shareModel
     * fields and sent with the same flags. Any other type, including 0, logs and sends nothing.
     */
    public void sendShareByType(String sessionId, int type) {
        if (type == 2) { //group team
            //放到group
            IMMessage shareMessage = MessageSender.buildShareTreeMessage(sessionId,
                    SessionTypeEnum.Team, shareModel.getTitle(), shareModel.getIcon(), shareModel.getNextUrl());
            MessageSender.sendMessageWithFlags(shareMessage, null, false, false, true, null);
        } else if (type == 1) { // p2p
            IMMessage shareMessage = MessageSender.buildShareTreeMessage(sessionId,
                    SessionTypeEnum.P2P, shareModel.getTitle(), shareModel.getIcon(), shareModel.getNextUrl());
            MessageSender.sendMessageWithFlags(shareMessage, null, false, false, true, null);
        } else {
            Logger.logError(TAG, "type is illegal: " + type);
        }
    }
}
