/*
 * Lets the user pick one contact and share it into the current session. onClick stores the click
 * source on the host activity's intent (not in tablet mode), packs the session into a ForwardInfo
 * and opens the contact selector under this action's request code with sub code 8.
 * onActivityResult accepts only an OK result that carries that code, then branches on the picked
 * item's type. Types 1 and 6 are sent as a card message once the profile is ready, and type 5 as a
 * plain text holding the name and phone. Optional remarks follow as a separate text message, and
 * the panel collapses after a successful send.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectInterceptor;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.team.helper.TeamSelectHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.libcommonutil.device.TabletModeHolder;

import java.util.ArrayList;

public class CardAction extends BaseAction {

    public CardAction() {
        super(R.drawable.dialogue_details_contact_icon, R.string.input_panel_card);
    }

    /**
     * 构建名片联系人选择器
     */
    protected final ContactSelectConfig buildContactSelector() {
        // The session account is read once so both predicates below compare against the same
        // value.
        final String account = getAccount();

        // The session's own account is passed to both the filter and the disable predicate; the
        // two helpers compare identically, so the same contact matches both.
        return TeamSelectHelper.createSelectConfig(null, 1, 1)
                .setSingleChoice(true)
                .setTitle(R.string.im_brower_invite_member)
                .setFilter(c -> isContactIdEqual(account, c))
                .setIncludeTypes(new int[]{9})
                .setDisable(c -> isContactIdMatch(account, c))
                .addInterceptors(new ContactSelectInterceptor[]{
                        ContactSelectors.viewClassInterceptor(null)
                });
    }

    private static boolean isContactIdEqual(String contactId, ContactItem contact) {
        // TextUtils.equals treats two nulls as equal, so a contact with a null id matches a null
        // session id.
        return TextUtils.equals(contact.getContactId(), contactId);
    }

    private static boolean isContactIdMatch(String contactId, ContactItem contact) {
        return TextUtils.equals(contact.getContactId(), contactId);
    }

    @Override
    public void onClick(View v) {
        // Outside tablet mode the click source is written onto the host activity's own intent,
        // which needs ownerPanel to be set.
        if (!TabletModeHolder.getIsTabletMode()) {
            Activity activity = getActivity();
            Intent intent = activity.getIntent();
            intent.putExtra("click_source", ownerPanel.getSource());
            activity.setIntent(intent);
        }
        Intent intent = new Intent();

        intent.putExtra("titlebar_right_button", true); // 显示标题栏右侧按钮

        // The forward model carries session id, session type and the Card type into the selector
        // screen.
        ForwardInfo info = new ForwardInfo();
        info.sessionId = getContainer().sessionId;
        info.sessionType = getContainer().sessionType;
        info.type = ForwardInfo.ForwardType.Card;
        intent.putExtra("message_share_model", info);

        ContactSelectLauncher.launch(
                getActivity(),
                ContactSelectView.class,
                buildContactSelector(),
                intent,
                RequestCodes.makeRequestCode(requestCode, 8)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Results launched by other actions carry a different base code and are ignored here.
        if (RequestCodes.getBaseCode(requestCode) != this.requestCode) {
            return;
        }

        // A null data intent or any sub code other than 8 does nothing.
        if (RequestCodes.getSubCode(requestCode) == 8 && data != null) {
            ArrayList<SelectContactItem> selectedContact = data
                    .getParcelableArrayListExtra("RESULT_DATA");

            String remarks = data.getStringExtra("message_remarks");

            if (CollectionUtil.isEmpty(selectedContact)) {
                return;
            }

            // The selector is single-choice, so only the first item is used.
            SelectContactItem selectedItem = selectedContact.get(0);

            switch (selectedItem.getItemType()) {
                case 1:
                case 6:
                    // Card creation is asynchronous; the card, then any remarks, are sent and the
                    // panel collapsed only inside the callback.
                    MessageSender.sendCardWhenProfileReady(
                            getActivity(),
                            getContainer().sessionId,
                            CardAttachment.CARD_TYPE_CONTACT,
                            getContainer().sessionType,
                            selectedItem.getAccount(),
                            new MessageSender.CardReadyCallback() {
                                @Override
                                public void onCardReady(IMMessage cardMessage, int code) {
                                    if (cardMessage != null) {
                                        container.actionHandler.sendMessage(cardMessage);
                                        if (!TextUtils.isEmpty(remarks)) {
                                            container.actionHandler.sendMessage(
                                                    MessageBuilder.createTextMessage(
                                                            container.sessionId,
                                                            container.sessionType,
                                                            remarks
                                                    )
                                            );
                                        }
                                        collapseInputPanel();
                                    } else {
                                        AppLog.d("CardAction", "名片消息为空");
                                        if (code == 63) {
                                            ToastUtils.showToastRes(getActivity(), R.string.user_not_exist, Toast.LENGTH_SHORT).show();
                                        }
                                        getActivity().finish();
                                    }
                                }
                            }
                    );
                    break;
                case 5:
                    String username = AppContextHolder.getContactProvider().getDisplayName(selectedItem.getAccount());
                    String phone = selectedItem.getPhoneNumber();

                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(phone)) {
                        // E.g. name "A" and phone "123" give "[姓名] A;\n[其他] 123;"; if either is
                        // empty nothing is sent and the panel stays open.
                        String content = "[姓名] " + username + ";\n[其他] " + phone + ";";
                        container.actionHandler.sendMessage(
                                MessageBuilder.createTextMessage(
                                        container.sessionId,
                                        container.sessionType,
                                        content
                                )
                        );

                        if (!TextUtils.isEmpty(remarks)) {
                            container.actionHandler.sendMessage(
                                    MessageBuilder.createTextMessage(
                                            container.sessionId,
                                            container.sessionType,
                                            remarks
                                    )
                            );
                        }

                        collapseInputPanel();
                    }
                    // Item types other than 1, 5 and 6 fall out of the switch without sending
                    // anything.
                    break;
            }
        }
    }
}
