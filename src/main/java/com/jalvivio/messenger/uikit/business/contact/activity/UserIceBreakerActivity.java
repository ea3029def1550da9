package com.jalvivio.messenger.uikit.business.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 破冰消息: the first messages of the chat with a user ("first chat record"), oldest first.
 */
public class UserIceBreakerActivity extends UI {
    private static final int FIRST_MESSAGES = 20;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserIceBreakerActivity.class);
        intent.putExtra("account", account);
        // With SINGLE_TOP an existing top instance is reused, and this class reads the account
        // only in onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_ice_breaker_activity);
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, getString(R.string.settting_operation_frist_chat_record)))
                .build());
        loadFirstMessages(getIntent().getStringExtra("account"));
    }

    private void loadFirstMessages(String account) {
        // Anchored at the session's start and read forward, so the oldest messages come first.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_NEW, FIRST_MESSAGES, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        showMessages(messages);
                    }
                });
    }

    private void showMessages(List<IMMessage> messages) {
        List<String> lines = new ArrayList<>();
        if (messages != null) {
            for (IMMessage message : messages) {
                lines.add(message.getContent());
            }
        }
        ListView list = findViewById(R.id.ice_breaker_list);
        TextView empty = findViewById(R.id.ice_breaker_empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        empty.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
