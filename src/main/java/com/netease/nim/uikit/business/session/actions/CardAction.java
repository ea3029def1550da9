/*
 * Contact-card button. A click opens a single-choice contact selector with request code 8 under
 * this action's index. The result comes back through onActivityResult, which takes the first
 * selected contact, builds a card message for it through MsgServiceUtil and sends it through the
 * container's proxy. The selector option built here excludes teams and asks for a confirmation
 * dialog before returning.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.IMContactSelectOption;
import com.netease.nim.uikit.business.contact.selector.IMContactSelector;
import com.netease.nim.uikit.business.contact.selector.view.ContactSelectView;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class CardAction extends BaseAction {

    public CardAction() {
        super(R.drawable.dialogue_details_contact_icon, R.string.input_panel_card);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The index and code checks keep results meant for other actions, which arrive through the
        // same activity callback, from being handled here.
        if (resultCode == Activity.RESULT_OK && RequestSpec.getRequestIndex(requestCode) == index && RequestSpec.getRequestCode
                (requestCode) == 8) {
            ArrayList<SelectContactItem> selectedItemList = data.getParcelableArrayListExtra("RESULT_DATA");
            if (!ListUtils.isEmpty(selectedItemList)) {
                // Only the first item is used, since the selector is set to single choice.
                SelectContactItem targetItem = selectedItemList.get(0);
                MsgServiceUtil.getCardMessage(getContainer().account, CardAttachment
                        .CARD_TYPE_CONTACT, getContainer()
                        .sessionType, targetItem.getAccount(), new MsgServiceUtil.GetCardMessageCallback() {
                    @Override
                    public void cardMessage(IMMessage message) {
                        // A null card message is only logged, and nothing is sent.
                        if (message == null) {
                            ImLogger.d("CardAction", "名片消息为空");
                        } else {
                            getContainer().proxy.sendMessage(message);
                        }
                    }
                });
            }
        }
    }

    /**
     * 参数设置
     */
    protected final IMContactSelectOption buildContactSelectOption() {
        // The fields set below override parts of the option that TeamHelper returns.
        IMContactSelectOption option = TeamHelper.getCreateIMContactSelectOption(null,
                1,
                1);
        option.isIncludeTeam = false;
        option.multi = false;
        option.title = R.string.im_brower_invite_member;
        option.showConfirmDialog = true;
        // The dialog texts are resolved through the activity, so this must run while the action is
        // attached to one.
        option.confirmDialogTitle = getActivity().getResources().getString(R.string.confrim_send_someone_card);
        option.confirmDialogButtonText = getActivity().getResources().getString(R.string.send_someone_card);
        return option;
    }

    @Override
    public void onClick(View view) {
        IMContactSelector.startActivityForResult(getActivity(), ContactSelectView.class, buildContactSelectOption(), null, RequestSpec
                .makeRequestSpec(index, 8));
    }
}
