package com.jalvivio.messenger.uikit.business.session.action;

import android.view.View;

import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectors;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.draberen.libstyle.NetworkUtil;

import java.util.ArrayList;

/**
 * The team panel's video call: a click picks the member to call (request code 32, answered by the
 * panel through onPickResult / onPickCancel), then the call starts as CallAction starts it.
 */
public class VideoCallAction extends CallAction {
    private final AVChatType type;

    public VideoCallAction(AVChatType type) {
        super(type);
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.checkNetwork(v.getContext())) {
            return;
        }
        ContactSelectConfig config = ContactSelectConfig.create()
                .setSelectCountRange(1, 1, null)
                .addInterceptors(ContactSelectors.finishWithResultInterceptor());
        ContactSelectLauncher.launch(getActivity(), ContactSelectView.class, config, null, 32);
    }

    public void onPickResult(ArrayList<String> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        startCallAfterLogin(getActivity(), type, accounts.get(0));
    }

    public void onPickCancel() {
        // nothing was started, so there is nothing to undo
    }
}
